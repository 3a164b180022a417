// Stand-in for Firebase Instance ID's result (firebase-iid can't be had here): the token of this install.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
