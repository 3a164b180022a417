/*
 * Holds a token response whose fields are named as in OAuth 2.0 replies, with expires_in as an
 * int.
 */
package com.fendarix.android.modal;

public class LoginParer {

    public String access_token;
    public int expires_in;
    public String token_type;
    public String scope;
}
