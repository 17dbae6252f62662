/*
 * Implements PurchaseDao around a BillingUtils instance that is created with the object and
 * exposed as purchaseHelper.
 */
package app.billing.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseStateDao implements PurchaseDao {
    public final BillingUtils purchaseHelper = new BillingUtils();

    public PurchaseStateDao(RoomDatabase database) {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
