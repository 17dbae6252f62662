/*
 * Room calls createOpenHelper to get a helper whose delegate creates, drops and validates the
 * three tables at schema version 1. onOpen then hands the open database to the invalidation
 * tracker, which watches the same three tables. Each DAO getter builds its DAO on first call and
 * then returns that same instance. clearAllTables empties all tables in one transaction.
 */
package com.talrenor.andro.persian.calendar.billing.localdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing.dao.AugmentedSkuDaoImpl;
import app.billing.dao.EntitlementsDao;
import app.billing.dao.PurchaseDao;
import app.billing.dao.PurchaseStateDao;
import app.billing.dao.RemoveAdsDaoImpl;
import app.billing.dao.SkuDetailsDao;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The Room implementation of LocalBillingDatabase, found by Room.databaseBuilder through its name.
 * It holds the tables AugmentedSkuDetails, remove_ads and full_widget that the DAOs read.
 */
public final class LocalBillingDatabase_Impl extends LocalBillingDatabase {
  /**
   * Volatile, so a DAO stored inside the synchronized block is seen by the unlocked first check on
   * other threads.
   */
  private volatile SkuDetailsDao _skuDetailsDao;

  private volatile EntitlementsDao _entitlementsDao;

  private volatile PurchaseDao _purchaseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. Room stores the string passed with it in the database and
    // compares it on open, so a table change without a version change makes opening fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      protected void createAllTables(SupportSQLiteDatabase _db) {
        // sku is the primary key, so each sku appears at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
        // remove_ads and full_widget share one layout: a non-null flag and an id primary key
        // without AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `remove_ads` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `full_widget` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      protected void dropAllTables(SupportSQLiteDatabase _db) {
        // Room runs this when it recreates the schema without a migration, so every stored row is
        // lost.
        _db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `remove_ads`");
        _db.execSQL("DROP TABLE IF EXISTS `full_widget`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        // The tracker needs the open database, so it starts only here. LiveData queries refresh
        // from it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, notNull, primary-key position, default value and
        // source. sku has position 1; 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsSku = new HashMap<String, TableInfo.Column>(7);
        _columnsSku.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSku.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Validation stops at the first mismatch, so the message names only that table.
        final RoomOpenHelper.ValidationResult _resultSku = validateTable(_db, "AugmentedSkuDetails", _columnsSku);
        if (!_resultSku.isValid) {
          return _resultSku;
        }
        // Both entitlement tables are checked against the same column map.
        final RoomOpenHelper.ValidationResult _resultRemoveAds = validateTable(_db, "remove_ads", entitlementColumns());
        if (!_resultRemoveAds.isValid) {
          return _resultRemoveAds;
        }
        return validateTable(_db, "full_widget", entitlementColumns());
      }
    }, "3d6db78af8e3c1175c43d5765501e7a1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // The columns of remove_ads and full_widget, which share one layout.
  private static HashMap<String, TableInfo.Column> entitlementColumns() {
    // A new map on each call, sized for its two columns.
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(2);
    _columns.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    return _columns;
  }

  // Compares a table as stored with the columns expected of it.
  private static RoomOpenHelper.ValidationResult validateTable(SupportSQLiteDatabase _db, String table,
      HashMap<String, TableInfo.Column> columns) {
    // Expects no foreign keys or indexes and compares that with what TableInfo.read finds on disk.
    final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    final TableInfo _existing = TableInfo.read(_db, table);
    if (!_info.equals(_existing)) {
      // Room reports this text, table name, then expected and found, when the stored schema
      // differs.
      return new RoomOpenHelper.ValidationResult(false, table + ".\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only changes to these three tables notify observers.
    return new InvalidationTracker(this, "AugmentedSkuDetails", "remove_ads", "full_widget");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
      _db.execSQL("DELETE FROM `remove_ads`");
      _db.execSQL("DELETE FROM `full_widget`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so the checkpoint happens even if a delete failed. VACUUM cannot run
      // inside a transaction, so it is skipped when a caller still holds one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * skuDao returns AugmentedSkuDaoImpl, purchaseDao the EntitlementsDao (RemoveAdsDaoImpl), and
   * subscriptionDao the PurchaseDao (PurchaseStateDao).
   */
  @Override
  public SkuDetailsDao skuDao() {
    if (_skuDetailsDao != null) {
      return _skuDetailsDao;
    }
    // The second null check inside the lock stops two threads that both passed the first check
    // from each building a DAO.
    synchronized (this) {
      if (_skuDetailsDao == null) {
        _skuDetailsDao = new AugmentedSkuDaoImpl(this);
      }
      return _skuDetailsDao;
    }
  }

  @Override
  public EntitlementsDao purchaseDao() {
    if (_entitlementsDao != null) {
      return _entitlementsDao;
    }
    synchronized (this) {
      if (_entitlementsDao == null) {
        _entitlementsDao = new RemoveAdsDaoImpl(this);
      }
      return _entitlementsDao;
    }
  }

  @Override
  public PurchaseDao subscriptionDao() {
    if (_purchaseDao != null) {
      return _purchaseDao;
    }
    synchronized (this) {
      if (_purchaseDao == null) {
        _purchaseDao = new PurchaseStateDao(this);
      }
      return _purchaseDao;
    }
  }
}
