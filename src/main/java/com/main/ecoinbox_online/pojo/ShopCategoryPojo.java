/*
 * Loads shop categories from GetShopCategoty for RegisterShopActivity, each as a ShopCategoryPojo
 * with a checked flag for selection. getShopCategoryList sends the session mobile number, the
 * password and the user id. handleResponse creates every entry unchecked and delivers the list
 * when "status" is "Success" and at least one entry parsed. The getter and setter let later code
 * toggle that flag on the delivered objects.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.RegisterShopActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCategoryPojo
{
	/**
	 * ShopCstegoryName has the same spelling as the JSON key read below, so the field name and the
	 * key line up.
	 */
	public String ShopCategoryId="",ShopCstegoryName="";
	/**
	 * A primitive boolean defaults to false, and the response handler also passes false, so every
	 * parsed category starts unchecked.
	 */
	public boolean checkedCateory;

	public ShopCategoryPojo(String shopCategoryId, String shopCategoryName,boolean checkedCateory) {
		ShopCategoryId = shopCategoryId;
		ShopCstegoryName = shopCategoryName;
		this.checkedCateory=checkedCateory;
	}

	public boolean isCheckedCateory() {
		return checkedCateory;
	}

	public void setCheckedCateory(boolean checkedCateory) {
		this.checkedCateory = checkedCateory;
	}

	/**
	 * mContext must be a RegisterShopActivity for the delivery cast. The credentials come from the
	 * session at the moment the request is built.
	 */
	public static void getShopCategoryList(final Context mContext,final String userId)
	{
		final SessionManager session=new SessionManager(mContext);
		final ArrayList<ShopCategoryPojo> arrayList=new ArrayList<>();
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
							// The checked flag is not read from the server; selection state lives
							// only on these objects once delivered.
							arrayList.add(new ShopCategoryPojo(object.getString("ShopCategoryId"),object.getString("ShopCstegoryName"),false));
						}
						if(!arrayList.isEmpty())
							((RegisterShopActivity)mContext).setShopCategoryList(arrayList);
					}
				}
				catch (JSONException e)
				{
					// A parse failure is printed and nothing reaches the activity.
					e.printStackTrace();
				}
			}
		};
		webServiceCaller.addNameValuePair("username",session.getValuesSession("Mobile"));
		webServiceCaller.addNameValuePair("password",session.getValuesSession(SessionManager.Key_Password));
		webServiceCaller.addNameValuePair("userid", userId);
		String url= AppGlobal.GetShopCategoty;
		Log.d("url>>",url);
		webServiceCaller.execute(url);
	}
}
