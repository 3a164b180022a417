/*
 * Has the same string fields as Event, but is a distinct type from EventModal.EventX.
 */
package com.fendarix.android.modal

data class EventX(
    val branch: String,
    val eventDate: String,
    val filename: String,
    val message: String,
    val nodata: String,
    val source: String,
    val title: String,
    val youtubeUrl: String
)
