/*
 * Holds one money-transfer statement row, and loads a user's statement for
 * MoneyTransferStatementActivity. getStatementList takes the user name, password and user id as
 * arguments instead of reading a session, posts them to AppGlobal.MoneyTransferStatement, and the
 * handler maps each data row into a MoneyTransferStatementPojo. A non-empty result goes to
 * setStatementList; an empty list, a non-Success status or a JSON error delivers nothing.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.MoneyTransferStatementActivity;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyTransferStatementPojo 
{
	public String CustomerMobile="";
	public String BaneName="";
	public String AccountNumber="";
	public String BankName="";
	public String Amount="";
	public String utrnumber="";
	public String TransId="";
	public String AddedDate="";
	/**
	 * Stored as the raw text of the RefundAvailable key; this class does not interpret it.
	 */
	public String RefundAvailable="";
	public String Status="";
	
	/**
	 * Ten string parameters in a fixed order; the call in getStatementList must pass the keys in
	 * this same order, since swapping two would put values in the wrong fields without any error.
	 */
	public MoneyTransferStatementPojo(String CustomerMobile,String BaneName,String AccountNumber,String BankName,String Amount,String utrnumber,String TransId,String AddedDate,String RefundAvailable,String Status)
	{
		this.CustomerMobile=CustomerMobile;
		this.BaneName=BaneName;
		this.AccountNumber=AccountNumber;
		this.BankName=BankName;
		this.Amount=Amount;
		this.utrnumber=utrnumber;
		this.TransId=TransId;
		this.AddedDate=AddedDate;
		this.RefundAvailable=RefundAvailable;
		this.Status=Status;
	}
	
	/**
	 * The parameter is spelled UseName, and it is sent as the username pair.
	 */
	public static void getStatementList(final Context mContext,String UseName,String Password,String UserId)
	{
		final ArrayList<MoneyTransferStatementPojo> mArrayList = new ArrayList<>();
		
		WebServiceCaller mCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg,true)
		{
			@Override
			public void handleResponse(String response)
			{
				Log.d("response",response);
				try
				{
					JSONObject mJsonObject = new JSONObject(response);
					
					if(mJsonObject.getString("status").equals("Success"))
					{
						JSONArray mJsonArray = mJsonObject.getJSONArray("data");
						
						for (int i = 0; i < mJsonArray.length(); i++) 
						{
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							
							// Each row needs all ten keys, including the lowercase utrnumber; any
							// one missing throws, and no rows are delivered.
							MoneyTransferStatementPojo mPojo = new MoneyTransferStatementPojo(jsonObject2.getString("CustomerMobile"), jsonObject2.getString("BaneName"), jsonObject2.getString("AccountNumber")
																									, jsonObject2.getString("BankName"),jsonObject2.getString("Amount"),jsonObject2.getString("utrnumber")
																									,jsonObject2.getString("TransId"),jsonObject2.getString("AddedDate"),jsonObject2.getString("RefundAvailable")
																									,jsonObject2.getString("Status"));
							
							mArrayList.add(mPojo);
						}
						
						if (!mArrayList.isEmpty())
						{
							((MoneyTransferStatementActivity)mContext).setStatementList(mArrayList);	
						}
					}
					
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		mCaller.addNameValuePair("userid", UserId);
		mCaller.addNameValuePair("password", Password);
		mCaller.addNameValuePair("username", UseName);
		
		String url = AppGlobal.MoneyTransferStatement;
		
		Log.d("url>>",url);
		 
		mCaller.execute(url);
	}
}
