/*
 * Holds the file, function, line, class and argument lists for one trace entry; backticks let a
 * property be named class.
 */
package com.fendarix.android.modal

data class Trace(
    val args: List<List<Any>>,
    val `class`: String,
    val file: String,
    val function: String,
    val line: Int,
    val namespace: String,
    val short_class: String,
    val type: String
)
