package app.billing.dao;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseStateDao implements PurchaseDao {
    /**
     * Each DAO instance builds its own BillingUtils when constructed.
     */
    public final BillingUtils purchaseHelper = new BillingUtils();

    public PurchaseStateDao(h.v.i_2 database) {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
