/*
 * Holds one fund request's id, amount, bank, status and date, and loads the list of requests for
 * FundStatusActivity. getFundStatusList posts the session mobile and password with the given user
 * id to AppGlobal.GetFundStatusList, and the handler maps each data row into a FundStatusListPojo.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.FundStatusActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundStatusListPojo 
{
	public String FundId="";
	public String Amount="";
	public String BankName="";
	public String Status="";
	/**
	 * Filled from the reply's AddedDate key, not from a key named date.
	 */
	public String date="";
	
	public FundStatusListPojo(String id,String amount,String bankname,String status,String date)
	{
		this.FundId=id;
		this.Amount=amount;
		this.BankName=bankname;
		this.Status=status;
		this.date=date;
	}
	
	public static void getFundStatusList(final Context mContext, final String UserId)
	{
		// The session supplies the credentials, while the user id comes from the caller instead of
		// the session.
		final SessionManager mSessionManager = new SessionManager(mContext);
		
		final ArrayList<FundStatusListPojo> mArrayList = new ArrayList<>();
		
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
						
						// Unlike the loaders that check for an empty list, this one calls
						// setFundStatusList on every Success reply, so an empty data array arrives
						// as an empty list; a non-Success status delivers nothing.
						for (int i = 0; i < mJsonArray.length(); i++) 
						{
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							
							// Amount stays as the text sent in the reply; no number parsing
							// happens here.
							FundStatusListPojo mPojo = new FundStatusListPojo(jsonObject2.getString("FundId"), jsonObject2.getString("Amount"), jsonObject2.getString("BankName")
									, jsonObject2.getString("Status"),jsonObject2.getString("AddedDate"));
							
							mArrayList.add(mPojo);
						}
						
						((FundStatusActivity)mContext).setFundStatusList(mArrayList);
					}
					
					
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		mCaller.addNameValuePair("username", mSessionManager.getValuesSession("Mobile"));
		mCaller.addNameValuePair("password", mSessionManager.getValuesSession(SessionManager.Key_Password));
		mCaller.addNameValuePair("userid", UserId);
		
		String url = AppGlobal.GetFundStatusList;
		
		Log.d("url>>",url);
		 
		mCaller.execute(url);
	}
}
