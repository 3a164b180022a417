/*
 * One month's attendance, with absent and present day counts as strings.
 */
package com.fendarix.android.modal

data class OverallAttendance(
	val Month: String,
	val NoOfDaysAbsent: String,
	val NoOfDaysPresent: String
)
