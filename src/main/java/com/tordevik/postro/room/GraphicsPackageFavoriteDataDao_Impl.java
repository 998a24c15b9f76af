/*
 * Reads and writes rows of the GraphicsPackageFavoriteData table, each holding an id, a
 * category_id and an orderBy number. The constructor builds two statement adapters that the
 * entity-based insertAll and delete methods reuse, while deleteFavorite, insertFavorite and getAll
 * prepare their own SQL on each call. Every method runs through DBUtil.performBlocking on the
 * shared RoomDatabase, so each call blocks the calling thread until the database work is done.
 */
package com.tordevik.postro.room;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.SQLiteStatement;

public final class GraphicsPackageFavoriteDataDao_Impl implements GraphicsPackageFavoriteDataDao {
  private final RoomDatabase __db;

  /**
   * Inserts with INSERT OR ABORT, binding id, category_id and orderBy in that order; an id that
   * already exists makes the statement fail with a constraint error rather than replace the row.
   */
  private final EntityInsertAdapter<GraphicsPackageFavoriteData> __insertAdapterOfGraphicsPackageFavoriteData;

  /**
   * Deletes by id alone; the entity's category and order values are not consulted.
   */
  private final EntityDeleteOrUpdateAdapter<GraphicsPackageFavoriteData> __deleteAdapterOfGraphicsPackageFavoriteData;

  public GraphicsPackageFavoriteDataDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGraphicsPackageFavoriteData = new EntityInsertAdapter<GraphicsPackageFavoriteData>() {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `GraphicsPackageFavoriteData` (`id`,`category_id`,`orderBy`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final GraphicsPackageFavoriteData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCategoryId());
        statement.bindLong(3, entity.getOrderBy());
      }
    };
    this.__deleteAdapterOfGraphicsPackageFavoriteData = new EntityDeleteOrUpdateAdapter<GraphicsPackageFavoriteData>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `GraphicsPackageFavoriteData` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final GraphicsPackageFavoriteData entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  /**
   * No type converters are needed, since every column is read and written as a long;
   * TemplateDatabase_Impl collects this list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final GraphicsPackageFavoriteData... items) {
    // Runs writable and inside a transaction, so all items commit together; one failing insert,
    // such as a repeated id, rolls back the ones before it.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfGraphicsPackageFavoriteData.insert(_connection, items);
      return null;
    });
  }

  /**
   * Single-entity overload that takes the same writable, transactional path as the varargs
   * version.
   */
  @Override
  public void insertAll(final GraphicsPackageFavoriteData item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfGraphicsPackageFavoriteData.insert(_connection, item);
      return null;
    });
  }

  @Override
  public void delete(final GraphicsPackageFavoriteData item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfGraphicsPackageFavoriteData.handle(_connection, item);
      return null;
    });
  }

  @Override
  public void deleteFavorite(final int categoryId) {
    // Removes every row whose category_id matches; if none match, the table is left unchanged.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM GraphicsPackageFavoriteData WHERE category_id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, categoryId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insertFavorite(final int categoryId, final long orderby) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The orderby argument fills both the first and second placeholders, that is the orderBy and
      // id columns, and categoryId fills category_id; because id is the primary key, a second call
      // with the same orderby fails.
      final String _sql = "INSERT INTO GraphicsPackageFavoriteData(orderBy, id, category_id) VALUES(?,?, ?)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, orderby);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, orderby);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, categoryId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<GraphicsPackageFavoriteData> getAll() {
    final String _sql = "SELECT * FROM GraphicsPackageFavoriteData ORDER BY orderBy";
    // Read-only and outside a transaction; rows come back sorted by ascending orderBy, and an
    // empty table yields an empty list.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are resolved by name once, before stepping, and the lookup throws if
        // the result lacks a column.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_id");
        final int _columnIndexOfOrderBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderBy");
        final List<GraphicsPackageFavoriteData> _result = new ArrayList<GraphicsPackageFavoriteData>();
        while (_stmt.step()) {
          final GraphicsPackageFavoriteData _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final int _tmpCategoryId;
          // Narrowed to int, keeping only the low 32 bits of the stored value.
          _tmpCategoryId = (int) (_stmt.getLong(_columnIndexOfCategoryId));
          _item = new GraphicsPackageFavoriteData(_tmpId,_tmpCategoryId);
          final long _tmpOrderBy;
          _tmpOrderBy = _stmt.getLong(_columnIndexOfOrderBy);
          // orderBy is set afterwards because the constructor takes only id and category.
          _item.setOrderBy(_tmpOrderBy);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
