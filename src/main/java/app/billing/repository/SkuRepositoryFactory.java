package app.billing.repository;

import app.billing.dao.EntitlementsDao;
import app.billing.dao.PurchaseDao;
import app.billing.dao.SkuDetailsDao;

public final class SkuRepositoryFactory implements j.a.a {
    public final j.a.a<SkuDetailsDao> billingDaoProvider;

    public final j.a.a<EntitlementsDao> removeAdsDaoProvider;

    public final j.a.a<PurchaseDao> purchaseDaoProvider;

    public final j.a.a<c.b.a.a.a> contextProvider;

    public SkuRepositoryFactory(j.a.a<SkuDetailsDao> billingDaoProvider,
                                j.a.a<EntitlementsDao> removeAdsDaoProvider,
                                j.a.a<PurchaseDao> purchaseDaoProvider,
                                j.a.a<c.b.a.a.a> contextProvider) {
        this.billingDaoProvider = billingDaoProvider;
        this.removeAdsDaoProvider = removeAdsDaoProvider;
        this.purchaseDaoProvider = purchaseDaoProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new BillingRepository. Arguments go in the order SkuDetailsDao,
        // EntitlementsDao, PurchaseDao, then c.b.a.a.a, and each provider is asked once per call.
        return new BillingRepository(billingDaoProvider.get(), removeAdsDaoProvider.get(), purchaseDaoProvider.get(), contextProvider.get());
    }
}
