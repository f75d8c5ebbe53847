/*
 * Fetches a user's wallet statement and turns each row of the reply into a
 * TransactionStatementPojo. getTransactionStatementList posts the stored mobile, the stored
 * password and the given user id through a WebServiceCaller. The reply's data array is parsed on
 * the UI thread, and the list goes to the TransactionStatementActivity that was passed as the
 * context. A reply whose status is not "Success", or that fails to parse partway, still delivers
 * whatever rows were gathered, which may be none.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.TransactionStatementActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of the wallet statement. IsDebit "0" is a credit; OpBalance and ClBalance are the
 * balances before and after it.
 */
public class TransactionStatementPojo
{
	/**
	 * All six values stay as the strings the server sent; nothing here parses them as numbers.
	 */
	public String ServiceType="";
	public String IsDebit="";
	public String Amount="";
	public String AddedDate="";
	public String OpBalance="";
	public String ClBalance="";

	public TransactionStatementPojo(String serviceType,String isDebit,String amount,String addedDate,String opBalance,String clBalance)
	{
		this.ServiceType=serviceType;
		this.IsDebit=isDebit;
		this.Amount=amount;
		this.AddedDate=addedDate;
		this.OpBalance=opBalance;
		this.ClBalance=clBalance;
	}

	/**
	 * Calls back setStatementListAdapter on every outcome (an empty list when the request fails),
	 * since that callback also stops the refresh spinner.
	 */
	public static void getTransactionStatementList(final Context mContext, final String UserId, boolean showDialog)
	{
		final SessionManager mSessionManager = new SessionManager(mContext);

		// Both callbacks below share this list: handleResponse fills it, and onPostExecute passes
		// it on still empty when the request failed.
		final ArrayList<TransactionStatementPojo> mArrayList = new ArrayList<>();

		// The 1 selects POST, and showDialog lets a refresh run without the wait dialog; mContext
		// must be a TransactionStatementActivity because of the casts below.
		WebServiceCaller mCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg,showDialog)
		{
			@Override
			public void handleResponse(String response)
			{
				Log.d("response",response);
				try
				{
					JSONObject mJsonObject = new JSONObject(response);

					// Any other status leaves the list empty, but the activity is still called
					// below.
					if(mJsonObject.getString("status").equals("Success"))
					{
						JSONArray mJsonArray = mJsonObject.getJSONArray("data");

						for (int i = 0; i < mJsonArray.length(); i++)
						{
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);

							// getString throws JSONException when a field is missing, which ends
							// the loop and keeps the rows parsed before it; a bad third row
							// delivers two.
							TransactionStatementPojo mPojo = new TransactionStatementPojo(jsonObject2.getString("ServiceType"), jsonObject2.getString("IsDebit"),
									jsonObject2.getString("Amount"), jsonObject2.getString("AddedDate"), jsonObject2.getString("OpBalance"), jsonObject2.getString("ClBalance"));

							mArrayList.add(mPojo);
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

				((TransactionStatementActivity)mContext).setStatementListAdapter(mArrayList);
			}

			@Override
			protected void onPostExecute(String response)
			{
				// super dismisses the wait dialog, calls handleResponse only for a non-null
				// response and shows the failure alert for null, so exactly one of the two paths
				// delivers the list.
				super.onPostExecute(response);
				// A failed request never reaches handleResponse.
				if (response == null)
				{
					((TransactionStatementActivity)mContext).setStatementListAdapter(mArrayList);
				}
			}
		};

		// Both credentials come from the session; a key that was never stored is sent as "".
		mCaller.addNameValuePair("username", mSessionManager.getValuesSession("Mobile"));
		mCaller.addNameValuePair("password", mSessionManager.getValuesSession(SessionManager.Key_Password));
		mCaller.addNameValuePair("userid", UserId);

		String url = AppGlobal.TransactionStatementList;

		Log.d("url>>",url);

		// Runs asynchronously, so this method returns before any reply arrives.
		mCaller.execute(url);
	}
}
