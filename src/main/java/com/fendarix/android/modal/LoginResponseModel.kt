/*
 * Holds a token response: access token, expiry, scope and token type.
 */
package com.fendarix.android.modal

data class LoginResponseModel(
    val access_token: String,
    val expires_in: Int,
    val scope: String,
    val token_type: String
) {
    /**
     * Wraps string fields in single quotes, unlike the generated data-class toString.
     */
    override fun toString(): String {
        return "LoginResponseModel(access_token='$access_token', expires_in=$expires_in, scope='$scope', token_type='$token_type')"
    }
}
