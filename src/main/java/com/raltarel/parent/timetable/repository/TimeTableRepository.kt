/*
 * Answers timetable requests with a fixed list of two attendance records wrapped in a 200 success,
 * whatever page, size or student id is passed; the injected service is not called here.
 */
package com.raltarel.parent.timetable.repository

import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse
import com.raltarel.parent.timetable.models.TimeTable
import com.raltarel.parent.timetable.network.TimeTableApiServices

class TimeTableRepository(private val timeTableApiServices: TimeTableApiServices) : Repository {
    /**
     * Two items is fewer than the view model's page size of 53, so a caller treats this first page
     * as the last.
     */
    suspend fun getTimeTable(pageNo:Int,pageSize:Int,studentId:Int): ApiResponse.Success<ArrayList<TimeTable>> {

        var list=ArrayList<TimeTable>()
        list.add(TimeTable(1,"2023-12-12", true))
        list.add(TimeTable(2,"2023-12-13", false))

        return ApiResponse.Success(200,"Attendance list",list)
    }

}
