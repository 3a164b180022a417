/*
 * Holds a list of circulars plus status, type and a string total count; both the outer and nested
 * classes are Serializable.
 */
package com.fendarix.android.modal

import java.io.Serializable

data class CircularModal(
    val circular: List<Circular>,
    val status: String,
    val type: String,
    var total_count: String
):Serializable{
    /**
     * The nested type must also be Serializable, or Java serialization of the outer object's list
     * fails.
     */
    data class Circular(
        val branch: String,
        val category: String,
        val circularDate: String,
        val circularID: String,
        val circularname: String,
        var filename: String,
        val message: String,
        val nodata: String,
        val title: String
    ):Serializable
}
