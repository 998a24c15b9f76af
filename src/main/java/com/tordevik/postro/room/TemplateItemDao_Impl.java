/*
 * Reads and writes TemplateItem rows in SQLite through a RoomDatabase, and each method runs
 * synchronously inside DBUtil.performBlocking. Write methods ask for a read-write connection
 * inside a transaction, and query methods ask for a read-only connection without one. The
 * constructor builds three reusable statement adapters (insert, delete, update) that map a
 * TemplateItem's seven fields to numbered SQL parameters in one fixed column order. The other
 * writes and all reads prepare their own SQL inline. Every query finds column positions by name
 * once, then steps the statement row by row, and templateItemId is both the key the delete and
 * update adapters match on and the value the list queries filter by.
 */
package com.tordevik.postro.room;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateItemDao_Impl implements TemplateItemDao {
  // Every method passes this to performBlocking, which supplies the connection used inside each
  // lambda.
  private final RoomDatabase database;

  // Shared by both insert overloads; its column list and bind positions are fixed once here, so
  // they must change together.
  private final EntityInsertAdapter<TemplateItem> insertAdapterOfTemplateItem;

  // Used only by delete(TemplateItem); it matches solely on templateItemId, so every other field
  // of the passed entity is ignored.
  private final EntityDeleteOrUpdateAdapter<TemplateItem> deleteAdapterOfTemplateItem;

  // Shared by update and updateLogoItem, which run the same statement and differ only in whether
  // the changed-row count reaches the caller.
  private final EntityDeleteOrUpdateAdapter<TemplateItem> updateAdapterOfTemplateItem;

  public TemplateItemDao_Impl(RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    this.insertAdapterOfTemplateItem = new EntityInsertAdapter<TemplateItem>() {
      @Override
      protected String createQuery() {
        // A templateItemId of 0 is bound as NULL so that SQLite assigns a new id
        return "INSERT OR ABORT INTO `TemplateItem` (`title`,`thumbimage`,`zipUrl`,`templateItemId`,`itemOrder`,`width`,`height`) VALUES (?,?,?,nullif(?, 0),?,?,?)";
      }

      // Positions follow the column list in createQuery: title 1, thumbimage 2, zipUrl 3,
      // templateItemId 4, itemOrder 5, width 6, height 7. The three text fields and the boxed
      // itemOrder may be null and then go in as SQL NULL; templateItemId, width and height are
      // primitives and are always bound as numbers.
      @Override
      protected void bind(SQLiteStatement statement, TemplateItem entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        if (entity.getThumbimage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getThumbimage());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getZipUrl());
        }
        // Bound raw even when 0, because the conversion happens in the SQL; a nonzero id such as 5
        // is inserted exactly as given.
        statement.bindLong(4, entity.getTemplateItemId());
        if (entity.getItemOrder() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getItemOrder());
        }
        statement.bindLong(6, entity.getWidth());
        statement.bindLong(7, entity.getHeight());
      }
    };
    this.deleteAdapterOfTemplateItem = new EntityDeleteOrUpdateAdapter<TemplateItem>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `TemplateItem` WHERE `templateItemId` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, TemplateItem entity) {
        // Only the key is bound; handle reports how many rows the DELETE removed, and delete()
        // drops that count.
        statement.bindLong(1, entity.getTemplateItemId());
      }
    };
    this.updateAdapterOfTemplateItem = new EntityDeleteOrUpdateAdapter<TemplateItem>() {
      @Override
      protected String createQuery() {
        // templateItemId appears in both SET and WHERE, so the matched row is rewritten with its
        // own id and only the other six columns can actually change.
        return "UPDATE OR ABORT `TemplateItem` SET `title` = ?,`thumbimage` = ?,`zipUrl` = ?,`templateItemId` = ?,`itemOrder` = ?,`width` = ?,`height` = ? WHERE `templateItemId` = ?";
      }

      @Override
      protected void bind(SQLiteStatement statement, TemplateItem entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        if (entity.getThumbimage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getThumbimage());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getZipUrl());
        }
        statement.bindLong(4, entity.getTemplateItemId());
        if (entity.getItemOrder() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getItemOrder());
        }
        statement.bindLong(6, entity.getWidth());
        statement.bindLong(7, entity.getHeight());
        // Position 8 fills the WHERE clause with the same id as position 4, so an entity whose id
        // matches no row changes nothing and handle returns 0.
        statement.bindLong(8, entity.getTemplateItemId());
      }
    };
  }

  // No type converters are needed because every column is bound with plain bindText, bindLong or
  // bindNull.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final TemplateItem templateItems) {
    // Returns the rowid that insertAndReturnId reports for the single inserted row; a constraint
    // failure under OR ABORT throws instead of returning.
    return DBUtil.performBlocking(database, false, true, db -> TemplateItemDao_Impl.this.insertAdapterOfTemplateItem.insertAndReturnId(db, templateItems));
  }

  // All array elements are inserted inside one transaction. If one fails under OR ABORT, the
  // exception leaves performBlocking and the earlier inserts from the same call are rolled back
  // with it. An empty array inserts nothing.
  @Override
  public void insert(final TemplateItem[] templateItems) {
    DBUtil.performBlocking(database, false, true, db -> {
      TemplateItemDao_Impl.this.insertAdapterOfTemplateItem.insert(db, templateItems);
      return null;
    });
  }

  // The adapter's row count is discarded, so deleting an entity whose id is not stored passes
  // silently.
  @Override
  public void delete(final TemplateItem templateItem) {
    DBUtil.performBlocking(database, false, true, db -> {
      TemplateItemDao_Impl.this.deleteAdapterOfTemplateItem.handle(db, templateItem);
      return null;
    });
  }

  // Returns the number of rows the UPDATE changed, so 0 means no row had this entity's
  // templateItemId.
  @Override
  public int update(final TemplateItem templateItem) {
    return DBUtil.performBlocking(database, false, true, db -> TemplateItemDao_Impl.this.updateAdapterOfTemplateItem.handle(db, templateItem));
  }

  // Runs exactly the same update as update(TemplateItem) but discards the row count, so callers
  // cannot tell a miss from a hit.
  @Override
  public void updateLogoItem(final TemplateItem templateItems) {
    DBUtil.performBlocking(database, false, true, db -> {
      TemplateItemDao_Impl.this.updateAdapterOfTemplateItem.handle(db, templateItems);
      return null;
    });
  }

  // Rewrites thumbimage, itemOrder, width and height in every row whose zipUrl equals zipURL,
  // leaving title and templateItemId as they are. Several rows change if several share that
  // zipUrl. A null zipURL is bound as NULL, and since zipUrl = NULL is never true in SQL that call
  // changes nothing, whereas a null imageData does clear thumbimage.
  @Override
  public void updateThumbById(final String zipURL, final String imageData, final long itemOrder,
      final int width, final int height) {
    DBUtil.performBlocking(database, false, true, db -> {
      final String _sql = "UPDATE TemplateItem SET thumbimage=?, itemOrder=?, width=?, height=? WHERE zipUrl= ?";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        // Parameter numbers follow the ? order in _sql: thumbimage, itemOrder, width, height, then
        // the WHERE value.
        int _argIndex = 1;
        if (imageData == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, imageData);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, itemOrder);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, width);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, height);
        _argIndex = 5;
        if (zipURL == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, zipURL);
        }
        // One step executes the UPDATE; the finally block closes the statement whether or not it
        // throws.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(database, false, true, db -> {
      final String _sql = "DELETE FROM TemplateItem";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllByItemId(final long templateItemId) {
    DBUtil.performBlocking(database, false, true, db -> {
      final String _sql = "DELETE FROM TemplateItem WHERE templateItemId = ?";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, templateItemId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllByPackageId(final int temId) {
    DBUtil.performBlocking(database, false, true, db -> {
      final String _sql = "DELETE FROM TemplateItem WHERE templateItemId = ?";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, temId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<TemplateItem> findById(final int id) {
    return DBUtil.performBlocking(database, true, false, db -> {
      final String _sql = "SELECT * FROM TemplateItem WHERE templateItemId = ? ORDER BY itemOrder DESC";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Column positions are resolved by name once before the loop; a missing column throws
        // instead of reading the wrong field.
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfThumbimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbimage");
        final int _cursorIndexOfZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipUrl");
        final int _cursorIndexOfTemplateItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateItemId");
        final int _cursorIndexOfItemOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemOrder");
        final int _cursorIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
        final int _cursorIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
        final List<TemplateItem> _result = new ArrayList<TemplateItem>();
        // Each step moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
          }
          final String _tmpThumbimage;
          if (_stmt.isNull(_cursorIndexOfThumbimage)) {
            _tmpThumbimage = null;
          } else {
            _tmpThumbimage = _stmt.getText(_cursorIndexOfThumbimage);
          }
          final String _tmpZipUrl;
          if (_stmt.isNull(_cursorIndexOfZipUrl)) {
            _tmpZipUrl = null;
          } else {
            _tmpZipUrl = _stmt.getText(_cursorIndexOfZipUrl);
          }
          // The constructor takes only the three text fields; id, itemOrder, width and height are
          // filled in afterwards through setters.
          final TemplateItem _item = new TemplateItem(_tmpTitle,_tmpThumbimage,_tmpZipUrl);
          final long _tmpTemplateItemId;
          // Read without a null check because the entity holds templateItemId as a primitive long.
          _tmpTemplateItemId = _stmt.getLong(_cursorIndexOfTemplateItemId);
          _item.setTemplateItemId(_tmpTemplateItemId);
          final Long _tmpItemOrder;
          if (_stmt.isNull(_cursorIndexOfItemOrder)) {
            _tmpItemOrder = null;
          } else {
            _tmpItemOrder = _stmt.getLong(_cursorIndexOfItemOrder);
          }
          _item.setItemOrder(_tmpItemOrder);
          final int _tmpWidth;
          // The stored INTEGER is read as long and narrowed to int, which keeps the low 32 bits; a
          // width such as 1080 passes through unchanged.
          _tmpWidth = (int) (_stmt.getLong(_cursorIndexOfWidth));
          _item.setWidth(_tmpWidth);
          final int _tmpHeight;
          _tmpHeight = (int) (_stmt.getLong(_cursorIndexOfHeight));
          _item.setHeight(_tmpHeight);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when mapping throws, for example
        // from getColumnIndexOrThrow.
        _stmt.close();
      }
    });
  }

  @Override
  public List<TemplateItem> findByPackageIdWithOrder(final int id) {
    return DBUtil.performBlocking(database, true, false, db -> {
      final String _sql = "SELECT * FROM TemplateItem WHERE templateItemId = ? ORDER BY itemOrder DESC LIMIT 8";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfThumbimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbimage");
        final int _cursorIndexOfZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipUrl");
        final int _cursorIndexOfTemplateItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateItemId");
        final int _cursorIndexOfItemOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemOrder");
        final int _cursorIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
        final int _cursorIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
        final List<TemplateItem> _result = new ArrayList<TemplateItem>();
        while (_stmt.step()) {
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
          }
          final String _tmpThumbimage;
          if (_stmt.isNull(_cursorIndexOfThumbimage)) {
            _tmpThumbimage = null;
          } else {
            _tmpThumbimage = _stmt.getText(_cursorIndexOfThumbimage);
          }
          final String _tmpZipUrl;
          if (_stmt.isNull(_cursorIndexOfZipUrl)) {
            _tmpZipUrl = null;
          } else {
            _tmpZipUrl = _stmt.getText(_cursorIndexOfZipUrl);
          }
          final TemplateItem _item = new TemplateItem(_tmpTitle,_tmpThumbimage,_tmpZipUrl);
          final long _tmpTemplateItemId;
          _tmpTemplateItemId = _stmt.getLong(_cursorIndexOfTemplateItemId);
          _item.setTemplateItemId(_tmpTemplateItemId);
          final Long _tmpItemOrder;
          if (_stmt.isNull(_cursorIndexOfItemOrder)) {
            _tmpItemOrder = null;
          } else {
            _tmpItemOrder = _stmt.getLong(_cursorIndexOfItemOrder);
          }
          _item.setItemOrder(_tmpItemOrder);
          final int _tmpWidth;
          _tmpWidth = (int) (_stmt.getLong(_cursorIndexOfWidth));
          _item.setWidth(_tmpWidth);
          final int _tmpHeight;
          _tmpHeight = (int) (_stmt.getLong(_cursorIndexOfHeight));
          _item.setHeight(_tmpHeight);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<TemplateItem> findByPackageIdWithOrderWithOutLimit(final int id) {
    return DBUtil.performBlocking(database, true, false, db -> {
      final String _sql = "SELECT * FROM TemplateItem WHERE templateItemId=? ORDER BY itemOrder DESC";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfThumbimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbimage");
        final int _cursorIndexOfZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipUrl");
        final int _cursorIndexOfTemplateItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateItemId");
        final int _cursorIndexOfItemOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemOrder");
        final int _cursorIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
        final int _cursorIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
        final List<TemplateItem> _result = new ArrayList<TemplateItem>();
        while (_stmt.step()) {
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
          }
          final String _tmpThumbimage;
          if (_stmt.isNull(_cursorIndexOfThumbimage)) {
            _tmpThumbimage = null;
          } else {
            _tmpThumbimage = _stmt.getText(_cursorIndexOfThumbimage);
          }
          final String _tmpZipUrl;
          if (_stmt.isNull(_cursorIndexOfZipUrl)) {
            _tmpZipUrl = null;
          } else {
            _tmpZipUrl = _stmt.getText(_cursorIndexOfZipUrl);
          }
          final TemplateItem _item = new TemplateItem(_tmpTitle,_tmpThumbimage,_tmpZipUrl);
          final long _tmpTemplateItemId;
          _tmpTemplateItemId = _stmt.getLong(_cursorIndexOfTemplateItemId);
          _item.setTemplateItemId(_tmpTemplateItemId);
          final Long _tmpItemOrder;
          if (_stmt.isNull(_cursorIndexOfItemOrder)) {
            _tmpItemOrder = null;
          } else {
            _tmpItemOrder = _stmt.getLong(_cursorIndexOfItemOrder);
          }
          _item.setItemOrder(_tmpItemOrder);
          final int _tmpWidth;
          _tmpWidth = (int) (_stmt.getLong(_cursorIndexOfWidth));
          _item.setWidth(_tmpWidth);
          final int _tmpHeight;
          _tmpHeight = (int) (_stmt.getLong(_cursorIndexOfHeight));
          _item.setHeight(_tmpHeight);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<TemplateItem> getTemplatesInDescendingOrder() {
    return DBUtil.performBlocking(database, true, false, db -> {
      final String _sql = "SELECT * FROM TemplateItem ORDER BY itemOrder DESC";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfThumbimage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbimage");
        final int _cursorIndexOfZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipUrl");
        final int _cursorIndexOfTemplateItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "templateItemId");
        final int _cursorIndexOfItemOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemOrder");
        final int _cursorIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
        final int _cursorIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
        final List<TemplateItem> _result = new ArrayList<TemplateItem>();
        while (_stmt.step()) {
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
          }
          final String _tmpThumbimage;
          if (_stmt.isNull(_cursorIndexOfThumbimage)) {
            _tmpThumbimage = null;
          } else {
            _tmpThumbimage = _stmt.getText(_cursorIndexOfThumbimage);
          }
          final String _tmpZipUrl;
          if (_stmt.isNull(_cursorIndexOfZipUrl)) {
            _tmpZipUrl = null;
          } else {
            _tmpZipUrl = _stmt.getText(_cursorIndexOfZipUrl);
          }
          final TemplateItem _item = new TemplateItem(_tmpTitle,_tmpThumbimage,_tmpZipUrl);
          final long _tmpTemplateItemId;
          _tmpTemplateItemId = _stmt.getLong(_cursorIndexOfTemplateItemId);
          _item.setTemplateItemId(_tmpTemplateItemId);
          final Long _tmpItemOrder;
          if (_stmt.isNull(_cursorIndexOfItemOrder)) {
            _tmpItemOrder = null;
          } else {
            _tmpItemOrder = _stmt.getLong(_cursorIndexOfItemOrder);
          }
          _item.setItemOrder(_tmpItemOrder);
          final int _tmpWidth;
          _tmpWidth = (int) (_stmt.getLong(_cursorIndexOfWidth));
          _item.setWidth(_tmpWidth);
          final int _tmpHeight;
          _tmpHeight = (int) (_stmt.getLong(_cursorIndexOfHeight));
          _item.setHeight(_tmpHeight);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
