/*
 * Retrieves a user's product list from the GetProductList endpoint and delivers it to
 * ProductListActivity as ProductListPojo rows of eighteen string fields. getProductList posts the
 * session mobile number and password plus the user id. handleResponse maps each "Data" element
 * onto the constructor, one field at a time. A non-"Success" status shows "No Product Available",
 * and a JSON parse failure shows AppGlobal.ApiErrorMsg.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.ProductListActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListPojo
{
	/**
	 * Each field has the same spelling as the JSON key read for it in handleResponse. All fields
	 * start as "" so an instance never holds null unless a caller assigns it.
	 */
	public String shopproductId="",maincategoryId="",mainName="",categoryId="",name="",subcategoryId="",subcatName="",
			price="",discount="",status="",shopName="",discounttype="",offerprice="",ecashback="",quantityId="",
			quantityName="",quantityNumber="",ProductImage="";

	/**
	 * All eighteen parameters are Strings in the same order as the fields. If two arguments are
	 * swapped in the call below, it still compiles and silently stores the values in the wrong
	 * fields.
	 */
	public ProductListPojo(String shopproductId, String maincategoryId, String mainName, String categoryId, String name,
						   String subcategoryId, String subcatName, String price, String discount, String status,
						   String shopName, String discounttype, String offerprice, String ecashback,
						   String quantityId, String quantityName, String quantityNumber,String productImage)
	{
		this.shopproductId = shopproductId;
		this.maincategoryId = maincategoryId;
		this.mainName = mainName;
		this.categoryId = categoryId;
		this.name = name;
		this.subcategoryId = subcategoryId;
		this.subcatName = subcatName;
		this.price = price;
		this.discount = discount;
		this.status = status;
		this.shopName = shopName;
		this.discounttype = discounttype;
		this.offerprice = offerprice;
		this.ecashback = ecashback;
		this.quantityId = quantityId;
		this.quantityName = quantityName;
		this.quantityNumber = quantityNumber;
		ProductImage = productImage;
	}

	/**
	 * mContext must be a ProductListActivity, because the success path casts it.
	 */
	public static void getProductList(final Context mContext,final String userId)
	{
		final SessionManager session=new SessionManager(mContext);
		final ArrayList<ProductListPojo> arrayList=new ArrayList<>();
		WebServiceCaller webServiceCaller=new WebServiceCaller(1,mContext,AppGlobal.ApiCallWaitMsg,true)
		{
			@Override
			public void handleResponse(String response)
			{
				Log.d("response",response);
				try
				{
					JSONObject jsonObject=new JSONObject(response);
					// This is the response-level status. Each row carries its own "status" value,
					// which is stored in the row's status field.
					String status=jsonObject.getString("status");
					if(status.equals("Success"))
					{
						JSONArray data = jsonObject.getJSONArray("Data");
						for (int i=0;i<data.length();i++)
						{
							JSONObject object=data.getJSONObject(i);
							arrayList.add(new ProductListPojo(object.getString("shopproductId"),object.getString("maincategoryId"),object.getString("mainName"),
									object.getString("categoryId"),object.getString("name"),object.getString("subcategoryId"),object.getString("subcatName"),
									object.getString("price"),object.getString("discount"),object.getString("status"),object.getString("shopName"),
									object.getString("discounttype"),object.getString("offerprice"),object.getString("ecashback"),
									object.getString("quantityId"),object.getString("quantityName"),object.getString("quantityNumber"),object.getString("ProductImage")));
						}
						// A "Success" response with an empty "Data" array shows no alert and makes
						// no delivery.
						if(!arrayList.isEmpty())
							((ProductListActivity)mContext).setProductList(arrayList);
					}
					else
					{
						UtilityMethod.showAlertBox(mContext,"No Product Available");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					// A missing key in any row lands here. The user sees the error alert, not a
					// partial list.
					UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
				}
			}
		};
		webServiceCaller.addNameValuePair("username",session.getValuesSession("Mobile"));
		webServiceCaller.addNameValuePair("password",session.getValuesSession(SessionManager.Key_Password));
		webServiceCaller.addNameValuePair("userid",userId);
		String url= AppGlobal.GetProductList;
		Log.d("url>>",url);
		webServiceCaller.execute(url);
	}
}
