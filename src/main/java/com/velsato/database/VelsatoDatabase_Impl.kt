package com.velsato.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.velsato.database.dao.LogDao
import com.velsato.database.dao.LogDao_Impl
import com.velsato.database.dao.StealthModeConfigDao
import com.velsato.database.dao.StealthModeConfigDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
public class VelsatoDatabase_Impl : VelsatoDatabase() {
  /**
   * DAOs are built on first access and then reused, so each getter always returns the same
   * instance for this database object.
   */
  private val _logDao: Lazy<LogDao> = lazy {
    LogDao_Impl(this)
  }

  private val _stealthModeConfigDao: Lazy<StealthModeConfigDao> = lazy {
    StealthModeConfigDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version must equal VelsatoDatabase.VERSION; the first hash must match the identity
    // hash written into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "fc4734be8d8758790383f3e1ef6b37a1", "ee44d19fe15f8715b7c82f4afd29fedd") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `download_traffic` TEXT NOT NULL, `upload_traffic` TEXT NOT NULL, `country` TEXT NOT NULL, `country_url` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stealth_mode_config_table` (`stealth_mode_file_name` TEXT NOT NULL, `stealth_mode_file` TEXT NOT NULL, PRIMARY KEY(`stealth_mode_file_name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single row, so recreating tables overwrites the
        // stored hash instead of adding another.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc4734be8d8758790383f3e1ef6b37a1')")
      }

      // Only the entity tables are dropped; room_master_table stays and createAllTables rewrites
      // its row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `logs`")
        connection.execSQL("DROP TABLE IF EXISTS `stealth_mode_config_table`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // The invalidation tracker is set up on every open, so LiveData queries on these tables
        // see later writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares each table as read from the file with the expected layout; the first mismatch
      // fails the open with both descriptions.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments: column name, SQL type, NOT NULL, position in the primary key (1 is the first
        // key column, 0 not a key), no default.
        _columnsLogs.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("start_date", TableInfo.Column("start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("download_traffic", TableInfo.Column("download_traffic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("upload_traffic", TableInfo.Column("upload_traffic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("country", TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogs.put("country_url", TableInfo.Column("country_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLogs: TableInfo = TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs)
        val _existingLogs: TableInfo = read(connection, "logs")
        // Returns on the first differing table, so the config table is only checked once logs
        // matches.
        if (!_infoLogs.equals(_existingLogs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |logs(com.velsato.database.model.DatabaseLog).
              | Expected:
              |""".trimMargin() + _infoLogs + """
              |
              | Found:
              |""".trimMargin() + _existingLogs)
        }
        val _columnsStealthModeConfigTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStealthModeConfigTable.put("stealth_mode_file_name", TableInfo.Column("stealth_mode_file_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStealthModeConfigTable.put("stealth_mode_file", TableInfo.Column("stealth_mode_file", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStealthModeConfigTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStealthModeConfigTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStealthModeConfigTable: TableInfo = TableInfo("stealth_mode_config_table", _columnsStealthModeConfigTable, _foreignKeysStealthModeConfigTable, _indicesStealthModeConfigTable)
        val _existingStealthModeConfigTable: TableInfo = read(connection, "stealth_mode_config_table")
        if (!_infoStealthModeConfigTable.equals(_existingStealthModeConfigTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |stealth_mode_config_table(com.velsato.database.model.DatabaseStealthModeConfig).
              | Expected:
              |""".trimMargin() + _infoStealthModeConfigTable + """
              |
              | Found:
              |""".trimMargin() + _existingStealthModeConfigTable)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because no FTS shadow tables or views are declared; only the two named
    // tables are observed.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "logs",
        "stealth_mode_config_table")
  }

  public override fun clearAllTables() {
    // false because neither table declares foreign keys.
    super.performClear(false, "logs", "stealth_mode_config_table")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out
      Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // Maps each DAO to the converter classes it reports as required.
    _typeConvertersMap.put(LogDao::class, LogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StealthModeConfigDao::class,
        StealthModeConfigDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or migrations are defined, so version changes rely on the builder's
   * fallback policy.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getLogDao(): LogDao = _logDao.value

  public override fun getStealthModeConfigDao(): StealthModeConfigDao = _stealthModeConfigDao.value
}
