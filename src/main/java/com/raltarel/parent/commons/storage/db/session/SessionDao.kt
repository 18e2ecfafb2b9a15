/*
 * Room data-access interface for the session table that inserts a row and returns its row id,
 * reads every row, and finds or deletes one row by session_id.
 */
package com.raltarel.parent.commons.storage.db.session

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface SessionDao {
    @Insert(onConflict = 1)
    fun insert(sessionEntity: SessionEntity?): Long

    @get:Query("SELECT * FROM session")
    val session: Array<SessionEntity?>?

    @Query("SELECT * FROM session WHERE session_id =:sessionId")
    fun getSessionById(sessionId: Int?): SessionEntity?

    @Query("DELETE FROM session WHERE session_id =:sessionId")
    fun deleteSession(sessionId: Int)
}
