/*
 * Builds a BillingRepository from four injected providers. Each get call asks every provider for
 * its value and passes the values to the constructor in a fixed order: the SKU details DAO, the
 * entitlements DAO, the purchase DAO, then the c.b.a.a.a instance.
 */
package app.billing.repository;

import app.billing.dao.EntitlementsDao;
import app.billing.dao.PurchaseDao;
import app.billing.dao.SkuDetailsDao;

import javax.inject.Provider;

public final class SkuRepositoryFactory implements Provider {
    public final Provider<SkuDetailsDao> skuDetailsDaoProvider;

    public final Provider<EntitlementsDao> entitlementsDaoProvider;

    public final Provider<PurchaseDao> purchaseDaoProvider;

    public final Provider<c.b.a.a.a> billingClientProvider;

    public SkuRepositoryFactory(Provider<SkuDetailsDao> skuDetailsDaoProvider,
                                Provider<EntitlementsDao> entitlementsDaoProvider,
                                Provider<PurchaseDao> purchaseDaoProvider,
                                Provider<c.b.a.a.a> billingClientProvider) {
        this.skuDetailsDaoProvider = skuDetailsDaoProvider;
        this.entitlementsDaoProvider = entitlementsDaoProvider;
        this.purchaseDaoProvider = purchaseDaoProvider;
        this.billingClientProvider = billingClientProvider;
    }

    @Override
    public Object get() {
        // Because Provider is raw here, the result is typed as Object and callers must cast it.
        // Whether repeated calls share the same DAOs depends on the supplied providers.
        return new BillingRepository(skuDetailsDaoProvider.get(), entitlementsDaoProvider.get(), purchaseDaoProvider.get(), billingClientProvider.get());
    }
}
