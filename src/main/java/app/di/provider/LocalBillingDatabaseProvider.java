/*
 * Builds the Room LocalBillingDatabase backed by purchases_db, using the application context of
 * the injected Context. Each get call builds a new database object.
 */
package app.di.provider;

import android.content.Context;

import com.talrenor.andro.persian.calendar.billing.localdb.LocalBillingDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class LocalBillingDatabaseProvider implements Provider {
    public final Provider<Context> contextProvider;

    public LocalBillingDatabaseProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        Intrinsics.checkNotNullParameter(context, "context");
        RoomDatabase.Builder<LocalBillingDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), LocalBillingDatabase.class, "purchases_db");
        // When the stored schema version has no migration path, Room drops and recreates the
        // tables instead of failing, so the rows stored locally are lost on such an upgrade.
        builder.fallbackToDestructiveMigration();
        RoomDatabase database = builder.build();
        Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(\n  \u2026on()\n            .build()");
        return (LocalBillingDatabase) database;
    }
}
