/*
 * Shows a list of notifications. onCreate sets the layout and title, then passes the session user
 * ID to NotificationListPojo.getNotificationList. setNotificationList fills the RecyclerView from
 * a given list of NotificationListPojo items through NotificationListAdapter. onCreate never calls
 * setNotificationList itself, so the list appears only when that public method is called with
 * data.
 */
package com.main.ecoinbox_online.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.ecoinbox_online.R;
import com.main.ecoinbox_online.adapter.NotificationListAdapter;
import com.main.ecoinbox_online.navigation.NavigationBaseActivity;
import com.main.ecoinbox_online.pojo.NotificationListPojo;
import com.main.ecoinbox_online.sessions.SessionManager;

import java.util.ArrayList;

public class NotificationListActivity extends NavigationBaseActivity {

	static {
		// Lets AppCompat load vector drawables from resources on older platforms. It runs once,
		// when the class loads.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	Context mContext;
	SessionManager sessionManager;
	RecyclerView recycler_notificationList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_list);

		mContext = this;

		sessionManager = new SessionManager(mContext);

		setTitle("NOTIFICATIONS");

		NotificationListPojo.getNotificationList(mContext, sessionManager.getValuesSession("UserID"));
	}

	public void setNotificationList(ArrayList<NotificationListPojo> notificarray) {

		// The view is looked up again on each call rather than in onCreate, so setContentView must
		// already have run.
		recycler_notificationList = (RecyclerView) findViewById(R.id.recycler_notificationList);

		NotificationListAdapter adapter = new NotificationListAdapter(mContext, notificarray);
		recycler_notificationList.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
		recycler_notificationList.setLayoutManager(llm);
		recycler_notificationList.setAdapter(adapter);
	}

}
