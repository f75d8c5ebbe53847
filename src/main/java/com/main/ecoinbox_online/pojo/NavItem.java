/*
 * Pairs an int image value with a menu name for one navigation entry.
 */
package com.main.ecoinbox_online.pojo;

public class NavItem 
{
	public int menuImage;
	public String menuName = "";
	
	public NavItem(int menuImage,String menuName)
	{
		this.menuImage = menuImage;
		this.menuName = menuName;
	}	
}
