package app.di.provider;

import android.content.Context;

import com.talrenor.andro.persian.calendar.billing.localdb.LocalBillingDatabase;

public final class LocalBillingDatabaseProvider implements j.a.a {
    public final j.a.a<Context> contextProvider;

    public LocalBillingDatabaseProvider(j.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        k.o.c.h_2.e(context, "context");
        // Using the application context keeps the database from holding a shorter-lived context,
        // such as an Activity.
        h.v.i_2.a builder = h.t.m_2.x(context.getApplicationContext(), LocalBillingDatabase.class, "purchases_db");
        builder.i = false;
        builder.j = true;
        h.v.i_2 database = builder.b();
        k.o.c.h_2.d(database, "Room.databaseBuilder(\n  \u2026on()\n            .build()");
        // The cast matches the class passed to the builder.
        return (LocalBillingDatabase) database;
    }
}
