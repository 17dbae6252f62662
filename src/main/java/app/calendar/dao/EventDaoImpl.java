/*
 * Room data access for the events table: a batch write that upserts through INSERT OR REPLACE
 * inside a transaction, four filtered reads and a row count. Every method hands a Callable to
 * CoroutinesRoom.execute with the caller's Continuation and returns that call's Object, which is
 * the suspend result or the coroutine suspension marker. The read methods acquire a pooled
 * RoomSQLiteQuery and bind it before execution. They then map each cursor row to an Event in the
 * column order id, calendar_type, month, day, event_one, event_two, holiday_ir. Each call acquires
 * its own statement and releases it in a finally block after closing the cursor.
 */
package app.calendar.dao;

import android.database.Cursor;

import com.talrenor.andro.persian.calendar.model.Event;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EventDaoImpl implements EventDao {

  /**
   * Shared by the insertion adapter and by every query and transaction below; all calls run
   * against this one database.
   */
  public final RoomDatabase database;

  /**
   * Built once in the constructor and reused by every insertEvents call; it owns the INSERT SQL
   * and the binding of an Event to its placeholders.
   */
  public final EntityInsertionAdapter<Event> insertionAdapter;

  public EventDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Event>(database) {

      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row on a uniqueness constraint
        // replace that row instead of failing the insert. The column order here fixes the
        // placeholder indexes used in bind().
        return "INSERT OR REPLACE INTO `events` (`id`,`calendar_type`,`month`,`day`,`event_one`,`event_two`,`holiday_ir`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Event entity) {
        // Placeholder indexes are 1-based and follow the column list in createQuery(). The int
        // fields id, month and day widen to long, and each nullable String field binds SQL NULL
        // rather than throwing.
        statement.bindLong(1, (long) entity.getId());
        if (entity.getCalendarType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCalendarType());
        }
        statement.bindLong(3, (long) entity.getMonth());
        statement.bindLong(4, (long) entity.getDay());
        if (entity.getEventOne() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEventOne());
        }
        if (entity.getEventTwo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEventTwo());
        }
        if (entity.getHoliday() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHoliday());
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public Object insertEvents(final List<Event> events, Continuation<? super Unit> continuation) {
    // The true flag tells Room to run this work as a transaction on its transaction dispatcher.
    // The explicit begin, set-successful and end calls inside mark the commit boundary around the
    // whole list.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // insert() binds and inserts each event in turn and releases its statement in every
          // case. If any bind or insert throws, the rest are skipped and
          // setTransactionSuccessful() is never reached. endTransaction() still runs.
          insertionAdapter.insert(events);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEvents(String calendarType, int month, int day, Continuation<? super List<Event>> continuation) {
    // Placeholder order follows the SQL text, not the method's parameter order: index 2 takes day
    // and index 3 takes month, so swapping those binds would search for the wrong date.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE calendar_type = ? AND day = ? AND month = ?", 3);
    // A null calendarType binds SQL NULL, and calendar_type = NULL is never true in SQL, so a null
    // type always yields an empty list rather than matching rows with a NULL type.
    if (calendarType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, calendarType);
    }
    _statement.bindLong(2, day);
    _statement.bindLong(3, month);
    // The false flag marks this as a plain read with no transaction around it. The statement is
    // bound before this call and captured by the Callable, which releases it.
    return CoroutinesRoom.execute(database, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        // Runs the bound query with no cancellation signal and without copying the cursor, so the
        // loop below reads the live cursor until it is closed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if a column is missing, so a table whose schema lacks any of these seven
          // columns fails here rather than while reading rows.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCalendarType = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_type");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfEventOne = CursorUtil.getColumnIndexOrThrow(_cursor, "event_one");
          final int _cursorIndexOfEventTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "event_two");
          final int _cursorIndexOfHoliday = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_ir");
          // The list is presized to the cursor's row count. A query that matches nothing returns
          // this empty list, never null.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Event _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCalendarType;
            // getString returns null for a SQL NULL value, so an Event can carry null calendar
            // type, event or holiday text read from the table.
            _tmpCalendarType = _cursor.getString(_cursorIndexOfCalendarType);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final String _tmpEventOne;
            _tmpEventOne = _cursor.getString(_cursorIndexOfEventOne);
            final String _tmpEventTwo;
            _tmpEventTwo = _cursor.getString(_cursorIndexOfEventTwo);
            final String _tmpHoliday;
            _tmpHoliday = _cursor.getString(_cursorIndexOfHoliday);
            _item = new Event(_tmpId,_tmpCalendarType,_tmpMonth,_tmpDay,_tmpEventOne,_tmpEventTwo,_tmpHoliday);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement goes back to Room's pool. After release()
          // the statement may be reused by another query, so nothing may touch it after this
          // point.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getMonthEvents(String calendarType, int month, Continuation<? super List<Event>> continuation) {
    // Same mapping as getEvents, but with only type and month bound. For example, month 7 returns
    // every stored day of month 7 for that calendar type, in the order SQLite returns them, since
    // the SQL has no ORDER BY.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE calendar_type = ? AND month = ?", 2);
    if (calendarType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, calendarType);
    }
    _statement.bindLong(2, month);
    return CoroutinesRoom.execute(database, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCalendarType = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_type");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfEventOne = CursorUtil.getColumnIndexOrThrow(_cursor, "event_one");
          final int _cursorIndexOfEventTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "event_two");
          final int _cursorIndexOfHoliday = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_ir");
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Event _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCalendarType;
            _tmpCalendarType = _cursor.getString(_cursorIndexOfCalendarType);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final String _tmpEventOne;
            _tmpEventOne = _cursor.getString(_cursorIndexOfEventOne);
            final String _tmpEventTwo;
            _tmpEventTwo = _cursor.getString(_cursorIndexOfEventTwo);
            final String _tmpHoliday;
            _tmpHoliday = _cursor.getString(_cursorIndexOfHoliday);
            _item = new Event(_tmpId,_tmpCalendarType,_tmpMonth,_tmpDay,_tmpEventOne,_tmpEventTwo,_tmpHoliday);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFirstPartEvents(final String calendarType, final int month, final int day,
      Continuation<? super List<Event>> continuation) {
    // The day filter is inclusive and open-ended upward. For example, month 3 and day 20 match
    // rows of month 3 whose day is 20, 21 and so on, up to the largest stored day.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE calendar_type = ? AND month = ? AND day >= ?", 3);
    if (calendarType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, calendarType);
    }
    // Month is at index 2 and day at index 3 here, the reverse of getEvents, because this SQL
    // names month before day.
    _statement.bindLong(2, month);
    _statement.bindLong(3, day);
    return CoroutinesRoom.execute(database, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCalendarType = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_type");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfEventOne = CursorUtil.getColumnIndexOrThrow(_cursor, "event_one");
          final int _cursorIndexOfEventTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "event_two");
          final int _cursorIndexOfHoliday = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_ir");
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Event _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCalendarType;
            _tmpCalendarType = _cursor.getString(_cursorIndexOfCalendarType);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final String _tmpEventOne;
            _tmpEventOne = _cursor.getString(_cursorIndexOfEventOne);
            final String _tmpEventTwo;
            _tmpEventTwo = _cursor.getString(_cursorIndexOfEventTwo);
            final String _tmpHoliday;
            _tmpHoliday = _cursor.getString(_cursorIndexOfHoliday);
            _item = new Event(_tmpId,_tmpCalendarType,_tmpMonth,_tmpDay,_tmpEventOne,_tmpEventTwo,_tmpHoliday);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSecondPartEvents(final String calendarType, final int month, final int day,
      Continuation<? super List<Event>> continuation) {
    // The mirror of getFirstPartEvents: inclusive and open-ended downward. For example, month 4
    // and day 10 match every stored row of month 4 with a day of 10 or lower.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE calendar_type = ? AND month = ? AND day <= ?", 3);
    if (calendarType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, calendarType);
    }
    _statement.bindLong(2, month);
    _statement.bindLong(3, day);
    return CoroutinesRoom.execute(database, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCalendarType = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_type");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfEventOne = CursorUtil.getColumnIndexOrThrow(_cursor, "event_one");
          final int _cursorIndexOfEventTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "event_two");
          final int _cursorIndexOfHoliday = CursorUtil.getColumnIndexOrThrow(_cursor, "holiday_ir");
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Event _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCalendarType;
            _tmpCalendarType = _cursor.getString(_cursorIndexOfCalendarType);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final String _tmpEventOne;
            _tmpEventOne = _cursor.getString(_cursorIndexOfEventOne);
            final String _tmpEventTwo;
            _tmpEventTwo = _cursor.getString(_cursorIndexOfEventTwo);
            final String _tmpHoliday;
            _tmpHoliday = _cursor.getString(_cursorIndexOfHoliday);
            _item = new Event(_tmpId,_tmpCalendarType,_tmpMonth,_tmpDay,_tmpEventOne,_tmpEventTwo,_tmpHoliday);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEventCount(Continuation<? super Integer> continuation) {
    // Zero bind arguments, since the count covers the whole table with no filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM events", 0);
    return CoroutinesRoom.execute(database, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY always returns exactly one non-null row, so in practice the
          // result is the row count and 0 for an empty table. The null branches only cover a
          // cursor with no row or a NULL value.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
