// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): the token is issued and kept on this device.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The token is a random UUID, issued on first request and stored in the app's SharedPreferences.
 */
public class FirebaseInstanceId {

    private static final String PREFERENCES_NAME = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";
    private static final Object LOCK = new Object();

    private final SharedPreferences preferences;

    private FirebaseInstanceId(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The SDK gets the application from its init provider; here it is the application of this
     * process.
     */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(ActivityThread.currentApplication());
    }

    /**
     * Never null here; Firebase returns null until its token is fetched.
     */
    public String getToken() {
        synchronized (LOCK) {
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
