/*
 * Groups a student's bus assignments and result records with a bus summary string and a status
 * string; every nested class implements Serializable, so the whole object graph can be serialized
 * together.
 */
package com.fendarix.android.modal

import java.io.Serializable

data class StudentDetailModal(
    val busdetail: String,
    val businfo: List<Businfo>,
    val result: List<ResultX>,
    val status: String
) : Serializable {
    /**
     * routeNo is declared Any, so callers must check its runtime type before using it.
     */
    data class Businfo(
        val busNo: String,
        val busStop: String,
        val dropTime: String,
        val pickupTime: String,
        val routeNo: Any,
        val transport_mode: String
    ) : Serializable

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
    ) : Serializable
}
