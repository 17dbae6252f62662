package app.calendar.dao;

import android.database.Cursor;

import com.talrenor.andro.persian.calendar.model.Event;

import h.t.m_2;
import h.v.d;
import h.v.i_2;
import h.v.k_2;
import h.x.a.f.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every read query has no ORDER BY, so SQL leaves the order of returned rows undefined.
 */
public final class EventDaoImpl implements EventDao {

  public final i_2 database;

  public final d<Event> insertionAdapter;

  public EventDaoImpl(i_2 database) {
    this.database = database;
    this.insertionAdapter = new d<Event>(database) {

      @Override
      public String b() {
        // INSERT OR REPLACE makes a row that conflicts on a unique or primary-key constraint
        // replace the existing row instead of failing. The seven placeholders must stay in the
        // same order as the bind indexes below.
        return "INSERT OR REPLACE INTO `events` (`id`,`calendar_type`,`month`,`day`,`event_one`,`event_two`,`holiday_ir`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void d(f_2 statement, Event entity) {
        statement.e.bindLong(1, (long) entity.getId());
        if (entity.getCalendarType() == null) {
          statement.e.bindNull(2);
        } else {
          statement.e.bindString(2, entity.getCalendarType());
        }
        statement.e.bindLong(3, (long) entity.getMonth());
        statement.e.bindLong(4, (long) entity.getDay());
        if (entity.getEventOne() == null) {
          statement.e.bindNull(5);
        } else {
          statement.e.bindString(5, entity.getEventOne());
        }
        if (entity.getEventTwo() == null) {
          statement.e.bindNull(6);
        } else {
          statement.e.bindString(6, entity.getEventTwo());
        }
        if (entity.getHoliday() == null) {
          statement.e.bindNull(7);
        } else {
          statement.e.bindString(7, entity.getHoliday());
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public Object insertEvents(final List<Event> events, k.m.d<? super k.k_2> continuation) {
    return h.v.b.a(database, true, new Callable<k.k_2>() {
      @Override
      public k.k_2 call() throws Exception {
        database.c();
        try {
          f_2 statement = insertionAdapter.a();
          try {
            // If any bind or insert throws, the loop stops and database.l() is never reached.
            // database.g() still runs.
            for (Event event : events) {
              insertionAdapter.d(statement, event);
              statement.f.executeInsert();
            }
          } finally {
            // The statement is passed to insertionAdapter.c() in every case, including when an
            // insert throws.
            insertionAdapter.c(statement);
          }
          // This is reached only after every event in the list has been inserted without an
          // exception.
          database.l();
          return k.k_2.a;
        } finally {
          database.g();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEventsOnDay(String calendarType, int month, int day, k.m.d<? super List<Event>> continuation) {
    // In this query day comes before month, so day binds to index 2 and month to index 3. The
    // other queries use the opposite order; keep the binds matched to the placeholder order.
    final k_2 _statement = k_2.k("SELECT * FROM events WHERE calendar_type = ? AND day = ? AND month = ?", 3);
    // A null type binds SQL NULL. "calendar_type = NULL" never matches, so a null type always
    // returns an empty list.
    if (calendarType == null) {
      _statement.s(1);
    } else {
      _statement.t(1, calendarType);
    }
    _statement.o(2, day);
    _statement.o(3, month);
    return h.v.b.a(database, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        // The cursor is closed in finally, so an exception while reading rows does not leave it
        // open.
        final Cursor _cursor = h.v.r.b.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = m_2.B(_cursor, "id");
          final int _cursorIndexOfCalendarType = m_2.B(_cursor, "calendar_type");
          final int _cursorIndexOfMonth = m_2.B(_cursor, "month");
          final int _cursorIndexOfDay = m_2.B(_cursor, "day");
          final int _cursorIndexOfEventOne = m_2.B(_cursor, "event_one");
          final int _cursorIndexOfEventTwo = m_2.B(_cursor, "event_two");
          final int _cursorIndexOfHoliday = m_2.B(_cursor, "holiday_ir");
          // getCount() is only the initial capacity; the list grows if needed.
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
          _statement.v();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEventsInMonth(String calendarType, int month, k.m.d<? super List<Event>> continuation) {
    // Returns every day of that month for the type. A null type gives an empty list, as above.
    final k_2 _statement = k_2.k("SELECT * FROM events WHERE calendar_type = ? AND month = ?", 2);
    if (calendarType == null) {
      _statement.s(1);
    } else {
      _statement.t(1, calendarType);
    }
    _statement.o(2, month);
    return h.v.b.a(database, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        final Cursor _cursor = h.v.r.b.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = m_2.B(_cursor, "id");
          final int _cursorIndexOfCalendarType = m_2.B(_cursor, "calendar_type");
          final int _cursorIndexOfMonth = m_2.B(_cursor, "month");
          final int _cursorIndexOfDay = m_2.B(_cursor, "day");
          final int _cursorIndexOfEventOne = m_2.B(_cursor, "event_one");
          final int _cursorIndexOfEventTwo = m_2.B(_cursor, "event_two");
          final int _cursorIndexOfHoliday = m_2.B(_cursor, "holiday_ir");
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
          _statement.v();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEventsFromDay(final String calendarType, final int month, final int day,
      k.m.d<? super List<Event>> continuation) {
    // The bound is inclusive and stays inside one month. For example, month 3 and day 10 returns
    // days 10 and later of month 3 only, never month 4.
    final k_2 _statement = k_2.k("SELECT * FROM events WHERE calendar_type = ? AND month = ? AND day >= ?", 3);
    if (calendarType == null) {
      _statement.s(1);
    } else {
      _statement.t(1, calendarType);
    }
    _statement.o(2, month);
    _statement.o(3, day);
    return h.v.b.a(database, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        final Cursor _cursor = h.v.r.b.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = m_2.B(_cursor, "id");
          final int _cursorIndexOfCalendarType = m_2.B(_cursor, "calendar_type");
          final int _cursorIndexOfMonth = m_2.B(_cursor, "month");
          final int _cursorIndexOfDay = m_2.B(_cursor, "day");
          final int _cursorIndexOfEventOne = m_2.B(_cursor, "event_one");
          final int _cursorIndexOfEventTwo = m_2.B(_cursor, "event_two");
          final int _cursorIndexOfHoliday = m_2.B(_cursor, "holiday_ir");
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
          _statement.v();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEventsUntilDay(final String calendarType, final int month, final int day,
      k.m.d<? super List<Event>> continuation) {
    // The bound is inclusive. For example, month 3 and day 10 returns days 1 through 10 of month
    // 3, with nothing from month 2.
    final k_2 _statement = k_2.k("SELECT * FROM events WHERE calendar_type = ? AND month = ? AND day <= ?", 3);
    if (calendarType == null) {
      _statement.s(1);
    } else {
      _statement.t(1, calendarType);
    }
    _statement.o(2, month);
    _statement.o(3, day);
    return h.v.b.a(database, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        final Cursor _cursor = h.v.r.b.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = m_2.B(_cursor, "id");
          final int _cursorIndexOfCalendarType = m_2.B(_cursor, "calendar_type");
          final int _cursorIndexOfMonth = m_2.B(_cursor, "month");
          final int _cursorIndexOfDay = m_2.B(_cursor, "day");
          final int _cursorIndexOfEventOne = m_2.B(_cursor, "event_one");
          final int _cursorIndexOfEventTwo = m_2.B(_cursor, "event_two");
          final int _cursorIndexOfHoliday = m_2.B(_cursor, "holiday_ir");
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
          _statement.v();
        }
      }
    }, continuation);
  }

  @Override
  public Object getEventCount(k.m.d<? super Integer> continuation) {
    // COUNT(*) always yields exactly one row. An empty table gives 0, not null.
    final k_2 _statement = k_2.k("SELECT COUNT(*) FROM events", 0);
    return h.v.b.a(database, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = h.v.r.b.c(database, _statement, false, null);
        try {
          final Integer _result;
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
          _statement.v();
        }
      }
    }, continuation);
  }
}
