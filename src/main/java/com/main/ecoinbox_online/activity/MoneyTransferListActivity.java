/*
 * Shows the customer whose number is held in AppGlobal.MobileNumber, together with a beneficiary
 * list. initView starts the lookup through BeneficiaryListPojo with that number. The public
 * setList takes the loaded list, limit, mobile, name and id, fills the header with them and builds
 * the list. The add button opens AddBaneficiaryActivity.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.BeneficiaryListAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.BeneficiaryListPojo;
import com.main.ecoinbox_online.webservice.AppGlobal;

import java.util.ArrayList;

public class MoneyTransferListActivity extends NavigationBaseActivity {

	Context mContext;
	TextView tvName, tvMobile, tvAccountTxt, tvMobileTxt, tvNameTxt, tvAccountLimit;
	Button btnAddBeneficiary;
	RecyclerView recycler_beneficiaryList;

	String CustomerId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_transfer_list);

		mContext = this;

		initView();
	}

	private void initView() {
		setTitle("MONEY TRANSFER LIST");

		tvName = (TextView) findViewById(R.id.tvName);
		tvMobile = (TextView) findViewById(R.id.tvMobile);
		tvAccountTxt = (TextView) findViewById(R.id.tvAccountTxt);
		tvMobileTxt = (TextView) findViewById(R.id.tvMobileTxt);
		tvNameTxt = (TextView) findViewById(R.id.tvNameTxt);
		tvAccountLimit = (TextView) findViewById(R.id.tvAccountLimit);
		btnAddBeneficiary = (Button) findViewById(R.id.btnAddBeneficiary);

		btnAddBeneficiary
				.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_semibold.ttf"));

		tvNameTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
		tvName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
		tvMobileTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));
		tvAccountTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/raleway_regular.ttf"));

		tvMobile.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));
		tvAccountLimit.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/roboto_regular.ttf"));

		// The header stays blank until setList is called with the lookup results.
		BeneficiaryListPojo.getBeneficiaryList(mContext, AppGlobal.MobileNumber);

		btnAddBeneficiary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, AddBaneficiaryActivity.class));
			}
		});
	}

	public void setList(ArrayList<BeneficiaryListPojo> list, String accountLimit, String customerMobile, String customerName,String customerId) {

		// The customer id is also written to AppGlobal.CustomerId, replacing any value set on an
		// earlier screen.
		AppGlobal.CustomerId = customerId;
		tvName.setText(customerName);
		tvAccountLimit.setText(accountLimit);
		tvMobile.setText(customerMobile);

		// An empty list leaves the RecyclerView without a layout manager or adapter, so no rows
		// appear, though the header text above is still filled.
		if (list.size() > 0) {
			recycler_beneficiaryList = (RecyclerView) findViewById(R.id.recycler_beneficiaryList);
			// Fixed size tells the RecyclerView that changes to its items do not resize the view
			// itself, which spares it a relayout.
			recycler_beneficiaryList.setHasFixedSize(true);

			LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
			recycler_beneficiaryList.setLayoutManager(layoutManager);

			// The adapter receives the customer id and mobile along with the rows.
			BeneficiaryListAdapter mBeneficiaryListAdapter = new BeneficiaryListAdapter(mContext, list, customerId, customerMobile);
			recycler_beneficiaryList.setAdapter(mBeneficiaryListAdapter);
		}
	}

}
