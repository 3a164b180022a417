/*
 * Holds exam results: a Marks list plus total, grade and percentage as Strings.
 */
package com.fendarix.android.modal

data class ResultXX(
    val Marks: List<Mark>,
    val Tgrade: String,
    val Tpercentage: String,
    val academicExams: String,
    val foundation: String,
    val total: String
)
