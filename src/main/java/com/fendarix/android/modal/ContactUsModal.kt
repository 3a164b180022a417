/*
 * Models a status string plus a list of branches, each holding contact, address and location
 * fields; both levels are Serializable.
 */
package com.fendarix.android.modal

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class ContactUsModal(
    val branchdtl: ArrayList<Branchdtl>,
    val status: String
) : Serializable{
    /**
     * isExpanded defaults to false when not given; location is held both as a LatLng and as
     * latitude and longitude strings.
     */
    data class Branchdtl(
        val branchName: String,
        var isExpanded: Boolean = false,
        val expanded: String,
        val mapUrl: String,
        val phoneNo: String,
        var schoolAddress: String,
        var schoolName: String,
        var addressString:String,
        var latlong:LatLng,
        var latitude:String,
        var longitude:String
    ) : Serializable
}
