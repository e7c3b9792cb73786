/*
 * Analytics event named upload_push_token, which PushTokenUploader ends with succeed or fail.
 */
package com.renrevo.sticky.notifications;

import com.seltatia.a.a.TimedAnalyticsEvent;

public class UploadPushTokenTask extends TimedAnalyticsEvent {
    protected UploadPushTokenTask() {
        super("upload_push_token");
    }
}
