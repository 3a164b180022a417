/*
 * Records an exception's class name, message and Trace list, and backticks let the keyword class
 * serve as a property name.
 */
package com.fendarix.android.modal

data class Exception(
    val `class`: String,
    val message: String,
    val trace: List<Trace>
)
