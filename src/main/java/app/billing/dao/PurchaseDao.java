/*
 * Declares no methods; LocalBillingDatabase_Impl.subscriptionDao hands out one instance per
 * database.
 */
package app.billing.dao;

public interface PurchaseDao {
}
