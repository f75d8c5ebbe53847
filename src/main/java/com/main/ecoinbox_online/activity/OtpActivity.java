/*
 * Handles OTP entry for several flows, chosen by the static value AppGlobal.FromWhere: adding,
 * activating or deactivating a beneficiary, refunding a money transfer, and, for any other value,
 * verifying a registration. The verify button checks connectivity and a non-empty OTP, then calls
 * one method per flow. Each method builds a WebServiceCaller whose handleResponse parses the JSON
 * status and shows an alert; on success the alert leads to the beneficiary list, the statement or
 * the login screen. The beneficiary and refund calls send the session user ID, mobile and password
 * along with IDs held in AppGlobal. Registration and resend send only the OTP and
 * AppGlobal.MobileNumber.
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

public class OtpActivity extends AppCompatActivity implements View.OnClickListener {

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	Context mContext;
	ConnectionDetector connectionDetector;
	SessionManager sessionManager;
	Button btnVerify;
	EditText edtOtp;
	TextView tvOtpTxt, tvResend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otp);

		// mContext must be set before initView, which builds the connection detector, the session
		// manager and the font lookups from it.
		mContext = this;

		initView();
	}

	private void initView() {

		connectionDetector = new ConnectionDetector(mContext);

		sessionManager = new SessionManager(mContext);

		edtOtp = (EditText) findViewById(R.id.edtOtp);
		tvResend = (TextView) findViewById(R.id.tvResend);
		tvOtpTxt = (TextView) findViewById(R.id.tvOtpTxt);
		btnVerify = (Button) findViewById(R.id.btnVerify);

		btnVerify.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
		tvResend.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
		tvOtpTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
		edtOtp.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));

		btnVerify.setOnClickListener(this);
		tvResend.setOnClickListener(this);

		// Resend stays visible only when FromWhere is none of these four values. So the tvResend
		// click can only happen when verifyOtp is the verify action.
		if (AppGlobal.FromWhere.equals("AddBane") || AppGlobal.FromWhere.equals("ActiveBane") || AppGlobal.FromWhere
				.equals("DeActiveBane") || AppGlobal.FromWhere.equals("MoneyTransStatement")) {
			tvResend.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btnVerify:
				// Connectivity is checked before the OTP field, so when offline the user sees
				// ApiCallFailMsg even if the field is empty. The empty test is an exact match, so
				// an OTP made only of spaces passes.
				if (connectionDetector.isConnectingToInternet()) {
					if (!edtOtp.getText().toString().equals("")) {
						// Example: FromWhere "DeActiveBane" reaches verifyDeaActiveBane, which
						// posts to VeryfyDeActiveBaneficiary. Any value other than the four tested
						// here falls through to verifyOtp.
						if (AppGlobal.FromWhere.equals("AddBane")) {
							verifyBaneficiary();
						} else if (AppGlobal.FromWhere.equals("ActiveBane")) {
							verifyActiveBane();
						} else if (AppGlobal.FromWhere.equals("DeActiveBane")) {
							verifyDeaActiveBane();
						} else if (AppGlobal.FromWhere.equals("MoneyTransStatement")) {
							refundMoney();
						} else {
							verifyOtp();
						}

					} else {
						UtilityMethod.showAlertBox(mContext, AppGlobal.FieldEmpty);
					}
				} else {
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiCallFailMsg);
				}

				break;
			case R.id.tvResend:
				resendOtp();
				break;
		}

	}

	/**
	 * Identifies the transfer by AppGlobal.TransId. A "Success" status shows an alert that leads
	 * on to MoneyTransferStatementActivity. Any other status shows a failure alert, and
	 * unparseable JSON shows ApiErrorMsg.
	 */
	private void refundMoney() {
		WebServiceCaller waitWS = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					String strStatus = jsonObject.getString("status");
					// The status must equal "Success" exactly, with the same case. A missing
					// status key makes getString throw JSONException, which ends in the
					// ApiErrorMsg alert.
					if (strStatus.equals("Success")) {
						UtilityMethod.showAlertBoxwithIntent(mContext, "Refunded Success.", MoneyTransferStatementActivity.class);
					} else {
						UtilityMethod.showAlertBox(mContext, "Refunding Failed.");
					}


				} catch (JSONException e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
				}
			}
		};
		// The four session-backed requests identify the user the same way: userid from UserID,
		// username from the stored Mobile value, and the saved password.
		waitWS.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
		waitWS.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
		waitWS.addNameValuePair("password", sessionManager.getValuesSession(sessionManager.Key_Password));
		waitWS.addNameValuePair("transid", AppGlobal.TransId);
		waitWS.addNameValuePair("otp", edtOtp.getText().toString());
		String fullUrl = AppGlobal.RefundMoneyOtpVerify;
		Log.d("url>>", fullUrl);
		waitWS.execute(fullUrl);
	}

	/**
	 * Sends the same fields as verifyActiveBane and verifyBaneficiary: session credentials plus
	 * the customer mobile, customer ID and beneficiary ID from AppGlobal. Only the endpoint and
	 * the alert texts differ, and success leads to MoneyTransferListActivity.
	 */
	private void verifyDeaActiveBane() {
		WebServiceCaller waitWS = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					String strStatus = jsonObject.getString("status");
					if (strStatus.equals("Success")) {
						UtilityMethod.showAlertBoxwithIntent(mContext, "Baneficiary Deleted Success.", MoneyTransferListActivity.class);
					} else {
						UtilityMethod.showAlertBox(mContext, "Baneficiary Deleting Failed.");
					}


				} catch (JSONException e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
				}
			}
		};
		waitWS.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
		waitWS.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
		waitWS.addNameValuePair("password", sessionManager.getValuesSession(sessionManager.Key_Password));
		waitWS.addNameValuePair("customermobile", AppGlobal.MobileNumber);
		waitWS.addNameValuePair("customerid", AppGlobal.CustomerId);
		waitWS.addNameValuePair("baneid", AppGlobal.BaneID);
		waitWS.addNameValuePair("otp", edtOtp.getText().toString());
		String fullUrl = AppGlobal.VeryfyDeActiveBaneficiary;
		Log.d("url>>", fullUrl);
		waitWS.execute(fullUrl);
	}

	/**
	 * Same request as verifyDeaActiveBane, but posted to VeryfyActiveBaneficiary and reporting
	 * activation rather than deletion.
	 */
	private void verifyActiveBane() {
		WebServiceCaller waitWS = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					String strStatus = jsonObject.getString("status");
					if (strStatus.equals("Success")) {
						UtilityMethod.showAlertBoxwithIntent(mContext, "Baneficiary Activated Success.", MoneyTransferListActivity.class);
					} else {
						UtilityMethod.showAlertBox(mContext, "Baneficiary Activating Failed.");
					}


				} catch (JSONException e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
				}
			}
		};
		waitWS.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
		waitWS.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
		waitWS.addNameValuePair("password", sessionManager.getValuesSession(sessionManager.Key_Password));
		waitWS.addNameValuePair("customermobile", AppGlobal.MobileNumber);
		waitWS.addNameValuePair("customerid", AppGlobal.CustomerId);
		waitWS.addNameValuePair("baneid", AppGlobal.BaneID);
		waitWS.addNameValuePair("otp", edtOtp.getText().toString());
		String fullUrl = AppGlobal.VeryfyActiveBaneficiary;
		Log.d("url>>", fullUrl);
		waitWS.execute(fullUrl);
	}

	/**
	 * Sends the same fields to VerifyNewBeneficiary to confirm a newly added beneficiary. Success
	 * also leads to MoneyTransferListActivity.
	 */
	private void verifyBaneficiary() {
		WebServiceCaller waitWS = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					String strStatus = jsonObject.getString("status");
					if (strStatus.equals("Success")) {
						UtilityMethod.showAlertBoxwithIntent(mContext, "New Baneficiary Added Success.", MoneyTransferListActivity
								.class);
					} else {
						UtilityMethod.showAlertBox(mContext, "New Baneficiary Verifying Failed");
					}


				} catch (JSONException e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
				}
			}
		};
		waitWS.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
		waitWS.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
		waitWS.addNameValuePair("password", sessionManager.getValuesSession(sessionManager.Key_Password));
		waitWS.addNameValuePair("customermobile", AppGlobal.MobileNumber);
		waitWS.addNameValuePair("customerid", AppGlobal.CustomerId);
		waitWS.addNameValuePair("baneid", AppGlobal.BaneID);
		waitWS.addNameValuePair("otp", edtOtp.getText().toString());
		String fullUrl = AppGlobal.VerifyNewBeneficiary;
		Log.d("url>>", fullUrl);
		waitWS.execute(fullUrl);
	}

	/**
	 * Registration flow: sends only the OTP and AppGlobal.MobileNumber, with no session
	 * credentials. "Success" shows an alert leading to LoginActivity and "Failed" shows the
	 * server's message. Any other status, or a JSON error, shows no alert.
	 */
	private void verifyOtp() {
		WebServiceCaller waitWS = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					String strStatus = jsonObject.getString("status");
					if (strStatus.equals("Success")) {
						UtilityMethod.showAlertBoxwithIntent(mContext, "Registration Successfull", LoginActivity.class);
					} else if (strStatus.equals("Failed")) {
						UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// The OTP text is read when the request is built, which is the moment of the click.
		waitWS.addNameValuePair("otp", edtOtp.getText().toString());
		waitWS.addNameValuePair("mobile", AppGlobal.MobileNumber);
		String fullUrl = AppGlobal.Otp_Verify;
		Log.d("url>>", fullUrl);
		waitWS.execute(fullUrl);
	}

	/**
	 * Asks the server to send a new OTP to AppGlobal.MobileNumber. Both statuses show the server's
	 * message, so that text alone decides what the user reads.
	 */
	private void resendOtp() {
		WebServiceCaller waitWS = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					String strStatus = jsonObject.getString("status");
					if (strStatus.equals("Success")) {
						UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));
					} else if (strStatus.equals("Failed")) {
						UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}


			}
		};
		waitWS.addNameValuePair("mobile", AppGlobal.MobileNumber);
		String fullUrl = AppGlobal.ResendOtp;
		Log.d("url>>", fullUrl);
		waitWS.execute(fullUrl);
	}
}
