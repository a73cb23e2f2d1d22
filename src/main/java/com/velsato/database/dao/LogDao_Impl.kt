package com.velsato.database.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.velsato.database.model.DatabaseLog
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class LogDao_Impl(
  __db: RoomDatabase,
) : LogDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseLog: EntityInsertAdapter<DatabaseLog>
  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseLog = object : EntityInsertAdapter<DatabaseLog>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `logs` (`id`,`duration`,`start_date`,`download_traffic`,`upload_traffic`,`country`,`country_url`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseLog) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.duration)
        statement.bindLong(3, entity.startDate)
        statement.bindText(4, entity.downloadTraffic)
        statement.bindText(5, entity.uploadTraffic)
        statement.bindText(6, entity.country)
        statement.bindText(7, entity.countryUrl)
      }
    }
  }

  public override fun insertSessionLog(sessionLog: DatabaseLog): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseLog.insert(_connection, sessionLog)
  }

  public override fun observeLogList(): LiveData<List<DatabaseLog>> {
    val _sql: String = "SELECT * FROM logs"
    return __db.invalidationTracker.createLiveData(arrayOf("logs"), true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "start_date")
        val _columnIndexOfDownloadTraffic: Int = getColumnIndexOrThrow(_stmt, "download_traffic")
        val _columnIndexOfUploadTraffic: Int = getColumnIndexOrThrow(_stmt, "upload_traffic")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfCountryUrl: Int = getColumnIndexOrThrow(_stmt, "country_url")
        val _result: MutableList<DatabaseLog> = mutableListOf()
        while (_stmt.step()) {
          val _item: DatabaseLog
          _item = DatabaseLog()
          _item.id = _stmt.getText(_columnIndexOfId)
          _item.duration = _stmt.getLong(_columnIndexOfDuration)
          _item.startDate = _stmt.getLong(_columnIndexOfStartDate)
          _item.downloadTraffic = _stmt.getText(_columnIndexOfDownloadTraffic)
          _item.uploadTraffic = _stmt.getText(_columnIndexOfUploadTraffic)
          _item.country = _stmt.getText(_columnIndexOfCountry)
          _item.countryUrl = _stmt.getText(_columnIndexOfCountryUrl)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override fun getLogList(): List<DatabaseLog> = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM logs"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "start_date")
      val _columnIndexOfDownloadTraffic: Int = getColumnIndexOrThrow(_stmt, "download_traffic")
      val _columnIndexOfUploadTraffic: Int = getColumnIndexOrThrow(_stmt, "upload_traffic")
      val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
      val _columnIndexOfCountryUrl: Int = getColumnIndexOrThrow(_stmt, "country_url")
      val _result: MutableList<DatabaseLog> = mutableListOf()
      while (_stmt.step()) {
        val _item: DatabaseLog
        _item = DatabaseLog()
        _item.id = _stmt.getText(_columnIndexOfId)
        _item.duration = _stmt.getLong(_columnIndexOfDuration)
        _item.startDate = _stmt.getLong(_columnIndexOfStartDate)
        _item.downloadTraffic = _stmt.getText(_columnIndexOfDownloadTraffic)
        _item.uploadTraffic = _stmt.getText(_columnIndexOfUploadTraffic)
        _item.country = _stmt.getText(_columnIndexOfCountry)
        _item.countryUrl = _stmt.getText(_columnIndexOfCountryUrl)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM logs"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
