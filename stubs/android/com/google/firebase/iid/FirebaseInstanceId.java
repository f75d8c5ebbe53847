// Stand-in for Firebase's FirebaseInstanceId (its old getToken() API; no registry serves a usable
// build): it answers as a device without a push token, i.e. null, which the app sends as an empty
// "fcmid".
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
