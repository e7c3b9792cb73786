/*
 * Receives Firebase instance ID token refreshes and starts a PushTokenUploader run for each one.
 * onCreate injects the uploader before onTokenRefresh can be called, so the field is set by the
 * time it is used.
 */
package com.renrevo.sticky.notifications;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class StickyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Inject
    PushTokenUploader pushTokenUploader;

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only the event is logged, not the token value.
        Log.d("InstanceIdService", "Refreshed token received");

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
        // The uploader reads this same token from FirebaseInstanceId.
        pushTokenUploader.start();
    }
}
