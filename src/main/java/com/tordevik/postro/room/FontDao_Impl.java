/*
 * Persists Fonts rows through Room. Boolean flags are stored as 0/1 integers, the items list as
 * text through FontTemplateConverter, and lists are read back sorted by order_by. Insert, delete
 * and full-row update use adapters created once in the constructor; the targeted updates, deletes
 * and lookups prepare a statement per call and close it in finally. Every method blocks its caller
 * through DBUtil.performBlocking, with writes in a transaction and reads read-only. updateOrder,
 * updateItemByID and updateFontVisibility rewrite order_by or visible, which decide what getAll
 * and findByVisible return and in what sequence.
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
public final class FontDao_Impl implements FontDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Fonts> __insertAdapterOfFonts;

  private final EntityDeleteOrUpdateAdapter<Fonts> __deleteAdapterOfFonts;

  private final EntityDeleteOrUpdateAdapter<Fonts> __updateAdapterOfFonts;

  private final FontTemplateConverter __fontTemplateConverter = new FontTemplateConverter();

  public FontDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFonts = new EntityInsertAdapter<Fonts>() {
      @Override
      protected String createQuery() {
        // The column order here fixes the placeholder numbers used in bind. id is sixth and
        // wrapped in nullif, so a Fonts with id 0 has NULL bound for id instead of the literal key
        // 0.
        return "INSERT OR ABORT INTO `Fonts` (`is_custom`,`order_by`,`visible`,`is_paid`,`items`,`id`,`package_name`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      protected void bind(SQLiteStatement stmt, Fonts value) {
        final int _tmp;
        // Booleans are bound as 1 or 0; the readers below treat any non-zero value as true.
        _tmp = value.getCustom() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getOrderBy());
        final int _tmp_1;
        _tmp_1 = value.getVisible() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPaid() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final String _tmp_3;
        // When the converter returns a null string, items gets SQL NULL.
        _tmp_3 = __fontTemplateConverter.ListToString(value.getItems());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindText(5, _tmp_3);
        }
        stmt.bindLong(6, value.getId());
        if (value.getPackageName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindText(7, value.getPackageName());
        }
      }
    };
    this.__deleteAdapterOfFonts = new EntityDeleteOrUpdateAdapter<Fonts>() {
      @Override
      protected String createQuery() {
        // Deletion matches on id only; the other fields of the passed Fonts are not compared.
        return "DELETE FROM `Fonts` WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement stmt, Fonts value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFonts = new EntityDeleteOrUpdateAdapter<Fonts>() {
      @Override
      protected String createQuery() {
        // The full row is rewritten, id included. Placeholder 8 binds the same id as placeholder
        // 6, so the WHERE clause finds the row and the id stays the same. A Fonts whose id matches
        // no row updates nothing.
        return "UPDATE OR ABORT `Fonts` SET `is_custom` = ?,`order_by` = ?,`visible` = ?,`is_paid` = ?,`items` = ?,`id` = ?,`package_name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SQLiteStatement stmt, Fonts value) {
        final int _tmp;
        _tmp = value.getCustom() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindLong(2, value.getOrderBy());
        final int _tmp_1;
        _tmp_1 = value.getVisible() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPaid() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final String _tmp_3;
        _tmp_3 = __fontTemplateConverter.ListToString(value.getItems());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindText(5, _tmp_3);
        }
        stmt.bindLong(6, value.getId());
        if (value.getPackageName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindText(7, value.getPackageName());
        }
        stmt.bindLong(8, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final Fonts fonts) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // insertAndReturnId yields the inserted row's rowid; a conflicting id makes OR ABORT throw
      // instead of returning.
      return __insertAdapterOfFonts.insertAndReturnId(_connection, fonts);
    });
  }

  @Override
  public List<Long> insert(final Fonts[] fonts) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The whole array is inserted under one transaction, and the ids come back in array order. A
      // failing row throws, so no partial list is returned.
      return __insertAdapterOfFonts.insertAndReturnIdsList(_connection, fonts);
    });
  }

  @Override
  public void delete(final Fonts fonts) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfFonts.handle(_connection, fonts);
      return null;
    });
  }

  @Override
  public void updateLogoItem(final Fonts fonts) {
    // Runs the full-row update adapter keyed by id, so every column takes the values of the passed
    // Fonts.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfFonts.handle(_connection, fonts);
      return null;
    });
  }

  @Override
  public void updateFontVisibility(final int visibility, final int fontId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Only visible changes, and the value is bound as given. A value such as 2 reads as visible
      // in getAll's boolean but is left out by findByVisible's visible=1 filter.
      final SQLiteStatement _stmt = _connection.prepare("UPDATE Fonts SET visible=? WHERE id=?");
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, visibility);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fontId);
        // step() runs the UPDATE once; it returns no rows, so its result is not checked.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void updateItemByID(final int orderBy, final int visible, final int id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Sets the position and visibility of one font in a single statement; an unknown id changes
      // no rows and raises no error.
      final SQLiteStatement _stmt = _connection.prepare("UPDATE Fonts SET order_by=?, visible=? WHERE id =?");
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, orderBy);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, visible);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void updateOrder() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Resets every row: order_by becomes id minus 1000 and visible becomes 1, so fonts sort by
      // id again. For ids 1001, 1002 and 5 the order values are 1, 2 and -995, so id 5 sorts
      // first.
      final SQLiteStatement _stmt = _connection.prepare("UPDATE Fonts SET order_by = id-1000, visible = 1");
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void updateFontPurchase() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Clears is_paid on every row at once; there is no WHERE clause.
      final SQLiteStatement _stmt = _connection.prepare("UPDATE Fonts SET is_paid=0");
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM Fonts");
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteById(final int id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes at most the one row with this id.
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM Fonts WHERE id= ?");
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public List<Fonts> getAll() {
    // Returns all rows, hidden ones included, sorted by ascending order_by; rows with equal
    // order_by come back in no fixed order.
    final String _sql = "SELECT * FROM Fonts ORDER BY order_by";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indices are looked up by name once, because SELECT * fixes no column order; a missing
        // column throws before any row is read.
        final int _cursorIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
        final int _cursorIndexOfOrderBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_by");
        final int _cursorIndexOfVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visible");
        final int _cursorIndexOfPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_paid");
        final int _cursorIndexOfItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "items");
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "package_name");
        final List<Fonts> _result = new ArrayList<Fonts>();
        while (_stmt.step()) {
          final Fonts _item;
          final boolean _tmpIs_custom;
          final int _tmp;
          _tmp = (int) _stmt.getLong(_cursorIndexOfIsCustom);
          // Stored integers become booleans by a non-zero test, so a stored 2 reads as true.
          _tmpIs_custom = _tmp != 0;
          final int _tmpOrder_by;
          _tmpOrder_by = (int) _stmt.getLong(_cursorIndexOfOrderBy);
          final boolean _tmpVisible;
          final int _tmp_1;
          _tmp_1 = (int) _stmt.getLong(_cursorIndexOfVisible);
          _tmpVisible = _tmp_1 != 0;
          final boolean _tmpIs_paid;
          final int _tmp_2;
          _tmp_2 = (int) _stmt.getLong(_cursorIndexOfPaid);
          _tmpIs_paid = _tmp_2 != 0;
          // The constructor takes only the three flags and order_by. items, id and package_name
          // are applied by setters afterwards.
          _item = new Fonts(_tmpIs_custom,_tmpOrder_by,_tmpVisible,_tmpIs_paid);
          final String _tmp_3;
          if (_stmt.isNull(_cursorIndexOfItems)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfItems);
          }
          // A NULL items column reaches stringToList as null.
          _item.setItems(__fontTemplateConverter.stringToList(_tmp_3));
          // The id is narrowed from long to int.
          _item.setId((int) _stmt.getLong(_cursorIndexOfId));
          final String _tmpPackage_name;
          if (_stmt.isNull(_cursorIndexOfPackageName)) {
            _tmpPackage_name = null;
          } else {
            _tmpPackage_name = _stmt.getText(_cursorIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackage_name);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Fonts> findByVisible() {
    // Filters on visible=1 exactly and keeps the order_by sort; the row mapping below is the same
    // as getAll's.
    final String _sql = "SELECT * FROM Fonts WHERE visible=1 ORDER BY order_by";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _cursorIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
        final int _cursorIndexOfOrderBy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "order_by");
        final int _cursorIndexOfVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visible");
        final int _cursorIndexOfPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_paid");
        final int _cursorIndexOfItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "items");
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "package_name");
        final List<Fonts> _result = new ArrayList<Fonts>();
        while (_stmt.step()) {
          final Fonts _item;
          final boolean _tmpIs_custom;
          final int _tmp;
          _tmp = (int) _stmt.getLong(_cursorIndexOfIsCustom);
          _tmpIs_custom = _tmp != 0;
          final int _tmpOrder_by;
          _tmpOrder_by = (int) _stmt.getLong(_cursorIndexOfOrderBy);
          final boolean _tmpVisible;
          final int _tmp_1;
          _tmp_1 = (int) _stmt.getLong(_cursorIndexOfVisible);
          _tmpVisible = _tmp_1 != 0;
          final boolean _tmpIs_paid;
          final int _tmp_2;
          _tmp_2 = (int) _stmt.getLong(_cursorIndexOfPaid);
          _tmpIs_paid = _tmp_2 != 0;
          _item = new Fonts(_tmpIs_custom,_tmpOrder_by,_tmpVisible,_tmpIs_paid);
          final String _tmp_3;
          if (_stmt.isNull(_cursorIndexOfItems)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfItems);
          }
          _item.setItems(__fontTemplateConverter.stringToList(_tmp_3));
          _item.setId((int) _stmt.getLong(_cursorIndexOfId));
          final String _tmpPackage_name;
          if (_stmt.isNull(_cursorIndexOfPackageName)) {
            _tmpPackage_name = null;
          } else {
            _tmpPackage_name = _stmt.getText(_cursorIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackage_name);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getMinOrderIndex() {
    // On an empty table, MIN returns one row holding NULL, and getLong reads that as 0. The method
    // therefore returns 0 both for an empty table and when the smallest order_by really is 0.
    // After updateOrder the minimum can be negative, for example -995.
    final String _sql = "SELECT MIN(order_by) FROM Fonts";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          _result = (int) _stmt.getLong(0);
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int isFontExist(final String packageName) {
    // Returns the number of rows with this package name, so 0 means absent and anything above 1
    // means duplicates. A null name binds NULL, and package_name=NULL is never true in SQL, so a
    // null name always yields 0.
    final String _sql = "SELECT COUNT(*) FROM Fonts WHERE package_name=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (packageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, packageName);
        }
        final int _result;
        if (_stmt.step()) {
          _result = (int) _stmt.getLong(0);
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
