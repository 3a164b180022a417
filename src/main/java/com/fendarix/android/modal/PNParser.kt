/*
 * Holds title, body and other fields as strings; Serializable.
 */
package com.fendarix.android.modal

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PNParser (
        @SerializedName("Content-available")
        val Content_available : String,
        val body : String,
        val count : String,
        val flag : String,
        val icon : String,
        val notId : String,
        val sound : String,
        val title : String
):Serializable
