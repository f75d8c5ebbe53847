/*
 * Fetches quantity types, as id and name pairs, from GetProductType without any request
 * parameters, and routes the result by the className string. "AddProduct" delivers to
 * AddProductActivity. "ProductListAdapter" hands the list to a newly constructed
 * ProductListAdapter through setProductType. Any other value parses the list and drops it.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.AddProductActivity;
import com.main.ecoinbox_online.adapter.ProductListAdapter;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductTypePojo
{
	public String QuantityId="",QuantityName="";

	public ProductTypePojo(String quantityId, String quantityName) {
		QuantityId = quantityId;
		QuantityName = quantityName;
	}

	/**
	 * className must not be null, because equals is called on it. mContext needs to be an
	 * AddProductActivity only when className is "AddProduct".
	 */
	public static void getProductTypeList(final Context mContext, final String className)
	{
		final ArrayList<ProductTypePojo> arrayList=new ArrayList<>();
		WebServiceCaller webServiceCaller=new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg, false)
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
							arrayList.add(new ProductTypePojo(object.getString("QuantityId"),object.getString("QuantityName")));
						}
						if(!arrayList.isEmpty())
						{
							// The match is exact and case-sensitive. For example, "addproduct"
							// matches neither branch and nothing is delivered.
							if(className.equals("AddProduct"))
								((AddProductActivity)mContext).setProductTypeList(arrayList);
							else if(className.equals("ProductListAdapter"))
								new ProductListAdapter().setProductType(arrayList);
						}
					}
				}
				catch (JSONException e)
				{
					// Parse errors are only printed, and neither target receives a list.
					e.printStackTrace();
				}
			}
		};
		String url= AppGlobal.GetProductType;
		Log.d("url>>",url);
		webServiceCaller.execute(url);
	}
}
