/*
 * Implements SessionDao over a RoomDatabase, storing SessionEntity rows in the session table. The
 * constructor builds two reusable statements, an insert adapter and a shared delete statement,
 * both tied to the same database. insert and deleteSession run those statements inside a
 * transaction. getSession and getSessionById run fresh queries and map each cursor row into a
 * SessionEntity by fixed column position. Each database method first asserts it is not inside a
 * suspending transaction, and the query and delete methods release their cursor or statement in
 * finally blocks so a failure does not leak them.
 */
package com.raltarel.parent.commons.storage.db.session;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl implements SessionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SessionEntity> __insertionAdapterOfSessionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSession;

  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSessionEntity = new EntityInsertionAdapter<SessionEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE replaces a row whose session_id already exists with the new values,
        // and insertAndReturnId returns the row id of the stored row.
        return "INSERT OR REPLACE INTO `session` (`session_id`,`session_title`,`session_details`,`session_from`,`session_to`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SessionEntity value) {
        // Parameter positions 1 to 5 follow the column order of the insert query; title, from and
        // to are bound as SQL NULL when null, while details is bound with no null branch.
        stmt.bindLong(1, value.getSessionId());
        if (value.getSessionTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionTitle());
        }
        stmt.bindString(3, value.getSessionDetails());
        if (value.getSessionFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSessionFrom());
        }
        if (value.getSessionTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSessionTo());
        }
      }
    };
    // A single delete statement is kept and handed out by acquire; deleteSession releases it in a
    // finally block so a later call can reuse it.
    this.__preparedStmtOfDeleteSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from session where session_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SessionEntity sessionEntity) {
    // The insert runs in its own transaction; setTransactionSuccessful must come before
    // endTransaction, otherwise endTransaction rolls the insert back, which is what happens when
    // insertAndReturnId throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSessionEntity.insertAndReturnId(sessionEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSession(final int id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound to the single placeholder before the transaction starts; an id with no
    // matching row deletes nothing and raises no error, because the affected-row count from
    // executeUpdateDelete is discarded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSession.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement is returned even when the delete or
      // the transaction fails.
      __preparedStmtOfDeleteSession.release(_stmt);
    }
  }

  @Override
  public SessionEntity[] getSession() {
    final String _sql = "select session_id, session_title, session_details, session_from, session_to from session";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The select names its columns in this exact order, so the cursor indexes can be fixed at 0
      // to 4 instead of being looked up by name.
      final int _cursorIndexOfSessionId = 0;
      final int _cursorIndexOfSessionTitle = 1;
      final int _cursorIndexOfSessionDetails = 2;
      final int _cursorIndexOfSessionFrom = 3;
      final int _cursorIndexOfSessionTo = 4;
      // The array is sized from the row count up front and filled in cursor order, so an empty
      // table yields an empty array rather than null.
      final SessionEntity[] _result = new SessionEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        // session_id and details are read directly; the other three columns are checked with
        // isNull so a stored NULL becomes a null String.
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        final String _tmpSessionTitle;
        if (_cursor.isNull(_cursorIndexOfSessionTitle)) {
          _tmpSessionTitle = null;
        } else {
          _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
        }
        final String _tmpSessionDetails;
        _tmpSessionDetails = _cursor.getString(_cursorIndexOfSessionDetails);
        final String _tmpSessionFrom;
        if (_cursor.isNull(_cursorIndexOfSessionFrom)) {
          _tmpSessionFrom = null;
        } else {
          _tmpSessionFrom = _cursor.getString(_cursorIndexOfSessionFrom);
        }
        final String _tmpSessionTo;
        if (_cursor.isNull(_cursorIndexOfSessionTo)) {
          _tmpSessionTo = null;
        } else {
          _tmpSessionTo = _cursor.getString(_cursorIndexOfSessionTo);
        }
        _result[_index] = new SessionEntity(_tmpSessionId,_tmpSessionTitle,_tmpSessionDetails,_tmpSessionFrom,_tmpSessionTo);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SessionEntity getSessionById(final Integer sessionId) {
    final String _sql = "select session_id, session_title, session_details, session_from, session_to from session where session_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sessionId is bound as SQL NULL, and because session_id = NULL is never true in SQL,
    // such a call matches no row and returns null.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = 0;
      final int _cursorIndexOfSessionTitle = 1;
      final int _cursorIndexOfSessionDetails = 2;
      final int _cursorIndexOfSessionFrom = 3;
      final int _cursorIndexOfSessionTo = 4;
      final SessionEntity _result;
      // Only the first matching row is read; when none matches the result is null, so callers must
      // handle a missing session.
      if(_cursor.moveToFirst()) {
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        final String _tmpSessionTitle;
        if (_cursor.isNull(_cursorIndexOfSessionTitle)) {
          _tmpSessionTitle = null;
        } else {
          _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
        }
        final String _tmpSessionDetails;
        _tmpSessionDetails = _cursor.getString(_cursorIndexOfSessionDetails);
        final String _tmpSessionFrom;
        if (_cursor.isNull(_cursorIndexOfSessionFrom)) {
          _tmpSessionFrom = null;
        } else {
          _tmpSessionFrom = _cursor.getString(_cursorIndexOfSessionFrom);
        }
        final String _tmpSessionTo;
        if (_cursor.isNull(_cursorIndexOfSessionTo)) {
          _tmpSessionTo = null;
        } else {
          _tmpSessionTo = _cursor.getString(_cursorIndexOfSessionTo);
        }
        _result = new SessionEntity(_tmpSessionId,_tmpSessionTitle,_tmpSessionDetails,_tmpSessionFrom,_tmpSessionTo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps to an int or a String and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
