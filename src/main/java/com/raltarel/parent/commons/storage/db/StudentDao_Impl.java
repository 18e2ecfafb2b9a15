package com.raltarel.parent.commons.storage.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StudentDao_Impl extends StudentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StudentEntity> __insertionAdapterOfStudentEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStudent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStudents;

  public StudentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStudentEntity = new EntityInsertionAdapter<StudentEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `students` (`_id`,`student_name`,`student_image`,`real_class_student_id`,`real_class_title`,`campus_id`,`campus_name`,`session_id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StudentEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getStudentName());
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        stmt.bindLong(4, value.getRealClassStudentId());
        stmt.bindString(5, value.getRealClassTitle());
        stmt.bindLong(6, value.getCampusId());
        stmt.bindString(7, value.getCampusName());
        stmt.bindLong(8, value.getSessionId());
      }
    };
    this.__preparedStmtOfDeleteStudent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM students where _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStudents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM students";
        return _query;
      }
    };
  }

  @Override
  public long insert(final StudentEntity studentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfStudentEntity.insertAndReturnId(studentEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStudent(final int studentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStudent.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, studentId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteStudent.release(_stmt);
    }
  }

  @Override
  public void deleteAllStudents() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStudents.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllStudents.release(_stmt);
    }
  }

  @Override
  public StudentEntity[] getStudents() {
    final String _sql = "select * from students";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfStudentName = CursorUtil.getColumnIndexOrThrow(_cursor, "student_name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "student_image");
      final int _cursorIndexOfRealClassStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "real_class_student_id");
      final int _cursorIndexOfRealClassTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "real_class_title");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfCampusName = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_name");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final StudentEntity[] _result = new StudentEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final StudentEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpStudentName;
        _tmpStudentName = _cursor.getString(_cursorIndexOfStudentName);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final int _tmpRealClassStudentId;
        _tmpRealClassStudentId = _cursor.getInt(_cursorIndexOfRealClassStudentId);
        final String _tmpRealClassTitle;
        _tmpRealClassTitle = _cursor.getString(_cursorIndexOfRealClassTitle);
        final int _tmpCampusId;
        _tmpCampusId = _cursor.getInt(_cursorIndexOfCampusId);
        final String _tmpCampusName;
        _tmpCampusName = _cursor.getString(_cursorIndexOfCampusName);
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item = new StudentEntity(_tmpId,_tmpStudentName,_tmpImageUrl,_tmpRealClassStudentId,_tmpRealClassTitle,_tmpCampusId,_tmpCampusName,_tmpSessionId);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StudentEntity getStudentById(final Integer studentId) {
    final String _sql = "select * from students where _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (studentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, studentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfStudentName = CursorUtil.getColumnIndexOrThrow(_cursor, "student_name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "student_image");
      final int _cursorIndexOfRealClassStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "real_class_student_id");
      final int _cursorIndexOfRealClassTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "real_class_title");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfCampusName = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_name");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final StudentEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpStudentName;
        _tmpStudentName = _cursor.getString(_cursorIndexOfStudentName);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final int _tmpRealClassStudentId;
        _tmpRealClassStudentId = _cursor.getInt(_cursorIndexOfRealClassStudentId);
        final String _tmpRealClassTitle;
        _tmpRealClassTitle = _cursor.getString(_cursorIndexOfRealClassTitle);
        final int _tmpCampusId;
        _tmpCampusId = _cursor.getInt(_cursorIndexOfCampusId);
        final String _tmpCampusName;
        _tmpCampusName = _cursor.getString(_cursorIndexOfCampusName);
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _result = new StudentEntity(_tmpId,_tmpStudentName,_tmpImageUrl,_tmpRealClassStudentId,_tmpRealClassTitle,_tmpCampusId,_tmpCampusName,_tmpSessionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StudentEntity getStudentByRealClassId(final int realClassStudentId) {
    final String _sql = "select * from students where real_class_student_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, realClassStudentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfStudentName = CursorUtil.getColumnIndexOrThrow(_cursor, "student_name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "student_image");
      final int _cursorIndexOfRealClassStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "real_class_student_id");
      final int _cursorIndexOfRealClassTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "real_class_title");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfCampusName = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_name");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final StudentEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpStudentName;
        _tmpStudentName = _cursor.getString(_cursorIndexOfStudentName);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final int _tmpRealClassStudentId;
        _tmpRealClassStudentId = _cursor.getInt(_cursorIndexOfRealClassStudentId);
        final String _tmpRealClassTitle;
        _tmpRealClassTitle = _cursor.getString(_cursorIndexOfRealClassTitle);
        final int _tmpCampusId;
        _tmpCampusId = _cursor.getInt(_cursorIndexOfCampusId);
        final String _tmpCampusName;
        _tmpCampusName = _cursor.getString(_cursorIndexOfCampusName);
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _result = new StudentEntity(_tmpId,_tmpStudentName,_tmpImageUrl,_tmpRealClassStudentId,_tmpRealClassTitle,_tmpCampusId,_tmpCampusName,_tmpSessionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StudentEntity getStudentBySessionIdAndStudentId(final int sessionId, final int studentId) {
    final String _sql = "select * from students where session_id = ? and real_class_student_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, studentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfStudentName = CursorUtil.getColumnIndexOrThrow(_cursor, "student_name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "student_image");
      final int _cursorIndexOfRealClassStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "real_class_student_id");
      final int _cursorIndexOfRealClassTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "real_class_title");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfCampusName = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_name");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final StudentEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpStudentName;
        _tmpStudentName = _cursor.getString(_cursorIndexOfStudentName);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final int _tmpRealClassStudentId;
        _tmpRealClassStudentId = _cursor.getInt(_cursorIndexOfRealClassStudentId);
        final String _tmpRealClassTitle;
        _tmpRealClassTitle = _cursor.getString(_cursorIndexOfRealClassTitle);
        final int _tmpCampusId;
        _tmpCampusId = _cursor.getInt(_cursorIndexOfCampusId);
        final String _tmpCampusName;
        _tmpCampusName = _cursor.getString(_cursorIndexOfCampusName);
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _result = new StudentEntity(_tmpId,_tmpStudentName,_tmpImageUrl,_tmpRealClassStudentId,_tmpRealClassTitle,_tmpCampusId,_tmpCampusName,_tmpSessionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
