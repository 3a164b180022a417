/*
 * Models a homework list with a status, a type and a total count kept as a mutable string; both
 * levels are Serializable.
 */
package com.fendarix.android.modal

import java.io.Serializable

data class DailyDairyModal(
    val homework: List<Homework>,
    var total_count:String,
    val status: String,
    val type: String
) : Serializable {
    /**
     * Every field, including the id and the date, is held as a string.
     */
    data class Homework(
        val description: String,
        val filename: String,
        val homeWorkDate: String,
        val homeworkname: String,
        val id: String,
        val nodata: String,
        val title: String
    ) : Serializable
}
