/*
 * Groups attendance, nested lists of overall attendance, class details and a status string.
 */
package com.fendarix.android.modal

data class ClassDetailsModel(
    val Attendance: List<Attendance>,
    val OverallAttendance: List<List<OverallAttendance>>,
    val classdetails: List<Classdetail>,
    val status: String
)
