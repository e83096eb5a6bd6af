/*
 * Shows and edits the stored user profile. On creation it reads the user list from DbHelper, fills
 * the name and email fields, and selects the country and language spinners by matching the stored
 * text against the arrcountry and arrlanguage string arrays. It then overrides those selections
 * with positions saved in the country_number and language_number preferences. Choosing a country
 * saves its position and a temperature-unit value; choosing a language also switches the resource
 * locale and reruns onCreate so the layout is inflated again with the new strings. The update
 * button writes all four fields back to every UserInfo row, and the back arrow opens MySetting and
 * finishes this screen.
 */
package com.torvitia.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.model.UserInfomation;

import java.util.ArrayList;
import java.util.Locale;

public class PersonalInformation extends Activity{
	
	EditText myUserFirstName;
	EditText myUserEmail;
	Spinner myUserCountry;
	Spinner myUserLocallanguage;
	Button UpdateUser;
	ImageView backLast;
	
	DbHelper myDbHelper;
	
	UserInfomation myUser;
	
	/**
	 * Three preference files: kedu holds the temperature unit under kedu1 and is also read and
	 * written by Temperature, while country_number and language_number hold spinner positions
	 * under country and language.
	 */
	SharedPreferences kedusp,countrynumber,languagenumber;
	/**
	 * kedu1 starts at 1, the same default used when the kedu1 key is read.
	 */
	int kedu1=1,cnumber=0,lnumber=0;//init the value of variable
	SharedPreferences.Editor editor,editor2,editor3;// save the value of variable
	/**
	 * config, resources and dm are captured once in onCreate so the language listener can change
	 * the locale on this same config object and apply it with updateConfiguration.
	 */
	private Configuration config; 
	private Resources resources;
	private DisplayMetrics dm;
	
	/**
	 * Static, so the last chosen country and language positions are shared by every instance of
	 * this activity within the process.
	 */
	static int pos, pos2;
	
	/**
	 * Both bundles keep the savedInstanceState given to onCreate; updateBundle2 is the one the
	 * language listener passes back into onCreate.
	 */
	Bundle updateBundle,updateBundle2;

	/**
	 * save the setting for this activity
	 * update information when the setting has been changed
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateBundle =savedInstanceState;
		// if the setting of language has been changed, this activity will be reCreated
		// to make the language changed effect, it will not change in current Activity
		updateBundle2 = savedInstanceState;
		setContentView(R.layout.activity_personal_information);
		// Must be created before querypersonalInfo runs, since that method reads the user through
		// this helper.
		myDbHelper = new DbHelper(PersonalInformation.this);
		
		myUserFirstName=(EditText)findViewById(R.id.txtUserFirstName);
		myUserEmail=(EditText)findViewById(R.id.txtUser_Email);
		myUserCountry=(Spinner)findViewById(R.id.txtUser_Country);
		myUserLocallanguage=(Spinner)findViewById(R.id.txtUser_LocalLanguage);
		UpdateUser=(Button)findViewById(R.id.updateUserInfo);
		backLast=(ImageView)findViewById(R.id.backLast);
		
		 // These must be set before any language selection is handled, because the listener
		 // changes this config and passes it with dm to updateConfiguration.
		 resources = this.getResources(); 
	     config= resources.getConfiguration(); 
	     dm = resources.getDisplayMetrics(); 
	     // fill the fields from the stored user info
	     querypersonalInfo();

		/**
		 * get SharedPreferences as soon as start
		 */
		kedusp=getSharedPreferences("kedu", MODE_PRIVATE);//save the temperature unit setting
		// The value read here is not used for display; the country listener overwrites kedu1 on
		// every handled selection.
		kedu1=kedusp.getInt("kedu1", 1);
		countrynumber = getSharedPreferences("country_number", MODE_PRIVATE);
		// The fallback is the spinner's current position, which querypersonalInfo has just set
		// from the database, so with no saved preference the database value stands and a saved
		// position wins. For example, if the database country matches index 4 but 7 is saved,
		// index 7 is selected.
		cnumber=countrynumber.getInt("country", myUserCountry.getSelectedItemPosition());
		languagenumber = getSharedPreferences("language_number", MODE_PRIVATE);
		// Same precedence as the country lookup: a saved language index overrides the one matched
		// from the database.
		lnumber=languagenumber.getInt("language", myUserLocallanguage.getSelectedItemPosition());
		
		/**
		 * according to get SharedPreferences to set  Spinner text with SetSelection(int, boolean)
		 */
		myUserCountry.setSelection(cnumber, true);
		myUserLocallanguage.setSelection(lnumber, true);
	
