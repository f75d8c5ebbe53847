/*
 * Lets the signed-in user look up a recipient by user ID or mobile number and send them an amount.
 * The verify button runs getUserDetails, which posts the session credentials with the entered ID
 * and shows the returned name. The pay button runs payAmount, which posts the credentials with the
 * ID and amount; on success it stores the receipt JSON in AppGlobal statics and opens a dialog
 * that leads to RecieptActivity. Editing the ID clears the shown name, so a name on screen always
 * belongs to the current ID text. The pay path checks only that amount and ID are non-empty and
 * does not look at the name field.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferPointToFriendActivity extends NavigationBaseActivity {

    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can resolve vector drawables referenced from resources in this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    EditText edtAmount;
    /**
     * Holds a user ID or a mobile number; it is sent as "nameid" for the lookup and as "mobile"
     * for the payment.
     */
    EditText edtID;
    EditText edtRemark;
    EditText edtShopName;
    /**
     * Shows the name returned by the lookup and is emptied by the ID text watcher.
     */
    EditText edtName;
    TextView btnVerify;
    Button btnPayNow;
    SessionManager sessionManager;
    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_point_to_friend);
        // Set before initView because initView hands it to SessionManager and to every alert and
        // request.
        mContext = TransferPointToFriendActivity.this;
        initView();
    }

    private void initView() {
        // Supplies the Mobile, password and UserID values that both requests send as credentials.
        sessionManager = new SessionManager(mContext);
        setTitle("eFund Pay");
        edtAmount = (EditText) findViewById(R.id.edtAmount);
        edtID = (EditText) findViewById(R.id.edtMobile);
        edtShopName = (EditText) findViewById(R.id.edtShopName);
        edtRemark = (EditText) findViewById(R.id.edtRemark);
        edtName = (EditText) findViewById(R.id.edtName);
        btnPayNow = (Button) findViewById(R.id.btnPayNow);
        btnVerify = (TextView) findViewById(R.id.btnVerify);
        edtAmount.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        edtID.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        edtRemark.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        edtName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        edtShopName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        btnVerify.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        btnPayNow.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));

        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact empty string fails here, so a field holding just spaces passes,
                // and the amount is not checked to be numeric before sending.
                if (edtAmount.getText().toString().equals("") || edtID.getText().toString().equals("")) {
                    UtilityMethod.showAlertBox(mContext, "Please Enter all field");
                } else {
                    payAmount();
                }
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtID.getText().toString().equals("")) {
                    UtilityMethod.showAlertBox(mContext, "Please enter User ID or Mobile number");
                } else {
                    getUserDetails();
                }
            }
        });

        // A changed ID invalidates the verified name
        edtID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, including the programmatic clear after a successful
                // payment, so the name empties then too and a new lookup is needed after any
                // change.
                edtName.setText("");
            }
        });
    }

    /**
     * Builds a WebServiceCaller whose overridden handleResponse parses the reply, adds the request
     * pairs, then calls execute on the lookup URL.
     */
    private void getUserDetails() {

        WebServiceCaller webServiceCaller = new WebServiceCaller(1,
                mContext, AppGlobal.ApiCallWaitMsg, true) {

            @Override
            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "status" is absent, which lands in the
                    // catch below; any value other than exactly "Success" shows the server's
                    // "message" instead.
                    if (jsonObject.getString("status").equals("Success")) {
                        edtName.setText(jsonObject.getString("namediscount"));
                    } else {
                        UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));

                    }

                } catch (JSONException e) {
                    // Covers a reply that is not JSON or lacks an expected key, and shows the
                    // generic AppGlobal.ApiErrorMsg rather than leaving the user without feedback.
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }

            }
        };
        webServiceCaller.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
        webServiceCaller.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));
        webServiceCaller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        webServiceCaller.addNameValuePair("nameid", edtID.getText().toString());
        String url = AppGlobal.GetNameDetails;
        Log.d("url>>", url);
        webServiceCaller.execute(url);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, then the dashboard is opened explicitly.
        super.onBackPressed();
        UtilityMethod.goNextClass(mContext, DashboardActivity.class);
    }

    /**
     * Same request pattern as getUserDetails but against the transfer URL, with the amount added
     * and the ID sent under the key "mobile".
     */
    private void payAmount() {

        WebServiceCaller webServiceCaller = new WebServiceCaller(1,
                mContext, AppGlobal.ApiCallWaitMsg, true) {

            @Override
            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("Success")) {
                        // The "ReceiptData" object is re-serialised to a string and kept in shared
                        // static state, together with ClassName "TransferPoint", before the dialog
                        // leading to RecieptActivity is shown.
                        String object = jsonObject.getJSONObject("ReceiptData").toString();
                        AppGlobal.RecieptData = "";
                        AppGlobal.RecieptData = object;
                        AppGlobal.ClassName = "TransferPoint";
                        UtilityMethod.showDialogWithReciept(mContext, jsonObject.getString("message"),
                                RecieptActivity.class);
                        // Clearing the ID also triggers the text watcher, so amount, ID and name
                        // are all empty after a successful transfer.
                        edtAmount.setText("");
                        edtID.setText("");
                    } else {
                        UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }

            }
        };
        webServiceCaller.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
        webServiceCaller.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));
        webServiceCaller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        webServiceCaller.addNameValuePair("mobile", edtID.getText().toString());
        webServiceCaller.addNameValuePair("amount", edtAmount.getText().toString());
        String url = AppGlobal.TransferFundToFriend;
        Log.d("url>>", url);
        webServiceCaller.execute(url);
    }

}
