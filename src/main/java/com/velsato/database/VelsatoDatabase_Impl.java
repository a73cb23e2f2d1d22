/*
 * Builds and checks the on-disk schema for two tables, logs and stealth_mode_config_table, and
 * hands out lazily created DAO objects bound to this database. Room calls createOpenDelegate when
 * it opens the file. createAllTables runs for a new database, onValidateSchema compares each
 * expected table layout with what the file actually holds, and onOpen starts change tracking. The
 * invalidation tracker watches the same two tables, so observers such as LiveData queries re-run
 * after writes, and clearAllTables empties both. Both DAO getters pass this instance as their
 * database handle, so they share its connections and its tracker.
 */
package com.velsato.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.velsato.database.dao.LogDao;
import com.velsato.database.dao.LogDao_Impl;
import com.velsato.database.dao.StealthModeConfigDao;
import com.velsato.database.dao.StealthModeConfigDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VelsatoDatabase_Impl extends VelsatoDatabase {
  // Cached DAO. It is volatile so the unlocked read in getLogDao sees a fully built instance that
  // another thread wrote under the lock.
  private volatile LogDao _logDao;

  // Cached the same way as _logDao and guarded by the same monitor on this database instance.
  private volatile StealthModeConfigDao _stealthModeConfigDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 5 plus an identity hash. Room stores the hash in room_master_table and
    // compares it on open to detect a stored schema that no longer matches this code. The third
    // argument is a second hash used in the same comparison.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(5, "fc4734be8d8758790383f3e1ef6b37a1", "eeadacde66ddc06595a5e7e969574506") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // id is the sole primary key and every column is NOT NULL. A second row with an existing
        // id cannot coexist, so the log DAO's INSERT OR REPLACE overwrites the earlier row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `logs` (`id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `download_traffic` TEXT NOT NULL, `upload_traffic` TEXT NOT NULL, `country` TEXT NOT NULL, `country_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by file name, so each name holds at most one stored file.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `stealth_mode_config_table` (`stealth_mode_file_name` TEXT NOT NULL, `stealth_mode_file` TEXT NOT NULL, PRIMARY KEY(`stealth_mode_file_name`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
            + "identity_hash TEXT)");
        // The fixed id with OR REPLACE keeps exactly one row, holding the identity hash that later
        // opens check.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,"
            + "identity_hash) VALUES(42, 'fc4734be8d8758790383f3e1ef6b37a1')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the two entity tables; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `logs`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `stealth_mode_config_table`");
      }

      // No seed data, so a new database starts with both tables empty.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Attaches the invalidation tracker to this connection, so writes to the tracked tables
        // are noticed from here on.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Clears any full-text-search sync triggers before a migration alters tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Expected layout of logs. The Column arguments are name, declared type, not-null flag,
        // position in the primary key (1 for id, 0 for columns outside the key), and no default
        // value.
        final Map<String, TableInfo.Column> _columnsLogs = new HashMap<String, TableInfo.Column>(7);
        _columnsLogs.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogs.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogs.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogs.put("download_traffic", new TableInfo.Column("download_traffic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogs.put("upload_traffic", new TableInfo.Column("upload_traffic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogs.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogs.put("country_url", new TableInfo.Column("country_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLogs = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogs = new TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs);
        // Reads the actual layout from the file. equals compares columns, foreign keys and
        // indices, so an extra column or a changed type fails validation.
        final TableInfo _existingLogs = TableInfo.read(connection, "logs");
        if (!_infoLogs.equals(_existingLogs)) {
          // Validation stops at the first mismatched table. The message names the entity class and
          // shows both the expected and the found layout.
          return new RoomOpenDelegate.ValidationResult(false, "logs(com.velsato.database.model.DatabaseLog).\n"
                  + " Expected:\n" + _infoLogs + "\n"
                  + " Found:\n" + _existingLogs);
        }
        // Same check for the config table: two text columns, with the file name as the primary
        // key.
        final Map<String, TableInfo.Column> _columnsStealthModeConfigTable = new HashMap<String, TableInfo.Column>(2);
        _columnsStealthModeConfigTable.put("stealth_mode_file_name", new TableInfo.Column("stealth_mode_file_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStealthModeConfigTable.put("stealth_mode_file", new TableInfo.Column("stealth_mode_file", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysStealthModeConfigTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesStealthModeConfigTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStealthModeConfigTable = new TableInfo("stealth_mode_config_table", _columnsStealthModeConfigTable, _foreignKeysStealthModeConfigTable, _indicesStealthModeConfigTable);
        final TableInfo _existingStealthModeConfigTable = TableInfo.read(connection, "stealth_mode_config_table");
        if (!_infoStealthModeConfigTable.equals(_existingStealthModeConfigTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "stealth_mode_config_table(com.velsato.database.model.DatabaseStealthModeConfig).\n"
                  + " Expected:\n" + _infoStealthModeConfigTable + "\n"
                  + " Found:\n" + _existingStealthModeConfigTable);
        }
        // Both tables matched.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so the tracker only needs the two table
    // names.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "logs","stealth_mode_config_table");
  }

  @Override
  public void clearAllTables() {
    // The false flag reports that no foreign keys are declared, which matches the empty
    // foreign-key sets in onValidateSchema.
    super.performClear(false, "logs","stealth_mode_config_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Both DAOs report empty converter lists, so there are no type converters to supply.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LogDao.class, LogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StealthModeConfigDao.class, StealthModeConfigDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty. getAutoMigrations below also returns an empty list, so this class contributes no
    // automatic migration between schema versions.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LogDao getLogDao() {
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDao_Impl(this);
        }
        return _logDao;
      }
    }
  }

  @Override
  public StealthModeConfigDao getStealthModeConfigDao() {
    if (_stealthModeConfigDao != null) {
      return _stealthModeConfigDao;
    } else {
      synchronized(this) {
        if(_stealthModeConfigDao == null) {
          _stealthModeConfigDao = new StealthModeConfigDao_Impl(this);
        }
        return _stealthModeConfigDao;
      }
    }
  }
}
