/*
 * Pairs a status string with a reassignable list of category items.
 */
package com.fendarix.android.modal

data class FilterModal(
    var items: ArrayList<Item>,
    var status: String
)
