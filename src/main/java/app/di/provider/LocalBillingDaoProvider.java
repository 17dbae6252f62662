/*
 * Gets the LocalBillingDatabase from its provider and returns the DAO from its skuDao method as a
 * SkuDetailsDao. It throws rather than returning when the database or that DAO is null.
 */
package app.di.provider;

import app.billing.dao.SkuDetailsDao;
import com.talrenor.andro.persian.calendar.billing.localdb.LocalBillingDatabase;

import java.util.Objects;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class LocalBillingDaoProvider implements Provider {
    public final Provider<LocalBillingDatabase> databaseProvider;

    public LocalBillingDaoProvider(Provider<LocalBillingDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        LocalBillingDatabase database = databaseProvider.get();
        Intrinsics.checkNotNullParameter(database, "database");
        SkuDetailsDao dao = database.skuDao();
        // This branch runs only for a null dao and then always throws, so callers never receive
        // null.
        return (dao != null) ? dao :
                (SkuDetailsDao) Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
