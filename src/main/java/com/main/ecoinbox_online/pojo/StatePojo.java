/*
 * Requests the state list from GetSateList with no parameters and gives the parsed id and name
 * pairs to RegisterShopActivity through setSateList. Parsing runs in handleResponse. Delivery
 * happens only for a "Success" status with at least one entry, and JSON errors are printed without
 * telling the activity.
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

public class StatePojo
{
	public String StateId="",StateName="";

	public StatePojo(String stateId, String stateName) {
		StateId = stateId;
		StateName = stateName;
	}

	/**
	 * mContext must be a RegisterShopActivity, because handleResponse casts it before delivery.
	 */
	public static void getSateList(final Context mContext)
	{
		final ArrayList<StatePojo> arrayList=new ArrayList<>();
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
							// If "StateId" or "StateName" is missing from any element,
							// JSONException ends the loop and none of the states are delivered.
							arrayList.add(new StatePojo(object.getString("StateId"),object.getString("StateName")));
						}
						if(!arrayList.isEmpty())
							((RegisterShopActivity)mContext).setSateList(arrayList);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		String url= AppGlobal.GetSateList;
		Log.d("url>>",url);
		webServiceCaller.execute(url);
	}
}
