/*
 * Holds a category name with its reassignable list of Children.
 */
package com.fendarix.android.modal

data class Item(
    var categoryname: String,
    var children: ArrayList<Children>
)
