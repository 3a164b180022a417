// Stand-in for Firebase Instance ID (firebase-iid), whose servers can't be had here. The token is made on the
// device the first time it is asked for and kept in the app's SharedPreferences, so it stays the same. As with
// Firebase, the first token needs the network: getInstanceId fails while the device is offline and none is kept.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            SharedPreferences prefs = application().getSharedPreferences("instance_id", 0);
            token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).apply();
            }
        }
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        NetworkInfo network = ((ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (application().getSharedPreferences("instance_id", 0).getString("token", null) == null
                && (network == null || !network.isConnected())) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        String current = getToken();
        InstanceIdResult result = () -> current;
        return Tasks.forResult(result);
    }

    // Firebase finds the app through its own init provider; here the running Application is asked for.
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
