/*
 * Wraps a list of ResultXXX entries together with a status string.
 */
package com.fendarix.android.modal

data class StudentNotificationModel(
    val result: List<ResultXXX>,
    val status: String
)
