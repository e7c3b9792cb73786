/*
 * Holds the link and message text taken from a push data message. createIntent opens
 * StarterActivity with the link parsed as the intent's data URI, and getMessage supplies the
 * notification body.
 */
package com.renrevo.sticky.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renrevo.sticky.starter.ui.StarterActivity;

public class NotificationPayload {

    private final String link;
    private final String message;

    public NotificationPayload(String link, String message) {
        this.link = link;
        this.message = message;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, StarterActivity.class);
        intent.setData(Uri.parse(link));
        return intent;
    }

    public String getMessage() {
        return message;
    }
}
