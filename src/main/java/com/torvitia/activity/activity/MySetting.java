/*
 * Builds the settings screen and routes taps on its entries to other screens. onCreate sets a
 * custom title bar, applies one asset font to seven labels and registers this activity as the
 * click listener for seven views. onClick maps the tapped view's id to a target activity, starts
 * it and closes this screen.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvitia.activity.R;

/**
 * Implements the setting interface of the app.
 * 
 */
public class MySetting extends Activity implements View.OnClickListener {
	TextView setting, bluethoothtext, notificationstext, offtext,
			temperaturetext, Personaltext, developertext;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The custom title must be requested before setContentView; the platform rejects window
		// feature requests made after content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_my_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_top);
		// 设置字体样式
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueLTStd-Lt.ttf"); 
		// Each label is looked up once and given the same Typeface, so the font file is loaded
		// only once per creation.
		setting = (TextView) findViewById(R.id.setting);
		setting.setTypeface(face);
		bluethoothtext = (TextView) findViewById(R.id.bluethoothtext);
		bluethoothtext.setTypeface(face);
		notificationstext = (TextView) findViewById(R.id.notificationstext);
		notificationstext.setTypeface(face);
		offtext = (TextView) findViewById(R.id.offtext);
		offtext.setTypeface(face);
		temperaturetext = (TextView) findViewById(R.id.temperaturetext);
		temperaturetext.setTypeface(face);
		Personaltext = (TextView) findViewById(R.id.Personaltext);
		Personaltext.setTypeface(face);
		developertext = (TextView) findViewById(R.id.developertext);
		developertext.setTypeface(face);
		// Each of these seven views shares the onClick below, which tells them apart by view id.
		findViewById(R.id.btIconInSetting).setOnClickListener(this);
		findViewById(R.id.notifications).setOnClickListener(this);
		findViewById(R.id.personalInformation).setOnClickListener(this);
		findViewById(R.id.developer).setOnClickListener(this);
		findViewById(R.id.home_logo).setOnClickListener(this);
		findViewById(R.id.off).setOnClickListener(this);
		findViewById(R.id.cf).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The intent stays null for any id without a case, so an unmatched tap neither starts a
		// screen nor closes this one.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btIconInSetting:
			intent = new Intent(MySetting.this, MyBtDevice.class);
			break;

		case R.id.home_logo:
			intent = new Intent(MySetting.this, JumpMain.class);
			break;
		case R.id.notifications:
			intent = new Intent(MySetting.this, NotificationActivity.class);
			break;
		case R.id.off:
			intent = new Intent(MySetting.this, OffActivity.class);
			break;
		case R.id.cf:
			intent = new Intent(MySetting.this, Temperature.class);
			break;
		case R.id.personalInformation:
			intent = new Intent(MySetting.this, PersonalInformation.class);
			break;
		case R.id.developer:
			intent = new Intent(MySetting.this, DeveloperActivity.class);
			break;

		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
			// Finishing right after startActivity keeps this screen off the back stack, so Back
			// from the target screen does not return here.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

}
