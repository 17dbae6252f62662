/*
 * Bundles three DAOs and a c.b.a.a.a instance into one object. Its public final fields are set
 * only by the constructor, so callers reach each part directly. The constructor checks none of its
 * arguments for null.
 */
package app.billing.repository;

import app.billing.dao.EntitlementsDao;
import app.billing.dao.PurchaseDao;
import app.billing.dao.SkuDetailsDao;

/**
 * Holds the purchase-state DAOs and the billing client. No purchase is made through it.
 */
public final class BillingRepository {
    public final SkuDetailsDao skuDetailsDao;

    public final EntitlementsDao entitlementsDao;

    public final PurchaseDao purchaseDao;

    public final c.b.a.a.a billingClient;

    public BillingRepository(SkuDetailsDao skuDetailsDao, EntitlementsDao entitlementsDao,
                             PurchaseDao purchaseDao, c.b.a.a.a billingClient) {
        this.skuDetailsDao = skuDetailsDao;
        this.entitlementsDao = entitlementsDao;
        this.purchaseDao = purchaseDao;
        this.billingClient = billingClient;
    }
}
