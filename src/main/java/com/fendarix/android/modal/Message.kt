/*
 * Holds a branch message with title, flyer date, FILE and nodata strings.
 */
package com.fendarix.android.modal

data class Message(
    val FILE: String,
    val branch: String,
    val flyerDate: String,
    val message: String,
    val nodata: String,
    val title: String
)
