/*
 * Stores, deletes and lists BackgroundItem rows through Room, with one table column per field and
 * no JSON conversion. The insert and delete adapters are built once in the constructor and reused;
 * getAll and deleteAllRecords prepare their own statements. Each method blocks the caller through
 * DBUtil.performBlocking, and the writes run inside a transaction.
 */
package com.tordevik.postro.room;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BackgroundPackageItemDao_Impl implements BackgroundPackageItemDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<BackgroundItem> __insertAdapterOfBackgroundItem;

  private final EntityDeleteOrUpdateAdapter<BackgroundItem> __deleteAdapterOfBackgroundItem;

  public BackgroundPackageItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBackgroundItem = new EntityInsertAdapter<BackgroundItem>() {
      @Override
      protected String createQuery() {
        // Unlike the package insert, image_id is bound as given with no nullif, so the caller
        // supplies the id. OR ABORT makes a conflicting row fail the statement.
        return "INSERT OR ABORT INTO `BackgroundItem` (`image_id`,`is_pro`,`thumb_image`,`original_image`,`parent_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement stmt, BackgroundItem value) {
        stmt.bindLong(1, value.getImage_id());
        // The isPaid() value is bound as a number into the is_pro column; getAll reads it back as
        // the constructor's second argument.
        stmt.bindLong(2, value.isPaid());
        if (value.getThumbImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, value.getThumbImage());
        }
        if (value.getOriginalImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindText(4, value.getOriginalImage());
        }
        stmt.bindLong(5, value.getParent_id());
      }
    };
    this.__deleteAdapterOfBackgroundItem = new EntityDeleteOrUpdateAdapter<BackgroundItem>() {
      @Override
      protected String createQuery() {
        // Rows are matched by image_id alone.
        return "DELETE FROM `BackgroundItem` WHERE `image_id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement stmt, BackgroundItem value) {
        stmt.bindLong(1, value.getImage_id());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final BackgroundItem... backgroundItem) {
    // All items of one call are inserted under a single transaction; if any row aborts, the call
    // ends with an exception.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfBackgroundItem.insert(_connection, backgroundItem);
      return null;
    });
  }

  @Override
  public void delete(final BackgroundItem backgroundItem) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfBackgroundItem.handle(_connection, backgroundItem);
      return null;
    });
  }

  @Override
  public List<BackgroundItem> getAll() {
    final String _sql = "SELECT * FROM BackgroundItem";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Each column index is found by name once per query, so a renamed or missing column throws
        // before any row is read.
        final int _cursorIndexOfImageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_id");
        final int _cursorIndexOfIsPro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_pro");
        final int _cursorIndexOfThumbImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_image");
        final int _cursorIndexOfOriginalImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_image");
        final int _cursorIndexOfParentId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_id");
        final List<BackgroundItem> _result = new ArrayList<BackgroundItem>();
        while (_stmt.step()) {
          final BackgroundItem _item;
          final int _tmpImage_id;
          // Integer columns come back as long and are narrowed to int, so a stored value beyond
          // int range wraps.
          _tmpImage_id = (int) _stmt.getLong(_cursorIndexOfImageId);
          final int _tmpIs_pro;
          _tmpIs_pro = (int) _stmt.getLong(_cursorIndexOfIsPro);
          final String _tmpThumb_image;
          // A NULL text column becomes a null field, not an empty string.
          if (_stmt.isNull(_cursorIndexOfThumbImage)) {
            _tmpThumb_image = null;
          } else {
            _tmpThumb_image = _stmt.getText(_cursorIndexOfThumbImage);
          }
          final String _tmpOriginal_image;
          if (_stmt.isNull(_cursorIndexOfOriginalImage)) {
            _tmpOriginal_image = null;
          } else {
            _tmpOriginal_image = _stmt.getText(_cursorIndexOfOriginalImage);
          }
          // The constructor takes image_id, is_pro, thumb_image and original_image in that order.
          // parent_id is not a constructor argument, so it is restored by the setter on the next
          // line.
          _item = new BackgroundItem(_tmpImage_id,_tmpIs_pro,_tmpThumb_image,_tmpOriginal_image);
          _item.setParent_id((int) _stmt.getLong(_cursorIndexOfParentId));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllRecords() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Clears the whole table in one statement. step() runs the DELETE once, and the statement is
      // closed even if it fails.
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM BackgroundItem");
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }
}
