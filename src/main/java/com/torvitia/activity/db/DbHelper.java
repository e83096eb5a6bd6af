package com.torvitia.activity.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * SQLite helper holding the table and column names of the app database and creating its tables.
 */
public class DbHelper extends SQLiteOpenHelper {

	// Database version
	private static final int DATABASE_VERSION = 1;

	// Database name
	private static final String DB_NAME = "MyKelvin.db";

	private Context mContext;

	// Table name
	static final String TABLE_NAME = "WineInfo";

	// Column names
	static final String ID = "_id";
	static final String WineName = "Winename";
	static final String Winecategory ="Winecategory";
	static final String FileName = "FileName";
	static final String Idealtemp = "Idealtemp";
	static final String FIdealtemp = "FIdealtemp";
	static final String Itemp = "Itemp";
	static final String FItemp = "FItemp";
	static final String Flavour = "Flavour";
	static final String Origin = "Origin";
	static final String Taste = "Taste";
	static final String Food = "Food";
	static final String Common = "Common";
	static final String Discover = "Discover";
	static final String Icon = "icon";
	static final String Glass = "Glass";

	private static final String DEVICENAME="deviceName";
	private static final String DEVICEMAC="deviceMac";
	private static final String TEMP="deviceTemp";
	private static final String FAH="deviceFah";
	private static final String POWER="devicePower";
	private static final String LABLE="deviceLable";
	private static final String HASPAIREDCOUNT="deviceCount";
	private static final String TABLE_NAME2 = "HasPairBt";
	
	static final String BondWineName="BondWineName";
	static final String FBondWineName="FBondWineName";
	static final String BondChangeTmp="BondChangeTmp";
	static final String FBondChangeTmp="FBondChangeTmp";
	static final String BondWinecategory="BondWinecategory";
	static final String BondFileName="BondFileName";
	static final String BondIdealtemp="BondIdealtemp";
	static final String BondItemp="BondItemp";
	static final String BondFlavour="BondFlavour";
	static final String BondOrigin="BondOrigin";
	static final String BondTaste="BondTaste";
	static final String BondFood="BondFood";
	static final String BondCommon="BondCommon";
	static final String BondDiscover="BondDiscover";
	static final String BondIcon="BondIcon";
	static final String BondGlass="BondGlass";
	static final String FBondIdealtemp="FBondIdealtemp";
	static final String FBondItemp="FBondItemp";
	
	private static final String FIRSTNAME="firstName";
	private static final String EMAIL="Email";
	private static final String COUNTRY="Country";
	private static final String LOCALLANGUAGE="LocalLanguage";
	private static final String TABLE_NAME3 = "UserInfo";

	private static final String TABLE_NAME5 = "HeatList";

	private static final String TABLE_NAME6 = "CoolList";
	private static final String HeatTime="HeatTime";
	private static final String HeatTemp="HeatTemp";
	private static final String CoolTime="CoolTime";
	private static final String CoolTemp="CoolTemp";
	
