/*
 * A mutable holder for one grid cell's name, image resource, background and text colour channels,
 * set and read through plain accessors with no checks.
 */
package com.torvitia.activity.adapter;

/**
 * gridview的实体类: one cell of the home grid, its name, arrow image, background and text colour.
 */
public class GridViewTestBean {
	private String name;
	private int image;
	private int backGround;
	/**
	 * The text colour is split into three separate int channels.
	 */
	private int red;
	private int green;
	private int blue;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public int getBackGround() {
		return backGround;
	}
	public void setBackGround(int backGround) {
		this.backGround = backGround;
	}
	public int getRed() {
		return red;
	}
	public void setRed(int red) {
		this.red = red;
	}
	public int getGreen() {
		return green;
	}
	public void setGreen(int green) {
		this.green = green;
	}
	public int getBlue() {
		return blue;
	}
	public void setBlue(int blue) {
		this.blue = blue;
	}
}
