/*
 * Holds one enquiry's contact details, comment and status as plain strings.
 */
package com.fendarix.android.modal

data class EnquiryModal(
    val address: String,
    val comment: String,
    val email: String,
    val name: String,
    val phone: String,
    val status: String
)