		/**
		 * build up a SharedPreferences, when select any spinner
		 * save the local message to SharedPreferences for using subsequently
		 */
		myUserCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@SuppressLint("ShowToast")
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Every branch saves the selected index under country and sets pos. Indices 0 to
				// 18 store kedu1 = 1, and only index 19 stores kedu1 = 2, which Temperature reads
				// as Fahrenheit. An index above 19 saves nothing and leaves pos unchanged.
				if(position==0){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();

					editor2 =countrynumber.edit();
					editor2.putInt("country", 0);
					editor2.commit();
				}else if(position==1){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 1);
					editor2.commit();
				}else if(position==2){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 2);
					editor2.commit();
				}else if(position==3){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 3);
					editor2.commit();
				}else if(position==4){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 4);
					editor2.commit();
				}else if(position==5){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 5);
					editor2.commit();
				}else if(position==6){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 6);
					editor2.commit();
				}else if(position==7){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 7);
					editor2.commit();
				}else if(position==8){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 8);
					editor2.commit();
				}else if(position==9){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 9);
					editor2.commit();
				}else if(position==10){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 10);
					editor2.commit();
				}else if(position==11){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 11);
					editor2.commit();
				}else if(position==12){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 12);
					editor2.commit();
				}else if(position==13){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 13);
					editor2.commit();
				}else if(position==14){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 14);
					editor2.commit();
				}else if(position==15){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 15);
					editor2.commit();
				}else if(position==16){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 16);
					editor2.commit();
				}else if(position==17){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 17);
					editor2.commit();
				}else if(position==18){
					pos = position;
					editor = kedusp.edit();
					editor.putInt("kedu1", 1);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 18);
					editor2.commit();
				}else if(position==19){
					pos = position;
					editor = kedusp.edit();
					// Index 19 is the only country position that switches the unit to 2.
					editor.putInt("kedu1", 2);
					editor.commit();
					editor2 =countrynumber.edit();
					editor2.putInt("country", 19);
					editor2.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});//OnItemSelectedListener end
	
		
		
		/**
		 * build up a OnItemSelectedListener who save the language message this SharedPreferences
		 * and the locale language of this device will be changed too
		 * and then use RECREATE leading by 'onCreate(updateBundle2)' to remake activity showing updated texts
		 */	
		myUserLocallanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each branch sets the locale, applies it to the shared resources, commits the
				// index under language, and then reruns onCreate. The commit comes first, so the
				// rerun reads the new position when it restores the language spinner. Indices 4, 5
				// and 7 build locales from bare language codes, while the others use Locale
				// constants. Indices above 8 do nothing.
				if(position==0){
					//English
					config.locale = Locale.US;
    				resources.updateConfiguration(config, dm);
    				pos2 = position;
					editor3 = languagenumber.edit();
					editor3.putInt("language", 0);
					editor3.commit();
					
					// This is a plain method call: setContentView inflates the layout again with
					// the new locale's strings, and new listeners are attached to the new widgets
					// without restarting the activity.
					onCreate(updateBundle2);
				}
				if(position==1){
					//French
					config.locale = Locale.FRANCE;
    				resources.updateConfiguration(config, dm);
    				pos2 = position;
					editor3 =languagenumber.edit();
					editor3.putInt("language", 1);
					editor3.commit();
					
					onCreate(updateBundle2);
				}
				if(position==2){
					//japan
					config.locale = Locale.JAPAN;
    				resources.updateConfiguration(config, dm);   				
    				pos2 = position;
					editor3 =languagenumber.edit();
					editor3.putInt("language", 2);
					editor3.commit();
					
					onCreate(updateBundle2);
				}
				if(position==3){
					//chinese
	    			config.locale = Locale.CHINA;
	    			resources.updateConfiguration(config, dm);   				
	    			pos2 = position;
					editor3 =languagenumber.edit();
					editor3.putInt("language", 3);
					editor3.commit();
					
					onCreate(updateBundle2);
				}
				if(position==4){
					//russian
    				config.locale = new Locale("ru");
    				resources.updateConfiguration(config, dm);
    				
    				pos2 = position;
					editor3 =languagenumber.edit();
					editor3.putInt("language", 4);
					editor3.commit();
					
					onCreate(updateBundle2);
				}
				if(position==5){
					//spanish
    				config.locale = new Locale("es");
    				resources.updateConfiguration(config, dm);
    				
    				pos2 = position;
					editor3 =languagenumber.edit();
					editor3.putInt("language", 5);
					editor3.commit();
					
					onCreate(updateBundle2);
				}
				if(position==6){
					//german
    				config.locale = Locale.GERMANY;
    				resources.updateConfiguration(config, dm);   				
    				pos2 = position;
					editor3 =languagenumber.edit();
					editor3.putInt("language", 6);
					editor3.commit();
					
					onCreate(updateBundle2);
				}
				if(position==7){
					//polish
					config.locale = new Locale("pl");
    				resources.updateConfiguration(config, dm);
    				pos2 = position;
					editor3 =languagenumber.edit();
					editor3.putInt("language", 7);
					editor3.commit();
					
					onCreate(updateBundle2);
				}
				if(position==8){
					//italian
    				config.locale = Locale.ITALY;
    				resources.updateConfiguration(config, dm);
    				
    				pos2 = position;
					editor3 =languagenumber.edit();
					editor3.putInt("language", 8);
					editor3.commit();
					
					onCreate(updateBundle2);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		UpdateUser.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				UpdatePersonalInfo();
				// The toast appears after the update has already run synchronously.
				Toast.makeText(PersonalInformation.this, "uploading...", Toast.LENGTH_SHORT).show() ;
			}			
		});//UpdateUser's onClickListener
		
		backLast.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens MySetting explicitly and then finishes, so this screen is removed from the
				// back stack rather than returned to.
				startActivity(new Intent(PersonalInformation.this,MySetting.class));
				finish();
			}
			
		});//backLast's onClickListener
	}
	
	/**
	 * query UserInfo on a loop to set spinner text
	 */
	public void querypersonalInfo(){
		// Only the first element returned by queryUser is used; if that list is empty, get(0)
		// throws IndexOutOfBoundsException.
		String[] country_arr=getResources().getStringArray(R.array.arrcountry);
		String[] language_arr=getResources().getStringArray(R.array.arrlanguage);
		ArrayList<UserInfomation> userlist=new  ArrayList<UserInfomation>();
		userlist=	myDbHelper.queryUser();
		
		
		if(userlist.get(0).getFirstName()!=null){
			myUserFirstName.setText(userlist.get(0).getFirstName());
			
		}
		if(userlist.get(0).getEmail()!=null){
			myUserEmail.setText(userlist.get(0).getEmail());
		}
		
		/**
		 * select the spinner items matching the stored country and language
		 */
		int countryspinnerpos=0;
		// The stored country is matched against arrcountry by a linear, case-insensitive search;
		// the first match wins. A null or unmatched value leaves position 0, because
		// equalsIgnoreCase returns false for null. For example, a stored value equal to entry 3
		// apart from letter case selects 3.
		for(int i=0;i<country_arr.length;i++){
			if(country_arr[i].equalsIgnoreCase(userlist.get(0).getCountry())){
				countryspinnerpos=i;
				break;
			}
		}
		myUserCountry.setSelection(countryspinnerpos, true);
		
		int languagespinnerpos=0;
		// The language lookup uses the same rules: first case-insensitive match in arrlanguage, or
		// position 0 when nothing matches.
		for(int i=0;i<language_arr.length;i++){
			if(language_arr[i].equalsIgnoreCase(userlist.get(0).getLocalLanguage())){
				languagespinnerpos=i;
				break;
			}
		}
		myUserLocallanguage.setSelection(languagespinnerpos, true);
		
	}
	
	
	/**
	 * build up the function to link database and update values to build relation
	 */
	int updateCount=0;
	public void UpdatePersonalInfo(){

		/**
		 * get all content from Editor UI
		 * then save each of it to 'values' for each field
		 * for query using
		 */
		ContentValues values=new ContentValues();
		// The spinners' displayed item text is stored rather than their indices, which is the form
		// querypersonalInfo matches against on the next load.
		values.put("firstName", myUserFirstName.getText().toString());
		values.put("Email", myUserEmail.getText().toString());
		values.put("Country", myUserCountry.getSelectedItem().toString());
		values.put("LocalLanguage", myUserLocallanguage.getSelectedItem().toString());
        // The update below passes null as the where clause, so every row in UserInfo receives
        // these four values.
        SQLiteDatabase db= myDbHelper.getReadableDatabase();
        
        /**
         * upadate database with values(content of query)
         */
        db.update("UserInfo", values, null, null);      

        // Counts calls on this instance only; it starts again at 0 whenever a new activity
        // instance is created.
        updateCount++;
	}
	
}
