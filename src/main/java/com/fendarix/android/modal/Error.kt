/*
 * Bundles an error code and message with exceptions of this package's Exception type.
 */
package com.fendarix.android.modal

data class Error(
    val code: Int,
    val exception: List<Exception>,
    val message: String
)
