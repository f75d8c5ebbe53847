/*
 * Holds one shop service with its active and inactive images and a checked flag, and loads the
 * full service list. getFacilitiesList sends no parameters to AppGlobal.GetShopServices, then
 * routes the parsed list by the FromWhere tag: to RegisterShopActivity, to
 * BusinessProfileActivity, or into the shared AppGlobal.FacilitiesList. Other tags, an empty list,
 * a non-Success status or a JSON error deliver nothing.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.BusinessProfileActivity;
import com.main.ecoinbox_online.activity.RegisterShopActivity;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacilitiesListPojo 
{
	public String ShopserviceId="";
	public String ServiceName="";	
	public String ActiveImage="";
	/**
	 * Selection state kept on the item; the loader creates every item with false, and
	 * setCheckService changes it afterwards.
	 */
	public boolean isCheckService;
	public String DeactiveImage="";
	
	public FacilitiesListPojo(String id,String ServiceName,String Active_img,String Deactive_img, boolean isCheckService)
	{
		this.ShopserviceId=id;
		this.ServiceName=ServiceName;
		this.ActiveImage=Active_img;
		this.DeactiveImage=Deactive_img;
		this.isCheckService = isCheckService;
	}
	
	

	public boolean isCheckService() {
		return isCheckService;
	}



	public void setCheckService(boolean isCheckService) {
		this.isCheckService = isCheckService;
	}



	public static void getFacilitiesList(final Context mContext, final String FromWhere)
	{
		final ArrayList<FacilitiesListPojo> mArrayList = new ArrayList<>();
		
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
							
							// Every parsed item starts unchecked, whatever the reply contains.
							FacilitiesListPojo mPojo = new FacilitiesListPojo(jsonObject2.getString("ShopserviceId"), jsonObject2.getString("ServiceName")
									, jsonObject2.getString("ActiveImage"),jsonObject2.getString("DeactiveImage"),false);
							
							mArrayList.add(mPojo);
						}
						
						if (!mArrayList.isEmpty())
						{
							// FromWhere is matched exactly, and each tag's cast must fit the
							// context: "RegisterShopActivity" needs a RegisterShopActivity, and
							// "BusinessActivity" needs a BusinessProfileActivity.
							if(FromWhere.equals("RegisterShopActivity"))
							{
							((RegisterShopActivity)mContext).setFacilitiesList(mArrayList);	
							}
							else if(FromWhere.equals("BusinessActivity"))
							{
								((BusinessProfileActivity)mContext).setFacilitiesList(mArrayList);	
							}
							else if(FromWhere.equals("ProductSearching"))
							{
								// The "ProductSearching" tag touches no activity; it replaces the
								// static list, so later readers of AppGlobal.FacilitiesList see
								// this new list.
								AppGlobal.FacilitiesList = mArrayList;
							}
						}
					}
					
					
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		
		
		String url = AppGlobal.GetShopServices;
		
		Log.d("url>>",url);
		 
		mCaller.execute(url);
	}
}
