/*
 * Holds one subject's test result as strings; implements Serializable for Java object
 * serialization.
 */
package com.fendarix.android.modal

import java.io.Serializable

data class Mark(
    val Grade: String,
    val TestName: String,
    val markScored: String,
    val subjectCode: String,
    val subjectName: String
) : Serializable
