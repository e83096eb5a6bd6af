/*
 * Shows a lost-connection screen for a monitor. onCreate renders the name, last temperature and a
 * warm or chill time once, from intent extras. A java.util.Timer then counts the seconds since the
 * screen opened: its background thread hands each tick to the UI thread through runOnUiThread, and
 * getStringTime turns the count into hh:mm:ss. The back icon asks DbHelper how many devices are
 * stored and opens the matching screen for one to six, cancelling the timer before it leaves.
 * onDestroy cancels the timer again.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class LostConnetion extends Activity {
	
	/**
	 * Created only after the timer is started; the back listener queries it each time it is
	 * tapped.
	 */
	DbHelper myDbHelper=null;
	TextView txtWineNameInlost,txtWineTempInlost;
	ImageView backlast;
	LinearLayout titleChangeColor;
	TextView TimeInMonitor;
	TextView timertext;
	TextView losttext1,losttext2,losttext3,losttext4;
	Typeface typeRoman;
	/**
	 * Both fields are set in onCreate, and timer is cancelled on each back path and in onDestroy,
	 * so onDestroy assumes onCreate got this far.
	 */
	private Timer timer;
	private TimerTask timerTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lostconnetion);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.monitoractionbar);
		Intent intent=getIntent();
		String MonitorName=intent.getStringExtra("MonitorName");
		// Unit flag: 1 shows Celsius and 2 shows Fahrenheit; any other value, including the
		// default 0 when the extra is missing, leaves the temperature text as the layout has it.
		int MonitororFmonitor=intent.getIntExtra("MonitororFmonitor", 0);
		// Times are hours as a fraction, and each float extra falls back to 1 when absent.
		Float MonitorWarTime=intent.getFloatExtra("MonitorWarTime", 1);
		Float MonitorChilTime=intent.getFloatExtra("MonitorChilTime", 1);
		Float MonitorTemp=intent.getFloatExtra("MonitorTemp", 1);
		titleChangeColor=(LinearLayout)findViewById(R.id.linearTitle);
		titleChangeColor.setBackgroundColor(getResources().getColor(R.color.gray));
		timertext=(TextView)findViewById(R.id.timer);
	
		backlast=(ImageView)findViewById(R.id.backToWineInfoInMonitor);
		txtWineNameInlost=(TextView)findViewById(R.id.txtWineNameInlost);
	    txtWineTempInlost=(TextView)findViewById(R.id.txtWineTempInlost);
		TimeInMonitor=(TextView)findViewById(R.id.TimeInMonitor);
		losttext1 =(TextView)findViewById(R.id.losttext1);
		losttext2 =(TextView)findViewById(R.id.losttext2);
		losttext3 =(TextView)findViewById(R.id.losttext3);
		losttext4 =(TextView)findViewById(R.id.losttext4);
		typeRoman = Typeface.createFromAsset(this.getAssets(),  
				"fonts/HelveticaNeueLTStd-Roman.ttf");
		losttext1.setTypeface(typeRoman);
		losttext2.setTypeface(typeRoman);
		losttext3.setTypeface(typeRoman);
		losttext4.setTypeface(typeRoman);
		txtWineNameInlost.setText(MonitorName);
			if (MonitororFmonitor==1) {
				txtWineTempInlost.setText("Last Known Temperature " + MonitorTemp + "°C");
			}
			if (MonitororFmonitor==2) {
				txtWineTempInlost.setText("Last Known Temperature "+MonitorTemp+"°F");
				
			}
			// A non-zero warm time wins; only a warm time of exactly 0 makes the chill time shown
			// instead.
			if (MonitorWarTime!=0) {
				// Whole hours come from floor, and minutes from floor of the fractional part times
				// 60. For 1.125 this gives 1 and floor(7.5)=7; 7 is below 10, so it is padded as
				// "01:07:00". For 1.5 it gives "01:30:00". Hours always get a single leading "0",
				// and seconds are always "00".
				if (((int) Math.floor((MonitorWarTime-(int) Math.floor(MonitorWarTime))*60)<10)) {
					TimeInMonitor.setText("0"+(int) Math.floor(MonitorWarTime) + ":0"+""
							+ (int) Math.floor((MonitorWarTime-(int) Math.floor(MonitorWarTime))*60)+":"+"00");
				}else {
					TimeInMonitor.setText("0"+(int) Math.floor(MonitorWarTime) + ":"+""
							+ (int) Math.floor((MonitorWarTime-(int) Math.floor(MonitorWarTime))*60)+":"+"00");
				}
			}else {
				// Same hours and minutes split as the warm branch, applied to the chill time.
				if (((int) Math.floor((MonitorChilTime-(int) Math.floor(MonitorChilTime))*60)<10)) {
					TimeInMonitor.setText("0"+(int) Math.floor(MonitorChilTime) + ":0"+""
							+ (int) Math.floor((MonitorChilTime-(int) Math.floor(MonitorChilTime))*60)+":"+"00");
				}else {
					
					TimeInMonitor.setText("0"+(int) Math.floor(MonitorChilTime) + ":"+""
							+ (int) Math.floor((MonitorChilTime-(int) Math.floor(MonitorChilTime))*60)+":"+"00");
				}
			}
			
			timer = new Timer();
			timerTask = new TimerTask() {
				
				// Only read and incremented inside the posted Runnable, so every change happens on
				// the UI thread.
				int cnt=0;
				public void run() {
					LostConnetion.this.runOnUiThread(new Runnable() {
						public void run() {
							// The post-increment makes the first tick show 00:00:00, then one more
							// second per tick.
							timertext.setText(getStringTime(cnt++));
							
						}
					});
					
				}
			};
			
			// Ticks start immediately and then repeat every second. The timer is cancelled on the
			// back paths below and when the screen is destroyed.
			timer.schedule(timerTask, 0, 1000);
	    
		//----------------数据库连接------------------------------------------------
			myDbHelper=new DbHelper(this);
		backlast.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored device count picks the screen: 1 opens JumpMain, and 2 to 6 open
				// MyKelvin2 to MyKelvin6. This activity is not finished here.
				switch (myDbHelper.queryBT().size()) {
				case 1:
					Intent intent = new Intent(LostConnetion.this,
							JumpMain.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_left,
							R.anim.out_to_right);
					timer.cancel();
					break;
				case 2:
					Intent intent2 = new Intent(LostConnetion.this,
							MyKelvin2.class);
					startActivity(intent2);
					overridePendingTransition(R.anim.in_from_left,
							R.anim.out_to_right);
					timer.cancel();

					break;
				case 3:
					Intent intent3 = new Intent(LostConnetion.this,
							MyKelvin3.class);
					startActivity(intent3);
					overridePendingTransition(R.anim.in_from_left,
							R.anim.out_to_right);
					timer.cancel();
					break;
				case 4:
					Intent intent4 = new Intent(LostConnetion.this,
							MyKelvin4.class);
					startActivity(intent4);
					overridePendingTransition(R.anim.in_from_left,
							R.anim.out_to_right);
					timer.cancel();
					break;
				case 5:
					Intent intent5 = new Intent(LostConnetion.this,
							MyKelvin5.class);
					startActivity(intent5);
					overridePendingTransition(R.anim.in_from_left,
							R.anim.out_to_right);
					timer.cancel();
					
					break;
				case 6:
					Intent intent6 = new Intent(LostConnetion.this,
							MyKelvin6.class);
					startActivity(intent6);
					overridePendingTransition(R.anim.in_from_left,
							R.anim.out_to_right);
					timer.cancel();
					
					break;
				// With zero or more than six stored devices the tap does nothing and the timer
				// keeps running.
				default:
					break;
				}
			
				
			}
		});
	
	
	
}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Timer.cancel has no effect after the first call, so cancelling again after a back tap is
		// harmless.
		timer.cancel();
	}
	// 把秒数格式化为 时:分:秒
	private String getStringTime(int cnt) {
		// Splits a seconds count into hours, minutes and seconds: 3725 gives 1, 2 and 5, printed
		// as "01:02:05". Hours are not capped at 24. The fixed locale keeps the output independent
		// of the device's default locale.
		int hour = cnt / 3600;
		int min = cnt % 3600 / 60;
		int second = cnt % 60;
		return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
	}
}
