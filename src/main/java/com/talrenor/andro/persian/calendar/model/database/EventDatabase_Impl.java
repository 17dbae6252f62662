/*
 * createOpenHelper gives Room a helper whose delegate creates, drops and validates the events
 * table at schema version 1. onOpen starts the invalidation tracker on that table. eventDao builds
 * one EventDaoImpl lazily under double-checked locking. clearAllTables deletes every row in a
 * transaction, then checkpoints and vacuums.
 */
package com.talrenor.andro.persian.calendar.model.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.calendar.dao.EventDao;
import app.calendar.dao.EventDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The Room implementation of EventDatabase, found by Room.databaseBuilder through its name. It
 * holds one table, events, whose columns are the ones EventDaoImpl reads and writes.
 */
public final class EventDatabase_Impl extends EventDatabase {
  /**
   * Volatile, so the DAO set under the lock is visible to the unlocked first check.
   */
  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 together with the stored identity string; changing the table without raising the
    // version makes Room refuse to open the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      protected void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps SQLite from reusing an id after a delete. month and day are
        // required, while the event and holiday texts may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `calendar_type` TEXT, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `event_one` TEXT, `event_two` TEXT, `holiday_ir` TEXT)");
      }

      @Override
      protected void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room rebuilds the schema without a migration, discarding all events.
        _db.execSQL("DROP TABLE IF EXISTS `events`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(7);
        // id is primary-key position 1 and non-null; the text columns are nullable, matching the
        // CREATE statement.
        _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("calendar_type", new TableInfo.Column("calendar_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("event_one", new TableInfo.Column("event_one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("event_two", new TableInfo.Column("event_two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("holiday_ir", new TableInfo.Column("holiday_ir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        // Any difference in a column's type, nullability or key position fails here, and Room
        // reports this message with both layouts.
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.talrenor.andro.persian.calendar.model.Event).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b0bca9ca6cf15e2bb5b6028e72a19028");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are told only of changes to events.
    return new InvalidationTracker(this, "events");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread without main-thread queries allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even after a failed delete; VACUUM is skipped while an outer transaction
      // is open, since SQLite rejects it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EventDao eventDao() {
    // Fast path without locking once the DAO exists; the check is repeated under the lock so only
    // one EventDaoImpl is built.
    if (_eventDao != null) {
      return _eventDao;
    }
    synchronized (this) {
      if (_eventDao == null) {
        _eventDao = new EventDaoImpl(this);
      }
      return _eventDao;
    }
  }
}
