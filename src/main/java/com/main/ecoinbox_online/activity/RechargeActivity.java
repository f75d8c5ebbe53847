/*
 * Runs the mobile and DTH recharge screen: the launching intent's "RechargeType" extra picks the
 * mode and the operator-type code ("1" prepaid, "2" postpaid, "3" DTH), which is used to request
 * the operator list. setOperatorList fills the spinner and keeps operatorID in step with the
 * user's pick. The pay button checks the inputs and then calls rechargeNow, which posts the
 * session credentials, number, operator type, operator and amount, and reacts to the JSON status
 * in the reply. The contact icon either asks for READ_CONTACTS or opens the phone picker, whose
 * result is trimmed into the mobile field by contactPicked.
 */
package com.main.ecoinbox_online.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatDelegate;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.android.ecoinbox_online.R;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.OperatorPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.ConnectionDetector;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends NavigationBaseActivity implements View.OnClickListener, OnPermissionCallback {

    private static final String TAG = "ProfileActivity";
    /**
     * Passed to the permission helper when the contact icon is tapped without READ_CONTACTS
     * granted.
     */
    private static final String[] MULTI_PERMISSIONS = {Manifest.permission.READ_CONTACTS,};
    /**
     * Request code that onActivityResult matches so that only the contact-picker result reaches
     * contactPicked.
     */
    private static final int RESULT_PICK_CONTACT =110 ;
    Context mContext;
    ImageView imgReadContact;
    EditText edtAmount,edtMobile;
    Spinner spinOperatorType;
    LinearLayout radioLayout;
    RadioGroup radioGroup;
    RadioButton radioPrepaid,radioPostpaid;
    Button btnPayNow;
    PermissionHelper permissionHelper;
    ConnectionDetector connectionDetector;
    SessionManager sessionManager;
    String[] dthOperatorType = {"Select Operator","Dish Tv", "Tata Sky", "Reliance Jio Tv", "Videocon D2H", "Airtel DTH"};
    /**
     * type holds the "RechargeType" extra; operatorType is the optype code sent to the server;
     * operatorID stays "" until a real operator is picked, and an empty value blocks payment in
     * onClick.
     */
    String type="",operatorType="",operatorID="";
    ArrayAdapter adapter;
    static {
        // Lets vector drawables be loaded from resources on older platform versions, so it runs
        // once when the class loads, before any view inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		mContext = this;
		initView();
	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dashboard is started after the default back handling, so leaving this screen always
        // lands on the dashboard.
        UtilityMethod.goNextClass(mContext,DashboardActivity.class);
    }
    private void initView() {

        connectionDetector=new ConnectionDetector(mContext);
        sessionManager = new SessionManager(mContext);
        permissionHelper = PermissionHelper.getInstance(this);
        imgReadContact=(ImageView)findViewById(R.id.imgReadContact);
        edtAmount=(EditText)findViewById(R.id.edtAmount);
        edtMobile=(EditText)findViewById(R.id.edtMobile);
        btnPayNow=(Button)findViewById(R.id.btnPayNow);
        imgReadContact.setOnClickListener(this);
        btnPayNow.setOnClickListener(this);
        radioLayout=(LinearLayout)findViewById(R.id.radioLayout);
        radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
        radioPrepaid=(RadioButton)findViewById(R.id.radioPrepaid);
        radioPostpaid=(RadioButton)findViewById(R.id.radioPostpaid);
        radioPostpaid.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        radioPrepaid.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        Intent intent=getIntent();
        spinOperatorType = (Spinner)findViewById(R.id.spinOperatorType);
        btnPayNow.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
        edtMobile.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtAmount.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        }

        if(intent!=null){
            type=intent.getStringExtra("RechargeType");
        }
        // Any value other than "DTH" falls through to mobile mode, which starts with operator type
        // "1" (prepaid) until the radio group changes it.
        if(type.equals("DTH")){
            setTitle("DTH RECHARGE");
            // DTH mode hides the contact picker and the prepaid/postpaid choice, because the field
            // now takes a subscriber ID of up to 14 characters instead of a phone number.
            imgReadContact.setVisibility(View.GONE);
            edtMobile.setHint("Enter Subscriber ID");
            radioLayout.setVisibility(View.GONE);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(14);
            edtMobile.setFilters(FilterArray);
            operatorType="3";
            OperatorPojo.getOperatorList(mContext,"3",sessionManager.getValuesSession("UserID"));
        }else{
            setTitle("MOBILE RECHARGE");
            operatorType="1";
            OperatorPojo.getOperatorList(mContext,"1",sessionManager.getValuesSession("UserID"));
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The type is chosen by the checked button's visible text: exactly "Mobile
                // Prepaid" gives "1", and any other label gives "2". The operator list is then
                // fetched again for that type.
                RadioButton rb=(RadioButton)radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                Log.d("rb>>>",""+rb.getText());
                if(rb.getText().equals("Mobile Prepaid")){
                    operatorType="1";
                }else{
                    operatorType="2";
                }
                OperatorPojo.getOperatorList(mContext,operatorType,sessionManager.getValuesSession("UserID"));
            }
        });

    }
    /**
     * Puts a "Select Operator" placeholder at spinner position 0 ahead of the operator names, so
     * spinner position i maps to operatorList index i-1.
     */
    public void setOperatorList(final ArrayList<OperatorPojo> operatorList){

        ArrayList<String> spinnerList = new ArrayList<>();
        spinnerList.add("Select Operator");
        for(int h=0;h<operatorList.size();h++){
            spinnerList.add(operatorList.get(h).OperatorName);
        }
        // Before Lollipop the platform's simple list layout is used for both the closed spinner
        // and its drop-down; later versions use the app's own spinner layouts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, spinnerList);
            adapter.setDropDownViewResource
                    (android.R.layout.simple_list_item_1);
        }else {
            adapter = new ArrayAdapter<String>(this,R.layout.spinner_layout,spinnerList);
            adapter.setDropDownViewResource
                    (R.layout.spinner_dropdown_layout);
        }

        spinOperatorType.setAdapter(adapter);
        spinOperatorType.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> adapterView, View view,
                            int i, long l) {
                        String txt = adapterView.getItemAtPosition(i).toString(); //this is your selected item
                        Log.d("txt>>",txt);
                        // The placeholder clears operatorID. Any other row reads the id one slot
                        // back: picking position 2 stores operatorList.get(1).operatorId.
                        if(!txt.equals("Select Operator")){
                            operatorID=operatorList.get(i-1).operatorId;
                            Log.d("operatorID",operatorID);
                        }else{
                            operatorID="";
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPayNow:
                // Checks run in order: connectivity, then no empty field and an operator picked,
                // then (mobile only) exactly 10 characters, then an amount of at least 10. The
                // first failure shows its alert and stops.
                if(connectionDetector.isConnectingToInternet()){
                    if(!edtAmount.getText().toString().equals("") && !edtMobile.getText().toString().equals("") && !operatorID.equals("")){
                        if(!type.equals("DTH")){
                            int len=edtMobile.getText().toString().length();
                            if(len==10){
                                double amount= Double.parseDouble(edtAmount.getText().toString().trim());
                                Log.d("amount>>",""+amount);
                                // An amount of "9.5" parses to 9.5 and gets the minimum-amount
                                // alert, while "10" goes on to rechargeNow.
                                if(amount>=10){
                                    rechargeNow();
                                }else{
                                    UtilityMethod.showAlertBox(mContext,"Minimum Recharge Amount Rs. 10");
                                }
                            }else {
                                UtilityMethod.showAlertBox(mContext,"Please Enter Valid Mobile Number");
                            }
                        }else{
                            // DTH subscriber IDs skip the 10-character check; only the minimum
                            // amount applies.
                            double amount= Double.parseDouble(edtAmount.getText().toString().trim());
                            Log.d("amount>>",""+amount);
                            if(amount>=10){
                                rechargeNow();
                            }else{
                                UtilityMethod.showAlertBox(mContext,"Minimum Recharge Amount Rs. 10");
                            }

                        }
                    }else{
                        UtilityMethod.showAlertBox(mContext, AppGlobal.FieldEmpty);
                    }

                }else{
                    UtilityMethod.showAlertBox(mContext,AppGlobal.ApiCallFailMsg);
                }
                break;
            case R.id.imgReadContact:
                // If the permission is missing, the request is made but nothing opens the picker
                // afterwards, so the user taps the icon again once it is granted.
                if (permissionHelper.isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, RESULT_PICK_CONTACT);

                } else {
                    permissionHelper.setForceAccepting(false).request(MULTI_PERMISSIONS);
                }
                break;
        }
    }

    /**
     * Sends the recharge request through WebServiceCaller, showing the wait message while it runs.
     * The username comes from the session's "Mobile" value, and optype and operator come from the
     * current selection state.
     */
    private void rechargeNow() {

        WebServiceCaller caller=new WebServiceCaller(1,mContext, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {
                Log.d("response",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "Success" shows the receipt dialog leading to the dashboard and "Failed"
                    // shows the server's message. Any other status shows nothing, and a reply that
                    // is not valid JSON shows the generic API error.
                    if(jsonObject.getString("status").equals("Success")){
                        UtilityMethod.showDialogWithReciept(mContext,jsonObject.getString("message"),DashboardActivity.class);
                    }else if(jsonObject.getString("status").equals("Failed")){
                        UtilityMethod.showAlertBox(mContext,jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
                }

            }
        };
        caller.addNameValuePair("username",sessionManager.getValuesSession("Mobile"));
        caller.addNameValuePair("password",sessionManager.getValuesSession(SessionManager.Key_Password));
        caller.addNameValuePair("userid",sessionManager.getValuesSession("UserID"));
        caller.addNameValuePair("mobile",edtMobile.getText().toString());
        caller.addNameValuePair("optype",operatorType);
        caller.addNameValuePair("operator",operatorID);
        caller.addNameValuePair("amount",edtAmount.getText().toString());
        String url= AppGlobal.Recharge;
        Log.d("url>>",url);

        caller.execute(url);
    }
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Any cancelled or failed activity result is only logged; the mobile field is left as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            switch (reqCode) {
                case RESULT_PICK_CONTACT:
                    contactPicked(data);
                    break;
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    /**
     * Reads the picked phone entry's number, removes spaces, and then strips a prefix so that ten
     * digits remain.
     */
    private void contactPicked(Intent data) {
        try {
            Cursor cursor = null;
            String phoneNo = null;
            Uri contactData = data.getData();
            cursor = getContentResolver().query(contactData, null, null, null, null);
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int i=cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            phoneNo = cursor.getString(phoneIndex).replace(" ","");

            Log.d("Name>>>", cursor.getString(i));
            cursor.close();
            Log.d("phoneNo>>>",phoneNo);

            // A leading "+" drops three characters: "+911234567890" becomes "1234567890". A
            // leading "0" drops one: "01234567890" becomes "1234567890". Any other number is used
            // whole.
            String firstCharactor=String.valueOf(phoneNo.charAt(0));
            if(firstCharactor.equals("+")){
                String subpart=phoneNo.substring(3,13);
                Log.d("sub+>>",subpart);
                edtMobile.setText(subpart);
            }else if(firstCharactor.equals("0")){
                String subpart=phoneNo.substring(1,11);
                Log.d("sub0>>",subpart);
                edtMobile.setText(subpart);
            }else{
                edtMobile.setText(phoneNo);
            }


        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The permission callbacks take no action; the picker opens only on a later tap of the contact
     * icon.
     */
    @Override
    public void onPermissionGranted(String[] permissionName) {

    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {

    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {

    }

    @Override
    public void onPermissionNeedExplanation(String permissionName) {

    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {

    }

    @Override
    public void onNoPermissionNeeded() {

    }
}
