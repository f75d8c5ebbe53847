package com.main.ecoinbox_online.sessions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's values, kept in SharedPreferences. Every screen re-sends the stored mobile
 * and password with its requests. A key that was never set reads as "".
 */
public class SessionManager {
    private static final String PREF_NAME = "UserSession";
    private static final String KEY_IsLoggedIn = "IsLoggedIn";
    public static final String KEY_ShopActive = "isShopActive";
    public static final String Key_Password = "Password";

    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String mobile, String walletamount, String userId, String uniqueNumber,
                                   String isDistributor, String isShopActive, String password) {
        pref.edit()
                .putBoolean(KEY_IsLoggedIn, true)
                .putString("Mobile", mobile)
                .putString("wallet_blance", walletamount)
                .putString("UserID", userId)
                .putString("UniqueNumber", uniqueNumber)
                .putString("dist", isDistributor)
                .putString(KEY_ShopActive, isShopActive)
                .putString(Key_Password, password)
                .apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IsLoggedIn, false);
    }

    public String getValuesSession(String key) {
        return pref.getString(key, "");
    }

    public void setValuesSession(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    /**
     * Clears the store only; the caller opens the login screen itself.
     */
    public void logoutUser() {
        pref.edit().clear().apply();
    }
}
