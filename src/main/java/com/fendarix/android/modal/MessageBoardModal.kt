/*
 * Holds a status, a changeable total count and a list of serializable board entries.
 */
package com.fendarix.android.modal

import java.io.Serializable
import java.util.ArrayList

data class MessageBoardModal(
    val message: ArrayList<MessageX>,
    val status: String,
    var total_count: String,
    val type: Any
) : Serializable {
    /**
     * Entries must be Serializable too, or serializing the outer list fails.
     */
    data class MessageX(
        val branch: String,
        val category: String,
        val filename: String,
        val flyerDate: String,
        val message: String,
        val nodata: String,
        val title: String
    ) : Serializable
}
