/*
 * Fetches operator id and name pairs for one user and operator type from the GetOperator endpoint,
 * and hands them to the RechargeActivity that started the call. getOperatorList adds two
 * name-value pairs and executes the request. The anonymous handleResponse parses the JSON "data"
 * array into OperatorPojo instances. They are delivered only when "status" is exactly "Success"
 * and at least one entry parsed.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.RechargeActivity;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperatorPojo
{
	public String operatorId="",OperatorName="";

	public OperatorPojo(String operatorId, String operatorName) {
		this.operatorId = operatorId;
		OperatorName = operatorName;
	}

	/**
	 * mContext must be a RechargeActivity, because the response handler casts it. Any other
	 * Context fails with ClassCastException when a non-empty list is delivered.
	 */
	public static void getOperatorList(final Context mContext,final String opType,String userId)
	{
		final ArrayList<OperatorPojo> arrayList=new ArrayList<>();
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
							// getString throws JSONException if either key is missing. That ends
							// the loop and skips delivery, even for entries already added.
							arrayList.add(new OperatorPojo(object.getString("operatorId"),object.getString("OperatorName")));
						}
						if(!arrayList.isEmpty())
							((RechargeActivity)mContext).setOperatorList(arrayList);
					}
				}
				catch (JSONException e)
				{
					// A parse failure is only printed, so the activity is never told the request
					// failed.
					e.printStackTrace();
				}
			}
		};
		webServiceCaller.addNameValuePair("userid", userId);
		webServiceCaller.addNameValuePair("optype", opType);
		String url= AppGlobal.GetOperator;
		Log.d("url>>",url);
		webServiceCaller.execute(url);
	}
}
