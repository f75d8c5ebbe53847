// Stand-in for Google Maps (play-services-maps), which is served only in AndroidX-based versions
// that this support-library app cannot use. Nothing needs initialising here.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public static void initialize(Context context) {
    }
}
