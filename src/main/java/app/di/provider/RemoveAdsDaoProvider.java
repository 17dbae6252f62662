package app.di.provider;

import app.billing.dao.PurchaseDao;
import com.talrenor.andro.persian.calendar.billing.localdb.LocalBillingDatabase;

import java.util.Objects;

public final class RemoveAdsDaoProvider implements j.a.a {
    public final j.a.a<LocalBillingDatabase> databaseProvider;

    public RemoveAdsDaoProvider(j.a.a<LocalBillingDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        LocalBillingDatabase database = databaseProvider.get();
        k.o.c.h_2.e(database, "database");
        // Supplies the PurchaseDao from subscriptionDao(). A null result ends in a
        // NullPointerException with the message below, never a null dependency.
        PurchaseDao dao = database.subscriptionDao();
        return (dao != null) ? dao :
                (PurchaseDao) Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
