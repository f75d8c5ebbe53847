package com.main.ecoinbox_online.useful;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Compares the installed versionName with the lowest version the app still supports and, only
 * when the installed one is lower, reports the store URL of this package through onUpdateNeeded.
 */
public class ForceUpdateChecker {
    /**
     * The same figure SplashActivity compares against.
     */
    private static final String LOWEST_SUPPORTED_VERSION = "2.0";

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    private Context mContext;
    private OnUpdateNeededListener onUpdateNeededListener;

    private ForceUpdateChecker(Context mContext) {
        this.mContext = mContext;
    }

    public static ForceUpdateChecker with(Context context) {
        return new ForceUpdateChecker(context);
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    public void check() {
        String currentVersion;
        try {
            currentVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Compared as decimals, like SplashActivity: "1.5" is lower than "2.0".
        if (Float.valueOf(currentVersion) < Float.valueOf(LOWEST_SUPPORTED_VERSION) && onUpdateNeededListener != null) {
            onUpdateNeededListener.onUpdateNeeded("https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        }
    }
}
