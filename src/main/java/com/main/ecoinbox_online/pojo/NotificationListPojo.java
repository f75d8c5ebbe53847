/*
 * Holds one notification's id, title, content and date, and loads a user's notifications for
 * NotificationListActivity. getNotificationList posts userid to AppGlobal.GetNotificationList; the
 * handler maps each data row to a NotificationListPojo and calls setNotificationList only when the
 * list is non-empty.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.NotificationListActivity;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListPojo 
{
	public String NotificationId="";
	public String Title="";	
	public String Content="";	
	public String AddedDate="";
	
	/**
	 * Parameters map in order to NotificationId, Title, Content and AddedDate.
	 */
	public NotificationListPojo(String id,String title,String content,String date)
	{
		this.NotificationId=id;
		this.Title=title;
		this.Content=content;
		this.AddedDate=date;
	}
	
	public static void getNotificationList(final Context mContext, String UserId)
	{
		final ArrayList<NotificationListPojo> mArrayList = new ArrayList<>();
		
		WebServiceCaller mCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg,true)
		{
			@Override
			public void handleResponse(String response)
			{
				Log.d("response",response);
				try
				{
					JSONObject mJsonObject = new JSONObject(response);
					
					// Rows are read only when status equals "Success" exactly; any other status
					// delivers nothing and shows no message.
					if(mJsonObject.getString("status").equals("Success"))
					{
						JSONArray mJsonArray = mJsonObject.getJSONArray("data");
						
						for (int i = 0; i < mJsonArray.length(); i++) 
						{
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							
							NotificationListPojo mPojo = new NotificationListPojo(jsonObject2.getString("NotificationId"), jsonObject2.getString("Title"), jsonObject2.getString("Content")
																						,jsonObject2.getString("AddedDate"));
							
							mArrayList.add(mPojo);
						}
						
						// With no notifications the setter is not called, so the activity keeps
						// whatever it showed before; the cast requires a NotificationListActivity
						// context.
						if (!mArrayList.isEmpty())
						{
							((NotificationListActivity)mContext).setNotificationList(mArrayList);	
						}
					}
					
					
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		mCaller.addNameValuePair("userid", UserId);
		
		String url = AppGlobal.GetNotificationList;
		
		Log.d("url>>",url);
		 
		mCaller.execute(url);
	}
}
