/*
 * Application subclass that holds state shared across activities: the live-activity list that
 * BaseActivity maintains, session and user identifiers, question types, and a server address read
 * from resources.
 */
package com.torvitia.activity.util;

import android.app.Activity;
import android.app.Application;

import com.torvitia.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局变量类
 */
public class StaticVal extends Application {
	
	/** 问题类型(or列表) */
	public ArrayList<Map<String, String>>	 quetionTypes = new ArrayList<Map<String, String>>();
	/** 每个Activity类的实例 */
	public ArrayList<Activity>	 activityList = new ArrayList<Activity>();
	/** 服务器地址 */
	public String	 serviceUrl;

    /** sessionId */
    public String sessionId;

    /** userId */
    public String userId;

    /** 测试页面的值列表 */
    public static Map<String,String> jsonTestMap = new HashMap<String, String>();
	
	private static StaticVal mInstance = null;
	
	public boolean m_bKeyRight = true;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// This is read in onCreate, so serviceUrl stays null until the application has been
		// created.
		serviceUrl = getString(R.string.service_url);
	}

}
