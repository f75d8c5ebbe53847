/*
 * Drives the app's home screen. It builds a grid of feature tiles whose visibility depends on
 * values stored in the session, shows a strip of remote banner images, and keeps the toolbar's
 * wallet balance current by posting the user's identity, device id, push token and location to the
 * balance endpoint. onCreate runs initView first, so the session manager and toolbar views exist
 * before getWalletBalance's response handler writes to them, and then starts the runtime
 * permission flow. Once permissions are granted, either directly or after returning from the
 * system settings screen, proceedAfterPermission stores a GPS fix in AppGlobal's shared
 * coordinates and asks for the balance again so the server gets the new position.
 */
package com.main.ecoinbox_online.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.ecoinbox_online.R;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.FacilitiesListPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.GPSTracker;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.views.BannerSlider;

/**
 * Implements View.OnClickListener itself, so every tile registered in initView is routed through
 * the single onClick switch on the view id.
 */
@SuppressLint("NewApi")
public class DashboardActivity extends NavigationBaseActivity implements View.OnClickListener {


    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Request code for the app-details settings screen; onActivityResult re-runs the location step
     * only when this code comes back.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 103;
    private boolean sentToSettings = false;
    /**
     * Preferences file "permissionStatus" keyed by permission name; a true value records that the
     * permission was asked for once already, which getPermissions uses to tell a first request
     * from a permanent refusal.
     */
    private SharedPreferences permissionStatus;
    private BannerSlider bannerSlider;
    String regId;
    String unique_id;
    String city;
    String state;
    String lat;
    String lang;
    GPSTracker gps;
    double firstLatitude;
    double firstLongitude;
    String locationAddress = "";
    Context mContext;
    SessionManager sessionManager;
    Toolbar toolbar;
    LinearLayout layoutPayToVipMember;
    LinearLayout layoutTransferPointToFriend;
    LinearLayout row1;
    LinearLayout row2;
    LinearLayout row3;
    boolean boolean_permission = false;
    LinearLayout layoutMyTeam;
    LinearLayout layoutMobileRecharge;
    LinearLayout layoutProductSearching;
    LinearLayout layoutDthRecharge;
    LinearLayout layoutFundStatus;
    LinearLayout layoutTransactionStmt;
    TextView tvIdFundPay, tvFundStatus, tvWalletAmt, tvMobileRecharge;
    TextView tvEcashAmount, tvIdRecharge, tvEstatement;
    TextView tvOfferSerching, tvFundTransfer, tvFundTransfer1, tvMyTeam;
    TextView tvUserID;
    LinearLayout layoutFundTransfer;
    LinearLayout layoutFundTransfer1;
    private static final String[] MULTI_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS};

    static {
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // versions; done statically so it is in effect before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The whole array is requested at once, but getPermissions, the rationale checks and the
     * stored flags look only at the first four entries: camera, fine location, coarse location and
     * contacts.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // mContext has to be set before initView, because SessionManager is built from it there.
        mContext = DashboardActivity.this;
        gps = new GPSTracker(DashboardActivity.this);
        // initView creates sessionManager and finds tvWalletAmt; getWalletBalance below needs
        // both, so this call must come first.
        initView();
        // ANDROID_ID is what the balance request later sends as its deviceid parameter.
        unique_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("unique_id", unique_id);
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        // The first balance request goes out before the permission flow, with whatever coordinates
        // AppGlobal already holds; proceedAfterPermission may send a second one with a fresh fix.
        getWalletBalance();
        getPermissions();
    }

    /**
     * Reads the stored push registration id from the "ah_firebase" preferences; when none was
     * saved regId is null, and the concatenation makes the log print the text "null".
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        regId = pref.getString("regId", null);
        Log.e("FirebaseRegID>>>", "" + regId);
    }


    /**
     * When any of the four checked permissions is missing, takes one of three paths: a rationale
     * dialog if the system says one is due, a dialog that opens the app's settings page if the
     * permission was asked for before, or a plain request on the first attempt. With all four
     * granted it goes straight to the location step.
     */
    private void getPermissions() {
        //Check Permissions Now
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(DashboardActivity.this, permissionsRequired[0])
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(DashboardActivity.this, permissionsRequired[1])
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(DashboardActivity.this, permissionsRequired[2])
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(DashboardActivity.this, permissionsRequired[3])
                    != PackageManager.PERMISSION_GRANTED) {

                // shouldShowRequestPermissionRationale is true after an ordinary denial, but false
                // both before the first request and after a "don't ask again" denial, which is why
                // the stored flag is needed to tell those two apart.
                if (ActivityCompat.shouldShowRequestPermissionRationale(DashboardActivity.this, permissionsRequired[0])
                        || ActivityCompat.shouldShowRequestPermissionRationale(DashboardActivity.this, permissionsRequired[1])
                        || ActivityCompat.shouldShowRequestPermissionRationale(DashboardActivity.this, permissionsRequired[2])
                        || ActivityCompat.shouldShowRequestPermissionRationale(DashboardActivity.this, permissionsRequired[3])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                    builder.setTitle("Need Permissions");
                    builder.setMessage("This app needs Camera, Location and read Contact permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(DashboardActivity.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else if (permissionStatus.getBoolean(permissionsRequired[0], false)) {
                    //Previously Permission Request was cancelled with 'Dont Ask Again',
                    // Redirect to Settings after showing Information about why you need the permission
                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                    // Reached when no rationale is due but the camera flag is already stored, that
                    // is, on a later launch after a permanent refusal; a new request would be
                    // answered without asking the user, so the dialog can only offer the settings
                    // page.
                    builder.setTitle("Need Permissions");
                    builder.setMessage("This app needs Camera, Location and read Contact permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            sentToSettings = true;
                            // Opens this app's details page in system settings; the result comes
                            // back to onActivityResult with REQUEST_PERMISSION_SETTING, where the
                            // location step runs if camera permission was granted there.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                            Toast.makeText(getBaseContext(), "Go to Permissions to Grant Location", Toast.LENGTH_LONG).show();

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    //just request the permission
                    ActivityCompat.requestPermissions(DashboardActivity.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                }

                // Runs after every branch above, including when the user cancels a dialog.
                // Example: on first launch nothing is stored, so a plain request is sent and all
                // four flags become true; if the user chose "don't ask again", the next launch
                // takes the settings branch instead of requesting.
                SharedPreferences.Editor editor = permissionStatus.edit();
                editor.putBoolean(permissionsRequired[0], true);
                editor.putBoolean(permissionsRequired[1], true);
                editor.putBoolean(permissionsRequired[2], true);
                editor.putBoolean(permissionsRequired[3], true);
                // commit writes synchronously, so the flags are saved before this method returns.
                editor.commit();
            } else {
                //You already have the permission, just go ahead.
                proceedAfterPermission();
            }

        } else {
            // Below Android 6.0 there is no runtime request; canGetLocation here decides only
            // whether the settings alert appears, and proceedAfterPermission runs either way and
            // checks the tracker again itself.
            GPSTracker tracker = new GPSTracker(mContext);
            // GPS or network is not enabled, ask user to enable it in settings.
            if (!tracker.canGetLocation()) {
                tracker.showSettingsAlert();
            }
            proceedAfterPermission();
        }
    }

    @Override
    public void onBackPressed() {
        // Ends the whole process rather than finishing the activity, so pressing back here never
        // returns to an earlier activity in the stack.
        System.exit(0);
    }

    /**
     * Copies the current GPS fix into AppGlobal's shared coordinates, which getWalletBalance
     * sends. A fix with latitude or longitude exactly 0 is treated as no fix and skips both the
     * geocoder lookup and the balance refresh. The refresh sits inside the try, so an IOException
     * from the geocoder, such as when its backend cannot be reached, skips it too.
     */
    private void proceedAfterPermission() {
        if (gps.canGetLocation()) {
            AppGlobal.firstLatitude = gps.getLatitude();
            AppGlobal.firstLongitude = gps.getLongitude();
            Log.d("Location>>>", gps.getLatitude() + "," + gps.getLongitude());
            Geocoder geocoder = new Geocoder(DashboardActivity.this, Locale.getDefault());
            if (gps.getLongitude() != 0 && gps.getLatitude() != 0) {
                try {
                    List<Address> addresses = geocoder.getFromLocation(gps.getLatitude(), gps.getLongitude(), 1);
                    getWalletBalance();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            boolean allgranted = false;
            // The flag becomes true on each granted entry and the loop stops at the first denial.
            // Example: [GRANTED, DENIED, GRANTED] ends false at index 1. An empty array, which the
            // platform delivers when the request is interrupted, leaves the flag false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }

            // On full success boolean_permission records the grant and the location step runs;
            // otherwise a fresh rationale dialog is offered if any of the first four was denied
            // without "don't ask again", and only a toast remains when none can be asked again.
            if (allgranted) {
                boolean_permission = true;
                proceedAfterPermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(DashboardActivity.this, permissionsRequired[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(DashboardActivity.this, permissionsRequired[1]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(DashboardActivity.this, permissionsRequired[2]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(DashboardActivity.this, permissionsRequired[3])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs Camera and Location, read Contact permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(DashboardActivity.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();
            } else {
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera entry is rechecked on return; the location step runs when the user comes
        // back from the settings screen opened by getPermissions and that permission is now
        // granted, whatever resultCode the settings activity returned.
        if (ActivityCompat.checkSelfPermission(DashboardActivity.this, permissionsRequired[0])
                == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_PERMISSION_SETTING) {
                boolean_permission = true;
                proceedAfterPermission();
            }
        }
    }

    /**
     * Binds the toolbar and tile views, wires each tile to onClick, applies fonts and sets tile
     * visibility from session values. Those values are the ones saved by an earlier balance
     * response, because the request in onCreate is only sent after this method returns.
     */
    private void initView() {

        setTitle("DASHBOARD");
        sessionManager = new SessionManager(mContext);
        toolbar = findViewById(R.id.toolbar);
        tvWalletAmt = toolbar.findViewById(R.id.tvWalletAmt);
        tvUserID = toolbar.findViewById(R.id.tvUserID);
        tvUserID.setVisibility(View.VISIBLE);
        // The shown ID is the session's "UniqueNumber" value with "ID: " in front.
        tvUserID.setText("ID: " + sessionManager.getValuesSession("UniqueNumber"));
        tvWalletAmt.setVisibility(View.VISIBLE);
        layoutPayToVipMember = findViewById(R.id.layoutPayToVipMember);
        layoutTransferPointToFriend = findViewById(R.id.layoutTransferPointToFriend);
        layoutMobileRecharge = findViewById(R.id.layoutMobileRecharge);
        layoutMyTeam = findViewById(R.id.layoutMyTeam);
        layoutDthRecharge = findViewById(R.id.layoutDthRecharge);
        layoutFundStatus = findViewById(R.id.layoutFundStatus);
        layoutTransactionStmt = findViewById(R.id.layoutTransactionStmt);
        layoutProductSearching = findViewById(R.id.layoutProductSearching);
        layoutFundTransfer = findViewById(R.id.layoutFundTransfer);
        layoutFundTransfer1 = findViewById(R.id.layoutFundTransfer1);
        row1 = findViewById(R.id.row1);
        row2 = findViewById(R.id.row2);
        row3 = findViewById(R.id.row3);
        Log.d("City>>", AppGlobal.City);
        Log.d("State>>", AppGlobal.State);
        Log.d("Country>>", AppGlobal.Country);
        Log.d("firstLatitude>>", AppGlobal.firstLatitude + "");
        Log.d("firstLongitude>>", AppGlobal.firstLongitude + "");
        bannerSlider = (BannerSlider) findViewById(R.id.banner_slider1);
        layoutPayToVipMember.setOnClickListener(this);
        layoutTransferPointToFriend.setOnClickListener(this);
        layoutMobileRecharge.setOnClickListener(this);
        layoutDthRecharge.setOnClickListener(this);
        layoutProductSearching.setOnClickListener(this);
        layoutTransactionStmt.setOnClickListener(this);
        layoutFundTransfer.setOnClickListener(this);
        layoutFundTransfer1.setOnClickListener(this);
        layoutFundStatus.setOnClickListener(this);
        layoutMyTeam.setOnClickListener(this);

        tvMyTeam = findViewById(R.id.tvMyTeam);
        tvFundStatus = findViewById(R.id.tvFundStatus);
        tvEcashAmount = findViewById(R.id.tvEcashAmount);
        tvIdFundPay = findViewById(R.id.tvIdFundPay);
        tvMobileRecharge = findViewById(R.id.tvMobileRecharge);
        tvIdRecharge = findViewById(R.id.tvIdRecharge);
        tvEstatement = findViewById(R.id.tvEstatement);
        tvOfferSerching = findViewById(R.id.tvOfferSerching);
        tvFundTransfer = findViewById(R.id.tvFundTransfer);
        tvFundTransfer1 = findViewById(R.id.tvFundTransfer1);
        // Each call loads the font file from assets again; the ten tile labels use the semibold
        // face and only the wallet text uses the regular one.
        tvFundStatus.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvEcashAmount.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvFundTransfer.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvFundTransfer1.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvIdFundPay.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvMobileRecharge.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvIdRecharge.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvEstatement.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvMyTeam.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvOfferSerching.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvWalletAmt.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));


        // Sends a non-fatal exception report to Firebase Crash reporting every time the view is
        // set up.
        FirebaseCrash.report(new Exception("My first Android non-fatal error"));

        // KEY_ShopActive "0" shows My Team in place of the pay-to-VIP tile, and any other value
        // does the reverse. getWalletBalance's response stores this value from the server's
        // isShopActive field. equals is called on the value returned by the session, so it expects
        // a string here.
        if (sessionManager.getValuesSession(SessionManager.KEY_ShopActive).equals("0")) {
            layoutPayToVipMember.setVisibility(View.GONE);
            layoutMyTeam.setVisibility(View.VISIBLE);
        } else {
            layoutPayToVipMember.setVisibility(View.VISIBLE);
            layoutMyTeam.setVisibility(View.GONE);
        }
        // dist "0" shows the first fund tile and product search; any other value hides product
        // search and row2 and shows the second fund tile. layoutFundTransfer becomes INVISIBLE
        // rather than GONE there, so it still takes up its space in the layout.
        if (sessionManager.getValuesSession("dist").equals("0")) {
            layoutFundTransfer.setVisibility(View.VISIBLE);
            layoutProductSearching.setVisibility(View.VISIBLE);
            layoutFundTransfer1.setVisibility(View.GONE);
            row3.setVisibility(View.VISIBLE);
            tvIdFundPay.setText("eFunding");
        } else {
            layoutFundTransfer.setVisibility(View.INVISIBLE);
            layoutFundTransfer1.setVisibility(View.VISIBLE);
            layoutProductSearching.setVisibility(View.GONE);
            tvIdFundPay.setText("eFunding");
            row2.setVisibility(View.GONE);
            row3.setVisibility(View.VISIBLE);
        }
        addBanners();
    }

    /**
     * Builds six remote banners by appending fixed paths to AppGlobal.ImageUrl, so that base must
     * end with a path separator for the addresses to be well formed; the slider shows them in list
     * order.
     */
    private void addBanners() {
        List<Banner> remoteBanners = new ArrayList<>();
        Log.d("ImageUrl>>>", AppGlobal.ImageUrl + "upload/baner/baner1.png");
        remoteBanners.add(new RemoteBanner(AppGlobal.ImageUrl + "upload/baner/baner1.png"));
        remoteBanners.add(new RemoteBanner(AppGlobal.ImageUrl + "upload/baner/baner2.png"));
        remoteBanners.add(new RemoteBanner(AppGlobal.ImageUrl + "upload/baner/baner3.png"));
        remoteBanners.add(new RemoteBanner(AppGlobal.ImageUrl + "upload/baner/baner4.png"));
        remoteBanners.add(new RemoteBanner(AppGlobal.ImageUrl + "upload/baner/baner5.png"));
        remoteBanners.add(new RemoteBanner(AppGlobal.ImageUrl + "upload/baner/baner6.png"));
        bannerSlider.setBanners(remoteBanners);

    }


    /**
     * Posts the user's credentials, device id, push token, location and region to the balance
     * endpoint. The anonymous WebServiceCaller gets mContext, the wait message and true, and
     * handleResponse receives the response body. A status other than "Success" changes nothing,
     * and a JSON error shows the generic error alert.
     */
    private void getWalletBalance() {

        // 1 = POST
        WebServiceCaller request1 = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response1) {
                Log.d("response", response1);
                try {
                    JSONObject mainObjRes = new JSONObject(response1);
                    // The data object must hold showMoneytransfer, walletamount and isShopActive;
                    // a missing key throws JSONException and leads to the error alert, with any
                    // value written before that key already stored.
                    if (mainObjRes.getString("status").equals("Success")) {
                        JSONObject dataObj = mainObjRes.getJSONObject("data");
                        AppGlobal.ShowMoneyTransfer = dataObj.getString("showMoneytransfer");
                        sessionManager.setValuesSession("wallet_blance", dataObj.getString("walletamount"));
                        sessionManager.setValuesSession(SessionManager.KEY_ShopActive, dataObj.getString("isShopActive"));
                        String walletAmount = String.format("%.02f", Float.parseFloat(dataObj.getString("walletamount")));
                        tvWalletAmt.setText("eBAL: " + walletAmount + " \u20b9");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }
            }
        };
        // getToken can return null when no token has been issued yet; the log then prints "null",
        // and that same value is handed to addNameValuePair as fcmid.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("refreshedToken>>", refreshedToken + "");
        request1.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        request1.addNameValuePair("state", AppGlobal.State);
        request1.addNameValuePair("city", AppGlobal.City);
        request1.addNameValuePair("deviceid", unique_id);
        request1.addNameValuePair("fcmid", refreshedToken);
        // Coordinates are sent as strings built from AppGlobal's doubles, e.g. 12.97 becomes
        // "12.97", taken from whatever AppGlobal holds when the request is built.
        request1.addNameValuePair("latitude", AppGlobal.firstLatitude + "");
        request1.addNameValuePair("longitude", AppGlobal.firstLongitude + "");
        request1.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
        request1.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));
        String url = AppGlobal.UpdateBalance;
        Log.d("url>>", url);
        request1.execute(url);

    }

    /**
     * Dispatches on the tapped view's id and starts one activity per case; a tile responds only if
     * initView registered this listener on it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutPayToVipMember:
                Intent intent = new Intent(mContext, PayDisountVipMemberActivity.class);
                startActivity(intent);
                break;

            case R.id.layoutTransferPointToFriend:
                intent = new Intent(mContext, TransferPointToFriendActivity.class);
                startActivity(intent);
                break;

            // DTH and mobile recharge share RechargeActivity and differ only in the RechargeType
            // extra, "DTH" or "MOBILE".
            case R.id.layoutDthRecharge:
                intent = new Intent(mContext, RechargeActivity.class);
                intent.putExtra("RechargeType", "DTH");
                startActivity(intent);
                break;

            case R.id.layoutFundStatus:
                intent = new Intent(mContext, FundStatusActivity.class);
                startActivity(intent);
                break;

            case R.id.layoutFundTransfer:
                intent = new Intent(mContext, FundRequestActivity.class);
                startActivity(intent);
                break;

            // Both fund tiles open FundRequestActivity; initView shows one or the other depending
            // on the dist session value.
            case R.id.layoutFundTransfer1:
                intent = new Intent(mContext, FundRequestActivity.class);
                startActivity(intent);
                break;

            case R.id.layoutMyTeam:
                intent = new Intent(mContext, UserTreeStructureActivity.class);
                startActivity(intent);
                break;

            case R.id.layoutTransactionStmt:
                intent = new Intent(mContext, TransactionStatementActivity.class);
                startActivity(intent);
                break;

            case R.id.layoutProductSearching:
                FacilitiesListPojo.getFacilitiesList(mContext, "ProductSearching");
                intent = new Intent(mContext, ProductSearchingActivity.class);
                startActivity(intent);
                break;

            case R.id.layoutMobileRecharge:
                intent = new Intent(mContext, RechargeActivity.class);
                intent.putExtra("RechargeType", "MOBILE");
                startActivity(intent);
                break;
        }
    }

}
