/*
 * Holds a father's contact, occupation and relationship details as six immutable strings.
 */
package com.fendarix.android.modal

data class Fatherinfo(
    val fatherEstAddress: String,
    val fatherMobileNo: String,
    val fatherName: String,
    val fatherOccupation: String,
    val fatheremailId: String,
    val relationship: String
)
