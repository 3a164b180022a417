/*
 * Carries an achievement listing with its filter values, count, status and entries. The outer
 * class and ResultX both implement Serializable, so the whole object graph can be serialized
 * together.
 */
package com.fendarix.android.modal

import java.io.Serializable
import java.util.ArrayList

/**
 * Fields typed Any accept any value, but serialization succeeds only if those runtime values are
 * Serializable too.
 */
data class AchievementModal(
    var branch: Any,
    var category: Any,
    var `class`: Any,
    var total_count: String,
    var fromdate: Any,
    var result: ArrayList<ResultX>,
    var status: String,
    var todate: Any
):Serializable {
    data class ResultX(
        val achievementDate: String,
        val branch: String,
        val category: String,
        val `class`: String,
        val description: String,
        val file: String,
        val nodata: String,
        val pdfFile: String,
        val pdfName: String,
        val source: String,
        val status: String,
        val title: String,
        val youtubeUrl: String
    ):Serializable
}
