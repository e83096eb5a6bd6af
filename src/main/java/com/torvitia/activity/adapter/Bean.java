/*
 * Plain data holder for one wine row: a name, a colour string and a numeric id, set through the
 * constructor or setters and read by MyAdapter.
 */
package com.torvitia.activity.adapter;

/**
 * listview的实体类
 */
public class Bean {
	/**
	 * Public because MyAdapter's filter reads it directly.
	 */
	public String Winename;
	private String Winecolour;
	private int Id;
	public Bean() {
	}

	public Bean(String winename,String winecolour,int id) {
		super();
		this.Winename = winename;
		this.Winecolour = winecolour;
		this.Id = id;
	}
	public String getWinename() {
		return Winename;
	}

	public void setWinename(String winename) {
		this.Winename = winename;
	}
	public String getWinecolour() {
		return Winecolour;
	}

	public void setWinecolour(String winecolour) {
		this.Winecolour = winecolour;
	}
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}


}
