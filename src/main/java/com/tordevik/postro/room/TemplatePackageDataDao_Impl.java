/*
 * Stores and reads TemplatePackageData rows grouped by categoryId through a RoomDatabase, and
 * DBUtil.performBlocking runs each call synchronously. The insert and delete run in a read-write
 * transaction, and the query runs on a read-only connection. One insert adapter, built in the
 * constructor, binds the entity's eleven columns in a fixed order for insertAll. deleteAllData and
 * getAll prepare their SQL inline and bind categoryId as their only parameter. getAll maps each
 * row back by column name, filling eight fields through the constructor and the other three
 * through setters.
 */
package com.tordevik.postro.room;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplatePackageDataDao_Impl implements TemplatePackageDataDao {
  // Every method hands this to performBlocking, which supplies the connection used inside each
  // lambda.
  private final RoomDatabase database;

  // Used only by insertAll; its column list and bind positions must stay in step.
  private final EntityInsertAdapter<TemplatePackageData> insertAdapterOfTemplatePackageData;

  public TemplatePackageDataDao_Impl(RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    this.insertAdapterOfTemplatePackageData = new EntityInsertAdapter<TemplatePackageData>() {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `TemplatePackageData` (`id`,`title`,`isPaid`,`width`,`height`,`videoUrl`,`imageUrl`,`zipUrl`,`primaryIndex`,`orderBy`,`categoryId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement statement, TemplatePackageData entity) {
        // There is no nullif in this insert, so an id of 0 is stored as 0 and only a null id is
        // sent as NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.isPaid() == null) {
          statement.bindNull(3);
        } else {
          // isPaid is bound as a plain number, so any value it holds, such as 2, is stored
          // unchanged.
          statement.bindLong(3, entity.isPaid());
        }
        if (entity.getWidth() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getWidth());
        }
        if (entity.getHeight() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getHeight());
        }
        if (entity.getVideoUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getVideoUrl());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getImageUrl());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getZipUrl());
        }
        statement.bindLong(9, entity.getPrimaryIndex());
        statement.bindLong(10, entity.getOrderBy());
        statement.bindLong(11, entity.getCategoryId());
      }
    };
  }

  // No type converters are needed since every field is bound with bindText, bindLong or bindNull.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertAll(final TemplatePackageData... templateData) {
    return DBUtil.performBlocking(database, false, true, db -> TemplatePackageDataDao_Impl.this.insertAdapterOfTemplatePackageData.insertAndReturnIdsList(db, templateData));
  }

  @Override
  public int deleteAllData(final int categoryId) {
    return DBUtil.performBlocking(database, false, true, db -> {
      final String _sql = "DELETE FROM TemplatePackageData WHERE categoryId=?";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, categoryId);
        _stmt.step();
        // The count is read from the connection after step and before the statement is closed, so
        // it comes from SQLiteConnectionUtil rather than from the statement itself.
        return SQLiteConnectionUtil.getTotalChangedRows(db);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<TemplatePackageData> getAll(final int cId) {
    return DBUtil.performBlocking(database, true, false, db -> {
      final String _sql = "SELECT * FROM TemplatePackageData WHERE categoryId=? ORDER BY orderBy";
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cId);
        // Name lookups run once per query; getColumnIndexOrThrow throws if any expected column is
        // missing from the result.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfIsPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPaid");
        final int _cursorIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
        final int _cursorIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
        final int _cursorIndexOfVideoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoUrl");
        final int _cursorIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imageUrl");
        final int _cursorIndexOfZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipUrl");
        final int _cursorIndexOfPrimaryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "primaryIndex");
        final int _cursorIndexOfOrderBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderBy");
        final int _cursorIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryId");
        final List<TemplatePackageData> _result = new ArrayList<TemplatePackageData>();
        while (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            // Nullable INTEGER columns are checked with isNull first, so a NULL stays null instead
            // of becoming 0, and other values are narrowed from long to int.
            _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
          }
          final Integer _tmpIsPaid;
          if (_stmt.isNull(_cursorIndexOfIsPaid)) {
            _tmpIsPaid = null;
          } else {
            _tmpIsPaid = (int) (_stmt.getLong(_cursorIndexOfIsPaid));
          }
          final Integer _tmpWidth;
          if (_stmt.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = (int) (_stmt.getLong(_cursorIndexOfWidth));
          }
          final Integer _tmpHeight;
          if (_stmt.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = (int) (_stmt.getLong(_cursorIndexOfHeight));
          }
          final String _tmpVideoUrl;
          if (_stmt.isNull(_cursorIndexOfVideoUrl)) {
            _tmpVideoUrl = null;
          } else {
            _tmpVideoUrl = _stmt.getText(_cursorIndexOfVideoUrl);
          }
          final String _tmpImageUrl;
          if (_stmt.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl);
          }
          final String _tmpZipUrl;
          if (_stmt.isNull(_cursorIndexOfZipUrl)) {
            _tmpZipUrl = null;
          } else {
            _tmpZipUrl = _stmt.getText(_cursorIndexOfZipUrl);
          }
          // The constructor takes the eight nullable fields. primaryIndex, orderBy and categoryId
          // follow through setters and are read without null checks because they are primitives.
          final TemplatePackageData _item = new TemplatePackageData(_tmpId,_tmpTitle,_tmpIsPaid,_tmpWidth,_tmpHeight,_tmpVideoUrl,_tmpImageUrl,_tmpZipUrl);
          final long _tmpPrimaryIndex;
          _tmpPrimaryIndex = _stmt.getLong(_cursorIndexOfPrimaryIndex);
          _item.setPrimaryIndex(_tmpPrimaryIndex);
          final int _tmpOrderBy;
          _tmpOrderBy = (int) (_stmt.getLong(_cursorIndexOfOrderBy));
          _item.setOrderBy(_tmpOrderBy);
          final int _tmpCategoryId;
          _tmpCategoryId = (int) (_stmt.getLong(_cursorIndexOfCategoryId));
          _item.setCategoryId(_tmpCategoryId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
