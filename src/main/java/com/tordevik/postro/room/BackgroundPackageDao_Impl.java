/*
 * Stores and loads BackgroundPackage rows through Room, keeping each package's meta object and its
 * BackgroundItem list as text columns. The two factory fields turn those values into text on
 * insert and back into objects on read. Insert and delete run through adapters built once in the
 * constructor, while getAll and deleteAllRecords prepare a statement per call and close it in
 * finally. Every method blocks its caller through DBUtil.performBlocking: writes run inside a
 * transaction, and reads run read-only without one.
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
public final class BackgroundPackageDao_Impl implements BackgroundPackageDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<BackgroundPackage> __insertAdapterOfBackgroundPackage;

  private final EntityDeleteOrUpdateAdapter<BackgroundPackage> __deleteAdapterOfBackgroundPackage;

  private final MetaDataFactory __metaDataFactory = new MetaDataFactory();

  private final BackgroundPackageDataFactory __backgroundPackageDataFactory = new BackgroundPackageDataFactory();

  public BackgroundPackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBackgroundPackage = new EntityInsertAdapter<BackgroundPackage>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, so an entity still holding the default 0
        // does not insert the literal key 0; any other id is inserted as given. OR ABORT makes a
        // conflicting row fail the statement.
        return "INSERT OR ABORT INTO `BackgroundPackage` (`meta`,`data`,`backgroundPackageId`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SQLiteStatement stmt, BackgroundPackage value) {
        final String _tmp;
        // When MetaDataFactory returns a null string, the meta column gets SQL NULL rather than
        // text.
        _tmp = BackgroundPackageDao_Impl.this.__metaDataFactory.fromJsonMetaList(value.getMeta());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindText(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = BackgroundPackageDao_Impl.this.__backgroundPackageDataFactory.fromBackgroundItemList(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, _tmp_1);
        }
        stmt.bindLong(3, value.getBackgroundPackageId());
      }
    };
    this.__deleteAdapterOfBackgroundPackage = new EntityDeleteOrUpdateAdapter<BackgroundPackage>() {
      @Override
      protected String createQuery() {
        // Rows are matched on backgroundPackageId alone, so the other fields of the passed object
        // play no part, and an id with no row deletes nothing.
        return "DELETE FROM `BackgroundPackage` WHERE `backgroundPackageId` = ?";
      }

      @Override
      protected void bind(SQLiteStatement stmt, BackgroundPackage value) {
        stmt.bindLong(1, value.getBackgroundPackageId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final BackgroundPackage... backgroundPackage) {
    // The flags are read-only false and in-transaction true, so all varargs packages go in under
    // one transaction, and an abort on any row ends the call with an exception.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfBackgroundPackage.insert(_connection, backgroundPackage);
      return null;
    });
  }

  @Override
  public void delete(final BackgroundPackage backgroundPackage) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfBackgroundPackage.handle(_connection, backgroundPackage);
      return null;
    });
  }

  @Override
  public List<BackgroundPackage> getAll() {
    final String _sql = "SELECT * FROM BackgroundPackage";
    // The flags are read-only true and no transaction. The statement is closed in finally even
    // when a column lookup or a conversion throws.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Positions are looked up by name once before the loop, because SELECT * fixes no column
        // order; a missing column throws before any row is read.
        final int _cursorIndexOfMeta = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "meta");
        final int _cursorIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final int _cursorIndexOfBackgroundPackageId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backgroundPackageId");
        final List<BackgroundPackage> _result = new ArrayList<BackgroundPackage>();
        while (_stmt.step()) {
          final BackgroundPackage _item;
          final JsonMeta _tmpMeta;
          final String _tmp;
          if (_stmt.isNull(_cursorIndexOfMeta)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_cursorIndexOfMeta);
          }
          _tmpMeta = __metaDataFactory.toJsonMetaList(_tmp);
          final List<BackgroundItem> _tmpData;
          final String _tmp_1;
          if (_stmt.isNull(_cursorIndexOfData)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfData);
          }
          _tmpData = __backgroundPackageDataFactory.toBackgroundItemList(_tmp_1);
          // The constructor takes only meta and data. The id is set afterwards and narrowed from
          // long to int.
          _item = new BackgroundPackage(_tmpMeta,_tmpData);
          _item.setBackgroundPackageId((int) _stmt.getLong(_cursorIndexOfBackgroundPackageId));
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
      // One statement removes every package row; step() runs the DELETE once because it returns no
      // rows.
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM BackgroundPackage");
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }
}
