// Stand-in for Firebase Instance ID (needs Google's servers and a registered project): only what HomeActivity calls.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        // Never throws, unlike Firebase without an initialized app.
        return INSTANCE;
    }

    /** No token service here: always null. */
    public String getToken() {
        return null;
    }
}
