package app.billing.repository;

import app.billing.dao.EntitlementsDao;
import app.billing.dao.PurchaseDao;
import app.billing.dao.SkuDetailsDao;

import javax.inject.Provider;

public final class SkuRepositoryFactory implements Provider {
    public final Provider<SkuDetailsDao> billingDaoProvider;

    public final Provider<EntitlementsDao> removeAdsDaoProvider;

    public final Provider<PurchaseDao> purchaseDaoProvider;

    public final Provider<c.b.a.a.a> contextProvider;

    public SkuRepositoryFactory(Provider<SkuDetailsDao> billingDaoProvider,
                                Provider<EntitlementsDao> removeAdsDaoProvider,
                                Provider<PurchaseDao> purchaseDaoProvider,
                                Provider<c.b.a.a.a> contextProvider) {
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
