/*
 * Reads in-app product rows from the AugmentedSkuDetails table of a Room database and exposes them
 * as an observable list. getSkuDetails prepares one query and gives Room's invalidation tracker a
 * callable. That callable reruns the query and maps each cursor row to an AugmentedSkuDetails
 * object, so the LiveData refreshes after writes to that table. The prepared statement lives as
 * long as the callable and is released from its finalize method.
 */
package app.billing.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AugmentedSkuDaoImpl implements SkuDetailsDao {
    /**
     * Every query here runs against this database, and the LiveData from getSkuDetails registers
     * with its invalidation tracker.
     */
    public final RoomDatabase database;

    public AugmentedSkuDaoImpl(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public LiveData<List<AugmentedSkuDetails>> getSkuDetails() {
        // One statement is acquired per getSkuDetails call and reused on every rerun of the
        // callable. The filter keeps only rows whose type is exactly 'inapp', so rows of any other
        // type never reach the list.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'", 0);
        // The table name array tells Room which writes invalidate this LiveData. Passing false
        // means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new Callable<List<AugmentedSkuDetails>>() {
            @Override
            public List<AugmentedSkuDetails> call() {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                List<AugmentedSkuDetails> _result;
                try {
                    // Column indices are looked up by name on each run, so a missing column throws
                    // here before any row is read.
                    final int _cursorIndexOfCanPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "canPurchase");
                    final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "originalJson");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AugmentedSkuDetails _item;
                        final boolean _tmpCanPurchase;
                        // SQLite stores the flag as an integer: 1 gives true, 0 gives false, and
                        // any other nonzero value also gives true.
                        _tmpCanPurchase = _cursor.getInt(_cursorIndexOfCanPurchase) != 0;
                        final String _tmpSku;
                        _tmpSku = _cursor.getString(_cursorIndexOfSku);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpPrice;
                        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final String _tmpOriginalJson;
                        _tmpOriginalJson = _cursor.getString(_cursorIndexOfOriginalJson);
                        _item = new AugmentedSkuDetails(_tmpCanPurchase, _tmpSku, _tmpType, _tmpPrice, _tmpTitle, _tmpDescription, _tmpOriginalJson);
                        _result.add(_item);
                    }
                } finally {
                    // The cursor is closed even when a column lookup throws, so a failed run does
                    // not leave it open.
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
