/*
 * Holds one user's names, id, mail and type; userImage accepts any non-null value.
 */
package com.fendarix.android.modal

data class Result(
    val firstname: String,
    val id: String,
    val lastname: String,
    val mailId: String,
    val userImage: Any,
    val userType: String,
    val username: String
)
