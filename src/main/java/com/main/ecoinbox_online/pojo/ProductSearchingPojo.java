/*
 * Searches discounted shops by keyword through the SearchDiscountList endpoint. It hands
 * ProductSearchingActivity a list of shop rows and a map from shop id to that shop's service image
 * names. Each "Data" element yields one ProductSearchingPojo and one map entry, built from the
 * "ActiveImage" value of every object in its "shopService" array. The two-argument constructor
 * sets only shopId and serviceImage and leaves the other fields empty.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.ProductSearchingActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchingPojo
{
	/**
	 * All string fields default to "" so a constructor that skips a field leaves it empty rather
	 * than null.
	 */
	public String shopId="",Category="",ShopName="",DiscountOffer="",ProductPricing="",shopMobile="",shopAddress="",discountType="",discount="",shopService="",
			ecashback="",price="",offerprice="",serviceImage="";
	/**
	 * Neither constructor assigns imgList, so it stays null until a caller sets it.
	 */
	public ArrayList<String > imgList;

	/**
	 * The search handler passes the literal "+" as productPricing. It also passes the JSON
	 * "discount" value as both discountOffer and discount, so those two fields hold the same text.
	 */
	public ProductSearchingPojo(String shopId, String category, String shopName, String discountOffer,
								String productPricing, String shopMobile, String shopAddress, String discountType,
								String discount, String shopService, String ecashback, String price, String offerprice) {
		this.shopId = shopId;
		Category = category;
		ShopName = shopName;
		DiscountOffer = discountOffer;
		ProductPricing = productPricing;
		this.shopMobile = shopMobile;
		this.shopAddress = shopAddress;
		this.discountType = discountType;
		this.discount = discount;
		this.shopService = shopService;
		this.ecashback = ecashback;
		this.price = price;
		this.offerprice = offerprice;
	}

	public ProductSearchingPojo(String shopId,String serviceImage)
	{
		this.shopId=shopId;
		this.serviceImage=serviceImage;
	}

	/**
	 * mContext must be a ProductSearchingActivity for the final cast. userId and keyword are sent
	 * as "userid" and "searchtext" along with the session credentials.
	 */
	public static void getSearchDicountList(final Context mContext,final String userId,final String keyword,boolean isDilogShow)
	{
		final SessionManager session=new SessionManager(mContext);
		final ArrayList<ProductSearchingPojo> arrayList=new ArrayList<>();
		final HashMap<String,ArrayList<String>> arrayListHashMap=new HashMap<>();
		WebServiceCaller webServiceCaller=new WebServiceCaller(1,mContext,AppGlobal.ApiCallWaitMsg,isDilogShow)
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
						JSONArray jsonArray = jsonObject.getJSONArray("Data");
						for (int i=0;i<jsonArray.length();i++)
						{
							JSONObject object=jsonArray.getJSONObject(i);
							// "shopService" must be an array of objects that each have
							// "ActiveImage". The same key is later read with getString, which
							// coerces the array to its JSON text, so the shopService field holds
							// that text and not a list.
							JSONArray jsonArrayService = object.getJSONArray("shopService");
							ArrayList<String> imgArray=new ArrayList<>();
							for (int j=0;j<jsonArrayService.length();j++)
							{
								JSONObject objService = jsonArrayService.getJSONObject(j);
								String imgName=objService.getString("ActiveImage");
								imgArray.add(imgName);

							}
							// The map is keyed by shopId. If a shopId repeats, its later image
							// list replaces the earlier one, while arrayList keeps both rows.
							// HashMap iteration order is unspecified.
							arrayListHashMap.put(object.getString("shopId"),imgArray);

							arrayList.add(new ProductSearchingPojo(object.getString("shopId"),object.getString("subcatName"),object.getString("shopName"),
									object.getString("discount"),"+",object.getString("shopMobile"),object.getString("shopAddress"),object.getString("discountType"),
									object.getString("discount"),object.getString("shopService"),object.getString("ecashback"),object.getString("price"),
									object.getString("offerprice")));
						}
						// This loop only logs each key and image pair. Afterwards the list and map
						// are delivered even when both are empty, because no isEmpty check guards
						// that call.
						for(Map.Entry<String,ArrayList<String>> entry : arrayListHashMap.entrySet()) {
							String key = entry.getKey();
							ArrayList<String> aList = entry.getValue();
							for(int i=0;i<aList.size();i++)
							{
								Log.d("Key>>>",key);
								Log.d("value>>",""+aList.get(i));
							}

						}
						((ProductSearchingActivity)mContext).setDiscountList(arrayList,arrayListHashMap);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		Log.d("userid>>>",userId);
		webServiceCaller.addNameValuePair("username",session.getValuesSession("Mobile"));
		webServiceCaller.addNameValuePair("password",session.getValuesSession(SessionManager.Key_Password));
		webServiceCaller.addNameValuePair("userid",userId);
		webServiceCaller.addNameValuePair("searchtext",keyword);
		String url= AppGlobal.SearchDiscountList;
		Log.d("url>>",url);
		webServiceCaller.execute(url);
	}
}
