/*
 * Holds absent and present day counts, both stored as strings, not numbers.
 */
package com.fendarix.android.modal

data class Attendance(
    val NoOfDaysAbsent: String,
    val NoOfDaysPresent: String
)
