/*
 * Holds one class's details as plain strings; backticks let a property use Kotlin's reserved word
 * class as its name.
 */
package com.fendarix.android.modal

data class Classdetail(
    val CSA: String,
    val academicYear: String,
    val `class`: String,
    val currentMonth: String,
    val hostel: String,
    val house: String,
    val secondLanguage: String,
    val section: String,
    val teachername: String,
    val thirdLanguage: String
)
