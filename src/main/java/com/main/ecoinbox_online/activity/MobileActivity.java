/*
 * Collects a mobile number and posts it to the AppGlobal.ForgotPassword URL. On success it clears
 * the cached bank fields in AppGlobal, keeps the number there and moves on to
 * EnterPasswordActivity through an alert. The button handler checks connectivity first, then the
 * length, and only then builds the request. The server reply is parsed in the caller's
 * handleResponse.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.useful.ConnectionDetector;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileActivity extends AppCompatActivity {

	Context mContext;
	Toolbar toolbar;
	TextView tvTxt;
	EditText edtMobileNumber;
	Button btnContinue;

	ConnectionDetector connectionDetector;

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile);

		mContext = MobileActivity.this;

		connectionDetector = new ConnectionDetector(mContext);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		toolbar.setTitle("Change Password");

		tvTxt = (TextView) findViewById(R.id.tvTxt);
		edtMobileNumber = (EditText) findViewById(R.id.edtMobileNumber);
		btnContinue = (Button) findViewById(R.id.btnContinue);

		tvTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
		edtMobileNumber.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
		btnContinue.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));

		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (connectionDetector.isConnectingToInternet()) {

					// Exactly ten characters are required, counted on the raw text with no
					// trimming.
					if (edtMobileNumber.getText().toString().length() == 10) {
						WebServiceCaller caller = new WebServiceCaller(1, mContext,
								AppGlobal.ApiCallWaitMsg, true) {
							@Override
							public void handleResponse(String response) {
								Log.d("response", response);
								try {
									JSONObject object = new JSONObject(response);
									// Only the statuses Success and Failed are handled, and any
									// other value shows nothing; a missing status or message key
									// throws JSONException and shows the generic error instead.
									if (object.getString("status").equals("Success")) {
										// The bank fields are blanked before the number is stored,
										// so no values from an earlier flow stay in AppGlobal.
										AppGlobal.BankID = "";
										AppGlobal.IfscCode = "";
										AppGlobal.AccHolderName = "";
										AppGlobal.AccNumber = "";
										AppGlobal.MobileNumber = edtMobileNumber.getText().toString();
										UtilityMethod.showAlertBoxwithIntent(MobileActivity.this, object.getString("message") , EnterPasswordActivity.class);
									} else if (object.getString("status").equals("Failed")) {
										UtilityMethod.showAlertBox(mContext, object.getString("message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
								}
							}
						};
						// The number is sent under the key mobile and is read from the field when
						// the button is clicked.
						caller.addNameValuePair("mobile", edtMobileNumber.getText().toString());
						String url = AppGlobal.ForgotPassword;
						Log.d("url>>", url);
						caller.execute(url);
					} else {
						// Showing alert message
						UtilityMethod.showAlertBox(mContext, "Please Enter valid mobile number");
					}

				} else {
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiCallFailMsg);
				}
			}
		});

		// The toolbar's up arrow, enabled above, acts like the back key.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}
}
