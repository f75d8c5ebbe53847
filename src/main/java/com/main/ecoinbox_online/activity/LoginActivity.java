/*
 * Logs a user in with mobile number and password, and sends an already-logged-in user straight to
 * the dashboard. The login click checks connectivity and that both fields are filled, then doLogin
 * posts the credentials. On status Success, the reply's data fields and the typed credentials are
 * stored via createLoginSession before moving to DashboardActivity. The other two links open
 * MobileActivity and SignUpActivity.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.ConnectionDetector;
import com.main.ecoinbox_online.useful.GPSTracker;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvNewUser,tvForgotPassword,tvLoginTxt;
    EditText edtUserName,edtPassword;
    Button btnLogin;
    Context mContext;
    ConnectionDetector connectionDetector;
    SessionManager sessionManager;
    private static final String[] MULTI_PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_CONTACTS,
    };
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    GPSTracker gps;
    double firstLatitude,firstLongitude;
    String locationAddress="";
    boolean boolean_permission=false;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 103;

    String[] permissionsRequired = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_CONTACTS
    };

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = LoginActivity.this;
        initView();
    }

    private void initView()
    {
        permissionStatus = getSharedPreferences("permissionStatus",MODE_PRIVATE);
        connectionDetector = new ConnectionDetector(mContext);
        sessionManager =new SessionManager(mContext);
        edtUserName = (EditText)findViewById(R.id.edtUserName);
        edtPassword = (EditText)findViewById(R.id.edtPassword);
        tvNewUser = (TextView)findViewById(R.id.tvNewUser);
        tvForgotPassword = (TextView)findViewById(R.id.tvForgotPassword);
        tvLoginTxt = (TextView)findViewById(R.id.tvLoginTxt);
        btnLogin = (Button)findViewById(R.id.btnLogin);

        btnLogin.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/raleway_semibold.ttf"));
        tvNewUser.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/raleway_regular.ttf"));
        tvLoginTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/raleway_semibold.ttf"));
        tvForgotPassword.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/raleway_regular.ttf"));

        edtUserName.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/roboto_regular.ttf"));
        edtPassword.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/roboto_regular.ttf"));

        btnLogin.setOnClickListener(this);
        tvNewUser.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);

        // When SessionManager reports an existing session, the user is sent on to
        // DashboardActivity right after the listeners are set up.
        if (sessionManager!=null&&sessionManager.isLoggedIn()) {
            UtilityMethod.goNextClass(mContext, DashboardActivity.class);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btnLogin:
                if(connectionDetector.isConnectingToInternet())
                {
                    // Either field being empty shows AppGlobal.FieldEmpty. No format check is
                    // applied to the mobile or the password.
                    if(edtUserName.getText().toString().equals("")||edtPassword.getText().toString().equals(""))
                    {
                        UtilityMethod.showAlertBox(mContext,AppGlobal.FieldEmpty);
                    }
                    else {
                        doLogin();
                    }
                }
                else {
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiCallFailMsg);
                }
                break;
            case R.id.tvForgotPassword:
                startActivity(new Intent(mContext, MobileActivity.class));
                break;
            case R.id.tvNewUser:
                startActivity(new Intent(mContext, SignUpActivity.class));
                break;
        }
    }

    /**
     * Sends the typed mobile and password to AppGlobal.Login; the response handler decides what
     * happens next.
     */
    private void doLogin() {
        WebServiceCaller webServiceCaller=new WebServiceCaller(1,mContext,AppGlobal.ApiCallWaitMsg, true)
        {
            @Override
            public void handleResponse(String response) {
                Log.d("response",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success stores the session, and Failed shows the server's message. Any other
                    // status shows nothing.
                    if (jsonObject.getString("status").equals("Success"))
                    {
                        JSONObject jsonObject1=jsonObject.getJSONObject("data");
                        Log.d("WalletAmt>>",jsonObject1.getString("walletamount"));
                        // getString throws if any of the six data keys is missing, which jumps to
                        // the catch and shows ApiErrorMsg before anything is stored. The username
                        // and password are read from the EditTexts when the reply arrives, not
                        // when the request was sent.
                        sessionManager.createLoginSession(edtUserName.getText().toString(), jsonObject1.getString("walletamount"),jsonObject1.getString("userId"),
                                jsonObject1.getString("UniqueNumber"), jsonObject1.getString("isDistirbutor"),jsonObject1.getString("isShopActive"),
                                edtPassword.getText().toString());

                        // Shown only after the session is written, so the dashboard can read the
                        // stored wallet amount and user id.
                        UtilityMethod.showAlertBoxwithIntent(mContext, "Login Success", DashboardActivity.class);

                    }
                    else if (jsonObject.getString("status").equals("Failed"))
                    {
                        UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }
            }
        };
        Log.d("Else>>>", "Else");
        webServiceCaller.addNameValuePair("mobile", edtUserName.getText().toString());
        webServiceCaller.addNameValuePair("password", edtPassword.getText().toString());
        String URL=AppGlobal.Login;
        Log.d("url>>",URL);
        webServiceCaller.execute(URL);
    }
}
