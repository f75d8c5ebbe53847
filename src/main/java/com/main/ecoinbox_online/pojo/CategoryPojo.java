/*
 * Holds one product category, and loads the categories under a main category for
 * AddProductActivity. getCategoryList sends maincategoryid to AppGlobal.GetCategoryList, and its
 * response handler turns each data row into a CategoryPojo.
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

public class CategoryPojo 
{
	public String CategoryId="";
	public String CategoryName="";
	
	public CategoryPojo(String CategoryId,String CategoryName)
	{
		this.CategoryId=CategoryId;
		this.CategoryName=CategoryName;
	}
	
	public static void getCategoryList(final Context mContext, String MainCategoryId)
	{
		final ArrayList<CategoryPojo> mArrayList = new ArrayList<>();
		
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
							
							// The name is read from the key "CstegoryName" as spelled here; a row
							// lacking that exact key throws, and no list is delivered.
							CategoryPojo mPojo = new CategoryPojo(jsonObject2.getString("CategoryId"), jsonObject2.getString("CstegoryName"));
							
							mArrayList.add(mPojo);
						}
						
						// An empty result is not passed on, so the activity keeps its earlier
						// category list; the cast requires the context to be an
						// AddProductActivity.
						if (!mArrayList.isEmpty())
						{
							((AddProductActivity)mContext).setCategoryList(mArrayList);	
						}
					}
					
					
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		mCaller.addNameValuePair("maincategoryid", MainCategoryId);
		
		String url = AppGlobal.GetCategoryList;
		
		Log.d("url>>",url);
		 
		mCaller.execute(url);
	}
}
