/*
 * Wraps an event list with a status and a count, and both levels are Serializable.
 */
package com.fendarix.android.modal

import java.io.Serializable

data class EventModal(
    val event: ArrayList<EventX>,
    val status: String,
    val total_count: String,
    val type: Any
): Serializable{
    /**
     * A separate type from the top-level EventX, even though the fields match.
     */
    data class EventX(
        val branch: String,
        val eventDate: String,
        val filename: String,
        val message: String,
        val nodata: String,
        val source: String,
        val title: String,
        val youtubeUrl: String
    ): Serializable
}
