/*
 * Stores and reads named stealth-mode files in stealth_mode_config_table, one row per file name.
 * Inserts go through a reusable adapter that replaces any row with the same name.
 * getStealthModeConfigsList reads every row into DatabaseStealthModeConfig objects, and deleteAll
 * empties the table. Each call blocks its thread and runs inside a transaction on the database
 * passed to the constructor.
 */
package com.velsato.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.velsato.database.model.DatabaseStealthModeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StealthModeConfigDao_Impl implements StealthModeConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<DatabaseStealthModeConfig> __insertAdapterOfDatabaseStealthModeConfig;

  public StealthModeConfigDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDatabaseStealthModeConfig = new EntityInsertAdapter<DatabaseStealthModeConfig>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE: saving a config under an existing file name overwrites the stored file.
        return "INSERT OR REPLACE INTO `stealth_mode_config_table` (`stealth_mode_file_name`,`stealth_mode_file`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DatabaseStealthModeConfig entity) {
        // Slot 1 is the file name and slot 2 the file, matching the INSERT column list. A null
        // getter binds SQL NULL.
        if (entity.getFileName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFileName());
        }
        if (entity.getFile() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFile());
        }
      }
    };
  }

  @Override
  public void insertStealthModeConfig(final DatabaseStealthModeConfig stealthModeConfig) {
    // Throws NullPointerException on a null argument before the database is touched.
    stealthModeConfig.getClass();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDatabaseStealthModeConfig.insert(_connection, stealthModeConfig);
      return null;
    });
  }

  @Override
  public List<DatabaseStealthModeConfig> getStealthModeConfigsList() {
    // Read-only transaction. It returns an empty list when no configs are stored.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final String _sql = "SELECT `stealth_mode_config_table`.`stealth_mode_file_name` AS `stealth_mode_file_name`, `stealth_mode_config_table`.`stealth_mode_file` AS `stealth_mode_file` FROM stealth_mode_config_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // These indices follow the column order of the SELECT and must change with it.
        final int _columnIndexOfFileName = 0;
        final int _columnIndexOfFile = 1;
        final List<DatabaseStealthModeConfig> _result = new ArrayList<DatabaseStealthModeConfig>();
        while (_stmt.step()) {
          final DatabaseStealthModeConfig _item;
          _item = new DatabaseStealthModeConfig();
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          final String _tmpFile;
          if (_stmt.isNull(_columnIndexOfFile)) {
            _tmpFile = null;
          } else {
            _tmpFile = _stmt.getText(_columnIndexOfFile);
          }
          _item.setFile(_tmpFile);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Releases the statement even if mapping a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Write transaction that removes every stored config in one DELETE.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM stealth_mode_config_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because both columns map to String properties.
    return Collections.emptyList();
  }
}
