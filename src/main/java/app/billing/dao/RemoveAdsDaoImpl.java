package app.billing.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import h.t.m_2;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads the single-row entitlement tables remove_ads and full_widget.
 */
public final class RemoveAdsDaoImpl implements EntitlementsDao {
    public final h.v.i_2 database;

    public RemoveAdsDaoImpl(h.v.i_2 database) {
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
        // Only the first row is read. If remove_ads holds more rows, which one comes back is not
        // fixed, because the query has no ORDER BY.
        final h.v.k_2 statement = h.v.k_2.k("SELECT * FROM remove_ads LIMIT 1", 0);
        return database.e.b(new String[]{"remove_ads"}, false, new Callable<RemoveAds>() {
            @Override
            public RemoveAds call() {
                RemoveAds _result;
                final Cursor _cursor = h.v.r.b.c(database, statement, false, null);
                try {
                    final int _cursorIndexOfEntitled = m_2.B(_cursor, "entitled");
                    final int _cursorIndexOfId = m_2.B(_cursor, "id");
                    // An empty table yields null, not a default object, so observers must handle a
                    // null RemoveAds.
                    if (_cursor.moveToFirst()) {
                        final boolean _tmpEntitled;
                        // Any non-zero entitled value counts as entitled.
                        _tmpEntitled = _cursor.getInt(_cursorIndexOfEntitled) != 0;
                        _result = new RemoveAds(_tmpEntitled);
                        // id is not a constructor argument, so it is copied onto the object after
                        // construction.
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Closed in finally so the cursor is released even if a read throws.
                    _cursor.close();
                }
                return _result;
            }

            // Releases the pooled query once the callable is collected.
            @Override
            public void finalize() {
                statement.v();
            }
        });
    }

    @Override
    public LiveData<FullWidget> getFullWidth() {
        // Same single-row read as getRemoveAds, against full_widget. An empty table likewise
        // yields null.
        final h.v.k_2 statement = h.v.k_2.k("SELECT * FROM full_widget LIMIT 1", 0);
        return database.e.b(new String[]{"full_widget"}, false, new Callable<FullWidget>() {
            @Override
            public FullWidget call() {
                FullWidget _result;
                final Cursor _cursor = h.v.r.b.c(database, statement, false, null);
                try {
                    final int _cursorIndexOfEntitled = m_2.B(_cursor, "entitled");
                    final int _cursorIndexOfId = m_2.B(_cursor, "id");
                    if (_cursor.moveToFirst()) {
                        final boolean _tmpEntitled;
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
                statement.v();
            }
        });
    }
}
