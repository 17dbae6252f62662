/*
 * A final class with no members, so it holds no state or behaviour.
 */
package app.billing.dao;

public final class BillingUtils {
}
