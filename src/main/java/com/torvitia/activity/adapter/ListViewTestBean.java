/*
 * Holds a wine list row's name and an icon reference as plain strings, with getters and setters
 * and no other logic.
 */
package com.torvitia.activity.adapter;

/**
 * listview的实体类
 */
public class ListViewTestBean {
	private String wineListName;
	private String wineListIcon;
	public String getWineListName() {
		return wineListName;
	}
	public void setWineListName(String wineListName) {
		this.wineListName = wineListName;
	}
	public String getWineListIcon() {
		return wineListIcon;
	}
	public void setWineListIcon(String wineListIcon) {
		this.wineListIcon = wineListIcon;
	}
	
}
