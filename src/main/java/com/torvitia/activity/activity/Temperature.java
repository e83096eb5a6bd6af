/*
 * Lets the user pick the temperature unit with two radio buttons backed by the kedu preference
 * file. On creation, the kedu1 value (1 for Centigrade, 2 for Fahrenheit, default 1) checks the
 * matching button. Each checked change commits the new value immediately and shows a toast. The
 * same key is also written by the country spinner in PersonalInformation, and the back arrow opens
 * MySetting and finishes this screen.
 */
package com.torvitia.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.torvitia.activity.R;

public class Temperature extends Activity{
	RadioButton Centigrade;
	RadioButton Fahrenheit;
	RadioGroup temperature;
	ImageView backLast;
	
	SharedPreferences kedusp;
	int kedu1=1;
	SharedPreferences.Editor editor;
	
	/**
	 * at this time, define the title_bar
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//set the title_bar
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_temperature);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.wineinfo_title);
		
		//match the widgets with what it should be
		Centigrade=(RadioButton)findViewById(R.id.Centigrade);
		Fahrenheit=(RadioButton)findViewById(R.id.Fahrenheit);
		temperature=(RadioGroup)findViewById(R.id.radioGrouptemperature);
		kedusp=getSharedPreferences("kedu", MODE_PRIVATE);
		/**
		 * to decide the default temperature unit: 1 for Centigrade, 2 for Fahrenheit
		 */
		kedu1=kedusp.getInt("kedu1", 1);
		// A stored value other than 1 or 2 checks neither button here and leaves the layout's own
		// initial state.
		if(kedu1==1){
			Centigrade.setChecked(true);
			Fahrenheit.setChecked(false);
		}
		if(kedu1==2){
			Centigrade.setChecked(false);
			Fahrenheit.setChecked(true);
		}

		/**
		 * according to switch edit the kedu1 value and then save to kedusp
		 */
		temperature.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The buttons are checked in onCreate before this listener is registered, so
				// restoring the saved unit neither rewrites the preference nor shows a toast.
				if(checkedId==Centigrade.getId()){
					editor=kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					
					Toast.makeText(Temperature.this, "loading...", Toast.LENGTH_SHORT).show();
				}
					if(checkedId==Fahrenheit.getId()){
					editor=kedusp.edit();
					editor.putInt("kedu1", 2);
					editor.commit();
					
					Toast.makeText(Temperature.this, "loading...", Toast.LENGTH_SHORT).show() ;
				}
			}
			
		});
		backLast=(ImageView)findViewById(R.id.backLast);
		backLast.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				startActivity(new Intent(Temperature.this,MySetting.class));
				finish();
			};
		});

	}

}
