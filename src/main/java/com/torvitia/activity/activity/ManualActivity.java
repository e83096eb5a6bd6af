/*
 * Shows the online support page inside a WebView under a custom title bar, whose label is set to
 * "Online Support". The home logo opens JumpMain without finishing this screen.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitia.activity.R;

//----------------------------在线支持界面-------------------------------------------------------
public class ManualActivity extends Activity {

	
	ImageView backtoMain;
	TextView logotext;
	WebView webview = null;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//自定义标题栏的启用
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_manual);
		//标题栏布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_top);
		webview = (WebView)findViewById(R.id.webView);
		webview.loadUrl("https://support.example/pages/technical-support");
		backtoMain=(ImageView)findViewById(R.id.home_logo);
		logotext =(TextView)findViewById(R.id.logotext);
		backtoMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ManualActivity.this,JumpMain.class);
				startActivity(intent);
			}
		});
		logotext.setText("Online Support");
	}
}
