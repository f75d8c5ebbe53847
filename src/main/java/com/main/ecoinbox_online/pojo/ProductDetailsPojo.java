/*
 * Loads one shop's discounted products from the DiscountList endpoint and passes them to
 * ProductDetailsActivity, together with the shop's header details. getSearchDicountList sends the
 * session's stored mobile number, the stored password and the shop id. handleResponse reads six
 * shop-level strings from the top of the response, then builds one ProductDetailsPojo per element
 * of "Data". Any status other than "Success" shows a "No Data Available" alert tied to
 * ProductSearchingActivity.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.ProductDetailsActivity;
import com.main.ecoinbox_online.activity.ProductSearchingActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsPojo
{
	/**
	 * Every field starts as "". The constructor never sets the six Shop* fields, so they read as
	 * empty strings, not null; the shop details travel as separate arguments instead.
	 */
	public String shopproductId="",ProductName="",price="",discount="",ShopOwner="",ShopName="",ShopMobile="",
			ShopAddress="",ShopCategory="",ShopService="",DiscountType="",OfferPrice="",EcashBack="",ProductParentName="",
			QuantityName="",QuantityNumber="",ProductImage="";

	public ProductDetailsPojo(String shopproductId, String productName, String price, String discount, String discountType, String offerPrice,
							  String ecashBack, String productParentName, String quantityName, String quantityNumber, String productImage) {
		this.shopproductId = shopproductId;
		ProductName = productName;
		this.price = price;
		this.discount = discount;
		DiscountType = discountType;
		OfferPrice = offerPrice;
		EcashBack = ecashBack;
		ProductParentName = productParentName;
		QuantityName = quantityName;
		QuantityNumber = quantityNumber;
		ProductImage = productImage;
	}

	/**
	 * isDilogShow is passed straight through as WebServiceCaller's fourth argument. mContext must
	 * be a ProductDetailsActivity for the cast on the success path.
	 */
	public static void getSearchDicountList(final Context mContext,final String shopId,boolean isDilogShow)
	{
		final SessionManager session=new SessionManager(mContext);
		final ArrayList<ProductDetailsPojo> arrayList=new ArrayList<>();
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
						// The shop-level keys are read before the array. If any of them is
						// missing, the JSONException skips both the product loop and the delivery.
						String shopOwner = jsonObject.getString("ShopOwner");
						String shopName = jsonObject.getString("ShopName");
						String shopMobile = jsonObject.getString("ShopMobile");
						String shopAddress = jsonObject.getString("ShopAddress");
						String category = jsonObject.getString("ShopCategory");
						String shopService = jsonObject.getString("ShopService");
						JSONArray jsonArray = jsonObject.getJSONArray("Data");
						for (int i=0;i<jsonArray.length();i++)
						{
							JSONObject object=jsonArray.getJSONObject(i);
							// The JSON key "Discount" is capitalised while the field is discount.
							// Keys must match the server's spelling exactly, because getString is
							// case-sensitive.
							arrayList.add(new ProductDetailsPojo(object.getString("shopproductId"),object.getString("ProductName"),
									object.getString("price"),object.getString("Discount"),object.getString("DiscountType"),
									object.getString("OfferPrice"),object.getString("EcashBack"),object.getString("ProductParentName"),
									object.getString("QuantityName"),object.getString("QuantityNumber"),object.getString("ProductImage")));
						}
						// A "Success" response with an empty "Data" array delivers nothing and
						// shows no alert, so the activity keeps whatever it showed before.
						if(!arrayList.isEmpty())
							((ProductDetailsActivity)mContext).setDiscountList(arrayList,shopName,shopMobile,shopAddress,shopOwner,category,shopService);
					}
					else
					{
						// The comparison is case-sensitive, so a status of "success" also lands
						// here.
						UtilityMethod.showAlertBoxwithIntentClearHistory(mContext,"No Data Available", ProductSearchingActivity.class);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		};
		// Credentials are read from SessionManager when the request is built, under the literal
		// key "Mobile" and the Key_Password constant. Both must already be stored in the session.
		webServiceCaller.addNameValuePair("username",session.getValuesSession("Mobile"));
		webServiceCaller.addNameValuePair("password",session.getValuesSession(SessionManager.Key_Password));
		webServiceCaller.addNameValuePair("shopid",shopId);
		String url= AppGlobal.DiscountList;
		Log.d("url>>",url);
		webServiceCaller.execute(url);
	}
}
