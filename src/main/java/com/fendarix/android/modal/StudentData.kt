/*
 * Immutable student record; the data class generates equals, hashCode, copy and toString.
 */
package com.fendarix.android.modal

data class StudentData(
    val emailId: String,
    val id: String,
    val studentName: String
)
