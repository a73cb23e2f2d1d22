package com.velsato.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.velsato.database.model.DatabaseStealthModeConfig
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class StealthModeConfigDao_Impl(
  __db: RoomDatabase,
) : StealthModeConfigDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseStealthModeConfig: EntityInsertAdapter<DatabaseStealthModeConfig>
  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseStealthModeConfig = object : EntityInsertAdapter<DatabaseStealthModeConfig>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `stealth_mode_config_table` (`stealth_mode_file_name`,`stealth_mode_file`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseStealthModeConfig) {
        statement.bindText(1, entity.fileName)
        statement.bindText(2, entity.file)
      }
    }
  }

  public override fun insertStealthModeConfig(stealthModeConfigConfig: DatabaseStealthModeConfig): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseStealthModeConfig.insert(_connection, stealthModeConfigConfig)
  }

  public override fun getStealthModeConfigsList(): List<DatabaseStealthModeConfig> = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM stealth_mode_config_table"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "stealth_mode_file_name")
      val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "stealth_mode_file")
      val _result: MutableList<DatabaseStealthModeConfig> = mutableListOf()
      while (_stmt.step()) {
        val _item: DatabaseStealthModeConfig
        _item = DatabaseStealthModeConfig()
        _item.fileName = _stmt.getText(_columnIndexOfFileName)
        _item.file = _stmt.getText(_columnIndexOfFile)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM stealth_mode_config_table"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
