package app.di.provider;

import app.billing.dao.EntitlementsDao;
import com.talrenor.andro.persian.calendar.billing.localdb.LocalBillingDatabase;

import java.util.Objects;

public final class SkuDaoProvider implements j.a.a {
    public final j.a.a<LocalBillingDatabase> databaseProvider;

    public SkuDaoProvider(j.a.a<LocalBillingDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        LocalBillingDatabase database = databaseProvider.get();
        k.o.c.h_2.e(database, "database");
        // Supplies the EntitlementsDao from purchaseDao(). A null result throws a
        // NullPointerException with the message below rather than being returned.
        EntitlementsDao dao = database.purchaseDao();
        return (dao != null) ? dao :
                (EntitlementsDao) Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
