/*
 * Shows one shop's details, product list and service icons. initView binds the views, reads the
 * "shopid" extra and starts ProductDetailsPojo.getSearchDicountList, passing true on first load
 * and false on swipe refresh. Results come back through setDiscountList, which fills the header,
 * installs a new adapter and loads up to six icons. To pick the icons, it matches the shop's
 * comma-separated service ids against the shared AppGlobal.FacilitiesList, which
 * ProductSearchingActivity.setFacilitiesList fills in this code. If that list is empty when
 * results arrive, no icon is loaded.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.bumptech.glide.Glide;
import com.main.ecoinbox_online.adapter.ProductDetailsAdapter;
import com.main.ecoinbox_online.pojo.FacilitiesListPojo;
import com.main.ecoinbox_online.pojo.ProductDetailsPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    static {
        // Runs once when the class is loaded, before any instance exists, so vector drawables from
        // resources can be used by this screen's views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Context mContext;
    ImageView backArrow;
    RecyclerView recycler_productList;
    SessionManager sessionManager;
    /**
     * Starts as "" and is replaced by the intent extra in initView; the refresh listener reads
     * this field, so a refresh asks again for the same shop. getStringExtra returns null when the
     * extra is absent, and that null is what gets passed on.
     */
    String shopID = "";
    ImageView service1, service2, service3, service4, service5, Service6;
    TextView tvName, tvCategory, tvAddressName, tvService2, tvService3Txt, tvService4Txt, tvService5, tvMobile, tvService6Txt, tvService1Txt, tvShopName, tvCart, tvContactNo;
    ImageView imgCall;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        mContext = this;
        initView();


    }

    private void initView() {
        sessionManager = new SessionManager(mContext);
        imgCall = (ImageView) findViewById(R.id.imgCall);
        backArrow = (ImageView) findViewById(R.id.backArrow);
        tvContactNo = (TextView) findViewById(R.id.tvContactNo);
        tvShopName = (TextView) findViewById(R.id.tvShopName);
        // tvCart is looked up with the same id as tvService6Txt, so both fields refer to one view.
        tvCart = (TextView) findViewById(R.id.tvService6Txt);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        tvService6Txt = (TextView) findViewById(R.id.tvService6Txt);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCategory = (TextView) findViewById(R.id.tvCategory);
        tvAddressName = (TextView) findViewById(R.id.tvAddressName);
        tvService2 = (TextView) findViewById(R.id.tvService2);
        tvService3Txt = (TextView) findViewById(R.id.tvService3Txt);
        tvService4Txt = (TextView) findViewById(R.id.tvService4Txt);
        tvService5 = (TextView) findViewById(R.id.tvService5);
        tvService1Txt = (TextView) findViewById(R.id.tvService1Txt);

        Service6 = (ImageView) findViewById(R.id.Service6);
        service5 = (ImageView) findViewById(R.id.service5);
        service4 = (ImageView) findViewById(R.id.service4);
        service3 = (ImageView) findViewById(R.id.service3);
        service2 = (ImageView) findViewById(R.id.service2);
        service1 = (ImageView) findViewById(R.id.service1);


        // Each call builds a new Typeface from the asset path, so the same font file is loaded
        // once per view that uses it.
        tvShopName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvService1Txt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvAddressName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvCategory.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvMobile.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvService2.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_extralight.ttf"));
        tvService3Txt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_extralight.ttf"));
        tvService4Txt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_extralight.ttf"));
        tvService5.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_extralight.ttf"));
        tvService6Txt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_extralight.ttf"));


        // All three views share this activity as listener, so their clicks are routed by view id
        // in onClick.
        imgCall.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        tvContactNo.setOnClickListener(this);

        Intent i = getIntent();
        // The lookup runs only when there is an intent; the first load is the only one passed
        // true.
        if (i != null) {
            shopID = i.getStringExtra("shopid");
            ProductDetailsPojo.getSearchDicountList(mContext, shopID, true);

        }

        // A pull-to-refresh reloads the same shop with false; the spinner it shows is stopped in
        // setDiscountList.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ProductDetailsPojo.getSearchDicountList(mContext, shopID, false);

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so any view wired to this listener without a matching case is
        // ignored.
        switch (v.getId()) {

            case R.id.backArrow:
                onBackPressed();

                break;
            case R.id.imgCall:
                // The dialler is opened only when the trimmed number is non-empty. ACTION_DIAL
                // shows the number without placing the call, and Uri.fromParts("tel", number,
                // null) escapes the number as the scheme-specific part.
                if (!tvContactNo.getText().toString().trim().equals(""))
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tvContactNo.getText().toString().trim(), null)));

                break;
            case R.id.tvContactNo:
                if (!tvContactNo.getText().toString().trim().equals(""))
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tvContactNo.getText().toString().trim(), null)));

                break;
        }
    }


    /**
     * Receives one shop's loaded data; ContactNumber and shop_services must be non-null, since
     * equals and split are called on them.
     */
    public void setDiscountList(ArrayList<ProductDetailsPojo> pojoArrayList, String ShopName, String ContactNumber, String AddressName, String Name, String Category, String shop_services) {
        // Stops the refresh spinner before anything else, so it stops even when this call is the
        // first load rather than a refresh.
        swipeRefreshLayout.setRefreshing(false);


        // An empty number hides imgCall and clears tvContactNo, so a number from an earlier load
        // can't be dialled; a number shows imgCall again.
        if (!ContactNumber.equals("")) {
            tvContactNo.setText(ContactNumber);
            imgCall.setVisibility(View.VISIBLE);
        } else {
            tvContactNo.setText("");
            imgCall.setVisibility(View.GONE);
        }

        // tvMobile gets the raw number even when it is empty, unlike tvContactNo above, which
        // depends on the branch.
        tvShopName.setText(ShopName);
        tvMobile.setText(ContactNumber);
        tvAddressName.setText(AddressName);
        tvName.setText(Name);
        tvCategory.setText(Category);
        // Each call looks the list up again and sets a fresh layout manager and adapter, so a
        // refresh replaces the whole product list rather than updating it.
        recycler_productList = (RecyclerView) findViewById(R.id.recycler_productList);
        recycler_productList.setHasFixedSize(true);
        RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_productList.setLayoutManager(rvLayoutManager);
        ProductDetailsAdapter adapter = new ProductDetailsAdapter(mContext, pojoArrayList);
        recycler_productList.setAdapter(adapter);

        // comma-separated service ids of this shop
        List<String> Id = Arrays.asList(shop_services.split("\\s*,\\s*"));

        // Id comes from splitting on commas with surrounding whitespace dropped, so "3, 7 ,9"
        // yields "3", "7", "9"; an empty string yields one empty id. This loop only logs them.
        for (int i = 0; i < Id.size(); i++) {
            Log.d("ID>>", "" + Id.get(i));
        }
        // Matches keep the order of AppGlobal.FacilitiesList, not of shop_services. With ids "9,3"
        // and facilities ordered 3 then 9, the list is [3, 9], and a repeated id adds its facility
        // twice.
        final ArrayList<FacilitiesListPojo> FacilitiesList1 = new ArrayList<>();

        for (int j = 0; j < AppGlobal.FacilitiesList.size(); j++) {

            for (int k = 0; k < Id.size(); k++) {
                if (AppGlobal.FacilitiesList.get(j).ShopserviceId.equals(Id.get(k))) {
                    FacilitiesList1.add(new FacilitiesListPojo(
                            "", AppGlobal.FacilitiesList.get(j).ServiceName, AppGlobal.FacilitiesList.get(j).ActiveImage, "", false));
                }
            }
        }

        // With six or more matches, the first six fill the six slots in order and any further
        // matches are not shown; this branch doesn't change visibility.
        if (FacilitiesList1.size() >= 6) {

            // Clearing cancels any pending load on each view, so an image from an earlier call
            // can't land after the new one.
            Glide.clear(service1);
            Glide.clear(service2);
            Glide.clear(service3);
            Glide.clear(service4);
            Glide.clear(service5);
            Glide.clear(Service6);

            // Each icon URL is AppGlobal.ServiceImageUrl followed directly by the facility's
            // ActiveImage value.
            Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(0).ActiveImage)
                    .centerCrop()
                    .into(service1);
            Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(1).ActiveImage)
                    .centerCrop()
                    .into(service2);
            Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(2).ActiveImage)
                    .centerCrop()
                    .into(service3);
            Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(3).ActiveImage)
                    .centerCrop()
                    .into(service4);
            Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(4).ActiveImage)
                    .centerCrop()
                    .into(service5);
            Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(5).ActiveImage)
                    .centerCrop()
                    .into(Service6);
        } else {

            // With fewer than six matches, only slots 0 to size-1 are made visible and loaded; for
            // example, two matches touch service1 and service2 only. The remaining slots keep
            // whatever they showed before, and zero matches changes no icon.
            for (int i = 0; i < FacilitiesList1.size(); i++) {

                if (i == 0) {
                    service1.setVisibility(View.VISIBLE);
                    Glide.clear(service1);
                    Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(i).ActiveImage)
                            .centerCrop()
                            .into(service1);
                } else if (i == 1) {
                    service2.setVisibility(View.VISIBLE);
                    Glide.clear(service2);
                    Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(i).ActiveImage)
                            .centerCrop()
                            .into(service2);
                } else if (i == 2) {
                    service3.setVisibility(View.VISIBLE);
                    Glide.clear(service3);
                    Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(i).ActiveImage)
                            .centerCrop()
                            .into(service3);
                } else if (i == 3) {
                    service4.setVisibility(View.VISIBLE);
                    Glide.clear(service4);
                    Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(i).ActiveImage)
                            .centerCrop()
                            .into(service4);
                } else if (i == 4) {
                    service5.setVisibility(View.VISIBLE);
                    Glide.clear(service5);
                    Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(i).ActiveImage)
                            .centerCrop()
                            .into(service5);
                } else if (i == 5) {
                    Service6.setVisibility(View.VISIBLE);
                    Glide.clear(Service6);
                    Glide.with(this).load(AppGlobal.ServiceImageUrl + FacilitiesList1.get(i).ActiveImage)
                            .centerCrop()
                            .into(Service6);
                }

            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses requests on the Glide manager tied to the application context once this screen is
        // destroyed.
        Glide.with(getApplicationContext()).pauseRequests();
    }
}
