/*
 * Loads the money-transfer statement for the logged-in user and shows it in a RecyclerView.
 * initView passes the session's mobile, password and user id to
 * MoneyTransferStatementPojo.getStatementList, and the public setStatementList receives the rows.
 * Back returns to the dashboard.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.MoneyTransferStatementAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.MoneyTransferStatementPojo;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;

import java.util.ArrayList;

public class MoneyTransferStatementActivity extends NavigationBaseActivity  {
	Context mContext;
	SessionManager sessionManager;
	RecyclerView recycler_statementList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_transfer_statement);

		mContext = this;

		initView();

	}


	private void initView() {
		setTitle("MONEY TRANSFER STATEMENT");

		sessionManager = new SessionManager(mContext);

		// The arguments go in this order: login mobile, then password, then user id.
		MoneyTransferStatementPojo.getStatementList(mContext, sessionManager.getValuesSession("Mobile"), sessionManager.getValuesSession(SessionManager.Key_Password), sessionManager.getValuesSession("UserID"));
	}

	public void setStatementList(ArrayList<MoneyTransferStatementPojo> list) {
		// With no rows the RecyclerView is left without a layout manager or adapter, so the screen
		// shows no entries.
		if (list.size() > 0) {
			recycler_statementList = (RecyclerView) findViewById(R.id.recycler_statementList);
			recycler_statementList.setHasFixedSize(true);

			LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
			recycler_statementList.setLayoutManager(layoutManager);

			MoneyTransferStatementAdapter mMoneyTransferStatementAdapter = new MoneyTransferStatementAdapter(mContext, list);
			recycler_statementList.setAdapter(mMoneyTransferStatementAdapter);
		}
	}

	@Override
	public void onBackPressed() {
		// Back is routed to DashboardActivity through UtilityMethod.goNextClass instead of the
		// default behaviour.
		UtilityMethod.goNextClass(mContext, DashboardActivity.class);
	}
}
