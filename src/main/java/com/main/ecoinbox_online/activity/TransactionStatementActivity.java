/*
 * Shows the user's transaction statement in a RecyclerView with pull-to-refresh.
 * TransactionStatementPojo.getTransactionStatementList fetches the list for the session's UserID:
 * once on open when online, and again on every swipe. setStatementListAdapter takes a list, stops
 * the refresh spinner and installs a new adapter. It needs initView to have run first, because it
 * uses swipeRefreshLayout.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.TransactionStatementAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.TransactionStatementPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.ConnectionDetector;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;

import java.util.ArrayList;

public class TransactionStatementActivity extends NavigationBaseActivity {
    ConnectionDetector connectionDetector;
    SessionManager sessionManager;
    RecyclerView recycler_transactionList;
    TransactionStatementAdapter mAdapter;
    Context mContext;
    SwipeRefreshLayout swipeRefreshLayout;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_statement);
        mContext   =    TransactionStatementActivity.this;
        initView();
    }
    private void initView()
    {
        setTitle("eSTATEMENT");
        connectionDetector =  new ConnectionDetector(mContext);
        sessionManager     =   new SessionManager(mContext);
        swipeRefreshLayout =   (SwipeRefreshLayout)findViewById(R.id.simpleSwipeRefreshLayout) ;

        if(connectionDetector.isConnectingToInternet())
        {
            // The initial load passes true, while the swipe-triggered reload below passes false.
            TransactionStatementPojo.getTransactionStatementList(mContext, sessionManager.getValuesSession("UserID"), true);
        }
        else
        {
            // Connectivity is tested only on open. The refresh listener is still registered, so a
            // later swipe can retry.
            UtilityMethod.showAlertBox(mContext, AppGlobal.ApiCallFailMsg);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe does not check connectivity before requesting.
                TransactionStatementPojo.getTransactionStatementList(mContext, sessionManager.getValuesSession("UserID"), false);
            }
        });

    }
    public void setStatementListAdapter(ArrayList<TransactionStatementPojo> transactionStatementlist)
    {
        // Stops the spinner before anything else, so a refresh ends on every call, even one with
        // an empty list.
        swipeRefreshLayout.setRefreshing(false);
        // The view lookup and layout manager are redone on each call, and each call swaps in a new
        // adapter for the given list.
        recycler_transactionList =   (RecyclerView)findViewById(R.id.recycler_transactionList);
        // Tells the RecyclerView that changes in its content do not change its own size, so it
        // skips re-measuring itself on updates.
        recycler_transactionList.setHasFixedSize(true);

        // set layoutManger
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_transactionList.setLayoutManager(mLayoutManager);

        // create an adapter
        mAdapter = new TransactionStatementAdapter(mContext, transactionStatementlist);

        // set adapter
        recycler_transactionList.setAdapter(mAdapter);
    }
}
