/*
 * Pairs a title with a list of Content items.
 */
package com.fendarix.android.modal

data class Mission(
        val content: List<Content>,
        val title: String
)
