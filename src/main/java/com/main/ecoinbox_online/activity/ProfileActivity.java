/*
 * Shows the signed-in user's profile, filled from a single profile request sent when the screen
 * opens. initView binds the views and fires getProfile, whose callback copies the response into
 * this activity's string fields, fills the basic-info views, and picks which panels and map
 * fragment to show from isShopActive and the "dist" session value. onClick then acts on those same
 * fields, copying the shop values into AppGlobal's static fields before opening the shop screens.
 * The next screen reads the values from AppGlobal, not from the Intent, so they must be set before
 * startActivity.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every clickable view bound in initView, so onClick picks the
 * action by view id.
 */
public class ProfileActivity extends NavigationBaseActivity implements View.OnClickListener {
    static {
        // Runs once, when the class loads and before any instance exists, so vector drawables
        // referenced from resources can be used in this activity's layouts.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Context mContext;
    LinearLayout layout_container,layoutShopInfo;
    ImageView imgEdit;
    Toolbar toolbar;
    TextView btnShopInfo, btnBasicInfo, tvUserID, tvUserName, tvUserStatus, tvBusinessStatus;
    Button btnRegisterShop;
    SessionManager sessionManager;
    SupportMapFragment mapFragment;
    LinearLayout layOutRegister;
    /**
     * Start as empty strings, so views filled before a successful response, or fed by a response
     * missing a branch, show blank text rather than failing on null.
     */
    String Name = "", Mobile = "", Email = "", PanNumber = "", UniqueNumber = "", isShopActive = "", viewName = "";
    /**
     * Stay empty unless the shop branch in getProfile runs, and they are what the shop buttons
     * copy into AppGlobal.
     */
    String ShopName="",OwnerName="",ShopMobile="",Shopcategoryids="",StateId="",DistrictId="",CityId="",Shopaddress="",ShopEmail="",ShopCategoryName="",AadharNumber="",ShopPanNumber="",ShopService="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle("PROFILE");
        mContext = this;
        // Must come after setContentView, because initView looks up views in the layout inflated
        // there.
        initView();
    }

