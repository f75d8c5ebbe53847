/*
 * Looks up a money-transfer customer by mobile number and lets the user register one when the
 * reply asks for it. checkUser posts the number with the session credentials; for a known customer
 * it stores the number in AppGlobal.MobileNumber and opens MoneyTransferListActivity. Otherwise it
 * reveals the registration form and keeps the returned CustomerId in AppGlobal. addNewCustomer
 * then sends the form fields together with that CustomerId, so it relies on checkUser having run
 * first. Back always returns to the dashboard.
 */
package com.main.ecoinbox_online.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyTransferActivity extends NavigationBaseActivity implements View.OnClickListener {
	Context mContext;

	EditText edtMobileNumber, edtFirstName, edtLastName, edtPincode;
	Button btnCheckUser, btnSubmit;
	TextView tvDob;
	LinearLayout layoutCheckUser, layoutCreateNew, layoutBtn;
	SessionManager sessionManager;
	RadioButton rbMale, rbFemale;
	RadioGroup radioGroupGender;

	/**
	 * This value is set only by the gender radio group listener; it stays empty until a choice is
	 * made, and an empty value blocks submission.
	 */
	String gender = "";

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_transfer);
		mContext = this;

		initView();
	}

	private void initView() {

		setTitle("Money Transfer");

		rbMale = (RadioButton) findViewById(R.id.rbMale);
		rbFemale = (RadioButton) findViewById(R.id.rbFemale);
		radioGroupGender = (RadioGroup) findViewById(R.id.radioGroupGender);

		sessionManager = new SessionManager(mContext);

		layoutCheckUser = (LinearLayout) findViewById(R.id.layoutCheckUser);
		layoutCreateNew = (LinearLayout) findViewById(R.id.layoutCreateNew);
		layoutBtn = (LinearLayout) findViewById(R.id.layoutBtn);

		edtMobileNumber = (EditText) findViewById(R.id.edtMobileNumber);
		edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		edtPincode = (EditText) findViewById(R.id.edtPincode);
		edtLastName = (EditText) findViewById(R.id.edtLastName);
		btnCheckUser = (Button) findViewById(R.id.btnCheckUser);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		tvDob = (TextView) findViewById(R.id.tvDob);

		// Each view gets its own Typeface loaded from assets, so the same font file is read again
		// for every call.
		btnCheckUser.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
		btnSubmit.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
		edtMobileNumber.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
		rbFemale.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
		rbMale.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
		edtPincode.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
		edtLastName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
		edtFirstName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
		tvDob.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));

		btnCheckUser.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		tvDob.setOnClickListener(this);

		radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

				// Any checked id other than rbMale is taken as female.
				if (checkedId == R.id.rbMale)
					gender = "Male";
				else
					gender = "Female";

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCheckUser:

			// The empty check runs before the length check, so a blank field gets its own message;
			// only exactly ten characters reach checkUser.
			if (!edtMobileNumber.getText().toString().equals("")) {

				if (edtMobileNumber.getText().toString().length() == 10) {
					checkUser();
				} else {
					UtilityMethod.showAlertBox(mContext, "Please Enter Valid Mobile Number");
				}
			} else {
				UtilityMethod.showAlertBox(mContext, "Please Enter Mobile Number");
			}
			break;

		case R.id.btnSubmit:

			// Fields are trimmed before the emptiness test, so whitespace-only input counts as
			// empty, but the values sent later are not trimmed.
			if (edtFirstName.getText().toString().trim().equals("") || edtLastName.getText().toString().trim().equals("")
					|| tvDob.getText().toString().trim().equals("") || edtPincode.getText().toString().trim().equals("")) {
				UtilityMethod.showAlertBox(mContext, "Please Enter all Fields.");
			} else if (gender.equals("")) {
				UtilityMethod.showAlertBox(mContext, "Please Select Gender");
			} else {
				addNewCustomer();
			}
			break;

		case R.id.tvDob:
			// The picker opens on today's date each time, not on the date already shown.
			Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// DatePicker months start at 0, so one is added; a month or day below 10 gets
					// a leading zero, so month index 0 and day 5 give yyyy-01-05.
					month = month + 1;
					tvDob.setText(year + "-" + ((month < 10) ? ("0" + month) : month) + "-"
							+ ((day < 10) ? ("0" + day) : day));
				}
			}, mYear, mMonth, mDay);

			datePickerDialog.show();
			break;
		}

	}

	private void addNewCustomer() {
		WebServiceCaller caller = new WebServiceCaller(1, mContext,
				AppGlobal.ApiCallWaitMsg, true) {
			@Override
			public void handleResponse(String response) {

				Log.d("response", response);

				try {
					JSONObject object = new JSONObject(response);

					// Any status other than Success shows the server's own message.
					if (object.getString("status").equals("Success")) {

						AppGlobal.MobileNumber = edtMobileNumber.getText().toString();

						UtilityMethod.showAlertBoxwithIntent(mContext, "New Customer Added Success",
								MoneyTransferListActivity.class);
					} else {
						UtilityMethod.showAlertBox(mContext, object.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
				}

			}
		};
		caller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
		caller.addNameValuePair("customermobile", edtMobileNumber.getText().toString());
		caller.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
		// Every request carries the session's user id, login mobile and stored password alongside
		// the form data.
		caller.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));
		caller.addNameValuePair("firstname", edtFirstName.getText().toString());
		caller.addNameValuePair("lastname", edtLastName.getText().toString());
		caller.addNameValuePair("dateofbirth", tvDob.getText().toString());
		caller.addNameValuePair("gender", gender);
		caller.addNameValuePair("pincode", edtPincode.getText().toString());
		// The customer id comes from the earlier checkUser reply.
		caller.addNameValuePair("customerid", AppGlobal.CustomerId);

		String url = AppGlobal.AddNewCustomer;
		Log.d("url>>", url);
		caller.execute(url);
	}

	private void checkUser() {
		WebServiceCaller caller = new WebServiceCaller(1, mContext,
				AppGlobal.ApiCallWaitMsg, true) {
			@Override
			public void handleResponse(String response) {

				Log.d("response", response);

				try {
					JSONObject object = new JSONObject(response);

					if (object.getString("status").equals("Success")) {

						// An isAvailable of 0 switches to registration: the form is shown, the
						// check button row is hidden, and the returned CustomerId is kept for
						// addNewCustomer.
						if (object.getString("isAvailable").equals("0")) {
							layoutCreateNew.setVisibility(View.VISIBLE);
							layoutBtn.setVisibility(View.GONE);

							AppGlobal.CustomerId = object.getString("CustomerId");

						} else {
							layoutCreateNew.setVisibility(View.GONE);
							// The number is stored before the list activity starts, because that
							// activity reads AppGlobal.MobileNumber to load its beneficiary list.
							AppGlobal.MobileNumber = edtMobileNumber.getText().toString();
							startActivity(new Intent(mContext, MoneyTransferListActivity.class));
						}
					} else {
						// A non-Success status here shows the generic error rather than the
						// server's message.
						UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
				}

			}
		};
		caller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
		caller.addNameValuePair("customermobile", edtMobileNumber.getText().toString());
		caller.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
		caller.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));

		String url = AppGlobal.CheckBaneCustomer;
		Log.d("url>>", url);
		caller.execute(url);
	}

	@Override
	public void onBackPressed() {
		// Back is replaced by a move to DashboardActivity through UtilityMethod.goNextClass.
		UtilityMethod.goNextClass(mContext, DashboardActivity.class);
	}
}
