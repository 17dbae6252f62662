/*
 * Builds a Room EventDatabase backed by the file Events.db, using the application context of the
 * injected Context. Each get call builds a new database object.
 */
package app.di.provider;

import android.content.Context;

import com.talrenor.andro.persian.calendar.model.database.EventDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class EventDatabaseProvider implements Provider {
    public final Provider<Context> contextProvider;

    public EventDatabaseProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        Intrinsics.checkNotNullParameter(context, "context");
        // No migration options are set on this builder, so under Room's default handling a schema
        // version change with no matching migration makes opening the database throw.
        RoomDatabase database = Room.databaseBuilder(context.getApplicationContext(), EventDatabase.class, "Events.db").build();
        Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(\n  …nts.db\"\n        ).build()");
        return (EventDatabase) database;
    }
}
