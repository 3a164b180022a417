/*
 * Holds a student's profile: admission number, personal details, branch, house and full address,
 * each kept as a String.
 */
package com.fendarix.android.modal

/**
 * Dates of birth and joining are plain Strings, so no date format is enforced.
 */
data class ResultX(
    val address1: String,
    val address2: String,
    val admissionNo: String,
    val bloodGroup: String,
    val branch: String,
    val city: String,
    val country: String,
    val dateOfBirth: String,
    val dateOfJoining: String,
    val gender: String,
    val house: String,
    val motherTongue: String,
    val nationality: String,
    val pincode: String,
    val placeOfBirth: String,
    val state: String,
    val studentName: String
)
