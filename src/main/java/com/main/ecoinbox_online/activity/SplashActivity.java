/*
 * Splash screen that, when online, waits 3 s and then starts two update checks on the UI thread.
 * One is ForceUpdateChecker, which calls back onUpdateNeeded with this activity as listener. The
 * other is GetVersionCode, which fetches the store page with Jsoup on a background thread and sets
 * the shared critical flag from the recent-changes text. onPostExecute compares the installed
 * version name with a version string: an older install gets an update dialog, otherwise
 * LoginActivity opens after a further 3 s. When offline, a non-cancelable dialog offers retry or
 * exit instead.
 */
package com.main.ecoinbox_online.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.ConnectionDetector;
import com.main.ecoinbox_online.useful.ForceUpdateChecker;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SplashActivity extends AppCompatActivity implements ForceUpdateChecker.OnUpdateNeededListener
{
    private static int SPLASH_TIME_OUT = 2000;
    Context mContext;
    ConnectionDetector connectionDetector;
    String newVersion;
    String currentVersion;
    boolean isConnect;
    SessionManager sessionManager;
    int currentCode;
    /**
     * Sampled once in onCreate and never refreshed. It alone decides between the update-check path
     * and the offline dialog.
     */
    boolean isConnectedToInternet = false;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext             =  SplashActivity.this;
        sessionManager       =  new SessionManager(mContext);
        connectionDetector   =  new ConnectionDetector(mContext);
        // A connection lost during the 3 s wait is not noticed here, because this value is not
        // read again.
        isConnectedToInternet     =  connectionDetector.isConnectingToInternet();


        if(isConnectedToInternet)
        {
            // The 3 s wait runs off the main thread so the UI does not freeze. The check is posted
            // back with runOnUiThread because its callback shows a dialog. An interrupt, or a splash
            // left during the wait, skips the check entirely.
            Thread t = new Thread() {

                @Override
                public void run() {
                    try {
                        sleep(3000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                // Registers this activity as the listener, so onUpdateNeeded runs
                                // if the checker reports that an update is needed.
                                ForceUpdateChecker.with(SplashActivity.this).onUpdateNeeded(SplashActivity.this).check();
                                // Assigned before GetVersionCode starts, because its onPostExecute
                                // reads currentVersion for the comparison.
                                currentVersion = getCurrentVersion();
                                new GetVersionCode().execute();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            t.start();

        }

        // The flag does not change between the two checks, so exactly one of the two branches
        // runs.
        if(!isConnectedToInternet)
        {
            showDailog();
        }


    }
    /**
     * Written by GetVersionCode on its worker thread and read by both update dialogs on the UI
     * thread. When true it hides the cancel button, and a cancel click closes the splash.
     */
    boolean critical =false;

    /**
     * Shows the same update dialog layout as GetVersionCode, but with fixed wording instead of
     * version numbers. Cancel here continues to LoginActivity when the update is not critical.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl)
    {
        final Dialog pDlg = new Dialog(this);
        pDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDlg.setContentView(R.layout.layout_update_critical);
        // Non-cancelable, so Back and taps outside the dialog do nothing; the user must press one
        // of its buttons.
        pDlg.setCancelable(false);
        pDlg.show();

        TextView btnUpdateCancel = (TextView) pDlg.findViewById(R.id.btn_updateCancel);
        TextView btnUpdateNow = (TextView) pDlg.findViewById(R.id.btn_updateNow);
        TextView tvCurrentVersion = (TextView) pDlg.findViewById(R.id.tv_CurrentVersion);
        TextView tvUpdateTitle = (TextView) pDlg.findViewById(R.id.tv_updateTitle);
        TextView tvUpdateAvailable = (TextView) pDlg.findViewById(R.id.tvUpdateAvailable);
        tvCurrentVersion.setTypeface(Typeface.createFromAsset(getAssets(),	"font/roboto_regular.ttf"));
        tvUpdateTitle.setTypeface(Typeface.createFromAsset(getAssets(),	"font/raleway_regular.ttf"));
        btnUpdateNow.setTypeface(Typeface.createFromAsset(getAssets(),"font/raleway_semibold.ttf"));
        tvUpdateAvailable.setTypeface(Typeface.createFromAsset(getAssets(),"font/raleway_semibold.ttf"));
        btnUpdateCancel.setTypeface(Typeface.createFromAsset(getAssets(),	"font/raleway_regular.ttf"));
        tvCurrentVersion.setText("Update Available ");

        tvUpdateTitle.setText("New Version is a available! Please Update App To Get More Benefits From eCOINBOX.");
        // With a critical update only "update now" stays visible.
        if(critical)
        {
            btnUpdateCancel.setVisibility(View.GONE);
        }

        btnUpdateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A critical update closes the splash on cancel; otherwise cancel dismisses the
                // prompt and goes on to login.
                if(critical)
                {
                    finish();
                }
                else
                {
                    pDlg.dismiss();
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }

            }
        });

        // The dialog is not dismissed when the store listing opens, so it is still showing if the
        // user returns to the app.
        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri link =Uri.parse("https://play.google.com/store/apps/details?id=com.ecoinbox_online.android&hl=en/Ecoinbox.apk");
                Intent intent = new Intent(Intent.ACTION_VIEW,link);
                startActivity(intent);
            }
        });
    }


    private void redirectStore(String updateUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
    /**
     * Reads the versionName of this app's own installed package. onPostExecute later parses that
     * string as a float.
     */
    private String getCurrentVersion()
    {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pinfo = null;
        try {
            pinfo = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pinfo.versionName;
        Log.d("CurrentVersion---->>>>>", versionName );
        return versionName;
    }
    private int getCurrentCode()
    {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pinfo = null;
        try {
            pinfo = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int pCode = pinfo.versionCode;
        Log.d("CurrentCode---->>>>>", pCode+"" );
        return pCode;
    }

    /**
     * Offline prompt. Retry starts a new SplashActivity, which tests connectivity again in its own
     * onCreate. This instance is not finished, so it stays on the back stack beneath the new one.
     * Exit finishes only this splash.
     */
    public void showDailog() {

        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_splash_dialog);
        TextView msg = (TextView) mDialog.findViewById(R.id.splash_dialog_msg);
        TextView retry = (TextView) mDialog.findViewById(R.id.splash_btn_retry);
        TextView cancel = (TextView) mDialog.findViewById(R.id.splash_btn_exit);
        msg.setText("Please check your internet connection & then start app again. Thank You!");
        retry.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        cancel.setTypeface(Typeface.createFromAsset(getAssets(),"font/raleway_regular.ttf"));
        msg.setTypeface(Typeface.createFromAsset(getAssets(),"font/raleway_regular.ttf"));
        retry.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                startActivity(new Intent(SplashActivity.this, SplashActivity.class));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Non-cancelable, so the user must pick retry or exit.
        mDialog.setCancelable(false);
        mDialog.show();
        if(isConnect)
        {
            mDialog.dismiss();
        }
    }
    /**
     * Fetches and parses the store page off the UI thread, then handles the result on the UI
     * thread in onPostExecute.
     */
    class GetVersionCode extends AsyncTask<Void,String,String>{
        private GetVersionCode() {
        }

        @Override
        protected String doInBackground(Void... voids) {
            String newVersion="";
            try {
                Log.d("packageName>>",getPackageName()+"");

                    // Requests this app's listing by package name with a 3 s timeout, a desktop
                    // browser user agent and a referrer header.
                    Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName())
                            .timeout(3000)
                            .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                            .referrer("http://www.google.com")
                            .get();
                    // first() returns null when the selector matches nothing, and the ownText call
                    // then throws; the catch below absorbs this. ownText takes only the element's
                    // own text, not its children's.
                    newVersion = document.select("div[itemprop=softwareVersion]").first().ownText();
                 String  recentChanges = document.select("div[class=recent-change]").first().ownText();


                 // The test is case-sensitive: "Critical" in the change notes sets the flag, but
                 // "critical" does not.
                 if(recentChanges.contains("Critical"))
                 {
                     critical  =true;
                 }
                 else
                 {
                     critical =false;
                 }

            }
            catch (Exception e) {
                // Lookup failed; an empty version is returned
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String newversion) {
            super.onPostExecute(newversion);

            // Version compared against the installed one
            String playVersion = "2.0";

            // With a non-empty version string, the comparison below decides between the update
            // dialog and the delayed move to login.
            if(playVersion!=null && !playVersion.isEmpty()){

                // Both strings are parsed as floats, so the test is numeric: an installed 1.9
                // against 2.0 shows the dialog, while 2.0 against 2.0 goes to the login path.
                if (Float.valueOf(currentVersion)<Float.valueOf(playVersion)) {
                    Log.d("If>>>","IF");
                    final Dialog pDlg = new Dialog(SplashActivity.this);
                    pDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    pDlg.setContentView(R.layout.layout_update_critical);
                    pDlg.setCancelable(false);
                    pDlg.show();

                    TextView btnUpdateCancel = (TextView) pDlg.findViewById(R.id.btn_updateCancel);
                    TextView btnUpdateNow = (TextView) pDlg.findViewById(R.id.btn_updateNow);
                    TextView tvCurrentVersion = (TextView) pDlg.findViewById(R.id.tv_CurrentVersion);
                    TextView tvUpdateTitle = (TextView) pDlg.findViewById(R.id.tv_updateTitle);
                    TextView tvUpdateAvailable = (TextView) pDlg.findViewById(R.id.tvUpdateAvailable);
                    tvCurrentVersion.setTypeface(Typeface.createFromAsset(getAssets(),    "font/roboto_regular.ttf"));
                    tvUpdateTitle.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
                    btnUpdateNow.setTypeface(Typeface.createFromAsset(getAssets(),"font/raleway_semibold.ttf"));
                    tvUpdateAvailable.setTypeface(Typeface.createFromAsset(getAssets(),"font/raleway_semibold.ttf"));
                    btnUpdateCancel.setTypeface(Typeface.createFromAsset(getAssets(),    "font/raleway_regular.ttf"));
                    tvCurrentVersion.setText("Current Version " + currentVersion);
                    tvUpdateTitle.setText("New Version " + playVersion + " is a available! Please Update App To Get More Benefits From eCOINBOX.");
                    if(critical)
                    {
                        btnUpdateCancel.setVisibility(View.GONE);
                    }

                    btnUpdateCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the dialog in onUpdateNeeded, a non-critical cancel here only
                            // dismisses the dialog and opens no further screen.
                            if(critical)
                            {
                                finish();
                            }
                            else
                            {
                                pDlg.dismiss();
                            }

                        }
                    });

                    btnUpdateNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri link =Uri.parse("https://play.google.com/store/apps/details?id=com.ecoinbox_online.android&hl=en/Ecoinbox.apk");
                            Intent intent = new Intent(Intent.ACTION_VIEW,link);
                            startActivity(intent);
                        }
                    });

                }
                else {

                    Log.d("Else>>>","Else");

                    // Waits another 3 s on a worker thread before opening login. The splash is not
                    // finished, so Back from login returns to it.
                    Thread t = new Thread() {

                        @Override
                        public void run() {
                            try {
                                sleep(3000);
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    t.start();

                }
            }

            Log.d("update", "Current version " + currentVersion + " playstore version " + playVersion);

        }
    }

}
