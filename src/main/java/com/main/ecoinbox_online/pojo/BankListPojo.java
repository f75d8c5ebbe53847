/*
 * Holds one bank's id and name, and fetches the full bank list for the add-beneficiary screen.
 * getBankList builds a WebServiceCaller whose handleResponse turns the reply into BankListPojo
 * objects, adds the stored user id, mobile and password as name/value pairs, then calls execute
 * with AppGlobal.BankList. The parsed list goes to the AddBaneficiaryActivity passed in as the
 * context.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.AddBaneficiaryActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListPojo 
{
	public String BankId ="";
	public String BankName="";
			
	public BankListPojo(String bankid , String bankname)
	{
		this.BankId = bankid;
		this.BankName = bankname;
	}
	
	public static void getBankList(final Context mContext)
	{
		// Filled only inside handleResponse; it starts empty, so a non-Success reply still hands
		// over an empty list.
		final ArrayList<BankListPojo> mArrayList = new ArrayList<>();
		
		final SessionManager mSessionManager = new SessionManager(mContext);
		
		WebServiceCaller mCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg,true)
		{
			@Override
			public void handleResponse(String response)
			{
				Log.d("response",response);
				try
				{
					JSONObject mJsonObject = new JSONObject(response);
					
					// Rows are read only when status is exactly "Success" (case-sensitive);
					// otherwise the loop is skipped, but setBankListData still runs with the empty
					// list.
					if(mJsonObject.getString("status").equals("Success"))
					{
						JSONArray mJsonArray = mJsonObject.getJSONArray("data");
						
						for (int i = 0; i < mJsonArray.length(); i++) 
						{
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							
							// getString turns numeric values into text, so 12 becomes "12"; a row
							// missing either key throws and stops the whole parse.
							BankListPojo mPojo = new BankListPojo(jsonObject2.getString("BankId"), jsonObject2.getString("BankName"));
							
							mArrayList.add(mPojo);
						}
					}
					
					((AddBaneficiaryActivity)mContext).setBankListData(mArrayList);
					
					
				} catch (JSONException e) 
				{
					// A missing key or malformed reply ends here and setBankListData is never
					// called, so the screen keeps whatever list it had.
					e.printStackTrace();
				}
			}
		};
		
		mCaller.addNameValuePair("userid", mSessionManager.getValuesSession("UserID"));
		mCaller.addNameValuePair("username", mSessionManager.getValuesSession("Mobile"));
		mCaller.addNameValuePair("password", mSessionManager.getValuesSession(SessionManager.Key_Password));
		
		String url = AppGlobal.BankList;
		
		Log.d("url>>",url);
		
		mCaller.execute(url);
	}
}
