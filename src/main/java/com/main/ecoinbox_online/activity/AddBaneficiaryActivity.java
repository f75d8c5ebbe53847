/*
 * Lets the user enter a new beneficiary's bank, IFSC code, account holder name and account number,
 * and sends them to a web service. A radio group controls the IFSC field: one choice hides the
 * search layout and clears the code, one shows the layout, and one asks the server for the chosen
 * bank's code. Tapping the bank field calls BankListPojo.getBankList, and setBankListData shows a
 * searchable dialog of bank names. The submit button requires all four values before
 * addNewBeneficiary runs. On success, that call copies the entered details into AppGlobal fields
 * and leads to OtpActivity. Both server calls send the session's user ID, mobile and password
 * along with AppGlobal.MobileNumber.
 */
package com.main.ecoinbox_online.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.BankNameListAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.BankListPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBaneficiaryActivity extends NavigationBaseActivity implements View.OnClickListener {

    LinearLayout layoutIfscSearch;
    public TextView spinBank;
    Spinner spinDistrict, spinState, spinCity, spinBranch;
    EditText edtAccHolderName, edtIfscCode, edtAccNo;
    RadioGroup radioGroup;
    RadioButton rbYes, rbNo, rbIfsc;
    Button btnVerify, btnSubmit;

    Context mContext;
    SessionManager sessionManager;
    public Dialog dialog;

    /**
     * An empty string means no bank has been chosen. The IFSC lookup and the submit check both
     * compare against "". This class only reads the field and never assigns it.
     */
    public String BankID = "";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baneficiary);
        // This must be set before initView, which uses mContext for the SessionManager and for
        // loading font assets.
        mContext = this;
        initView();
    }

    private void initView()
    {
        setTitle("ADD BENEFICIARY");
        sessionManager = new SessionManager(mContext);

        layoutIfscSearch = (LinearLayout) findViewById(R.id.layoutIfscSearch);
        spinBank = (TextView) findViewById(R.id.spinBank);
        spinDistrict = (Spinner) findViewById(R.id.spinDistrict);
        spinState = (Spinner) findViewById(R.id.spinState);
        spinCity = (Spinner) findViewById(R.id.spinCity);
        spinBranch = (Spinner) findViewById(R.id.spinBranch);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rbYes = (RadioButton) findViewById(R.id.rbYes);
        rbNo = (RadioButton) findViewById(R.id.rbNo);
        rbIfsc = (RadioButton) findViewById(R.id.rbIfsc);
        edtIfscCode = (EditText)findViewById(R.id.edtIfscCode);
        edtAccNo = (EditText)findViewById(R.id.edtAccNo);
        edtAccHolderName = (EditText)findViewById(R.id.edtAccHolderName);
        btnVerify = (Button) findViewById(R.id.btnVerify);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // Each call builds a new Typeface from the asset file. The same three font files are
        // loaded again for every view.
        spinBank.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
        btnVerify.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
        btnSubmit.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
        edtAccHolderName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        rbYes.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        rbNo.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        rbIfsc.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        edtIfscCode.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtAccNo.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));


        btnSubmit.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // Branches on the checked button's ID, so the checked RadioButton object is not
                // needed for the decision.
                if (checkedId == R.id.rbYes) {
                    layoutIfscSearch.setVisibility(View.GONE);
                    // Clearing the code means the submit check will fail until a code is typed or
                    // fetched again.
                    edtIfscCode.setText("");
                } else if (checkedId == R.id.rbNo) {
                    layoutIfscSearch.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rbIfsc) {
                    // With no bank chosen, only an alert is shown and no request is sent. In both
                    // branches the search layout ends up hidden.
                    if (BankID.equals("")) {
                        UtilityMethod.showAlertBox(mContext, "Please Select Bank");
                    }
                    else {
                        getIfscCode();
                    }
                    layoutIfscSearch.setVisibility(View.GONE);
                }
            }
        });

        spinBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankListPojo.getBankList(mContext);
            }
        });

    }

    private void getIfscCode() {
        // The anonymous subclass supplies handleResponse, which parses the reply text as JSON.
        // Parameters are added after construction, and execute(url) starts the request.
        WebServiceCaller webServiceCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {
                Log.d("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status must equal "Success" exactly, including case; any other value
                    // shows the not-found alert. A reply without a "status" key, or one that is
                    // not valid JSON, throws JSONException and shows the generic API error
                    // instead.
                    if ((jsonObject.getString("status")).equals("Success"))
                    {
                        // If the reply says Success but has no "IfscCode" key, getString throws
                        // and the catch shows the generic error.
                        edtIfscCode.setText(jsonObject.getString("IfscCode"));
                    }
                    else {
                        UtilityMethod.showAlertBox(mContext, "IFSC code not found.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }
            }

        };
        webServiceCaller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        webServiceCaller.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
        webServiceCaller.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));

        webServiceCaller.addNameValuePair("customermobile", AppGlobal.MobileNumber);
        // This request sends the bank under "bankid", while addNewBeneficiary sends it as
        // "mtbankid".
        webServiceCaller.addNameValuePair("bankid", BankID);

        String url = AppGlobal.GetIFSC_Code;
        Log.d("url>>", url);
        webServiceCaller.execute(url);
    }

    public void setBankListData(ArrayList<BankListPojo> bankListPojoArrayList)
    {
        // A new dialog is built on every call and replaces the reference in the dialog field. The
        // list passed in is the full, unfiltered source for every search.
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bank_name_layout);
        dialog.show();

        final EditText edtSearch = (EditText) dialog.findViewById(R.id.edtSearch);
        final RecyclerView recycler_bankNameList = (RecyclerView) dialog.findViewById(R.id.recycler_bankNameList);

        edtSearch.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        recycler_bankNameList.setHasFixedSize(true);
        recycler_bankNameList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler_bankNameList.setAdapter(new BankNameListAdapter(mContext, bankListPojoArrayList));

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the query and each name are lowercased, and a name is kept if it contains
                // the query anywhere. For example, typing "Sbi" becomes "sbi" and matches "SBI
                // Bank" through "sbi bank". An empty query matches every name, which brings back
                // the full list.
                String string = s.toString().toLowerCase();
                final ArrayList<BankListPojo> filterList = new ArrayList<>();
                for(int i=0;i<bankListPojoArrayList.size();i++)
                {
                    String bankName=bankListPojoArrayList.get(i).BankName.toLowerCase();
                    if(bankName.contains(string))
                    {
                        // Matches are copied into new BankListPojo objects carrying only the ID
                        // and name.
                        filterList.add(new BankListPojo(bankListPojoArrayList.get(i).BankId, bankListPojoArrayList.get(i).BankName));
                    }
                }
                // Each keystroke installs a fresh layout manager and a new adapter over the
                // filtered list, instead of updating the existing adapter.
                recycler_bankNameList.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                recycler_bankNameList.setLayoutManager(layoutManager);

                BankNameListAdapter baneficiaryAdapter = new BankNameListAdapter(mContext, filterList);
                recycler_bankNameList.setAdapter(baneficiaryAdapter);
                baneficiaryAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                Log.d("BankID", BankID);
                // Whitespace-only text counts as empty here because of trim. The values actually
                // sent in addNewBeneficiary are the untrimmed text, so leading or trailing spaces
                // reach the server.
                if(BankID.equals("") || edtIfscCode.getText().toString().trim().equals("") || edtAccHolderName.getText().toString().trim().equals("") || edtAccNo.getText().toString().trim().equals(""))
                {
                    UtilityMethod.showAlertBox(mContext, "Incomplete Entry, Please Enter All Fields.");
                }
                else {
                    addNewBeneficiary();
                }
                break;
            default:
                break;
        }
    }

    private void addNewBeneficiary() {
        WebServiceCaller webServiceCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {
                Log.d("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On "Success", the submitted values and the server's beneficiary ID are
                    // stored in AppGlobal. FromWhere is set to "AddBane" before the alert that
                    // leads to OtpActivity. Any other status shows the server's "message" text.
                    if ((jsonObject.getString("status")).equals("Success"))
                    {
                        AppGlobal.BankID = BankID;
                        AppGlobal.IfscCode = edtIfscCode.getText().toString();
                        AppGlobal.AccHolderName = edtAccHolderName.getText().toString();
                        AppGlobal.AccNumber = edtAccNo.getText().toString();
                        // The four fields above are already overwritten when this line runs. If
                        // "baneid" is missing, AppGlobal keeps the new bank details, the catch
                        // shows the generic error, and the OTP screen is not opened.
                        AppGlobal.BaneID = jsonObject.getString("baneid");

                        AppGlobal.FromWhere = "AddBane";
                        UtilityMethod.showAlertBoxwithIntent2(mContext, "Please Verify Otp", OtpActivity.class);
                    }
                    else {
                        // A failure reply without a "message" key throws JSONException and falls
                        // through to the generic error alert.
                        UtilityMethod.showAlertBox(mContext, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }
            }

        };
        webServiceCaller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        webServiceCaller.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
        webServiceCaller.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));

        // The customer mobile and customer ID come from AppGlobal, not from this screen, so they
        // must already be set before the submit button is tapped.
        webServiceCaller.addNameValuePair("customermobile", AppGlobal.MobileNumber);
        webServiceCaller.addNameValuePair("mtbankid", BankID);
        webServiceCaller.addNameValuePair("ifsccode", edtIfscCode.getText().toString());
        webServiceCaller.addNameValuePair("banename", edtAccHolderName.getText().toString());
        webServiceCaller.addNameValuePair("accountnumber", edtAccNo.getText().toString());
        webServiceCaller.addNameValuePair("customerid", AppGlobal.CustomerId);

        String url = AppGlobal.AddNewBeneficiary;
        Log.d("url>>", url);
        webServiceCaller.execute(url);
    }
}
