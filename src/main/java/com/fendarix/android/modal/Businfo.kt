/*
 * Holds bus, stop, pickup and drop-time details; times are strings, and routeNo is untyped.
 */
package com.fendarix.android.modal

data class Businfo(
    val busNo: String,
    val busStop: String,
    val dropTime: String,
    val pickupTime: String,
    val routeNo: Any,
    val transport_mode: String
)
