/*
 * Lets the user pay an eDiscount amount to a member identified by user ID or mobile number. The
 * verify link looks up the member's name through GetNameDetails and fills edtName. A TextWatcher
 * blanks that name whenever the ID text changes, so any name shown came from a lookup after the
 * last edit. Pay Now posts the credentials, ID, amount and remark to PayDiscountToMember; on
 * success the receipt JSON is kept in AppGlobal and a receipt dialog is shown. The back button
 * runs the default handling and then calls goNextClass with DashboardActivity.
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

public class PayDisountVipMemberActivity extends NavigationBaseActivity {

	Context mContext;
	SessionManager sessionManager;
	EditText edtID, edtAmount, edtRemark, edtName;
	TextView btnVerify;
	Button btnPayNow;

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_disount_vip_member);

		mContext = this;
		sessionManager = new SessionManager(mContext);

		initView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		UtilityMethod.goNextClass(mContext, DashboardActivity.class);
	}

	private void initView() {

		setTitle("eDiscount");

		edtAmount = (EditText) findViewById(R.id.edtAmount);
		// The ID field is the edtMobile view and accepts either a user ID or a mobile number.
		// payAmount sends its text under the key "mobile".
		edtID = (EditText) findViewById(R.id.edtMobile);
		edtRemark = (EditText) findViewById(R.id.edtRemark);
		edtName = (EditText) findViewById(R.id.edtName);
		btnPayNow = (Button) findViewById(R.id.btnPayNow);
		btnVerify = (TextView) findViewById(R.id.btnVerify);

		edtAmount.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
		edtID.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
		edtRemark.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
		edtName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
		btnPayNow.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
		btnVerify.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));


		btnPayNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the amount and the ID must be non-empty. The remark may be blank, and
				// paying does not require the name lookup to have run first.
				if (!edtAmount.getText().toString().equals("") && !edtID.getText().toString().equals("")) {
					payAmount();
				} else {

					UtilityMethod.showAlertBox(mContext, "Please Enter all field");
				}

			}
		});

		btnVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!edtID.getText().toString().equals("")) {
					getUserDetails();
				} else {
					UtilityMethod.showAlertBox(mContext, "Please enter User ID or Mobile number");
				}

			}
		});

		edtID.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// This runs on every edit, including edits made in code, so clearing edtID after a
				// payment also blanks the name.
				edtName.setText("");
			}
		});

	}

	/**
	 * Sends the session user ID and the typed ID. On "Success" the namediscount value fills
	 * edtName; otherwise the server's message is shown, and bad JSON shows ApiErrorMsg.
	 */
	private void getUserDetails() {
		WebServiceCaller waitWS = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					String strStatus = jsonObject.getString("status");
					if (strStatus.equals("Success")) {
						edtName.setText(jsonObject.getString("namediscount"));
					} else {
						UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));
					}


				} catch (JSONException e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
				}
			}
		};
		waitWS.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
		waitWS.addNameValuePair("nameid", edtID.getText().toString());
		String fullUrl = AppGlobal.GetNameDetails;
		Log.d("url>>", fullUrl);
		waitWS.execute(fullUrl);
	}

	private void payAmount() {
		WebServiceCaller waitWS = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
			@Override
			public void handleResponse(String response) {
				Log.d("response", response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					String strStatus = jsonObject.getString("status");
					if (strStatus.equals("Success")) {
						// ReceiptData must be a JSON object. If it is missing or of another type,
						// getJSONObject throws and the catch shows ApiErrorMsg instead of the
						// receipt.
						JSONObject jsonObjectreceiptData = jsonObject.getJSONObject("ReceiptData");

						AppGlobal.RecieptData = "";
						// The receipt JSON and the ClassName tag stay in shared static fields,
						// where other screens can read them after this one.
						AppGlobal.RecieptData = jsonObjectreceiptData.toString();
						AppGlobal.ClassName = "PayDiscount";
						Log.d("receiptData>>", AppGlobal.RecieptData);

						UtilityMethod.showDialogWithReciept(mContext, jsonObject.getString("message"), RecieptActivity.class);

						// Example: after a paid amount of 100 to ID 12345, edtID, edtRemark and
						// edtAmount become empty. Clearing edtID fires the watcher, which blanks
						// edtName as well.
						edtID.setText("");
						edtRemark.setText("");
						edtAmount.setText("");
					} else {
						UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));
					}


				} catch (JSONException e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
				}
			}
		};
		waitWS.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
		waitWS.addNameValuePair("password", sessionManager.getValuesSession(sessionManager.Key_Password));
		waitWS.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
		waitWS.addNameValuePair("mobile", edtID.getText().toString());
		waitWS.addNameValuePair("amount", edtAmount.getText().toString());
		waitWS.addNameValuePair("remark", edtRemark.getText().toString());
		String fullUrl = AppGlobal.PayDiscountToMember;
		Log.d("url>>", fullUrl);
		waitWS.execute(fullUrl);
	}
}
