/*
 * Lists the current user's products. onCreate sets the layout, then calls
 * ProductListPojo.getProductList with the session's "UserID" value, and the loaded items come back
 * through setProductList, which shows them in a vertical RecyclerView.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.ProductListAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.ProductListPojo;
import com.main.ecoinbox_online.sessions.SessionManager;

import java.util.ArrayList;

public class ProductListActivity extends NavigationBaseActivity {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Context mContext;
    RecyclerView recycler_productList;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        mContext =this;
        sessionManager =new SessionManager(mContext);
        setTitle("PRODUCT LIST");
        // The request is started after setContentView, so recycler_productList exists by the time
        // setProductList looks it up.
        ProductListPojo.getProductList(mContext,sessionManager.getValuesSession("UserID"));


    }

    private void initView() {
        ArrayList<ProductListPojo> pojoArrayList=new ArrayList<>();

    }


    /**
     * Each call sets a new layout manager and adapter, replacing the previous list.
     * setHasFixedSize(true) tells RecyclerView that adapter changes don't alter the view's own
     * size.
     */
    public void setProductList(ArrayList<ProductListPojo> pojoArrayList) {
        recycler_productList = (RecyclerView) findViewById(R.id.recycler_productList);
        recycler_productList.setHasFixedSize(true);
        RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_productList.setLayoutManager(rvLayoutManager);
        ProductListAdapter adapter = new ProductListAdapter(mContext, pojoArrayList);
        recycler_productList.setAdapter(adapter);

    }
}
