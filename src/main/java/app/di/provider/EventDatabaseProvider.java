package app.di.provider;

import android.content.Context;

import com.talrenor.andro.persian.calendar.model.database.EventDatabase;

public final class EventDatabaseProvider implements j.a.a {
    public final j.a.a<Context> contextProvider;

    public EventDatabaseProvider(j.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        k.o.c.h_2.e(context, "context");
        // Built from the application context, never an Activity. The cast on return holds because
        // EventDatabase.class is passed to the builder.
        h.v.i_2 database = h.t.m_2.x(context.getApplicationContext(), EventDatabase.class, "Events.db").b();
        k.o.c.h_2.d(database, "Room.databaseBuilder(\n  …nts.db\"\n        ).build()");
        return (EventDatabase) database;
    }
}
