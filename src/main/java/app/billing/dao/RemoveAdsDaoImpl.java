/*
 * Exposes two single-row entitlement flags, from the remove_ads and full_widget tables of a Room
 * database, as LiveData. Both methods acquire a LIMIT 1 query and give Room's invalidation tracker
 * a callable that reruns it after writes to its table. The callable maps the first row, if any, to
 * a RemoveAds or FullWidget object carrying its entitled flag and id. An empty table produces null
 * rather than an object.
 */
package app.billing.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoveAdsDaoImpl implements EntitlementsDao {
    public final RoomDatabase database;

    public RemoveAdsDaoImpl(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public LiveData<RemoveAds> getRemoveAds() {
        // LIMIT 1 with no ORDER BY means only the first row SQLite returns is read; if the table
        // holds several rows, which one that is depends on SQLite's scan order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM remove_ads LIMIT 1", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"remove_ads"}, false, new Callable<RemoveAds>() {
            @Override
            public RemoveAds call() {
                RemoveAds _result;
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // moveToFirst is false on an empty table, which makes the LiveData emit null,
                    // so observers have to handle a missing row.
                    if (_cursor.moveToFirst()) {
                        final boolean _tmpEntitled;
                        _tmpEntitled = _cursor.getInt(_cursorIndexOfEntitled) != 0;
                        _result = new RemoveAds(_tmpEntitled);
                        // The id is not a constructor argument, so it is copied from the same row
                        // after construction.
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                    } else {
                        _result = null;
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            // Releases the pooled query once the callable is collected.
            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public LiveData<FullWidget> getFullWidth() {
        // Follows the same steps as getRemoveAds but against full_widget. Invalidation is keyed to
        // that table only, so writes to remove_ads do not rerun this query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM full_widget LIMIT 1", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"full_widget"}, false, new Callable<FullWidget>() {
            @Override
            public FullWidget call() {
                FullWidget _result;
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    if (_cursor.moveToFirst()) {
                        final boolean _tmpEntitled;
                        // The entitled column is read as an integer flag: 0 gives false, any other
                        // value gives true.
                        _tmpEntitled = _cursor.getInt(_cursorIndexOfEntitled) != 0;
                        _result = new FullWidget(_tmpEntitled);
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                    } else {
                        _result = null;
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            // Releases the pooled query once the callable is collected.
            @Override
            public void finalize() {
                statement.release();
            }
        });
    }
}
