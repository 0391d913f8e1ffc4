// Stand-in for Firebase Cloud Messaging (needs Google's servers and a registered project): only what HomeActivity calls.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        // Never throws, unlike Firebase without an initialized app.
        return INSTANCE;
    }

    /** No messaging service here: nothing reads the switch. */
    public void setAutoInitEnabled(boolean enable) {
    }
}
