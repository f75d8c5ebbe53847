/*
 * Fetches the SubCategoryPojo entries for one category id from GetSubCategoryList and passes them
 * to AddProductActivity. The id is sent as the "categoryid" pair. handleResponse turns each "data"
 * element into an id and name pair and delivers the list only for a "Success" status with at least
 * one entry.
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

public class SubCategoryPojo
{
	public String SubCategoryId="",SubCategoryName="";

	public SubCategoryPojo(String subCategoryId, String subCategoryName) {
		SubCategoryId = subCategoryId;
		SubCategoryName = subCategoryName;
	}

	/**
	 * mContext must be an AddProductActivity for the delivery cast. categoryId is sent as given,
	 * with no session credentials added.
	 */
	public static void getCategoryList(final Context mContext,final String categoryId)
	{
		final ArrayList<SubCategoryPojo> arrayList=new ArrayList<>();
		WebServiceCaller webServiceCaller=new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, true)
		{
			@Override
			public void handleResponse(String response)
			{
				Log.d("response",response);
				try
				{
					JSONObject jsonObject=new JSONObject(response);
					String status=jsonObject.getString("status");
					if(status.equals("Success"))
					{
						JSONArray data = jsonObject.getJSONArray("data");
						for (int i=0;i<data.length();i++)
						{
							JSONObject object=data.getJSONObject(i);
							arrayList.add(new SubCategoryPojo(object.getString("SubCategoryId"),object.getString("SubCategoryName")));
						}
						// When the list is empty, setSubCategoryList is not called, so the
						// activity keeps whatever list it last received.
						if(!arrayList.isEmpty())
							((AddProductActivity)mContext).setSubCategoryList(arrayList);
					}
				}
				catch (JSONException e)
				{
					// Parse errors are printed only, and no list or error reaches the activity.
					e.printStackTrace();
				}
			}
		};
		webServiceCaller.addNameValuePair("categoryid", categoryId);
		String url= AppGlobal.GetSubCategoryList;
		Log.d("url>>",url);
		webServiceCaller.execute(url);
	}
}
