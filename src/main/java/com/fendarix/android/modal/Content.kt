/*
 * Wraps a single string, missionloop, with no other data or behaviour.
 */
package com.fendarix.android.modal

data class Content(
    val missionloop: String
)
