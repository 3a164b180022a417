/*
 * Pairs an untyped id and a value with a mutable isSelected flag, which is false by default.
 */
package com.fendarix.android.modal

data class Children(
    val id: Any,
    val value: String,
    var isSelected: Boolean = false
)
