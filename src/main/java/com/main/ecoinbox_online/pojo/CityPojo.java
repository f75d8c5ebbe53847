/*
 * Holds one city, and loads the cities of a district for RegisterShopActivity. getCityList posts
 * districtid to AppGlobal.GetCityList; the handler maps each data row to a CityPojo and passes a
 * non-empty list to setCityList.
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

public class CityPojo 
{
	public String CityId="";
	public String CityName="";
	
	public CityPojo(String id,String name)
	{
		this.CityId=id;
		this.CityName=name;
	}
	
	public static void getCityList(final Context mContext, String DistrictId)
	{
		final ArrayList<CityPojo> mArrayList = new ArrayList<>();
		
		// Unlike most loaders here, the fourth constructor argument is false; its meaning is
		// defined in WebServiceCaller.
		WebServiceCaller mCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg,false)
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
							
							CityPojo mPojo = new CityPojo(jsonObject2.getString("CityId"), jsonObject2.getString("CityName"));
							
							mArrayList.add(mPojo);
						}
						
						// Skipped when data is empty or status is not "Success", leaving the
						// activity's city list unchanged; the cast requires a RegisterShopActivity
						// context.
						if (!mArrayList.isEmpty())
						{
							((RegisterShopActivity)mContext).setCityList(mArrayList);	
						}
					}
					
					
				} catch (JSONException e) 
				{
					// Malformed JSON or a missing CityId or CityName key ends up here, with
					// nothing delivered.
					e.printStackTrace();
				}
			}
		};
		
		mCaller.addNameValuePair("districtid", DistrictId);
		
		String url = AppGlobal.GetCityList;
		
		Log.d("url>>",url);
		 
		mCaller.execute(url);
	}
}
