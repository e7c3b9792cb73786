/*
 * Reads the current Firebase instance ID token, which is null until one has been issued.
 */
package com.renrevo.sticky.notifications;

import com.google.firebase.iid.FirebaseInstanceId;

class TokenProvider {
    public TokenProvider() {
    }

    public String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
