/*
 * Groups a mother's contact and work details, plus a relationship string.
 */
package com.fendarix.android.modal

data class Motherinfo(
    val motherEstAddress: String,
    val motherMobile: String,
    val motherName: String,
    val motherOccupation: String,
    val motheremailId: String,
    val relationship: String
)
