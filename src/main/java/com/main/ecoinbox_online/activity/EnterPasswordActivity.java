/*
 * Lets a user set a new password by entering an OTP and the new password twice, then sends them to
 * the new-password web service. All setup happens in onCreate: the toolbar, the views, their
 * fonts, and three listeners. The submit listener checks, in order, for a network connection, for
 * three non-empty fields, and for matching passwords. Only then does it send the OTP, the new
 * password and the mobile number held in AppGlobal. A "Success" reply shows the server's message
 * and moves to LoginActivity. A "Failed" reply shows the message and keeps the user here. A
 * checkbox switches both password fields between masked and plain text.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.useful.ConnectionDetector;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterPasswordActivity extends AppCompatActivity {
    Context mContext;
    Toolbar toolbar;
    ConnectionDetector connectionDetector;
    EditText edtOtp,edtNewPwd,edtConfirmPwd;
    Button btnUpdatePwd;
    TextView tvTxt;
    CheckBox mCbShowPwd;
    /**
     * Enables vector drawables from resources for AppCompat once, when the class loads, before any
     * layout in this activity is inflated.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);
        mContext = this;

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Used by the submit listener to decide whether to try the request at all.
        connectionDetector = new ConnectionDetector(mContext);
        toolbar.setTitle("Enter Password");

        tvTxt = (TextView)findViewById(R.id.tvTxt);
        btnUpdatePwd = (Button)findViewById(R.id.btnUpdatePwd);

        edtOtp = (EditText)findViewById(R.id.edtOtp);
        edtNewPwd = (EditText)findViewById(R.id.edtNewPwd);
        edtConfirmPwd = (EditText)findViewById(R.id.edtConfirmPwd);

        tvTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        edtOtp.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtNewPwd.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtConfirmPwd.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        btnUpdatePwd.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));

        btnUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection check comes before the field checks. When offline, the user sees
                // AppGlobal.ApiCallFailMsg even if every field is empty.
                if (connectionDetector.isConnectingToInternet())
                {
                    // A field counts as filled when its text is not exactly empty, so a value of
                    // only spaces passes this check.
                    if (!edtOtp.getText().toString().equals("") && !edtNewPwd.getText().toString().equals("") && !edtConfirmPwd.getText().toString().equals(""))
                    {
                        // This is an exact, case-sensitive string match. For example, "Abc1" and
                        // "abc1" are rejected as different.
                        if (edtNewPwd.getText().toString().equals(edtConfirmPwd.getText().toString()))
                        {
                            // The request object is built again on every valid tap, so each submit
                            // sends a separate call.
                            WebServiceCaller newPwd = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
                                @Override
                                public void handleResponse(String response) {
                                    Log.d("response",response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // Only "Success" and "Failed" are handled. Any other
                                        // status value ends the callback without showing the user
                                        // anything.
                                        if (jsonObject.getString("status").equals("Success")) {

                                            UtilityMethod.showAlertBoxwithIntent(mContext,jsonObject.getString("message"), LoginActivity.class);

                                        }else if (jsonObject.getString("status").equals("Failed")){
                                            UtilityMethod.showAlertBox(mContext,jsonObject.getString("message"));
                                        }


                                    } catch (JSONException e) {
                                        // If the reply cannot be parsed or lacks "status" or
                                        // "message", only a stack trace is printed and no dialog
                                        // appears.
                                        e.printStackTrace();
                                    }
                                }
                            };
                            newPwd.addNameValuePair("otp",edtOtp.getText().toString());
                            newPwd.addNameValuePair("newpassword",edtNewPwd.getText().toString());
                            // The mobile number is read from a static field in AppGlobal, not from
                            // this screen, so that field must be set before the user submits.
                            newPwd.addNameValuePair("mobile",AppGlobal.MobileNumber);

                            String url = AppGlobal.NewPassword;

                            Log.d("url>>",url);
                            // Runs only after all three pairs have been added, so every one of
                            // them goes out with the request.
                            newPwd.execute(url);

                        }else {
                            UtilityMethod.showAlertBox(mContext,"Your Password can't be matches");
                        }
                    }else {
                        UtilityMethod.showAlertBox(mContext,"Please enter all field");
                    }
                }else {
                    UtilityMethod.showAlertBox(mContext,AppGlobal.ApiCallFailMsg);

                }


            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's up arrow does the same thing as the system back button.
                onBackPressed();
            }
        });

        mCbShowPwd = (CheckBox) findViewById(R.id.cbShowPwd);
        mCbShowPwd.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));

        // When checked (b is true), HideReturnsTransformationMethod shows both passwords as plain
        // text. When unchecked, PasswordTransformationMethod masks them again. The OTP field is
        // never affected.
        mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b)
                {
                    edtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    edtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edtConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
    }
}
