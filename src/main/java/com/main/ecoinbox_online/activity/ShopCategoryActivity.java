/*
 * Lets the user tick shop categories and carries the choice back to the registration form through
 * AppGlobal. initView asks for the category list and wires both the toolbar's navigation icon and
 * the OK button to the same step. That step collects the ticked entries of
 * AppGlobal.ShopCategoryList, stores their ids in AppGlobal.shopIdList and their comma-joined
 * names in AppGlobal.ShopCategoryName, then starts RegisterShopActivity in a cleared task.
 * setShopCategoryList ticks the entries already in AppGlobal.shopIdList before showing them, so
 * earlier choices reappear.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.ShopCategoryAdapter;
import com.main.ecoinbox_online.pojo.ShopCategoryPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;

import java.util.ArrayList;

public class ShopCategoryActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerCateList;
    Context mContext;
    SessionManager sessionManager;
    StringBuilder categoryNames;
    Button btnOk;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_category);
        mContext = this;
        initView();

    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("SHOP CATEGORY");
        btnOk = (Button) findViewById(R.id.btnOk);
        sessionManager = new SessionManager(mContext);
        categoryNames = new StringBuilder();
        ShopCategoryPojo.getShopCategoryList(mContext, sessionManager.getValuesSession("UserID"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<String> mCategoryIdList = new ArrayList<>();
                // categoryNames is a field reused across clicks, so it is emptied first; otherwise
                // names from an earlier click would be appended again.
                categoryNames.setLength(0);
                Log.d("mList>>>", "" + AppGlobal.ShopCategoryList.size());
                for (int i = 0; i < AppGlobal.ShopCategoryList.size(); i++) {
                    if (AppGlobal.ShopCategoryList.get(i).checkedCateory) {
                        Log.d("checked>>>>", "" + AppGlobal.ShopCategoryList.get(i).ShopCstegoryName);

                        categoryNames.append(AppGlobal.ShopCategoryList.get(i).ShopCstegoryName + ",");

                        mCategoryIdList.add(AppGlobal.ShopCategoryList.get(i).ShopCategoryId);
                    }
                }
                Log.d("str>>>", categoryNames.toString());
                AppGlobal.ShopCategoryName = "";
                // For example, ticked names Grocery and Dairy give "Grocery,Dairy," and then
                // "Grocery,Dairy".
                AppGlobal.ShopCategoryName = removeLastChar(categoryNames.toString());
                // The new list replaces the old one, so ids of categories no longer ticked drop
                // out.
                AppGlobal.shopIdList = mCategoryIdList;
                Intent intent = new Intent(mContext, RegisterShopActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task, this one
                // included, and starts RegisterShopActivity as the task's only screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same collection as the navigation click. Ids and names are added in the other
                // order here, which does not change the result.
                ArrayList<String> mCategoryIdList = new ArrayList<>();
                categoryNames.setLength(0);
                Log.d("mList>>>", "" + AppGlobal.ShopCategoryList.size());
                for (int i = 0; i < AppGlobal.ShopCategoryList.size(); i++) {
                    if (AppGlobal.ShopCategoryList.get(i).checkedCateory) {
                        Log.d("checked>>>>", "" + AppGlobal.ShopCategoryList.get(i).ShopCstegoryName);

                        mCategoryIdList.add(AppGlobal.ShopCategoryList.get(i).ShopCategoryId);
                        categoryNames.append(AppGlobal.ShopCategoryList.get(i).ShopCstegoryName + ",");
                    }
                }
                AppGlobal.ShopCategoryName = "";
                AppGlobal.ShopCategoryName = removeLastChar(categoryNames.toString());
                AppGlobal.shopIdList = mCategoryIdList;
                Intent intent = new Intent(mContext, RegisterShopActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });
    }

    private static String removeLastChar(String s) {
        // Nothing selected leaves an empty string with no trailing comma
        if (s.isEmpty()) {
            return s;
        }
        return s.substring(0, s.length() - 1);
    }

    public void setShopCategoryList(ArrayList<ShopCategoryPojo> mCateList) {


        recyclerCateList = (RecyclerView) findViewById(R.id.recyclerCateList);
        recyclerCateList.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerCateList.setLayoutManager(mLayoutManager);
        // Pre-check the categories that were already chosen
        for (int i = 0; i < mCateList.size(); i++) {
            // This only sets flags to true. An entry already flagged stays flagged even when its
            // id is missing from AppGlobal.shopIdList. The work grows as the number of categories
            // times the number of selected ids.
            for (int j = 0; j < AppGlobal.shopIdList.size(); j++) {
                if (mCateList.get(i).ShopCategoryId.equals(AppGlobal.shopIdList.get(j))) {
                    mCateList.get(i).setCheckedCateory(true);
                }
            }
        }

        // The adapter gets the same list whose entries were just flagged, so the tick marks it
        // shows come from those flags.
        ShopCategoryAdapter mCateAdapter = new ShopCategoryAdapter(mContext, mCateList);
        recyclerCateList.setAdapter(mCateAdapter);


    }
}
