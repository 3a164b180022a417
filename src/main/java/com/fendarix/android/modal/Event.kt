/*
 * Carries one event's fields as strings, including its date, media filename and video link.
 */
package com.fendarix.android.modal

data class Event(
    val branch: String,
    val eventDate: String,
    val filename: String,
    val message: String,
    val nodata: String,
    val source: String,
    val title: String,
    val youtubeUrl: String
)
