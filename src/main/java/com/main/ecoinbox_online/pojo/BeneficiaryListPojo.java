/*
 * Holds one beneficiary row, and looks up a remitter by mobile number so its beneficiaries and
 * customer details reach MoneyTransferListActivity. getBeneficiaryList posts the session user id,
 * mobile and password plus the customer mobile to AppGlobal.CheckBaneCustomer. The handler
 * branches on isAvailable: "0" yields only a CustomerId, while any other value yields name,
 * mobile, limit, id and a UserBaneDeatils array mapped to BeneficiaryListPojo. Both branches, and
 * a non-Success reply, end by calling setList, so the context must be a MoneyTransferListActivity.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.MoneyTransferListActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.useful.UtilityMethod;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryListPojo 
{			
	public String BaneName="";
	public String BaneAccount="";
	public String BankIfsc="";
	public String BankName="";
	public String Status="";	
	public String BaneId="";	
	public String BaneCode="";		
			
	public BeneficiaryListPojo(String baneName, String baneAccount, String bankIfsc,String bankName,String status,String baneId,String baneCode)
	{
		this.BaneName  = baneName;
		this.BaneAccount = baneAccount;
		this.BankIfsc  = bankIfsc;
		this.BankName = bankName;
		this.Status = status;
		this.BaneId=baneId;
		this.BaneCode=baneCode;
	}
	
	public static void getBeneficiaryList(final Context mContext, final String MobileNo)
	{
		final SessionManager mSessionManager = new SessionManager(mContext);
		
		final ArrayList<BeneficiaryListPojo> mList = new ArrayList<BeneficiaryListPojo>();
		
		WebServiceCaller mCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg,true)
		{
			@Override
			public void handleResponse(String response)
			{
				Log.d("response",response);
				try
				{
					JSONObject mJsonObject = new JSONObject(response);
					// These default to empty text; with isAvailable "0" only CustomerId is filled,
					// so the other three reach setList as "".
					String CustomerMobile="", CustomerName="", CustomerLimit="",CustomerId="";
					
					if(mJsonObject.getString("status").equals("Success"))
					{
						// isAvailable is compared as a string, so any value other than "0", such
						// as "1", takes the full-details branch.
						if(mJsonObject.getString("isAvailable").equals("0"))
						{
							JSONObject jObject=mJsonObject.getJSONObject("data");
							CustomerId=jObject.getString("CustomerId");
						}
						else
						{
						JSONObject jObject=mJsonObject.getJSONObject("data");
						
						   CustomerMobile=jObject.getString("CustomerMobile");
						   CustomerName=jObject.getString("CustomerName");
						   CustomerLimit= jObject.getString("CustomerLimit");
						   CustomerId=jObject.getString("CustomerId");
						   
						JSONArray mJsonArray = jObject.getJSONArray("UserBaneDeatils");
						
						for (int i = 0; i < mJsonArray.length(); i++) 
						{
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
							
							// Argument order must match the constructor: name, account, IFSC, bank
							// name, status, id, code.
							BeneficiaryListPojo mListPojo = new BeneficiaryListPojo(jsonObject2.getString("BaneName"), jsonObject2.getString("BaneAccount"), 
									jsonObject2.getString("BankIfsc"), jsonObject2.getString("BankName"), jsonObject2.getString("Status"),jsonObject2.getString("BaneId"),jsonObject2.getString("BaneCode"));
							
							mList.add(mListPojo);
						}
					 }
					}
					else
					{
						// On a non-Success status an alert is shown, and setList still runs with
						// an empty list and empty customer fields.
						UtilityMethod.showAlertBox(mContext, AppGlobal.ApiErrorMsg);
					}
				
					((MoneyTransferListActivity)mContext).setList(mList,CustomerLimit,CustomerMobile,CustomerName,CustomerId);		
					
				} catch (JSONException e) 
				{
					// A missing key aborts parsing and setList is skipped, even if some rows were
					// already added.
					e.printStackTrace();
				}
			}
		};
		
		mCaller.addNameValuePair("userid", mSessionManager.getValuesSession("UserID"));
		mCaller.addNameValuePair("customermobile", MobileNo);
		mCaller.addNameValuePair("username", mSessionManager.getValuesSession("Mobile"));
		mCaller.addNameValuePair("password", mSessionManager.getValuesSession(SessionManager.Key_Password));
		
		String url = AppGlobal.CheckBaneCustomer;
		
		Log.d("url>>",url);
		
		mCaller.execute(url);
	}
}
