/*
 * Holds one district, and loads the districts of a state for RegisterShopActivity. getDistrictList
 * posts stateid to AppGlobal.GetDistrictList; the handler maps each data row to a DistrictPojo and
 * calls setDistrictList only when at least one row arrived, so the context must be a
 * RegisterShopActivity.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.RegisterShopActivity;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictPojo 
{
	public String DistrictId="";
	public String DistrictName="";
	
	public DistrictPojo(String id,String name)
	{
		this.DistrictId=id;
		this.DistrictName=name;
	}
	
	public static void getDistrictList(final Context mContext, String StateId)
	{
		final ArrayList<DistrictPojo> mArrayList = new ArrayList<>();
		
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
							
							// Both values come through getString, so a numeric DistrictId such as
							// 7 is stored as "7".
							DistrictPojo mPojo = new DistrictPojo(jsonObject2.getString("DistrictId"), jsonObject2.getString("DistrictName"));
							
							mArrayList.add(mPojo);
						}
						
						// An empty or non-Success reply delivers nothing, leaving any earlier
						// district list in place.
						if (!mArrayList.isEmpty())
						{
							((RegisterShopActivity)mContext).setDistrictList(mArrayList);	
						}
					}
					
					
				} catch (JSONException e) 
				{
					// A JSON error likewise delivers nothing to the activity.
					e.printStackTrace();
				}
			}
		};
		
		mCaller.addNameValuePair("stateid", StateId);
		
		String url = AppGlobal.GetDistrictList;
		
		Log.d("url>>",url);
		 
		mCaller.execute(url);
	}
}
