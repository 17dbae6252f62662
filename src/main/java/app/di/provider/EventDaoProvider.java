package app.di.provider;

import app.calendar.dao.EventDao;
import com.talrenor.andro.persian.calendar.model.database.EventDatabase;

import java.util.Objects;

public final class EventDaoProvider implements j.a.a {
    public final j.a.a<EventDatabase> eventDatabaseProvider;

    public EventDaoProvider(j.a.a<EventDatabase> eventDatabaseProvider) {
        this.eventDatabaseProvider = eventDatabaseProvider;
    }

    @Override
    public Object get() {
        EventDatabase database = eventDatabaseProvider.get();
        k.o.c.h_2.e(database, "database");
        EventDao dao = database.eventDao();
        // Returns the EventDao from eventDao(). If that is null, requireNonNull throws a
        // NullPointerException carrying the message, so no null is ever injected.
        return (dao != null) ? dao :
                (EventDao) Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
