/*
 * Gets the LocalBillingDatabase from its provider and returns its purchaseDao result typed as
 * EntitlementsDao. A null database or a null DAO throws instead of being returned.
 */
package app.di.provider;

import app.billing.dao.EntitlementsDao;
import com.talrenor.andro.persian.calendar.billing.localdb.LocalBillingDatabase;

import java.util.Objects;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SkuDaoProvider implements Provider {
    public final Provider<LocalBillingDatabase> databaseProvider;

    public SkuDaoProvider(Provider<LocalBillingDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        LocalBillingDatabase database = databaseProvider.get();
        Intrinsics.checkNotNullParameter(database, "database");
        EntitlementsDao dao = database.purchaseDao();
        // The requireNonNull branch is taken only for null, where it throws; a non-null dao is
        // returned unchanged.
        return (dao != null) ? dao :
                (EntitlementsDao) Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
