/*
 * Holds a notification's title, description and timing text; unlike NotificationListPojo it has no
 * loader and no id.
 */
package com.main.ecoinbox_online.pojo;

public class NotificationPojo 
{
	public String NotificationTitle="";
	public String NotificationDesc="";
	public String NotificationTiming="";
	
	public NotificationPojo(String title,String desc,String timing)
	{
		this.NotificationTitle = title;
		this.NotificationDesc = desc;
		this.NotificationTiming = timing;  
	}
}
