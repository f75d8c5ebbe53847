/*
 * Shows the user's fund-request statuses in a RecyclerView. initView passes the session UserID to
 * FundStatusListPojo.getFundStatusList to start loading. setFundStatusList takes a loaded list:
 * when the list is empty it hides the view and alerts, otherwise it binds a LinearLayoutManager
 * and FundStatusLIstAdapter.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.FundStatusLIstAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.FundStatusListPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.ConnectionDetector;
import com.main.ecoinbox_online.useful.UtilityMethod;

import java.util.ArrayList;

public class FundStatusActivity extends NavigationBaseActivity {

    Context mContext;
    SessionManager sessionManager;
    ConnectionDetector connectionDetector;
    RecyclerView recycler_fundStatus;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_status);
        mContext = FundStatusActivity.this;
        initView();
    }

    private void initView()
    {
        setTitle("eBAL STATUS");
        sessionManager=new SessionManager(mContext);
        connectionDetector=new ConnectionDetector(mContext);
        recycler_fundStatus = (RecyclerView)findViewById(R.id.recycler_fundStatus);
        // Starts loading with the current user's id; nothing in initView binds the list itself.
        FundStatusListPojo.getFundStatusList(mContext,sessionManager.getValuesSession("UserID"));

    }

    /**
     * Expects a non-null list, since size() is called on it first. INVISIBLE hides the list but
     * still keeps its layout space.
     */
    public void setFundStatusList(ArrayList<FundStatusListPojo> fundStatusList) {
        if(fundStatusList.size()==0) {
            recycler_fundStatus.setVisibility(View.INVISIBLE);
            UtilityMethod.showAlertBox(mContext, "No eBAL Status List Available");
        }
        else {

            recycler_fundStatus.setVisibility(View.VISIBLE);
            recycler_fundStatus.setHasFixedSize(true);
            // Built from the application context, and uses LinearLayoutManager's default vertical
            // orientation.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_fundStatus.setLayoutManager(layoutManager);

            FundStatusLIstAdapter fundStatusLIstAdapter = new FundStatusLIstAdapter(mContext, fundStatusList);
            recycler_fundStatus.setAdapter(fundStatusLIstAdapter);
        }
    }
}
