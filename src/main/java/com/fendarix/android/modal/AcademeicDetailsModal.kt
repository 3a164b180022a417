/*
 * Serializable models for a student's academic results: one record holding a list of exam results,
 * each with marks, grade and totals.
 */
package com.fendarix.android.modal

import java.io.Serializable

data class AcademeicDetailsModal(

    val admissionNo: String,
    val result:ArrayList<ResultXX>,
    val status: String,
    val studentName: String
): Serializable{
    /**
     * isExpanded is the only mutable field, so a result's expanded state can change in place.
     */
    data class ResultXX (
        val Marks: ArrayList<Mark>,
        val Tgrade:String,
        val Tpercentage:String,
        val academicExams:String,
        val foundation:String,
        val total: String,
        var isExpanded: Boolean

    ): Serializable
}
