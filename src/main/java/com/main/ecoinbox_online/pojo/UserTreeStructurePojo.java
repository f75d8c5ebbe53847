/*
 * Fetches the user's team and turns each entry of the reply's data array into a
 * UserTreeStructurePojo holding a name and a team size. getTeamList posts the stored mobile, the
 * stored password and the user id through a WebServiceCaller that always shows the wait dialog. On
 * a "Success" reply, the list and ten top-level summary strings go to the
 * UserTreeStructureActivity passed as the context. A failed request, a non-success status or a
 * parse error delivers nothing, so the screen keeps what it already showed.
 */
package com.main.ecoinbox_online.pojo;

import android.content.Context;
import android.util.Log;

import com.main.ecoinbox_online.activity.UserTreeStructureActivity;
import com.main.ecoinbox_online.sessions.SessionManager;
import com.main.ecoinbox_online.webservice.AppGlobal;
import com.main.ecoinbox_online.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One first-level member of the user's team and the size of the team below them. The reply's top
 * level carries the summary that setTeamList shows, under the names of its parameters.
 */
public class UserTreeStructurePojo
{
	public String LeveloneName="";
	public String TotalTeam="";

	public UserTreeStructurePojo(String leveloneName,String totalTeam)
	{
		this.LeveloneName=leveloneName;
		this.TotalTeam=totalTeam;
	}

	public static void getTeamList(final Context mContext, final String UserId)
	{
		final SessionManager mSessionManager = new SessionManager(mContext);

		final ArrayList<UserTreeStructurePojo> mArrayList = new ArrayList<>();

		// The dialog flag is fixed at true; WebServiceCaller dismisses the dialog before
		// handleResponse runs.
		WebServiceCaller mCaller = new WebServiceCaller(1, mContext, AppGlobal.ApiCallWaitMsg,true)
		{
			@Override
			public void handleResponse(String response)
			{
				Log.d("response",response);
				try
				{
					JSONObject mJsonObject = new JSONObject(response);

					// Only a "Success" status reaches the activity at all.
					if(mJsonObject.getString("status").equals("Success"))
					{
						JSONArray mJsonArray = mJsonObject.getJSONArray("data");

						for (int i = 0; i < mJsonArray.length(); i++)
						{
							JSONObject jsonObject2 = mJsonArray.getJSONObject(i);

							// A missing field, here or among the summary fields, throws
							// JSONException and skips setTeamList entirely, discarding the rows
							// already parsed.
							UserTreeStructurePojo mPojo = new UserTreeStructurePojo(jsonObject2.getString("LeveloneName"), jsonObject2.getString("TotalTeam"));

							mArrayList.add(mPojo);
						}

						((UserTreeStructureActivity)mContext).setTeamList(mArrayList, mJsonObject.getString("topName"), mJsonObject.getString("SaponserUserId"),
								mJsonObject.getString("SaponserName"), mJsonObject.getString("FirstLevelName"), mJsonObject.getString("SecondLevelActiveUser"),
								mJsonObject.getString("ThirdLevelActiveUser"), mJsonObject.getString("ForthLevelActiveUser"), mJsonObject.getString("FifthLevelActiveUser"),
								mJsonObject.getString("LevelOneTeam"), mJsonObject.getString("LevelOneTeamInactive"));
					}
				} catch (JSONException e)
				{
					// The error is only logged: there is no alert and no callback.
					e.printStackTrace();
				}
			}
		};

		mCaller.addNameValuePair("username", mSessionManager.getValuesSession("Mobile"));
		mCaller.addNameValuePair("password", mSessionManager.getValuesSession(SessionManager.Key_Password));
		mCaller.addNameValuePair("userid", UserId);

		String url = AppGlobal.GetMyTeam;

		Log.d("url>>",url);

		mCaller.execute(url);
	}
}
