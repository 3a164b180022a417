/*
 * Holds three counts: academic, homework and overall, each stored as a String.
 */
package com.fendarix.android.modal

data class ResultXXX(
    val academicCount: String,
    val count: String,
    val homeworkCount: String
)
