/*
 * Robolectric tests that drive the account screens from start-up to logout through their views and
 * dialogs. They check the results against the Backend the tests query and against the
 * SessionManager store. Each test clicks, types and then waits for a dialog or the next started
 * activity, so the order of steps follows the order in which the screens react.
 */
package com.main.ecoinbox_online;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.design.widget.NavigationView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.activity.DashboardActivity;
import com.main.ecoinbox_online.activity.EnterPasswordActivity;
import com.main.ecoinbox_online.activity.LoginActivity;
import com.main.ecoinbox_online.activity.MobileActivity;
import com.main.ecoinbox_online.activity.OtpActivity;
import com.main.ecoinbox_online.activity.SignUpActivity;
import com.main.ecoinbox_online.activity.SplashActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, sign up, log in, forgot password, log out. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void startReachesLoginOnlineAndOffersRetryOffline() {
        // Waits up to 30 s for the splash screen to start any activity.
        open(SplashActivity.class);
        // 3 s wait, the store lookup (fails here, falls back), then 3 s more.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30000);
        // The default build is not below the lowest supported 2.0, so no update dialog is showing.
        assertNull("no update prompt for version 2.0", shownText());
        next(LoginActivity.class);

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Swaps in a disconnected wifi network, so an isConnected check like ConnectionDetector's
        // reports offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity offline = open(SplashActivity.class);
        expectDialog("Please check your internet connection");
        clickInDialog("RETRY");
        // RETRY restarts the splash screen itself instead of moving on.
        assertEquals(SplashActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        clickInDialog("EXIT");
        assertTrue(offline.isFinishing());
    }

    @Test
    public void startBelowVersionTwoStopsAtTheUpdatePrompt() throws Exception {
        // Sets the installed versionName to 1.5, which compares as a decimal below 2.0 and so
        // takes the update path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.5";
        open(SplashActivity.class);
        waitFor(() -> shownText() != null && shownText().contains("Current Version 1.5"), 30000);
        assertTrue(shownText().contains("UPDATE NOW"));
        // 3.5 s outlasts a 3 s splash wait, so any delayed move to login would already have been
        // queued.
        Thread.sleep(3500);
        settle();
        assertNull("no way on to the login screen", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // the update is not critical: cancelling both prompts goes on to login
        for (Dialog prompt : ShadowDialog.getShownDialogs()) {
            // Every dialog shown so far is cancelled through its btn_updateCancel button.
            prompt.findViewById(R.id.btn_updateCancel).performClick();
        }
        next(LoginActivity.class);
    }

    @Test
    public void signUpVerifiesTheOtpAndRefusesWrongOnes() {
        AppGlobal.FromWhere = ""; // as in a fresh process: no money-transfer flow was started
        click(open(LoginActivity.class), R.id.tvNewUser);
        SignUpActivity s = next(SignUpActivity.class);
        type(s, R.id.edtFullName, "Neha New");
        type(s, R.id.edtMobile, "9111111111");
        type(s, R.id.edtPassword, "neha123");
        type(s, R.id.edtRetypePassword, "neha124");
        type(s, R.id.edtReferalCode, "EC1001");
        click(s, R.id.chkBox);
        click(s, R.id.btnSignUp);
        // The two passwords differ (neha123 against neha124), so no account may be created.
        expectDialog("Your Password can't be matches");
        clickInDialog("OK");
        assertNull(backend.byMobile("9111111111"));

        type(s, R.id.edtRetypePassword, "neha123");
        click(s, R.id.btnSignUp);
        expectDialog("Please verify OTP");
        // Signing up creates an unverified user and stores the referral code as the sponsor.
        Backend.User u = backend.byMobile("9111111111");
        assertFalse(u.verified);
        assertEquals("EC1001", u.sponsor);
        clickInDialog("OK");

        OtpActivity o = next(OtpActivity.class);
        String first = backend.lastOtp("9111111111");
        // Types a code that is surely wrong: 111111 when the real OTP is 000000, and 000000
        // otherwise.
        type(o, R.id.edtOtp, first.equals("000000") ? "111111" : "000000");
        click(o, R.id.btnVerify);
        expectDialog("Invalid OTP");
        clickInDialog("OK");
        click(o, R.id.tvResend);
        expectDialog("A new OTP has been sent");
        clickInDialog("OK");
        // Resending must replace the OTP, not repeat it.
        assertNotEquals(first, backend.lastOtp("9111111111"));
        type(o, R.id.edtOtp, backend.lastOtp("9111111111"));
        click(o, R.id.btnVerify);
        expectDialog("Registration Successfull");
        clickInDialog("OK");
        next(LoginActivity.class);
        assertTrue(u.verified);

        // A second sign-up with the same mobile is refused and leaves the first user's password
        // unchanged.
        SignUpActivity again = open(SignUpActivity.class);
        type(again, R.id.edtFullName, "Someone Else");
        type(again, R.id.edtMobile, "9111111111");
        type(again, R.id.edtPassword, "other1");
        type(again, R.id.edtRetypePassword, "other1");
        click(again, R.id.chkBox);
        click(again, R.id.btnSignUp);
        expectDialog("already registered");
        assertEquals("neha123", backend.byMobile("9111111111").password);
    }

    @Test
    public void logInFillsTheSessionAndRefusesBadCredentials() {
        // Fixes ANDROID_ID so that the device record saved at login can be checked further down.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        Backend.User ravi = backend.byMobile("9000000001");
        backend.addUser("Not Verified", "9111111112", "nv123", "");
        LoginActivity a = open(LoginActivity.class);
        click(a, R.id.btnLogin);
        // Both fields are empty, so the empty-field message is expected.
        expectDialog(AppGlobal.FieldEmpty);
        clickInDialog("OK");
        // Covers a wrong password first, then an unverified user, and only then valid credentials.
        logIn(a, ravi.mobile, "wrong", "Invalid mobile number or password");
        logIn(a, "9111111112", "nv123", "Please verify your mobile number first");
        logIn(a, ravi.mobile, "retail123", "Login Success");

        DashboardActivity d = next(DashboardActivity.class);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The session must hold the values a login stores under these keys.
        assertEquals(ravi.id, session.getValuesSession("UserID"));
        assertEquals(ravi.unique, session.getValuesSession("UniqueNumber"));
        assertEquals("0", session.getValuesSession("dist"));
        assertEquals("1", session.getValuesSession(SessionManager.KEY_ShopActive));
        waitFor(() -> text(d, R.id.tvWalletAmt).contains("5000.00"), 10000);
        assertEquals("device-7", ravi.device.optString("deviceid"));

        // getNextStartedActivity removes each queued start, so this loop empties the queue before
        // the next login screen is opened.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the dashboard's permission request
        }
        // With a stored session, the login screen goes straight to the dashboard and finishes
        // itself.
        LoginActivity stored = open(LoginActivity.class);
        next(DashboardActivity.class);
        assertTrue(stored.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewPasswordWithTheOtp() {
        click(open(LoginActivity.class), R.id.tvForgotPassword);
        MobileActivity m = next(MobileActivity.class);
        type(m, R.id.edtMobileNumber, "900000004");
        click(m, R.id.btnContinue);
        expectDialog("Please Enter valid mobile number");
        clickInDialog("OK");
        type(m, R.id.edtMobileNumber, "9999999999");
        click(m, R.id.btnContinue);
        expectDialog("not registered");
        clickInDialog("OK");
        type(m, R.id.edtMobileNumber, "9000000004");
        click(m, R.id.btnContinue);
        expectDialog("OTP sent");
        clickInDialog("OK");

        EnterPasswordActivity e = next(EnterPasswordActivity.class);
        String otp = backend.lastOtp("reset:9000000004");
        type(e, R.id.edtOtp, otp.equals("000000") ? "111111" : "000000");
        type(e, R.id.edtNewPwd, "fresh456");
        type(e, R.id.edtConfirmPwd, "fresh456");
        click(e, R.id.btnUpdatePwd);
        expectDialog("Invalid OTP");
        clickInDialog("OK");
        type(e, R.id.edtOtp, otp);
        click(e, R.id.btnUpdatePwd);
        expectDialog("Password changed");
        clickInDialog("OK");

        LoginActivity login = next(LoginActivity.class);
        logIn(login, "9000000004", "member123", "Invalid mobile number or password");
        logIn(login, "9000000004", "fresh456", "Login Success");
    }

    @Test
    public void logOutFromTheDrawerClearsTheSession() {
        signIn(backend.byMobile("9000000003"));
        DashboardActivity d = open(DashboardActivity.class);
        // Waits until this user's data has set the static flag to "1", so the logout happens after
        // the load.
        waitFor(() -> AppGlobal.ShowMoneyTransfer.equals("1"), 10000);
        NavigationView nav = d.findViewById(R.id.navigationView);
        // performIdentifierAction returns true when the menu item was handled.
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_Logout, 0));
        settle();
        assertTrue(d.isFinishing());
        // logoutUser clears the store, so isLoggedIn falls back to false and UserID to "".
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertEquals("", new SessionManager(RuntimeEnvironment.getApplication()).getValuesSession("UserID"));

        assertFalse("the login is no longer skipped", next(LoginActivity.class).isFinishing());

        // AppGlobal.ShowMoneyTransfer is still "1" from the previous user, so the hidden item
        // proves the drawer reads the new user's own value.
        signIn(backend.byMobile("9000000004"));
        NavigationView hers = open(DashboardActivity.class).findViewById(R.id.navigationView);
        assertFalse("her drawer follows her own flag", hers.getMenu().findItem(R.id.nav_MoneyTransfer).isVisible());
    }

    /** Logs in from the login screen, expects the answer in a dialog and closes it. */
    private void logIn(Activity a, String mobile, String password, String answer) {
        type(a, R.id.edtUserName, mobile);
        type(a, R.id.edtPassword, password);
        click(a, R.id.btnLogin);
        expectDialog(answer);
        clickInDialog("OK");
    }


    /**
     * Collects the text of the latest dialog's views while it is showing; a dismissed dialog or no
     * dialog gives null.
     */
    private static String shownText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : null;
    }
}
