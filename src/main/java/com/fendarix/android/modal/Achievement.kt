/*
 * Holds one achievement record; every field, including the date and links, is kept as a string.
 */
package com.fendarix.android.modal

data class Achievement(
    val FILE: String,
    val achievementDate: String,
    val branch: String,
    val description: String,
    val nodata: String,
    val pdfFile: String,
    val pdfName: String,
    val source: String,
    val title: String,
    val youtubeUrl: String
)
