/*
 * Collects a fund-request form (bank, payment mode, amount, receipt number, deposit date, branch
 * name and code, depositor mobile) and posts it to the server. On creation, and only if the
 * connection check passes, two web calls fill the bank and payment-mode spinners. Each spinner
 * gets a hint row at position 0, and its selection listener writes the chosen server id into
 * bankID or paymentModeID. The submit click checks connectivity, checks that both ids and every
 * field are non-empty, and checks that the mobile has exactly 10 characters. transferFund then
 * sends those values together with session credentials, and a Success reply shows a message
 * through showAlertBoxwithIntentClearHistory targeting DashboardActivity.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.MainCategoryPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.ConnectionDetector;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundRequestActivity extends NavigationBaseActivity implements View.OnClickListener{

    EditText edtAmount,edtRecieptNo,edtBranchName,edtBranchCode,edtDepositorMobile;
    TextView edtDate,tvAccDetails;
    Spinner spinBank,spinPaymentMode;
    SessionManager sessionManager;
    ConnectionDetector connectionDetector;
    Button btnSubmit;
    Context mContext;
    /**
     * Server ids of the chosen bank and payment mode. An empty string means nothing real is
     * selected, and onClick refuses to submit while either one is empty.
     */
    String bankID="",paymentModeID="";
    Calendar calendar;
    /**
     * Today's date, captured once in initView and used as the picker's starting date. Month keeps
     * Calendar's zero-based value, so March is 2.
     */
    int Year, Month, Day;
    DatePickerDialog datePickerDialog;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        mContext = FundRequestActivity.this;
        // Must come after setContentView, because initView looks up every view with findViewById.
        initView();
    }
    private void initView()
    {
        setTitle("eBALANCE");
        sessionManager=new SessionManager(mContext);
        connectionDetector=new ConnectionDetector(mContext);
        spinBank = (Spinner)findViewById(R.id.spinBank);
        spinPaymentMode = (Spinner)findViewById(R.id.spinPaymentMode);

        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        edtDate = (TextView)findViewById(R.id.edtDate);
        tvAccDetails = (TextView)findViewById(R.id.tvAccDetails);
        edtAmount = (EditText)findViewById(R.id.edtAmount);
        edtRecieptNo = (EditText)findViewById(R.id.edtRecieptNo);
        edtBranchName = (EditText)findViewById(R.id.edtBranchName);
        edtBranchCode = (EditText)findViewById(R.id.edtBranchCode);
        edtDepositorMobile = (EditText)findViewById(R.id.edtDepositorMobile);

        btnSubmit.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_bold.ttf"));
        edtDate.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        edtAmount.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        edtRecieptNo.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        edtDepositorMobile.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        edtBranchCode.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        edtBranchName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        }
        // The spinners are filled only when online. Otherwise an alert is shown and nothing here
        // fills them, so bankID and paymentModeID stay empty and submit is rejected.
        if(connectionDetector.isConnectingToInternet())
        {
            // Each call fills its own spinner and id field independently of the other.
            getBankList();
            getPaymentMode();
        }
        else {
            UtilityMethod.showAlertBox(mContext, AppGlobal.ApiCallFailMsg);
        }

        // Calendar.MONTH is zero-based, which is the same convention the platform DatePickerDialog
        // constructor expects, so the value is passed through unchanged.
        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

        edtDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }

    /**
     * Fetches payment modes and binds them to spinPaymentMode. arrayList is captured by both the
     * response handler and the spinner listener, so the listener reads the same server rows that
     * built the adapter.
     */
    private void getPaymentMode() {
        final ArrayList<MainCategoryPojo> arrayList = new ArrayList<>();
        WebServiceCaller webServiceCaller=new WebServiceCaller(1,mContext,AppGlobal.ApiCallWaitMsg, false)
        {
            @Override
            public void handleResponse(String response) {
                Log.d("response",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than Success leaves the spinner untouched. A JSONException
                    // is only printed to the stack trace, with no alert shown.
                    if (jsonObject.getString("status").equals("Success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobj = jsonArray.getJSONObject(i);
                            arrayList.add(new MainCategoryPojo(jsonobj.getString("PaymentModeId"), jsonobj.getString("ServiceName")));
                        }
                        // An empty data array also leaves the spinner without an adapter from this
                        // code, so paymentModeID stays empty and submit stays blocked.
                        if (!arrayList.isEmpty()) {
                            ArrayList<String> categories_id = new ArrayList<>();
                            categories_id.add("Select Payment Mode");
                            for (int j = 0; j < arrayList.size(); j++) {
                                categories_id.add(arrayList.get(j).MainCategoryName);
                            }
                            ArrayAdapter<String> dataAdapter;
                            // Below Lollipop, the stock simple_list_item_1 layout is used for both
                            // the closed row and the dropdown rows. From Lollipop on, the app's
                            // own spinner_layout and spinner_dropdown_layout are used.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, categories_id);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                            } else {
                                dataAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_layout, categories_id);
                                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
                            }
                            // attaching data adapter to spinner
                            spinPaymentMode.setAdapter(dataAdapter);
                            spinPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    final String item = parentView.getItemAtPosition(position).toString();
                                    Log.d("txt>>", item);

                                    // Position 0 is the hint entry, so the list index is shifted by one
                                    if (!item.equals("Select Payment Mode")) {
                                        // Example: if the server returns modes [A, B], the spinner
                                        // shows [hint, A, B], and choosing position 2 reads
                                        // arrayList.get(1), which is B's id. The check compares
                                        // text, not position, so a server row named exactly like
                                        // the hint would also clear the id.
                                        paymentModeID = arrayList.get(position - 1).MainCategoryId;
                                        Log.d("paymentModeID", paymentModeID);
                                    } else {
                                        // Going back to the hint clears an earlier choice, so
                                        // submit is blocked again.
                                        paymentModeID = "";
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        String URL= AppGlobal.GetPaymentMode;
        Log.d("url>>",URL);
        webServiceCaller.execute(URL);
    }

    /**
     * Fetches banks and binds them to spinBank, using the same hint-row pattern as getPaymentMode.
     * Here the id comes from bankaccountId and the label from bankName, and a JSON parse failure
     * also shows ApiErrorMsg.
     */
    public void getBankList() {
        final ArrayList<MainCategoryPojo> arrayList = new ArrayList<>();
        WebServiceCaller webServiceCaller=new WebServiceCaller(1,mContext,AppGlobal.ApiCallWaitMsg, true)
        {
            @Override
            public void handleResponse(String response) {
                Log.d("response",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("Success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobj = jsonArray.getJSONObject(i);
                            arrayList.add(new MainCategoryPojo(jsonobj.getString("bankaccountId"), jsonobj.getString("bankName")));
                        }
                        if (!arrayList.isEmpty()) {
                            ArrayList<String> categories_id = new ArrayList<>();
                            categories_id.add("Select Bank");
                            for (int j = 0; j < arrayList.size(); j++) {
                                categories_id.add(arrayList.get(j).MainCategoryName);
                            }
                            ArrayAdapter<String> dataAdapter;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, categories_id);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                            } else {
                                dataAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_layout, categories_id);
                                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
                            }
                            // attaching data adapter to spinner
                            spinBank.setAdapter(dataAdapter);
                            spinBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    final String item = parentView.getItemAtPosition(position).toString();
                                    Log.d("txt>>", item);

                                    // Position 0 is the hint entry, so the list index is shifted by one
                                    if (!item.equals("Select Bank")) {
                                        // Example: if the banks are [X, Y, Z], choosing position 1
                                        // reads arrayList.get(0), which is X's bankaccountId.
                                        bankID = arrayList.get(position - 1).MainCategoryId;
                                        Log.d("bankID", bankID);
                                    } else {
                                        bankID = "";
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }
            }
        };
        String URL= AppGlobal.GetBankList;
        Log.d("url>>",URL);
        webServiceCaller.execute(URL);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btnSubmit:
                if(connectionDetector.isConnectingToInternet())
                {
                    // Every listed value must be non-empty. Whitespace counts as content, and the
                    // amount is not parsed or range-checked here.
                    if(!bankID.equals("")&&!paymentModeID.equals("")&&!edtAmount.getText().toString().equals("")&&
                            !edtRecieptNo.getText().toString().equals("")&&!edtDate.getText().toString().equals("")&&
                            !edtBranchCode.getText().toString().equals("")&&!edtBranchName.getText().toString().equals("")&&
                            !edtDepositorMobile.getText().toString().equals((""))) {

                        // Only the length is tested: exactly 10 characters passes, so 9 or 11
                        // characters show "Invalid Mobile number". The characters themselves are
                        // not checked to be digits.
                        if(edtDepositorMobile.getText().toString().length()==10)
                            transferFund();
                        else
                            UtilityMethod.showAlertBox(mContext, "Invalid Mobile number");
                    }
                    else
                    {
                        UtilityMethod.showAlertBox(mContext,"Please Enter all field");
                    }
                }
                else {
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiCallFailMsg);
                }
                break;

            case R.id.edtDate:
                /* This is used to select date from calendar */
                android.app.DatePickerDialog.OnDateSetListener dateSetListener=new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker reports months zero-based, so one is added before formatting.
                        // Example: year Y, month 2, day 5 becomes month 3 and the text "Y-03-05",
                        // with zero-padding to four, two and two digits.
                        month += 1;
                        edtDate.setText(String.format("%04d-%02d-%02d", year, month, day));
                    }
                };
                // Always opens at the date captured in initView, not at the date last picked.
                android.app.DatePickerDialog datePickerDialog=new android.app.DatePickerDialog(mContext,dateSetListener,Year,Month,Day);
                datePickerDialog.show();
                break;
        }
    }

    /**
     * Posts the form as name/value pairs to AppGlobal.FundRequest. Field values are read from the
     * views at call time, after onClick has validated them. userid, username and password come
     * from SessionManager.
     */
    private void transferFund() {
        WebServiceCaller webServiceCaller=new WebServiceCaller(1,mContext,AppGlobal.ApiCallWaitMsg,true)
        {
            @Override
            public void handleResponse(String response) {
                Log.d("response",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only "Success" and "false" are handled. On "false" the server's error text
                    // is shown, and any other status shows nothing.
                    if (jsonObject.getString("status").equals("Success")) {
                        UtilityMethod.showAlertBoxwithIntentClearHistory(mContext, "Fund Requested Successfully", DashboardActivity.class);
                    } else if (jsonObject.getString("status").equals("false")) {
                        UtilityMethod.showAlertBox(mContext, jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }
            }
        };
        webServiceCaller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        webServiceCaller.addNameValuePair("bankid",bankID);
        webServiceCaller.addNameValuePair("paymentmodeid",paymentModeID);
        webServiceCaller.addNameValuePair("amount",edtAmount.getText().toString());
        webServiceCaller.addNameValuePair("reciptnumber",edtRecieptNo.getText().toString());
        webServiceCaller.addNameValuePair("depositdate",edtDate.getText().toString());
        webServiceCaller.addNameValuePair("branchname",edtBranchName.getText().toString());
        webServiceCaller.addNameValuePair("branchcode",edtBranchCode.getText().toString());
        webServiceCaller.addNameValuePair("depositermobile",edtDepositorMobile.getText().toString());

        webServiceCaller.addNameValuePair("username",sessionManager.getValuesSession("Mobile"));
        webServiceCaller.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));


        String URL=AppGlobal.FundRequest;
        Log.d("url>>",URL);
        webServiceCaller.execute(URL);
    }
}
