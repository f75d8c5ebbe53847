/*
 * Searches offers for the current user. onCreate first loads with an empty search term. The search
 * button reloads with the typed text, and swipe-refresh reloads with the current text, passing
 * false instead of true. Results come back through setDiscountList, which shows them or a "No Data
 * Found" alert. setFacilitiesList stores facilities in AppGlobal.FacilitiesList, the shared list
 * ProductDetailsActivity uses to turn a shop's service ids into icons.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.ProductsearchListAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.FacilitiesListPojo;
import com.main.ecoinbox_online.pojo.ProductSearchingPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductSearchingActivity extends NavigationBaseActivity {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Context mContext;
    RecyclerView recycler_productList;
    SessionManager sessionManager;
    EditText edtSearch;
    TextView searchtext;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_searching);
        mContext = this;
        setTitle("OFFER SEARCHING");
        sessionManager = new SessionManager(mContext);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        searchtext = (TextView) findViewById(R.id.searchtext);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        edtSearch.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        searchtext.setTypeface(Typeface.createFromAsset(getAssets(), "font/raleway_regular.ttf"));
        // The first load uses "" as the search term, with the session's "UserID".
        ProductSearchingPojo.getSearchDicountList(mContext, sessionManager.getValuesSession("UserID"), "", true);


        searchtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty field is rejected; text made of spaces is not trimmed and
                // is sent as the term.
                if (!edtSearch.getText().toString().equals(""))
                    ProductSearchingPojo.getSearchDicountList(mContext, sessionManager.getValuesSession("UserID"), edtSearch.getText().toString(), true);

                else {
                    UtilityMethod.showAlertBox(mContext, "Please enter searching things...");

                }


            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the search button, refresh doesn't check the field, so an empty term
                // reloads the same list as the first load.
                ProductSearchingPojo.getSearchDicountList(mContext, sessionManager.getValuesSession("UserID"), edtSearch.getText().toString(), false);

            }
        });

    }

    /**
     * super.onBackPressed runs first, then DashboardActivity is passed to
     * UtilityMethod.goNextClass.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UtilityMethod.goNextClass(mContext, DashboardActivity.class);
    }

    /**
     * Stops the refresh spinner on every result, then either hides the list or installs a new
     * adapter that gets both the items and map.
     */
    public void setDiscountList(ArrayList<ProductSearchingPojo> pojoArrayList, HashMap<String, ArrayList<String>> map) {
        swipeRefreshLayout.setRefreshing(false);

        recycler_productList = (RecyclerView) findViewById(R.id.recycler_productList);
        recycler_productList.setHasFixedSize(true);

        // INVISIBLE keeps the list's space in the layout while hiding it. The old adapter stays
        // attached, so its items reappear if a later result makes the list visible again.
        if (pojoArrayList.isEmpty() == true) {
            recycler_productList.setVisibility(View.INVISIBLE);
            UtilityMethod.showAlertBox(mContext, "No Data Found");
        } else {

            final ArrayList<String> keys = new ArrayList<String>();
            ArrayList<ArrayList<String>> itemlist = new ArrayList<>();

            recycler_productList.setVisibility(View.VISIBLE);
            Log.d("AppGlobal.FacilitiesList>>>", "" + AppGlobal.FacilitiesList.size());

            RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_productList.setLayoutManager(rvLayoutManager);
            ProductsearchListAdapter adapter = new ProductsearchListAdapter(mContext, pojoArrayList, map);
            recycler_productList.setAdapter(adapter);
        }


    }

    /**
     * Stores the reference itself in the shared static field, so later changes to this list are
     * seen by every screen reading AppGlobal.FacilitiesList.
     */
    public void setFacilitiesList(ArrayList<FacilitiesListPojo> pojoArrayList) {
        AppGlobal.FacilitiesList = pojoArrayList;

    }


}
