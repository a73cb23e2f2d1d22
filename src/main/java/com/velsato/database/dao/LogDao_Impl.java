/*
 * Writes and reads rows of the logs table, each mapped to a DatabaseLog. The constructor prepares
 * one insert adapter whose SQL replaces any row with the same id, and insertSessionLog runs it in
 * a write transaction. getLogList and observeLogList run the same SELECT and fill one DatabaseLog
 * per row through its setters. The observed form returns LiveData that the database's invalidation
 * tracker re-queries after the logs table changes, for example after insertSessionLog or
 * deleteAll. deleteAll removes every row with a single statement.
 */
package com.velsato.database.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.velsato.database.model.DatabaseLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDao_Impl implements LogDao {
  // Database whose connections and invalidation tracker every method here uses.
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insert.
  private final EntityInsertAdapter<DatabaseLog> __insertAdapterOfDatabaseLog;

  public LogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDatabaseLog = new EntityInsertAdapter<DatabaseLog>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Replace on conflict: inserting a log whose id already exists overwrites that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `logs` (`id`,`duration`,`start_date`,`download_traffic`,`upload_traffic`,`country`,`country_url`) VALUES (?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column order of the INSERT. A null string property
      // binds SQL NULL in its slot.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DatabaseLog entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // Duration and start date are primitive longs, so they bind with no null branch.
        statement.bindLong(2, entity.getDuration());
        statement.bindLong(3, entity.getStartDate());
        if (entity.getDownloadTraffic() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDownloadTraffic());
        }
        if (entity.getUploadTraffic() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getUploadTraffic());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCountry());
        }
        if (entity.getCountryUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCountryUrl());
        }
      }
    };
  }

  @Override
  public void insertSessionLog(final DatabaseLog sessionLog) {
    // Throws NullPointerException for a null argument before any database work starts.
    sessionLog.getClass();
    // The arguments mean not read-only and inside a transaction. The call blocks the current
    // thread until the insert finishes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfDatabaseLog.insert(_connection, sessionLog);
      return null;
    });
  }

  @Override
  public LiveData<List<DatabaseLog>> observeLogList() {
    // Tracks the logs table: the lambda re-runs whenever logs is invalidated, and true runs each
    // query inside a transaction. Observers receive a fresh list after each change. An empty table
    // yields an empty list, not null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"logs"}, true, (_connection) -> {
      final String _sql = "SELECT `logs`.`id` AS `id`, `logs`.`duration` AS `duration`, `logs`.`start_date` AS `start_date`, `logs`.`download_traffic` AS `download_traffic`, `logs`.`upload_traffic` AS `upload_traffic`, `logs`.`country` AS `country`, `logs`.`country_url` AS `country_url` FROM logs";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // These fixed indices match the column order of the SELECT, so the query text and these
        // constants must change together.
        final int _columnIndexOfId = 0;
        final int _columnIndexOfDuration = 1;
        final int _columnIndexOfStartDate = 2;
        final int _columnIndexOfDownloadTraffic = 3;
        final int _columnIndexOfUploadTraffic = 4;
        final int _columnIndexOfCountry = 5;
        final int _columnIndexOfCountryUrl = 6;
        final List<DatabaseLog> _result = new ArrayList<DatabaseLog>();
        // step returns false after the last row. Each row becomes a new DatabaseLog.
        while (_stmt.step()) {
          final DatabaseLog _item;
          _item = new DatabaseLog();
          final String _tmpId;
          // isNull is checked first so that a NULL cell maps to a null field.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final long _tmpDuration;
          // INTEGER columns are read straight into longs, with no null check.
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          _item.setStartDate(_tmpStartDate);
          final String _tmpDownloadTraffic;
          if (_stmt.isNull(_columnIndexOfDownloadTraffic)) {
            _tmpDownloadTraffic = null;
          } else {
            _tmpDownloadTraffic = _stmt.getText(_columnIndexOfDownloadTraffic);
          }
          _item.setDownloadTraffic(_tmpDownloadTraffic);
          final String _tmpUploadTraffic;
          if (_stmt.isNull(_columnIndexOfUploadTraffic)) {
            _tmpUploadTraffic = null;
          } else {
            _tmpUploadTraffic = _stmt.getText(_columnIndexOfUploadTraffic);
          }
          _item.setUploadTraffic(_tmpUploadTraffic);
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          _item.setCountry(_tmpCountry);
          final String _tmpCountryUrl;
          if (_stmt.isNull(_columnIndexOfCountryUrl)) {
            _tmpCountryUrl = null;
          } else {
            _tmpCountryUrl = _stmt.getText(_columnIndexOfCountryUrl);
          }
          _item.setCountryUrl(_tmpCountryUrl);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<DatabaseLog> getLogList() {
    // Read-only and inside a transaction. It blocks the calling thread until the full list is
    // built.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      // Same query and row mapping as observeLogList, returned once instead of observed.
      final String _sql = "SELECT `logs`.`id` AS `id`, `logs`.`duration` AS `duration`, `logs`.`start_date` AS `start_date`, `logs`.`download_traffic` AS `download_traffic`, `logs`.`upload_traffic` AS `upload_traffic`, `logs`.`country` AS `country`, `logs`.`country_url` AS `country_url` FROM logs";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = 0;
        final int _columnIndexOfDuration = 1;
        final int _columnIndexOfStartDate = 2;
        final int _columnIndexOfDownloadTraffic = 3;
        final int _columnIndexOfUploadTraffic = 4;
        final int _columnIndexOfCountry = 5;
        final int _columnIndexOfCountryUrl = 6;
        final List<DatabaseLog> _result = new ArrayList<DatabaseLog>();
        while (_stmt.step()) {
          final DatabaseLog _item;
          _item = new DatabaseLog();
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          _item.setStartDate(_tmpStartDate);
          final String _tmpDownloadTraffic;
          if (_stmt.isNull(_columnIndexOfDownloadTraffic)) {
            _tmpDownloadTraffic = null;
          } else {
            _tmpDownloadTraffic = _stmt.getText(_columnIndexOfDownloadTraffic);
          }
          _item.setDownloadTraffic(_tmpDownloadTraffic);
          final String _tmpUploadTraffic;
          if (_stmt.isNull(_columnIndexOfUploadTraffic)) {
            _tmpUploadTraffic = null;
          } else {
            _tmpUploadTraffic = _stmt.getText(_columnIndexOfUploadTraffic);
          }
          _item.setUploadTraffic(_tmpUploadTraffic);
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          _item.setCountry(_tmpCountry);
          final String _tmpCountryUrl;
          if (_stmt.isNull(_columnIndexOfCountryUrl)) {
            _tmpCountryUrl = null;
          } else {
            _tmpCountryUrl = _stmt.getText(_columnIndexOfCountryUrl);
          }
          _item.setCountryUrl(_tmpCountryUrl);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Write transaction. Changing logs invalidates the table, so observeLogList observers re-query
    // and receive an empty list.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM logs";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step executes the DELETE, which returns no rows.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Empty, because every column read or written here is a String or a long.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
