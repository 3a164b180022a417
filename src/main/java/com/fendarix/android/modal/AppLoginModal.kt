/*
 * Holds a login response: message, status, and lists of Result and StudentData entries.
 */
package com.fendarix.android.modal

data class AppLoginModal(
    val msg: String,
    val result: List<Result>,
    val status: String,
    val studentData: List<StudentData>
)
