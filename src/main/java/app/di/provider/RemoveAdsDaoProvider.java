/*
 * Gets the LocalBillingDatabase from its provider and returns the object from its subscriptionDao
 * method, typed as PurchaseDao. It throws instead of returning null when the database or the DAO
 * is null.
 */
package app.di.provider;

import app.billing.dao.PurchaseDao;
import com.talrenor.andro.persian.calendar.billing.localdb.LocalBillingDatabase;

import java.util.Objects;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveAdsDaoProvider implements Provider {
    public final Provider<LocalBillingDatabase> databaseProvider;

    public RemoveAdsDaoProvider(Provider<LocalBillingDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        LocalBillingDatabase database = databaseProvider.get();
        Intrinsics.checkNotNullParameter(database, "database");
        PurchaseDao dao = database.subscriptionDao();
        // This branch is reached only when dao is null; requireNonNull then throws with the
        // message, so null never escapes.
        return (dao != null) ? dao :
                (PurchaseDao) Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