	private static final String favlable="MydeviceLable";
	private static final String favtemp="MydeviceTemp";
	private static final String favpower="MydevicePower";
	private static final String FavDEVICENAME="MydeviceName";
	private static final String FavDEVICEMAC="FavDEVICEMAC";
	private static final String FavWineName="FavWinename";
	private static final String FavBondWineName="FavBondWineName";
	private static final String FavOrigin="FavOrigin";
	private static final String FavFlavour="FavFlavour";
	private static final String FavFood="FavFood";
    private static final String FavTaste="FavTaste";
	private static final String FavCommon="FavCommon";
	private static final String FavDiscover="FavDiscover";
	private static final String FavIdealtemp="FavIdealtemp";
	private static final String FavFIdealtemp="FavFIdealtemp";
	private static final String TABLE_NAME4="FavouriteList";
	 /**
	  * This holds the same string as BondWinecategory, and the next line matches BondFileName, so
	  * they name the same column wherever both are used.
	  */
	 static final String FavBondWinecategory="BondWinecategory";
	 static final String FavBondFileName="BondFileName";
	 static final String FavBondGlass="FavBondGlass";
	 static final String FavBondIcon="FavBondIcon";
	 static final String FavFBondChangeTmp="FavFBondChangeTmp";
	 static final String FavBondChangeTmp="FavBondChangeTmp";
public DbHelper(Context context) {
		super(context, DB_NAME, null,DATABASE_VERSION);
		
		mContext = context;
		
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not yet exist, so a column
	 * added here never reaches an installed database unless DATABASE_VERSION is raised.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		
		// SQLite does not enforce varchar lengths, so a 60-character name is stored whole. The
		// "image(200)" type gets NUMERIC affinity, which leaves byte arrays from getPicture stored
		// as blobs.
		String sqlCreateTable = "create table if not exists " + TABLE_NAME
				+ "(" + ID + " integer primary key autoincrement,"
				         + WineName +" varchar(50)," 
				         + Winecategory +" varchar(50)," 
				         + FileName +" varchar(50)," 
				         + Idealtemp+" integer," 
				         + FIdealtemp+" integer," 
				         + Itemp+" integer," 
				         + FItemp+" integer," 
				         + Flavour+" varchar(50)," 
				         + Origin+" varchar(50)," 
				         + Taste+" varchar(50)," 
				         + Food+" varchar(50)," 
				         + Common+" varchar(50)," 
				         + Discover+" varchar(50)," 
	                     + Icon+" image(200)," + Glass+" image(200))" ;
		
		// "if not exists" makes each statement a no-op when its table is already there, so running
		// this again does not fail or wipe rows.
		db.execSQL(sqlCreateTable);

			 // This table reuses the "_id" column name. Temperatures here are floats while the
			 // Bond temperature fields are integers, so a fractional value written to an integer
			 // column is kept as stored, never rounded by the schema.
			 sqlCreateTable = "create table if not exists " + TABLE_NAME2
					+ "(" + ID + " integer primary key autoincrement,"
					+ DEVICENAME+" varchar(50),"
					+ DEVICEMAC+" varchar(30),"
					+ BondWineName+" varchar(50),"
					+ FBondWineName+" varchar(50),"
					+ TEMP+" float,"
					+ FAH+" float,"
					+POWER+" integer,"
					+ LABLE+" integer," 
					+ BondChangeTmp+" integer," 
					+ FBondChangeTmp+" integer," 
					+ BondWinecategory+" varchar(50)," 
					+ BondFileName+" varchar(50)," 
					+ BondIdealtemp+" integer," 
					+ FBondIdealtemp+" integer," 
					+ BondItemp+" integer," 
					+ FBondItemp+" integer," 
					+ BondFlavour+" varchar(50)," 
					+ BondOrigin+" varchar(50)," 
					+ BondTaste+" varchar(50)," 
					+ BondFood+" varchar(50)," 
					+ BondCommon+" varchar(50)," 
					+ BondDiscover+" varchar(50)," 
					+ BondIcon+" image(200)," + BondGlass+" image(200))" ;

		db.execSQL(sqlCreateTable);

		sqlCreateTable = "create table if not exists " + TABLE_NAME3
				+ "(" + ID + " integer primary key autoincrement,"
				+ FIRSTNAME+" varchar(30),"
				+ EMAIL+" varchar(30),"
				+ COUNTRY+" varchar(30),"
				+ LOCALLANGUAGE+" varchar(30))" ;

		db.execSQL(sqlCreateTable);

		// Column order differs from the declaration order of the Fav constants; code reading by
		// index must follow this statement, not the field list.
		sqlCreateTable = "create table if not exists " + TABLE_NAME4
				+ "(" + ID + " integer primary key autoincrement,"
				+ FavBondWineName+" varchar(50),"
				+ FavWineName+" varchar(30),"
				+ FavDEVICEMAC+" varchar(30),"
				+ FavBondChangeTmp+" integer,"
				+ FavFBondChangeTmp+" integer,"
				+ FavFlavour+" varchar(50),"
				+ FavOrigin+" varchar(50),"
				+ FavTaste+" varchar(50),"
				+ FavFood+" varchar(50),"
				+ FavCommon+" varchar(50),"
				+ FavDiscover+" varchar(50),"
				+ FavIdealtemp+" integer,"
				+ FavFIdealtemp+" integer," 
	            + FavBondIcon+" image(200)," + FavBondGlass+" image(200))" ;

		db.execSQL(sqlCreateTable);

		// HeatList and CoolList share one shape: an id plus a time and a temperature, both floats.
		sqlCreateTable = "create table if not exists " + TABLE_NAME5
				+ "(" + ID + " integer primary key autoincrement,"

				+HeatTime+" float,"
				+HeatTemp+" float)" ;

		db.execSQL(sqlCreateTable);

		sqlCreateTable = "create table if not exists " + TABLE_NAME6
				+ "(" + ID + " integer primary key autoincrement,"

				+CoolTime+" float,"
				+CoolTemp+" float)" ;

		db.execSQL(sqlCreateTable);

		// Runs inside onCreate's transaction, after every table exists, so inserts into any of
		// them find their table.
		insertRecords(db);
		System.out.println("================table create================");


	}
	
	// Converts a bitmap drawable into PNG bytes, or null when there is no drawable
	private byte[] getPicture(Drawable icon) {  
    	byte[] picture = null;  
    	if(icon!=null){
    	        // The cast throws ClassCastException for any drawable that is not a
    	        // BitmapDrawable; only null is allowed through as "no picture".
    	        BitmapDrawable bd = (BitmapDrawable) icon;  
    	        Bitmap bitmap=bd.getBitmap();  
    	        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
    	        // PNG is lossless, so the quality value 100 is ignored. The bytes hold the full
    	        // bitmap, so a large image gives a large blob.
    	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
    	        picture = baos.toByteArray();
    	}    
    	return picture;  
    }
	
}