    private void initView() {
        sessionManager = new SessionManager(mContext);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // imgEdit is searched inside the toolbar, so the toolbar layout must contain that id or
        // the next line throws a NullPointerException.
        imgEdit = (ImageView) toolbar.findViewById(R.id.imgEdit);
        imgEdit.setVisibility(View.VISIBLE);
        layout_container = (LinearLayout) findViewById(R.id.layout_container);

        btnBasicInfo = (TextView) findViewById(R.id.btnBasicInfo);
        btnShopInfo = (TextView) findViewById(R.id.btnShopInfo);
        tvUserStatus = (TextView) findViewById(R.id.tvUserStatus);
        tvBusinessStatus = (TextView) findViewById(R.id.tvBusinessStatus);
        tvUserID = (TextView) findViewById(R.id.tvUserID);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        btnRegisterShop = (Button) findViewById(R.id.btnRegisterShop);
        layOutRegister = (LinearLayout) findViewById(R.id.layOutRegister);
        layoutShopInfo = (LinearLayout) findViewById(R.id.layoutShopInfo);

        btnBasicInfo.setOnClickListener(this);
        btnShopInfo.setOnClickListener(this);
        btnRegisterShop.setOnClickListener(this);
        imgEdit.setOnClickListener(this);
        layoutShopInfo.setOnClickListener(this);

        // Each call loads the font from assets again, so the typeface objects are not shared
        // between views.
        btnBasicInfo.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        btnShopInfo.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvUserStatus.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvBusinessStatus.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));


        // Starts the network request last, after every view and listener exists, because the
        // response callback writes into those views.
        getProfile();
    }

    private void getProfile() {
        // Subclasses WebServiceCaller inline, and its handleResponse receives the raw response
        // text. The callback updates views directly, so it relies on being called where view
        // changes are allowed.
        WebServiceCaller getProfile = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true) {
            @Override
            public void handleResponse(String response) {
                Log.d("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The match is exact and case-sensitive, so any other status leaves every
                    // field and view as it was, with no message shown.
                    if (jsonObject.getString("status").equals("Success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each entry overwrites the same fields and views, so with several entries
                        // the screen shows the last one. With an empty array nothing is shown and
                        // no map fragment is added.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            Name = obj.getString("Name");
                            Mobile = obj.getString("Mobile");
                            Email = obj.getString("Email");
                            PanNumber = obj.getString("PanNumber");
                            UniqueNumber = obj.getString("UniqueNumber");
                            isShopActive = obj.getString("isShopActive");

                            tvUserName.setText("Hi, " + Name);
                            tvUserID.setText(UniqueNumber);
                            // Fills the basic-info views on every pass, so they always match the
                            // fields just parsed.
                            layoutBasicInfo();
                            // The branches below cover three of the four combinations of
                            // isShopActive and "dist". For example, isShopActive "1" with "dist"
                            // "1" matches none of them, so no map fragment is placed and both
                            // panels keep their layout visibility.
                            if (isShopActive.equals("0") && (sessionManager.getValuesSession("dist").equals("0"))) {
                                layOutRegister.setVisibility(View.VISIBLE);
                                layoutShopInfo.setVisibility(View.GONE);
                                // replace swaps out any fragment already in frameContainer, so
                                // repeated responses do not stack maps. An empty address string is
                                // passed when there is no shop.
                                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, new MapFragment("")).commit();
                            }
                            if (isShopActive.equals("0") && sessionManager.getValuesSession("dist").equals("1")) {
                                layOutRegister.setVisibility(View.GONE);
                                layoutShopInfo.setVisibility(View.GONE);
                                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, new MapFragment("")).commit();

                            }
                            if (isShopActive.equals("1") && (sessionManager.getValuesSession("dist").equals("0"))) {
                                layoutShopInfo.setVisibility(View.VISIBLE);
                                layOutRegister.setVisibility(View.GONE);
                                // shopdata is read only in this branch, so a response without it
                                // throws a JSONException here only when the shop is active.
                                JSONArray jsonArraySHop = jsonObject.getJSONArray("shopdata");
                                // As in the outer loop, every entry overwrites the shop fields, so
                                // the last entry supplies the address passed to the map fragment
                                // below.
                                for (int j = 0; j < jsonArraySHop.length(); j++) {
                                    JSONObject objShop = jsonArraySHop.getJSONObject(j);
                                    ShopName = objShop.getString("ShopName");
                                    OwnerName = objShop.getString("OwnerName");
                                    ShopMobile = objShop.getString("ShopMobile");
                                    Shopcategoryids = objShop.getString("Shopcategoryids");
                                    StateId = objShop.getString("StateId");
                                    DistrictId = objShop.getString("DistrictId");
                                    CityId = objShop.getString("CityId");
                                    Shopaddress = objShop.getString("Shopaddress");
                                    ShopEmail = objShop.getString("ShopEmail");
                                    ShopPanNumber = objShop.getString("PanNumber");
                                    AadharNumber = objShop.getString("AadharNumber");
                                    ShopCategoryName = objShop.getString("ShopCategoryName");
                                    ShopService = objShop.getString("ShopService");
                                }
                                // Placed after the loop so that it receives Shopaddress as set by
                                // the final shopdata entry.
                                getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, new MapFragment(Shopaddress)).commit();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Log.d("userID>>>", sessionManager.getValuesSession("UserID"));
        // The credentials and the user id come from the stored session, so this request depends on
        // the login having saved "Mobile", the password key and "UserID" first.
        getProfile.addNameValuePair("username", sessionManager.getValuesSession("Mobile"));
        getProfile.addNameValuePair("password", sessionManager.getValuesSession(SessionManager.Key_Password));
        getProfile.addNameValuePair("userid", sessionManager.getValuesSession("UserID"));
        String url = AppGlobal.GetProfile;
        Log.d("url>>", url);
        // The request only starts here, after all name-value pairs are added, so any pair added
        // after this line would not be sent.
        getProfile.execute(url);
    }

    @Override
    public void onClick(View view) {
        // The case labels use resource ids, which are compile-time constants only in an app
        // module. In a library module these would have to be if/else checks.
        switch (view.getId()) {
            case R.id.btnBasicInfo:
                layoutBasicInfo();
                break;
            case R.id.btnShopInfo:
                // Each AppGlobal shop field is cleared and then given this activity's value. If
                // the profile response held no shop data, BusinessProfileActivity receives empty
                // strings.
                AppGlobal.ShopName = "";
                AppGlobal.ShopOwnerName = "";
                AppGlobal.Email = "";
                AppGlobal.PanNumber = "";
                AppGlobal.Aadhar = "";
                AppGlobal.Address = "";
                AppGlobal.ShopCategoryID = "";
                AppGlobal.MobileNumber = "";
                AppGlobal.StateID = "";
                AppGlobal.CityID = "";
                AppGlobal.DistrictID = "";
                AppGlobal.ShopCategoryName = "";
                AppGlobal.ShopService = "";
                AppGlobal.ShopName = ShopName;
                AppGlobal.ShopOwnerName = OwnerName;
                AppGlobal.Email = ShopEmail;
                AppGlobal.PanNumber = ShopPanNumber;
                AppGlobal.MobileNumber = ShopMobile;
                AppGlobal.ShopCategoryID = Shopcategoryids;
                AppGlobal.ShopCategoryName = ShopCategoryName;
                AppGlobal.StateID = StateId;
                AppGlobal.DistrictID = DistrictId;
                AppGlobal.CityID = CityId;
                AppGlobal.Address = Shopaddress;
                AppGlobal.Aadhar = AadharNumber;
                AppGlobal.ShopService = ShopService;
                // Marks the shared state as an edit. The register button below sets "Add" instead,
                // so the opened screen can tell which path it came from.
                AppGlobal.FromWhere = "Edit";
                    startActivity(new Intent(mContext, BusinessProfileActivity.class));
                break;
            case R.id.btnRegisterShop:
                AppGlobal.FromWhere = "Add";
                startActivity(new Intent(mContext, RegisterShopActivity.class));
                break;
            case R.id.layoutShopInfo:
                // Same copy as for btnShopInfo, except AppGlobal.FromWhere is left as whatever an
                // earlier click set.
                AppGlobal.ShopName = "";
                AppGlobal.ShopOwnerName = "";
                AppGlobal.Email = "";
                AppGlobal.PanNumber = "";
                AppGlobal.Aadhar = "";
                AppGlobal.Address = "";
                AppGlobal.ShopCategoryID = "";
                AppGlobal.MobileNumber = "";
                AppGlobal.StateID = "";
                AppGlobal.CityID = "";
                AppGlobal.DistrictID = "";
                AppGlobal.ShopCategoryName = "";
                AppGlobal.ShopService = "";
                AppGlobal.ShopName = ShopName;
                AppGlobal.ShopOwnerName = OwnerName;
                AppGlobal.Email = ShopEmail;
                AppGlobal.PanNumber = ShopPanNumber;
                AppGlobal.MobileNumber = ShopMobile;
                AppGlobal.ShopCategoryID = Shopcategoryids;
                AppGlobal.ShopCategoryName = ShopCategoryName;
                AppGlobal.StateID = StateId;
                AppGlobal.DistrictID = DistrictId;
                AppGlobal.CityID = CityId;
                AppGlobal.Address = Shopaddress;
                AppGlobal.Aadhar = AadharNumber;
                AppGlobal.ShopService = ShopService;

                    startActivity(new Intent(mContext, BusinessProfileActivity.class));
                break;
            case R.id.imgEdit:
                // viewName is set only by layoutShopInfo. Until then it is empty, so the edit icon
                // opens EditProfileActivity even for users who have an active shop.
                if (viewName.equals("shopInfo") && isShopActive.equals("1")) {
                    startActivity(new Intent(mContext, RegisterShopActivity.class));
                } else {
                    startActivity(new Intent(mContext, EditProfileActivity.class));
                }
                break;
        }
    }

    /**
     * Replaces anything in layout_container with a freshly inflated shop panel filled from the
     * current shop fields, so it shows blanks if called before the shop data is parsed.
     */
    private void layoutShopInfo() {
        layout_container.removeAllViews();
        // Inflating with a null parent means the layout parameters of the inflated root are
        // ignored when the view is added to the container.
        View view = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_shop_info, null);
        final TextView tvShopName = (TextView) view.findViewById(R.id.tvShopName);
        final TextView tvShopOwnerName = (TextView) view.findViewById(R.id.tvShopOwnerName);
        final TextView tvShopCategory = (TextView) view.findViewById(R.id.tvShopCategory);
        final TextView tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        final TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);

        final TextView tvPanNumber = (TextView) view.findViewById(R.id.tvPanNumber);
        final TextView tvAadharNumber = (TextView) view.findViewById(R.id.tvAdharNumer);
        final TextView tvMobile = (TextView) view.findViewById(R.id.tvMobile);
        tvShopName.setText(ShopName);
        tvShopOwnerName.setText(OwnerName);
        tvAddress.setText(Shopaddress);
        tvEmail.setText(ShopEmail);
        tvMobile.setText(ShopMobile);
        tvShopCategory.setText(ShopCategoryName);
        tvAadharNumber.setText(AadharNumber);
        tvPanNumber.setText(ShopPanNumber);

        // Concatenating with an empty string turns a missing tag into the text "null", which never
        // equals "shopInfo".
        viewName = view.getTag() + "";
        Log.d("ID1>>>", viewName + "");

        layout_container.addView(view);
    }

    /**
     * Looks up the views in the activity layout each time it runs rather than caching them, and
     * writes the current basic fields into them. The ids tvMobile, tvEmail and tvPanNumber also
     * exist in the shop layout, but that one is inflated separately, so these lookups find the
     * activity's own views.
     */
    private void layoutBasicInfo() {
        Log.d("viewName>>>", viewName + "");
        final TextView tvName = (TextView) findViewById(R.id.tvName);
        final TextView tvMobile = (TextView) findViewById(R.id.tvMobile);
        final TextView tvEmail = (TextView) findViewById(R.id.tvEmail);
        final TextView tvPanNumber = (TextView) findViewById(R.id.tvPanNumber);
        final TextView tvAadharNumber = (TextView) findViewById(R.id.tvAdharNumer);
        tvName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvEmail.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvMobile.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvPanNumber.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvAadharNumber.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));

        tvName.setText(Name);
        tvMobile.setText(Mobile);
        tvEmail.setText(Email);
        tvPanNumber.setText(PanNumber);
        // The tvAdharNumer view shows UniqueNumber, the same value set on tvUserID in getProfile.
        tvAadharNumber.setText(UniqueNumber);
    }
}
