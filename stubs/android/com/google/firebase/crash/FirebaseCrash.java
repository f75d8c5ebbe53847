// Stand-in for Firebase Crash Reporting's FirebaseCrash (a retired library no registry serves):
// a non-fatal report is written to the log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void report(Throwable throwable) {
        Log.w("FirebaseCrash", "non-fatal report", throwable);
    }
}
