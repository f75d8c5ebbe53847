/*
 * Collects a shop's details, location, categories and facilities on one form and posts them to the
 * AppGlobal.ShopRegister endpoint. initView fills the text fields from AppGlobal values and asks
 * for the category, state and facility lists. The public set...List methods turn lists handed to
 * them into spinners or a three-column grid. Picking a state asks for its districts, and picking a
 * district asks for its cities, so StateID, DistrictID and CityID fill in that cascade and stay
 * empty while a prompt entry is shown. onClick checks the required fields before registerShop
 * builds and sends the request.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.FacilitiesListAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.CityPojo;
import com.main.ecoinbox_online.pojo.DistrictPojo;
import com.main.ecoinbox_online.pojo.FacilitiesListPojo;
import com.main.ecoinbox_online.pojo.ShopCategoryPojo;
import com.main.ecoinbox_online.pojo.StatePojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterShopActivity extends NavigationBaseActivity implements View.OnClickListener {
    Context mContext;
    Spinner spinState, spinDistrict, spinCity, spinShopCategory;
    EditText edtAddress, edtShopOwnerName, edtShopName, edtEmail, edtMobile, edtPAN, edtAadhar;
    Button btnRegister;
    SessionManager sessionManager;
    /**
     * Ids chosen in the spinners. The empty string means nothing is chosen, which onClick rejects
     * for state, district and category but accepts for city.
     */
    String StateID = "", DistrictID = "", CityID = "", ShopCategotyID = "";
    RecyclerView recycler_facilitiesList;
    ArrayList<String> serviceIdList = new ArrayList<>();
    TextView spinShopCate, tvFacilitiesTxt;
    StringBuilder shopIds;


    static {
        // Lets AppCompat load vector drawable resources in places such as selectors on platforms
        // older than Lollipop. It runs once when the class loads, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_shop);
        mContext = this;
        setTitle("SHOP REGISTRATION");
        initView();
    }

    private void initView() {
        sessionManager = new SessionManager(mContext);

        spinState = (Spinner) findViewById(R.id.spinState);
        spinDistrict = (Spinner) findViewById(R.id.spinDistrict);
        spinCity = (Spinner) findViewById(R.id.spinCity);
        spinShopCategory = (Spinner) findViewById(R.id.spinShopCategory);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        edtShopName = (EditText) findViewById(R.id.edtShopName);
        edtShopOwnerName = (EditText) findViewById(R.id.edtShopOwnerName);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtMobile = (EditText) findViewById(R.id.edtMobile);
        edtPAN = (EditText) findViewById(R.id.edtPAN);
        edtAadhar = (EditText) findViewById(R.id.edtAadhar);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        recycler_facilitiesList = (RecyclerView) findViewById(R.id.recycler_facilitiesList);
        tvFacilitiesTxt = (TextView) findViewById(R.id.tvFacilitiesTxt);

        btnRegister.setOnClickListener(this);
        // Each call loads a new Typeface from the app's assets. A missing font file makes
        // createFromAsset throw, and the screen then fails to open.
        btnRegister.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));
        edtAddress.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        edtShopOwnerName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        edtEmail.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        edtShopName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
        edtPAN.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtMobile.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        edtAadhar.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        }


        // These three requests start before the fields are filled, and nothing here waits for
        // them. The spinners and the facility grid stay empty until their set...List method is
        // called with a list.
        ShopCategoryPojo.getShopCategoryList(mContext, sessionManager.getValuesSession("UserID"));
        StatePojo.getSateList(mContext);
        FacilitiesListPojo.getFacilitiesList(mContext, "RegisterShopActivity");
        if (getIntent() != null) {
            try {
                // The fields are prefilled from AppGlobal, so values left there by an earlier
                // screen show up here. The try block keeps a failing read, such as a null
                // shopIdList, from stopping initView.
                edtShopName.setText(AppGlobal.ShopName);
                edtShopOwnerName.setText(AppGlobal.ShopOwnerName);
                edtEmail.setText(AppGlobal.Email);
                edtMobile.setText(AppGlobal.MobileNumber);
                edtPAN.setText(AppGlobal.PanNumber);
                edtAadhar.setText(AppGlobal.Aadhar);
                edtAddress.setText(AppGlobal.Address);
                shopIds = new StringBuilder();
                // Each category id is appended with a trailing comma; for example, ids 3 and 7
                // give "3,7,". The result is only logged here.
                for (int k = 0; k < AppGlobal.shopIdList.size(); k++) {
                    shopIds.append(AppGlobal.shopIdList.get(k) + ",");

                }
                Log.d("Newstr", shopIds.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // In edit mode the same values are set again and the button reads UPDATE SHOP. The owner
        // and shop name fields are disabled, so their prefilled values are sent to the server
        // unchanged.
        if (AppGlobal.FromWhere.equals("Edit")) {
            edtShopOwnerName.setText(AppGlobal.ShopOwnerName);
            edtShopName.setText(AppGlobal.ShopName);
            edtEmail.setText(AppGlobal.Email);
            edtMobile.setText(AppGlobal.MobileNumber);
            edtPAN.setText(AppGlobal.PanNumber);
            edtAadhar.setText(AppGlobal.Aadhar);
            edtAddress.setText(AppGlobal.Address);
            btnRegister.setText("UPDATE SHOP");
            edtShopOwnerName.setEnabled(false);
            edtShopName.setEnabled(false);


        }

    }

    /**
     * Drops the final character, which strips the trailing comma from a joined id list. An empty
     * string makes substring(0, -1) throw StringIndexOutOfBoundsException, so callers must check
     * for empty first.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    /**
     * Same as removeLastChar. registerShop calls it only after checking that the joined string is
     * not empty.
     */
    private static String removeLastChar2(String s) {
        return s.substring(0, s.length() - 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                Log.d("Action>>>", AppGlobal.FromWhere);
                // Shop name, owner name and PAN must be non-empty, and state, district and
                // category need a non-prompt choice. City, mobile, email, address and Aadhar may
                // be blank. Text is checked as typed, so a field holding only spaces passes.
                if (!edtShopName.getText().toString().equals("") && !edtShopOwnerName.getText().toString().equals("") && !edtPAN.getText().toString().equals("") && !StateID.equals("") && !DistrictID.equals("") && !ShopCategotyID.equals("")) {
                    registerShop();
                } else {
                    UtilityMethod.showAlertBox(mContext, "Please Enter all field");
                }
                break;
        }


    }

    private void registerShop() {

        // AppGlobal.ServiceList holds the tick state of the facility grid; only the ticked
        // entries' ids are collected, in place of those of an earlier press.
        serviceIdList.clear();
        for (int i = 0; i < AppGlobal.ServiceList.size(); i++) {

            if (AppGlobal.ServiceList.get(i).isCheckService) {
                Log.d("Checked>>", AppGlobal.ServiceList.get(i).ShopserviceId);
                serviceIdList.add(AppGlobal.ServiceList.get(i).ShopserviceId);
            }
        }

        // Puts a comma after each id; for example, ids "4" and "9" give "4,9,". The trailing comma
        // is cut where the shopservice parameter is added.
        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < serviceIdList.size(); i++) {
            idBuilder.append(serviceIdList.get(i) + ",");

        }
        Log.d("idBuilder", idBuilder.toString());
        // The anonymous subclass supplies handleResponse for this one request. Parameters are
        // added after construction, and the call starts only with execute at the end of the
        // method.
        WebServiceCaller webServiceCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {
                Log.d("response", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    // Only an exact "Success" status counts, and any other value shows a fixed
                    // failure text. A non-JSON body or a missing "status" or "message" key throws
                    // JSONException, which shows AppGlobal.ApiErrorMsg.
                    if (status.equals("Success")) {
                        UtilityMethod.showAlertBoxwithIntentClearHistory(mContext, object.getString("message"), ProfileActivity.class);

                    } else {
                        UtilityMethod.showAlertBox(mContext, "Registration Failed");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);

                }
            }
        };

        webServiceCaller.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        webServiceCaller.addNameValuePair("shopname", edtShopName.getText().toString());
        webServiceCaller.addNameValuePair("ownername", edtShopOwnerName.getText().toString());
        webServiceCaller.addNameValuePair("shopmobile", edtMobile.getText().toString());
        webServiceCaller.addNameValuePair("shopcategoryids", ShopCategotyID);
        // With "4,9," this sends "4,9". With no ticked facility it sends an empty value instead,
        // because removeLastChar2 would throw on an empty string.
        if (!idBuilder.toString().equals("")) {
            webServiceCaller.addNameValuePair("shopservice", removeLastChar2(idBuilder.toString()));
        } else {
            webServiceCaller.addNameValuePair("shopservice", "");
        }
        webServiceCaller.addNameValuePair("aadharnumber", edtAadhar.getText().toString());
        webServiceCaller.addNameValuePair("stateid", StateID);
        webServiceCaller.addNameValuePair("districtid", DistrictID);
        webServiceCaller.addNameValuePair("cityid", CityID);
        webServiceCaller.addNameValuePair("shopaddress", edtAddress.getText().toString());
        webServiceCaller.addNameValuePair("shopmail", edtEmail.getText().toString());
        webServiceCaller.addNameValuePair("pannumber", edtPAN.getText().toString());
        // Only a FromWhere of exactly "Add" sends action 2; "Edit" and any other value send action
        // 1.
        if (AppGlobal.FromWhere.equals("Add")) {
            webServiceCaller.addNameValuePair("action", "2");
        } else {
            webServiceCaller.addNameValuePair("action", "1");
        }

        // The session's mobile number and stored password go with the request as username and
        // password.
        webServiceCaller.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
        webServiceCaller.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));


        String url = AppGlobal.ShopRegister;
        Log.d("url>>", url);
        webServiceCaller.execute(url);

    }

    public void setShopCategoryList(final ArrayList<ShopCategoryPojo> mCateList) {
        final ArrayList<String> spinCateNameList = new ArrayList<>();
        // The prompt makes the spinner one entry longer than mCateList. An empty mCateList still
        // gives a spinner holding only the prompt, which leaves ShopCategotyID empty.
        spinCateNameList.add("Select Shop Category");
        for (int i = 0; i < mCateList.size(); i++) {
            spinCateNameList.add(mCateList.get(i).ShopCstegoryName);
        }

        ArrayAdapter<String> cateAdapter;
        // Below Lollipop the platform's plain list item layout serves both the closed and the
        // dropped-down views. Newer versions use the app's own spinner layouts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cateAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, spinCateNameList);
            cateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        } else {
            cateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, spinCateNameList);
            cateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        }


        spinShopCategory.setAdapter(cateAdapter);
        // Preselects the category whose id matches AppGlobal.ShopCategoryID. The position is found
        // by name through getPosition, which returns the first equal entry, so two categories
        // sharing a name would select the first.
        if (!AppGlobal.ShopCategoryID.equals("")) {
            for (int j = 0; j < mCateList.size(); j++) {
                if (mCateList.get(j).ShopCategoryId.equals(AppGlobal.ShopCategoryID)) {
                    int spinnerPosition = cateAdapter.getPosition(mCateList.get(j).ShopCstegoryName);
                    spinShopCategory.setSelection(spinnerPosition);
                    break;
                }
            }
        }
        // A Spinner reports its current selection to this listener after its next layout. So a
        // preselected category, or the prompt, also sets ShopCategotyID without a tap.
        spinShopCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the prompt entry, so list items are shifted by one
                String txt = adapterView.getItemAtPosition(position).toString();
                Log.d("txt>>", txt);
                if (!txt.equals("Select Shop Category")) {
                    // For example, a tap on spinner position 2 reads mCateList index 1.
                    ShopCategotyID = mCateList.get(position - 1).ShopCategoryId;
                    Log.d("ShopCategotyID>>", ShopCategotyID);


                } else {

                    ShopCategotyID = "";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the state spinner the same way setShopCategoryList fills the category spinner, except
     * that a chosen state also starts the district request.
     */
    public void setSateList(final ArrayList<StatePojo> mSateList) {
        final ArrayList<String> spinStateNameList = new ArrayList<>();
        spinStateNameList.add("Select State");
        for (int i = 0; i < mSateList.size(); i++) {
            spinStateNameList.add(mSateList.get(i).StateName);
        }


        ArrayAdapter<String> stateAdapter;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            stateAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, spinStateNameList);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        } else {
            stateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, spinStateNameList);
            stateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        }


        spinState.setAdapter(stateAdapter);
        // Preselects the state matching AppGlobal.StateID by looking up its name, so a returning
        // edit shows the saved state.
        if (!AppGlobal.StateID.equals("")) {
            for (int j = 0; j < mSateList.size(); j++) {
                if (mSateList.get(j).StateId.equals(AppGlobal.StateID)) {
                    int spinnerPosition = stateAdapter.getPosition(mSateList.get(j).StateName);
                    spinState.setSelection(spinnerPosition);
                    break;
                }
            }
        }
        spinState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String txt = adapterView.getItemAtPosition(position).toString();
                Log.d("txt>>", txt);
                if (!txt.equals("Select State")) {
                    StateID = mSateList.get(position - 1).StateId;
                    Log.d("StateID>>", StateID);

                    // Every state choice, the preselected one included, requests that state's
                    // districts, which leads to setDistrictList.
                    DistrictPojo.getDistrictList(mContext, StateID);
                } else {

                    // Choosing the prompt clears StateID, so onClick refuses to submit until a
                    // state is picked again.
                    StateID = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds the district spinner for the state chosen last. Setting a new adapter replaces any
     * district list shown before.
     */
    public void setDistrictList(final ArrayList<DistrictPojo> mDistrictList) {
        final ArrayList<String> spinDistrictNameList = new ArrayList<>();
        spinDistrictNameList.add("Select District");
        for (int i = 0; i < mDistrictList.size(); i++) {
            spinDistrictNameList.add(mDistrictList.get(i).DistrictName);
        }

        ArrayAdapter<String> districtAdapter;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            districtAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, spinDistrictNameList);
            districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        } else {
            districtAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, spinDistrictNameList);
            districtAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        }


        spinDistrict.setAdapter(districtAdapter);
        Log.d("Distic>>>", AppGlobal.DistrictID);
        // Preselects the district matching AppGlobal.DistrictID. If no district in this list has
        // that id, the prompt stays selected and DistrictID stays empty.
        if (!AppGlobal.DistrictID.equals("")) {
            for (int j = 0; j < mDistrictList.size(); j++) {
                if (mDistrictList.get(j).DistrictId.equals(AppGlobal.DistrictID)) {
                    int spinnerPosition = districtAdapter.getPosition(mDistrictList.get(j).DistrictName);
                    spinDistrict.setSelection(spinnerPosition);
                    break;
                }
            }
        }


        spinDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String txt = adapterView.getItemAtPosition(position).toString();
                Log.d("txt>>", txt);
                if (!txt.equals("Select District")) {
                    DistrictID = mDistrictList.get(position - 1).DistrictId;
                    Log.d("DistrictID>>", DistrictID);
                    // Each district choice requests its cities. Until setCityList is called, the
                    // city spinner keeps whatever it held before.
                    CityPojo.getCityList(mContext, DistrictID);

                } else {

                    // Choosing the prompt clears DistrictID, which onClick requires, so the form
                    // cannot be sent.
                    DistrictID = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the city spinner and can preselect AppGlobal.CityID. A choice is kept in CityID.
     */
    public void setCityList(final ArrayList<CityPojo> mcityList) {
        final ArrayList<String> spinCityNameList = new ArrayList<>();
        spinCityNameList.add("Select City");
        for (int i = 0; i < mcityList.size(); i++) {
            spinCityNameList.add(mcityList.get(i).CityName);
        }

        ArrayAdapter<String> cityAdapter;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cityAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, spinCityNameList);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        } else {
            cityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, spinCityNameList);
            cityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        }


        spinCity.setAdapter(cityAdapter);
        // Preselects AppGlobal.CityID. City is optional, so CityID may stay empty and is still
        // sent as cityid.
        if (!AppGlobal.CityID.equals("")) {
            for (int j = 0; j < mcityList.size(); j++) {
                if (mcityList.get(j).CityId.equals(AppGlobal.CityID)) {
                    int spinnerPosition = cityAdapter.getPosition(mcityList.get(j).CityName);
                    spinCity.setSelection(spinnerPosition);
                    break;
                }
            }
        }

        spinCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String txt = adapterView.getItemAtPosition(position).toString();
                Log.d("txt>>", txt);
                if (!txt.equals("Select City")) {
                    // Spinner position minus one gives the mcityList index, because position 0 is
                    // the prompt.
                    CityID = mcityList.get(position - 1).CityId;
                } else {
                    CityID = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Shows the facilities in a three-column grid. Each call builds a new FacilitiesListAdapter
     * over mFaciList, replacing any earlier one.
     */
    public void setFacilitiesList(ArrayList<FacilitiesListPojo> mFaciList) {
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter the view's
        // own size, so it can skip relayout of the view itself.
        recycler_facilitiesList.setHasFixedSize(true);

        recycler_facilitiesList.setLayoutManager(mLayoutManager);
        FacilitiesListAdapter mAdapter = new FacilitiesListAdapter(mContext, mFaciList);
        recycler_facilitiesList.setAdapter(mAdapter);
    }


}
