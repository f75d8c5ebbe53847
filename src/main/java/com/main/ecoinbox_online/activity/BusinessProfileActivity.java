/*
 * Shows a shop profile from values held in AppGlobal static fields (name, category, phone,
 * address) with a horizontal strip of the shop's services. onCreate calls initView, which binds
 * views, sets fonts and click handlers, parses the comma-separated service ids and calls
 * FacilitiesListPojo.getFacilitiesList. setFacilitiesList filters a full facilities list down to
 * those ids, installs the adapter with a slowed smooth scroller and starts autoScroll, whose
 * handler loop onDestroy cancels. Clicks pick a banner image from the gallery, toggle a checkbox
 * image, or open RegisterShopActivity in edit mode.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.BusinessServicesAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.FacilitiesListPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.RealPathUtil;
import com.main.ecoinbox_online.webservice.AppGlobal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessProfileActivity extends NavigationBaseActivity implements View.OnClickListener {

    TextView tvShopName, tvTC, tvShopCategory, tvUpload, tvMobile, tvAdvTxt, tvAddress;
    RecyclerView list_services, list_services2;
    SessionManager sessionManager;
    /**
     * Starts as an empty list and is replaced in initView by a fixed-size list from Arrays.asList
     * when ShopService is non-empty. It is read by setFacilitiesList, handed to the adapter and
     * copied into AppGlobal.serviceIdList on edit.
     */
    List<String> serviveIdList = new ArrayList<>();

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can be used through the support library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static final int GALLERY_INTENT_CALLED = 101;
    Context mContext;
    BusinessServicesAdapter bottomAdapter;
    ImageView imgBanner, chkBox, imgEdit;
    String imagePath = "";
    ArrayList<String> stringArrayList2 = new ArrayList<>();
    Toolbar toolbar;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted to it run
     * on the main thread, where touching the RecyclerView is allowed.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_profile);
        setTitle("BUSINESSMAN PROFILE");

        mContext = BusinessProfileActivity.this;
        initView();
    }

    private void initView() {

        sessionManager = new SessionManager(mContext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imgEdit = (ImageView) toolbar.findViewById(R.id.imgEdit);
        imgEdit.setVisibility(View.VISIBLE);
        tvShopName = (TextView) findViewById(R.id.tvShopName);
        tvTC = (TextView) findViewById(R.id.tvTC);
        tvShopCategory = (TextView) findViewById(R.id.tvShopCategory);
        tvUpload = (TextView) findViewById(R.id.tvUpload);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvAdvTxt = (TextView) findViewById(R.id.tvAdvTxt);
        tvAddress = (TextView) findViewById(R.id.tvAddress);

        imgBanner = (ImageView) findViewById(R.id.imgBanner);
        chkBox = (ImageView) findViewById(R.id.chkBox);
        tvTC.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_extralight.ttf"));
        tvAdvTxt.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_semibold.ttf"));
        tvUpload.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvShopName.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvMobile.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto_regular.ttf"));
        tvShopCategory.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvAddress.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        tvShopName.setText(AppGlobal.ShopName);
        tvShopCategory.setText(AppGlobal.ShopCategoryName);
        tvMobile.setText(AppGlobal.MobileNumber);
        tvAddress.setText(AppGlobal.Address);
        imgEdit.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        chkBox.setOnClickListener(this);

        // When the category id is set, the shop's id list is filled by splitting ShopService, not
        // the category field.
        if (!AppGlobal.ShopCategoryID.equals("")) {
            // The pattern swallows spaces around each comma, so "3 , 7,9" becomes ["3", "7", "9"].
            AppGlobal.shopIdList = Arrays.asList(AppGlobal.ShopService.split("\\s*,\\s*"));
            for (int i = 0; i < AppGlobal.shopIdList.size(); i++) {
                Log.d("ID>>", "" + AppGlobal.shopIdList.get(i));
            }
        }
        if (!AppGlobal.ShopService.equals("")) {
            serviveIdList = Arrays.asList(AppGlobal.ShopService.split("\\s*,\\s*"));
            for (int i = 0; i < serviveIdList.size(); i++) {
                Log.d("ID>>", "" + serviveIdList.get(i));
            }
        }

        // The services strip is not built here. setFacilitiesList is public and builds it once it
        // receives the full facilities list.
        FacilitiesListPojo.getFacilitiesList(mContext, "BusinessActivity");

    }

    /**
     * Advances the services list one position every 500 ms on the thread that created the handler.
     * With 3 items it scrolls to 0, 1, 2, then count resets to 0 and it scrolls to 0 again. It
     * stops when a tick finds zero items or the activity is destroyed. bottomAdapter and
     * list_services must already be set, so this runs only at the end of setFacilitiesList.
     */
    public void autoScroll() {
        final int speedScroll = 500;
        final Runnable runnable = new Runnable() {
            // The same runnable instance is reposted on each tick, so count carries over and holds
            // the next position to scroll to.
            int count = 0;
            int count2 = 0;

            @Override
            public void run() {
                if (count == bottomAdapter.getItemCount())
                    count = 0;
                if (count < bottomAdapter.getItemCount()) {
                    list_services.smoothScrollToPosition(count++);
                    handler.postDelayed(this, speedScroll);
                }
            }
        };
        handler.postDelayed(runnable, speedScroll);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUpload:
                // Both branches send the same pick intent. The result comes back to
                // onActivityResult under GALLERY_INTENT_CALLED.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, GALLERY_INTENT_CALLED);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, GALLERY_INTENT_CALLED);
                }
                break;
            case R.id.chkBox:
                // The tag records which drawable is showing, because the background itself can't
                // be read back as an id. With no tag yet (first click), the else branch runs, so
                // the first click shows the checked image.
                Object chkTag = chkBox.getTag();
                if (chkTag != null && ((Integer) chkTag) == R.drawable.checked) {
                    chkBox.setBackgroundResource(R.drawable.ic_check_box_outline);
                    chkBox.setTag(R.drawable.ic_check_box_outline);
                } else {
                    chkBox.setBackgroundResource(R.drawable.checked);
                    chkBox.setTag(R.drawable.checked);
                }
                break;

            case R.id.imgEdit:
                // Edit mode and the current service ids are passed through AppGlobal static fields
                // rather than intent extras. They must be set before RegisterShopActivity starts.
                AppGlobal.FromWhere = "Edit";
                AppGlobal.serviceIdList = serviveIdList;
                startActivity(new Intent(mContext, RegisterShopActivity.class));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so only a non-null data intent gates this branch.
        if (requestCode == GALLERY_INTENT_CALLED && data != null) {
            Uri originalUri = data.getData();
            imagePath = RealPathUtil.getPath(mContext, originalUri);
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, a sixteenth of the pixels, to save
            // memory. A 4000x3000 photo loads as 1000x750.
            bmOptions.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
            imgBanner.setImageBitmap(bitmap);
            Log.d("imagepath>>>", imagePath);
            // The upload button now reads SAVE once an image has been picked.
            tvUpload.setText("SAVE");
        }

    }

    public void uploadBanner() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback on this handler, including the reposted
        // autoScroll runnable, which ends that loop.
        handler.removeCallbacksAndMessages(null);
    }

    //////////Set Facilities List///////////
    public void setFacilitiesList(ArrayList<FacilitiesListPojo> facilitiesList) {
        list_services = (RecyclerView) findViewById(R.id.list_services);
        list_services2 = (RecyclerView) findViewById(R.id.list_services2);
        ArrayList<FacilitiesListPojo> arrayList = new ArrayList<>();
        // Keeps facilities whose id matches a service id, in facilities order, as new objects
        // flagged true. The loop costs size times size comparisons, and an id listed twice in
        // serviveIdList adds that facility twice.
        for (int i = 0; i < facilitiesList.size(); i++) {
            for (int j = 0; j < serviveIdList.size(); j++) {
                if (facilitiesList.get(i).ShopserviceId.equals(serviveIdList.get(j))) {
                    arrayList.add(new FacilitiesListPojo(facilitiesList.get(i).ShopserviceId,
                            facilitiesList.get(i).ServiceName,
                            facilitiesList.get(i).ActiveImage,
                            facilitiesList.get(i).DeactiveImage, true));
                }
            }
        }
        bottomAdapter = new BusinessServicesAdapter(mContext, arrayList, serviveIdList);

        // The layout manager is overridden only so that smooth scrolls use the slower scroller
        // below.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(BusinessProfileActivity.this) {

                            private static final float SPEED = 4000f;

                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // Returns milliseconds per pixel. At 480 dpi this is 4000 / 480 ≈
                                // 8.3 ms per pixel, so moving 300 px takes about 2.5 s. That is
                                // slower than the 500 ms tick, so each new autoScroll target
                                // replaces a scroll still in progress.
                                return SPEED / displayMetrics.densityDpi;
                            }

                            @Override
                            public PointF computeScrollVectorForPosition(int targetPosition) {
                                return super.computeScrollVectorForPosition(targetPosition);
                            }

                        };

                        smoothScroller.setTargetPosition(position);
                        startSmoothScroll(smoothScroller);
                    }
                }
                ;
        // Only list_services gets an adapter and layout manager here. list_services2 is looked up
        // but not set up.
        list_services.setAdapter(bottomAdapter);
        list_services.setHasFixedSize(true);
        list_services.setLayoutManager(mLayoutManager);
        // With nested scrolling off, this horizontal list does not pass its scroll to a scrolling
        // parent.
        list_services.setNestedScrollingEnabled(false);
        // Called last, because the runnable reads bottomAdapter and list_services, which were just
        // set.
        autoScroll();
    }
}
