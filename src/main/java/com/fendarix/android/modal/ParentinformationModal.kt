/*
 * Holds parent details as father and mother lists alongside a status string.
 */
package com.fendarix.android.modal

data class ParentinformationModal(
    val fatherinfo: List<Fatherinfo>,
    val motherinfo: List<Motherinfo>,
    val status: String
)
