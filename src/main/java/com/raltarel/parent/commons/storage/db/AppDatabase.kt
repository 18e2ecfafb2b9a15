package com.raltarel.parent.commons.storage.db

import android.content.Context
import android.database.Cursor
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltarel.parent.commons.storage.db.session.SessionDao
import com.raltarel.parent.commons.storage.db.session.SessionEntity
import java.io.IOException

@Database(entities = [StudentEntity::class, SessionEntity::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile so that a write made by one thread is seen by reads on other threads.
         */
        @Volatile
        private var appDatabase: AppDatabase? = null

        /**
         * Synchronized on the companion, so two threads calling at once cannot both see null and
         * build two instances.
         */
        @Synchronized
        fun getDb(context: Context): AppDatabase {
            if (appDatabase == null) {

                appDatabase =
                    Room.databaseBuilder(context, AppDatabase::class.java, "db_connecting_matters")
                        .addMigrations(object : Migration(2, 3) {
                            // Version 3 links each student to a session.
                            override fun migrate(db: SupportSQLiteDatabase) {
                                // The added column has no default, so rows that already exist get
                                // a null session_id.
                                db.execSQL("alter table students add column session_id integer")
                            }
                        }).build()
            }
            return appDatabase!!
        }

        private fun isColumnExists(
            database: SupportSQLiteDatabase,
            tableName: String,
            columnName: String
        ): Boolean {

            val cursor: Cursor? = database.query("PRAGMA table_info($tableName)")

            cursor?.let {
                while (it.moveToNext()) {

                    val nameColumnIndex = it.getColumnIndex("name")

                    if (nameColumnIndex != -1 && columnName == it.getString(nameColumnIndex)
                    ) {
                        // The cursor is closed on the match path here and on the no-match path
                        // below.
                        it.close()
                        return true
                    }
                }
                it.close()
            }
            return false
        }

        @Throws(IOException::class)
        fun closeDb() {
            if (appDatabase != null) {
                appDatabase!!.close()
                appDatabase = null
            }
        }
    }

    abstract fun getStudentDao(): StudentDao
    abstract fun getSessionDao(): SessionDao
}
