/*
 * Defines the SQLite schema behind TemplateDatabase at version 5 and hands out one data-access
 * object per table group. When the database is opened, createAllTables builds six entity tables
 * plus room_master_table on a fresh file, onValidateSchema compares each live table against its
 * expected column list, and onOpen attaches the invalidation tracker. The table names appear in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so adding or renaming a table means changing all five places. The DAO getters create each object
 * lazily and share it across threads.
 */
package com.tordevik.postro.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class TemplateDatabase_Impl extends TemplateDatabase {
  /**
   * Each DAO field is volatile and null until its getter first runs; volatile lets the
   * unsynchronized fast path see a fully built object.
   */
  private volatile TemplatePackageDataDao _templatePackageDataDao;

  private volatile FontDao _fontDao;

  private volatile TemplateItemDao _templateItemDao;

  private volatile GraphicsPackageFavoriteDataDao _graphicsPackageFavoriteDataDao;

  private volatile BackgroundPackageDao _backgroundPackageDao;

  private volatile BackgroundPackageItemDao _backgroundPackageItemDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // The 5 is the schema version; the first hash must equal the one stored into room_master_table
    // at the end of createAllTables, and both change together with any schema change.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(5, "b0fc75039f44a5d77e5a9f7baa34dddc", "9628c9ea9405297e366caf4eb25a6edb") {
      // Runs on a new database file; IF NOT EXISTS keeps a rerun from failing on tables that are
      // already there.
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // TemplatePackageData is keyed on primaryIndex, not id, and id is nullable here, so
        // several rows may share an id or have none.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TemplatePackageData` (`id` INTEGER, `title` TEXT, `isPaid` INTEGER, `width` INTEGER, `height` INTEGER, `videoUrl` TEXT, `imageUrl` TEXT, `zipUrl` TEXT, `primaryIndex` INTEGER NOT NULL, `orderBy` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`primaryIndex`))");
        // Fonts and TemplateItem use AUTOINCREMENT keys, so SQLite assigns ids and does not hand
        // out a previously used one again after deletion.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Fonts` (`is_custom` INTEGER NOT NULL, `order_by` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `is_paid` INTEGER NOT NULL, `items` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TemplateItem` (`title` TEXT, `thumbimage` TEXT, `zipUrl` TEXT, `templateItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemOrder` INTEGER, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL)");
        // id is the sole primary key here, which the insert adapter in
        // GraphicsPackageFavoriteDataDao_Impl relies on to reject a repeated id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `GraphicsPackageFavoriteData` (`id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `orderBy` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundPackage` (`meta` TEXT, `data` TEXT, `backgroundPackageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // thumb_image and original_image are NOT NULL, so inserting a BackgroundItem with either
        // text missing fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `BackgroundItem` (`image_id` INTEGER NOT NULL, `is_pro` INTEGER NOT NULL, `thumb_image` TEXT NOT NULL, `original_image` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, PRIMARY KEY(`image_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 with INSERT OR REPLACE keeps a single row holding the identity hash,
        // which is read on later opens to detect a schema that no longer matches.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0fc75039f44a5d77e5a9f7baa34dddc')");
      }

      // Drops the six entity tables, tolerating any that are absent, but leaves room_master_table
      // in place.
      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TemplatePackageData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Fonts`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TemplateItem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `GraphicsPackageFavoriteData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundPackage`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `BackgroundItem`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      // Passes the open connection to the tracker built by createInvalidationTracker so it can
      // watch the tables listed there.
      @Override
      public void onOpen(final SQLiteConnection connection) {
        TemplateDatabase_Impl.this.internalInitInvalidationTracker(connection);
      }

      // Removes full-text search sync triggers before any migration runs.
      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      // Checks each table in declaration order and returns a failure for the first one whose live
      // layout differs from the expected one, with a message giving both; only when all six match
      // does it return success.
      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // Each Column holds name, SQL type, not-null flag, position in the primary key (0 when not
        // part of it), default value and origin; for example primaryIndex is (INTEGER, true, 1),
        // NOT NULL and first key column, while id is (INTEGER, false, 0).
        final Map<String, TableInfo.Column> _columnsTemplatePackageData = new HashMap<String, TableInfo.Column>(11);
        _columnsTemplatePackageData.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsTemplatePackageData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTemplatePackageData.put("isPaid", new TableInfo.Column("isPaid", "INTEGER", false, 0, null, 1));
        _columnsTemplatePackageData.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
        _columnsTemplatePackageData.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
        _columnsTemplatePackageData.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, 1));
        _columnsTemplatePackageData.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsTemplatePackageData.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", false, 0, null, 1));
        _columnsTemplatePackageData.put("primaryIndex", new TableInfo.Column("primaryIndex", "INTEGER", true, 1, null, 1));
        _columnsTemplatePackageData.put("orderBy", new TableInfo.Column("orderBy", "INTEGER", true, 0, null, 1));
        _columnsTemplatePackageData.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
        // The expected sets are empty because no table here declares foreign keys or indices.
        final Set<TableInfo.ForeignKey> _foreignKeysTemplatePackageData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTemplatePackageData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplatePackageData = new TableInfo("TemplatePackageData", _columnsTemplatePackageData, _foreignKeysTemplatePackageData, _indicesTemplatePackageData);
        // TableInfo.read inspects the table actually present in the file; a column with a
        // different type, nullability or key position makes equals fail.
        final TableInfo _existingTemplatePackageData = TableInfo.read(connection, "TemplatePackageData");
        if (!_infoTemplatePackageData.equals(_existingTemplatePackageData)) {
          // The message names the table and entity class, then prints the expected and found
          // layouts so the differing column can be spotted.
          return new RoomOpenDelegate.ValidationResult(false, "TemplatePackageData(com.tordevik.postro.room.TemplatePackageData).\n"
                  + " Expected:\n" + _infoTemplatePackageData + "\n"
                  + " Found:\n" + _existingTemplatePackageData);
        }
        // Fonts' id expects (INTEGER, true, 1) to match INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
        // in createAllTables; changing either side alone fails validation.
        final Map<String, TableInfo.Column> _columnsFonts = new HashMap<String, TableInfo.Column>(7);
        _columnsFonts.put("is_custom", new TableInfo.Column("is_custom", "INTEGER", true, 0, null, 1));
        _columnsFonts.put("order_by", new TableInfo.Column("order_by", "INTEGER", true, 0, null, 1));
        _columnsFonts.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, 1));
        _columnsFonts.put("is_paid", new TableInfo.Column("is_paid", "INTEGER", true, 0, null, 1));
        _columnsFonts.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, 1));
        _columnsFonts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFonts.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysFonts = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFonts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFonts = new TableInfo("Fonts", _columnsFonts, _foreignKeysFonts, _indicesFonts);
        final TableInfo _existingFonts = TableInfo.read(connection, "Fonts");
        if (!_infoFonts.equals(_existingFonts)) {
          return new RoomOpenDelegate.ValidationResult(false, "Fonts(com.tordevik.postro.room.Fonts).\n"
                  + " Expected:\n" + _infoFonts + "\n"
                  + " Found:\n" + _existingFonts);
        }
        // In TemplateItem only width and height besides the key are NOT NULL; itemOrder may be
        // null.
        final Map<String, TableInfo.Column> _columnsTemplateItem = new HashMap<String, TableInfo.Column>(7);
        _columnsTemplateItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTemplateItem.put("thumbimage", new TableInfo.Column("thumbimage", "TEXT", false, 0, null, 1));
        _columnsTemplateItem.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", false, 0, null, 1));
        _columnsTemplateItem.put("templateItemId", new TableInfo.Column("templateItemId", "INTEGER", true, 1, null, 1));
        _columnsTemplateItem.put("itemOrder", new TableInfo.Column("itemOrder", "INTEGER", false, 0, null, 1));
        _columnsTemplateItem.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsTemplateItem.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysTemplateItem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTemplateItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateItem = new TableInfo("TemplateItem", _columnsTemplateItem, _foreignKeysTemplateItem, _indicesTemplateItem);
        final TableInfo _existingTemplateItem = TableInfo.read(connection, "TemplateItem");
        if (!_infoTemplateItem.equals(_existingTemplateItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "TemplateItem(com.tordevik.postro.room.TemplateItem).\n"
                  + " Expected:\n" + _infoTemplateItem + "\n"
                  + " Found:\n" + _existingTemplateItem);
        }
        // Mirrors the three NOT NULL integer columns of GraphicsPackageFavoriteData, with id as
        // key column 1.
        final Map<String, TableInfo.Column> _columnsGraphicsPackageFavoriteData = new HashMap<String, TableInfo.Column>(3);
        _columnsGraphicsPackageFavoriteData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGraphicsPackageFavoriteData.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
        _columnsGraphicsPackageFavoriteData.put("orderBy", new TableInfo.Column("orderBy", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysGraphicsPackageFavoriteData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesGraphicsPackageFavoriteData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGraphicsPackageFavoriteData = new TableInfo("GraphicsPackageFavoriteData", _columnsGraphicsPackageFavoriteData, _foreignKeysGraphicsPackageFavoriteData, _indicesGraphicsPackageFavoriteData);
        final TableInfo _existingGraphicsPackageFavoriteData = TableInfo.read(connection, "GraphicsPackageFavoriteData");
        if (!_infoGraphicsPackageFavoriteData.equals(_existingGraphicsPackageFavoriteData)) {
          return new RoomOpenDelegate.ValidationResult(false, "GraphicsPackageFavoriteData(com.tordevik.postro.room.GraphicsPackageFavoriteData).\n"
                  + " Expected:\n" + _infoGraphicsPackageFavoriteData + "\n"
                  + " Found:\n" + _existingGraphicsPackageFavoriteData);
        }
        // meta and data are nullable text columns; backgroundPackageId is the only key column.
        final Map<String, TableInfo.Column> _columnsBackgroundPackage = new HashMap<String, TableInfo.Column>(3);
        _columnsBackgroundPackage.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, 1));
        _columnsBackgroundPackage.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsBackgroundPackage.put("backgroundPackageId", new TableInfo.Column("backgroundPackageId", "INTEGER", true, 1, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysBackgroundPackage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBackgroundPackage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackgroundPackage = new TableInfo("BackgroundPackage", _columnsBackgroundPackage, _foreignKeysBackgroundPackage, _indicesBackgroundPackage);
        final TableInfo _existingBackgroundPackage = TableInfo.read(connection, "BackgroundPackage");
        if (!_infoBackgroundPackage.equals(_existingBackgroundPackage)) {
          return new RoomOpenDelegate.ValidationResult(false, "BackgroundPackage(com.tordevik.postro.room.BackgroundPackage).\n"
                  + " Expected:\n" + _infoBackgroundPackage + "\n"
                  + " Found:\n" + _existingBackgroundPackage);
        }
        // Every BackgroundItem column is NOT NULL, including both image text columns.
        final Map<String, TableInfo.Column> _columnsBackgroundItem = new HashMap<String, TableInfo.Column>(5);
        _columnsBackgroundItem.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 1, null, 1));
        _columnsBackgroundItem.put("is_pro", new TableInfo.Column("is_pro", "INTEGER", true, 0, null, 1));
        _columnsBackgroundItem.put("thumb_image", new TableInfo.Column("thumb_image", "TEXT", true, 0, null, 1));
        _columnsBackgroundItem.put("original_image", new TableInfo.Column("original_image", "TEXT", true, 0, null, 1));
        _columnsBackgroundItem.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysBackgroundItem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBackgroundItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackgroundItem = new TableInfo("BackgroundItem", _columnsBackgroundItem, _foreignKeysBackgroundItem, _indicesBackgroundItem);
        final TableInfo _existingBackgroundItem = TableInfo.read(connection, "BackgroundItem");
        if (!_infoBackgroundItem.equals(_existingBackgroundItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "BackgroundItem(com.tordevik.postro.room.BackgroundItem).\n"
                  + " Expected:\n" + _infoBackgroundItem + "\n"
                  + " Found:\n" + _existingBackgroundItem);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  /**
   * No shadow tables or views are mapped, so tracking covers exactly the six listed tables, which
   * must match those created in createAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TemplatePackageData","Fonts","TemplateItem","GraphicsPackageFavoriteData","BackgroundPackage","BackgroundItem");
  }

  /**
   * The false flag tells Room that no foreign keys need handling during the clear, which holds
   * since no table declares one; all six tables are emptied.
   */
  @Override
  public void clearAllTables() {
    super.performClear(false, "TemplatePackageData", "Fonts", "TemplateItem", "GraphicsPackageFavoriteData", "BackgroundPackage", "BackgroundItem");
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports;
   * GraphicsPackageFavoriteDataDao_Impl reports none.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BackgroundPackageItemDao.class, BackgroundPackageItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BackgroundPackageDao.class, BackgroundPackageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateItemDao.class, TemplateItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GraphicsPackageFavoriteDataDao.class, GraphicsPackageFavoriteDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FontDao.class, FontDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplatePackageDataDao.class, TemplatePackageDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs or auto-migrations are declared, so both this method and the next
   * return empty collections.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked locking: the volatile read returns an existing DAO without locking, and the
   * second null check inside synchronized(this) stops two threads from each building one; the
   * other five getters follow the same pattern.
   */
  @Override
  public TemplatePackageDataDao getTemplatePackageDataDao() {
    if (_templatePackageDataDao != null) {
      return _templatePackageDataDao;
    } else {
      synchronized(this) {
        if(_templatePackageDataDao == null) {
          _templatePackageDataDao = new TemplatePackageDataDao_Impl(this);
        }
        return _templatePackageDataDao;
      }
    }
  }

  @Override
  public FontDao getFontDao() {
    if (_fontDao != null) {
      return _fontDao;
    } else {
      synchronized(this) {
        if(_fontDao == null) {
          _fontDao = new FontDao_Impl(this);
        }
        return _fontDao;
      }
    }
  }

  @Override
  public TemplateItemDao getTemplateItemDao() {
    if (_templateItemDao != null) {
      return _templateItemDao;
    } else {
      synchronized(this) {
        if(_templateItemDao == null) {
          _templateItemDao = new TemplateItemDao_Impl(this);
        }
        return _templateItemDao;
      }
    }
  }

  @Override
  public GraphicsPackageFavoriteDataDao getGraphicsPackageFavoriteData() {
    if (_graphicsPackageFavoriteDataDao != null) {
      return _graphicsPackageFavoriteDataDao;
    } else {
      synchronized(this) {
        if(_graphicsPackageFavoriteDataDao == null) {
          // Passes this database so the DAO's blocking calls run against it.
          _graphicsPackageFavoriteDataDao = new GraphicsPackageFavoriteDataDao_Impl(this);
        }
        return _graphicsPackageFavoriteDataDao;
      }
    }
  }

  @Override
  public BackgroundPackageDao getBackgroundPackageDao() {
    if (_backgroundPackageDao != null) {
      return _backgroundPackageDao;
    } else {
      synchronized(this) {
        if(_backgroundPackageDao == null) {
          _backgroundPackageDao = new BackgroundPackageDao_Impl(this);
        }
        return _backgroundPackageDao;
      }
    }
  }

  @Override
  public BackgroundPackageItemDao getBackgroundPackageItemDao() {
    if (_backgroundPackageItemDao != null) {
      return _backgroundPackageItemDao;
    } else {
      synchronized(this) {
        if(_backgroundPackageItemDao == null) {
          // Backed by BackgroundPackageItemDao_Impl, created once and reused for every later call.
          _backgroundPackageItemDao = new BackgroundPackageItemDao_Impl(this);
        }
        return _backgroundPackageItemDao;
      }
    }
  }
}
