/*
 * Registration screen that checks the form, then posts the entered details to the user-creation
 * endpoint through WebServiceCaller. The sign-up click checks its conditions in a fixed order:
 * connectivity, then the four required fields, then that both passwords match, then the terms
 * checkbox. Only when all four pass does registerUser build the request. The caller's
 * handleResponse callback reads the JSON status. On "Success" it stores the typed mobile number in
 * AppGlobal.MobileNumber and then shows the alert that leads to OtpActivity.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.ConnectionDetector;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    Context mContext;
    Button btnSignUp;
    TextView tvCreateTxt, tvTC;
    EditText edtFullName, edtMobile, edtPassword, edtRetypePassword, edtReferalCode;
    CheckBox chkBox;
    ConnectionDetector connectionDetector;
    SessionManager sessionManager;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from other drawable resources can be loaded through the support
        // library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Set before initView, because the ConnectionDetector, SessionManager, font loading and
        // alerts all take this context.
        mContext = SignUpActivity.this;
        initView();
    }
    /**
     * Must run after setContentView, since every findViewById here would return null before the
     * layout is inflated.
     */
    private void initView()
    {
        connectionDetector   =   new ConnectionDetector(mContext);
        sessionManager       =   new SessionManager(mContext);
        btnSignUp            =   (Button)findViewById(R.id.btnSignUp);
        edtFullName          =   (EditText) findViewById(R.id.edtFullName);
        edtMobile            =   (EditText) findViewById(R.id.edtMobile);
        edtPassword          =   (EditText) findViewById(R.id.edtPassword);
        edtRetypePassword    =   (EditText) findViewById(R.id.edtRetypePassword);
        edtReferalCode       =   (EditText) findViewById(R.id.edtReferalCode);
        chkBox               =   (CheckBox) findViewById(R.id.chkBox);
        tvTC                 =   (TextView)findViewById(R.id.tvTC);
        tvCreateTxt          =   (TextView) findViewById(R.id.tvCreateTxt);


        tvCreateTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
        btnSignUp.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/raleway_semibold.ttf"));
        edtFullName.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/raleway_regular.ttf"));
        tvTC.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/raleway_extralight.ttf"));
        edtMobile.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/roboto_regular.ttf"));
        edtPassword.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/roboto_regular.ttf"));
        edtRetypePassword.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/roboto_regular.ttf"));
        edtReferalCode.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/roboto_regular.ttf"));


        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so an offline user sees the API-failure message
                // even when the form is empty.
                if(connectionDetector.isConnectingToInternet())
                {
                    // Only an exact empty string counts as missing, so a field holding just spaces
                    // passes. The referral code is not checked and may be blank.
                    if(!edtFullName.getText().toString().equals("") && !edtMobile.getText().toString().equals("") && !edtPassword.getText().toString().equals("") && !edtRetypePassword.getText().toString().equals(""))
                    {
                        // The comparison is exact and case-sensitive, so "abc" against "ABC" is
                        // rejected with the mismatch alert.
                        if(edtPassword.getText().toString().equals(edtRetypePassword.getText().toString()))
                        {
                            // The terms box is checked last, so its alert appears only once the
                            // other checks have passed.
                            if(chkBox.isChecked())
                            {
                                registerUser();
                            }
                            else
                            {
                                UtilityMethod.showAlertBox(mContext,"Please accept our Terms and Conditions.");
                            }
                        }
                        else
                        {
                            UtilityMethod.showAlertBox(mContext,"Your Password can't be matches");
                        }

                    }
                    else
                    {
                        UtilityMethod.showAlertBox(mContext, AppGlobal.FieldEmpty);
                    }

                }
                else
                {
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiCallFailMsg);
                }

            }
        });
    }

    /**
     * Builds the request and its response handler together, adds the five form values, then
     * executes it against AppGlobal.UserCreate; the result arrives later in handleResponse.
     */
    private void registerUser()
    {
       WebServiceCaller caller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
           @Override
           public void handleResponse(String response) {
               Log.d("response",response);
               try {
                   JSONObject jsonObject =   new JSONObject(response);
                   // The status is compared exactly. Any other value, such as lowercase "success",
                   // matches neither branch and shows nothing.
                   if (jsonObject.getString("status").equals("Success"))
                   {
                       // The mobile number is saved before the alert, so it is already set when
                       // the OTP screen opens from that alert.
                       AppGlobal.MobileNumber       =   edtMobile.getText().toString();
                       UtilityMethod.showAlertBoxwithIntent2(mContext,"Please verify OTP",OtpActivity.class);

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
        // All pairs must be added before execute, which sends them under these key names.
        caller.addNameValuePair("fname", edtFullName.getText().toString());
        caller.addNameValuePair("mobile", edtMobile.getText().toString());
        caller.addNameValuePair("password", edtPassword.getText().toString());
        // The retyped password is sent as well, and the referral code is sent even when it is
        // empty.
        caller.addNameValuePair("rtpassword", edtRetypePassword.getText().toString());
        caller.addNameValuePair("referalcode", edtReferalCode.getText().toString());


        String url = AppGlobal.UserCreate;
        Log.d("url>>", url);
        caller.execute(url);
    }

}
