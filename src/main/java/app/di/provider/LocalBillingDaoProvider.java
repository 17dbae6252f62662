package app.di.provider;

import app.billing.dao.SkuDetailsDao;
import com.talrenor.andro.persian.calendar.billing.localdb.LocalBillingDatabase;

import java.util.Objects;

public final class LocalBillingDaoProvider implements j.a.a {
    public final j.a.a<LocalBillingDatabase> databaseProvider;

    public LocalBillingDaoProvider(j.a.a<LocalBillingDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        LocalBillingDatabase database = databaseProvider.get();
        k.o.c.h_2.e(database, "database");
        SkuDetailsDao dao = database.skuDao();
        // A null DAO is never handed on. requireNonNull throws a NullPointerException with this
        // message, so the failure surfaces here instead of at first use.
        return (dao != null) ? dao :
                (SkuDetailsDao) Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
