/*
 * Fetches an EventDatabase from its provider and returns that database's eventDao. It throws if
 * either the database or the DAO is null.
 */
package app.di.provider;

import app.calendar.dao.EventDao;
import com.talrenor.andro.persian.calendar.model.database.EventDatabase;

import java.util.Objects;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class EventDaoProvider implements Provider {
    public final Provider<EventDatabase> eventDatabaseProvider;

    public EventDaoProvider(Provider<EventDatabase> eventDatabaseProvider) {
        this.eventDatabaseProvider = eventDatabaseProvider;
    }

    @Override
    public Object get() {
        EventDatabase database = eventDatabaseProvider.get();
        Intrinsics.checkNotNullParameter(database, "database");
        EventDao dao = database.eventDao();
        // Objects.requireNonNull is reached only when dao is null, so this branch always throws
        // with the given message instead of returning.
        return (dao != null) ? dao :
                (EventDao) Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
