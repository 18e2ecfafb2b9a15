/*
 * Holds one attendance record: a student id, a date string and a presence flag.
 */
package com.raltarel.parent.timetable.models

class TimeTable(val studentId:Int,val date:String,val isPresent:Boolean)
