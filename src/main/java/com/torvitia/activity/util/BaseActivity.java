/*
 * Base class for the app's activities. onCreate casts the application context to StaticVal, adds
 * the activity to its shared activityList, and prepares an inflater, a progress dialog and the
 * notification manager. onStart then calls the subclass hooks initElement and initClickLis, and
 * onDestroy removes the activity from the list again.
 */
package com.torvitia.activity.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * 所有Activity类的基类
 */
public abstract class BaseActivity extends Activity {
	
	/** 全局变量 */
	protected StaticVal	staticVal;
	/** 填充器 */
	protected LayoutInflater	mInflater;
	/** 提示框 */
    protected ProgressDialog progressDialog;
    /**通知到导航栏*/
    protected NotificationManager mNotificationManager;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取全局变量
        staticVal = (StaticVal) this.getApplicationContext();
        // 添加此类到列表中
        staticVal.activityList.add(this);
        // 初始化成员变量
        mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 创建提示框
        progressDialog = new ProgressDialog(this);
        // 通知图标
        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }
	
	/**
	 * 充实元素
	 */
	abstract protected void initElement();
	
	/**
	 * 设置监听器
	 */
	abstract protected void initClickLis();

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every start, including a return from the background, so subclasses get
        // these hooks more than once.
        initElement();

        initClickLis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 将此实例从StaticVal中移除
        staticVal.activityList.remove(this);
    }
}
