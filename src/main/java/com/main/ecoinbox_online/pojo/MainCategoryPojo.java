/*
 * Holds one main category, and loads a user's main categories into AddProductActivity.
 * getMainCategoryList posts userid to AppGlobal.GetMainCategoryList; the handler maps each data
 * row to a MainCategoryPojo and calls setMainCategoryList with the result.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.AddProductActivity;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainCategoryPojo 
{
	public String MainCategoryId="";
	public String MainCategoryName="";
	
	public MainCategoryPojo(String MainCategoryId,String MainCategoryName)
	{
		this.MainCategoryId=MainCategoryId;
		this.MainCategoryName=MainCategoryName;
	}
	
	public static void getMainCategoryList(final Context mContext, String UserId)
	{
		final ArrayList<MainCategoryPojo> mArrayList = new ArrayList<>();
		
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
							
							// Both keys must be present in every row; one missing MainCategoryId
							// or MainCategoryName throws and discards the whole list.
							MainCategoryPojo mPojo = new MainCategoryPojo(jsonObject2.getString("MainCategoryId"), jsonObject2.getString("MainCategoryName"));
							
							mArrayList.add(mPojo);
						}
						
						// Only a non-empty list is passed on, so a user with no main categories
						// leaves the activity's list as it was; the cast needs an
						// AddProductActivity context.
						if (!mArrayList.isEmpty())
						{
							((AddProductActivity)mContext).setMainCategoryList(mArrayList);	
						}
					}
					
					
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		mCaller.addNameValuePair("userid", UserId);
		
		String url = AppGlobal.GetMainCategoryList;
		
		Log.d("url>>",url);
		 
		mCaller.execute(url);
	}
}
