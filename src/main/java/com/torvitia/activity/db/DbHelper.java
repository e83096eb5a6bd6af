/*
 * Keeps a local SQLite database of six tables: a wine catalogue, paired devices each carrying a
 * copy of a wine's details, user details, favourites, and heating and cooling curves that pair a
 * temperature with a time. The first connection request runs onCreate, which builds all six tables
 * and then calls insertRecords to seed the catalogue from string-array resources and to compute
 * both curves. Every query method opens a readable connection, runs one select on one table and
 * maps rows into model objects by literal column names, so those strings must stay in step with
 * the names used in the create statements. List queries return every matching row, while
 * single-row queries keep the last matching row or return null. Most query methods print and
 * swallow exceptions, so callers can get null or a partial list instead of an error.
 */
package com.torvitia.activity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.torvitia.activity.R;
import com.torvitia.activity.model.CoolList;
import com.torvitia.activity.model.FavouriteList;
import com.torvitia.activity.model.HaspairedBt;
import com.torvitia.activity.model.HeatList;
import com.torvitia.activity.model.UserInfomation;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * SQLite helper holding the table and column names of the app database and creating its tables.
 */
public class DbHelper extends SQLiteOpenHelper {

	// Database version
	private static final int DATABASE_VERSION = 1;

	// Database name
	private static final String DB_NAME = "MyKelvin.db";

	/**
	 * Kept so insertRecords can read string arrays and drawables; it is set in the constructor,
	 * before any connection exists, which matters because onCreate and with it insertRecords run
	 * inside the first getReadableDatabase or getWritableDatabase call.
	 */
	private Context mContext;

	// Table name
	static final String TABLE_NAME = "WineInfo";

	// Column names
	static final String ID = "_id";
	/**
	 * Column names of WineInfo. The query methods read these columns through literal strings
	 * rather than these constants, so renaming a value here also means changing those strings;
	 * SQLite matches column names without regard to case, which is why selections written as
	 * WineName find the Winename column.
	 */
	static final String WineName = "Winename";
	static final String Winecategory ="Winecategory";
	static final String FileName = "FileName";
	/**
	 * Idealtemp holds whole degrees Celsius and FIdealtemp the same value in Fahrenheit;
	 * insertRecords seeds Itemp and FItemp with that same pair.
	 */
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
	/**
	 * Both image columns hold PNG bytes produced by getPicture; insertRecords stores one image in
	 * both.
	 */
	static final String Icon = "icon";
	static final String Glass = "Glass";

	/**
	 * Columns of HasPairBt for the device itself; deviceTemp and deviceFah are float columns read
	 * back with getFloat, while devicePower and deviceLable are integers read with getInt.
	 */
	private static final String DEVICENAME="deviceName";
	private static final String DEVICEMAC="deviceMac";
	private static final String TEMP="deviceTemp";
	private static final String FAH="deviceFah";
	private static final String POWER="devicePower";
	private static final String LABLE="deviceLable";
	private static final String HASPAIREDCOUNT="deviceCount";
	/**
	 * Name of the paired-device table; the query methods spell it out as the literal HasPairBt.
	 */
	private static final String TABLE_NAME2 = "HasPairBt";
	
	/**
	 * Columns of HasPairBt that hold a wine's details next to the device columns, mirroring the
	 * WineInfo columns under a Bond prefix; BondChangeTmp and FBondChangeTmp have no counterpart
	 * in WineInfo.
	 */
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
	
	/**
	 * Columns of UserInfo; queryUser and queryUserIsExist read them back through these literal
	 * names after the _id column.
	 */
	private static final String FIRSTNAME="firstName";
	private static final String EMAIL="Email";
	private static final String COUNTRY="Country";
	private static final String LOCALLANGUAGE="LocalLanguage";
	private static final String TABLE_NAME3 = "UserInfo";

	/**
	 * HeatList and CoolList each pair a time with a temperature in float columns, and both are
	 * filled once by insertRecords.
	 */
	private static final String TABLE_NAME5 = "HeatList";

	private static final String TABLE_NAME6 = "CoolList";
	private static final String HeatTime="HeatTime";
	private static final String HeatTemp="HeatTemp";
	private static final String CoolTime="CoolTime";
	private static final String CoolTemp="CoolTemp";
	
	/**
	 * Columns of FavouriteList. The lookup methods use FavWinename, FavBondWineName and
	 * FavDEVICEMAC as their keys, each through LIKE.
	 */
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
	 static final String FavBondWinecategory="BondWinecategory";
	 static final String FavBondFileName="BondFileName";
	 static final String FavBondGlass="FavBondGlass";
	 static final String FavBondIcon="FavBondIcon";
	 static final String FavFBondChangeTmp="FavFBondChangeTmp";
	 static final String FavBondChangeTmp="FavBondChangeTmp";
/**
 * Opening is deferred: the superclass only records the file name and version here, and the file is
 * created or opened on the first getReadableDatabase or getWritableDatabase call.
 */
public DbHelper(Context context) {
		super(context, DB_NAME, null,DATABASE_VERSION);
		
		mContext = context;
		
	}

	/**
	 * Runs once, only when the database file does not exist yet, inside the first connection
	 * request; SQLiteOpenHelper wraps it in a transaction, so an exception here, for example from
	 * seeding, leaves no half-built database behind.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		
		// SQLite does not enforce the lengths in varchar(50) or image(200): varchar columns get
		// text affinity, integer columns integer affinity, and a byte array bound into an image
		// column is kept as a blob unchanged.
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
		
		db.execSQL(sqlCreateTable);

			 // Each HasPairBt row carries device readings beside a copy of a wine's catalogue
			 // fields, so the pairing queries read everything from this one table without joining
			 // WineInfo.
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

		// UserInfo has no key other than _id; queryUserIsExist reports how many rows it holds.
		sqlCreateTable = "create table if not exists " + TABLE_NAME3
				+ "(" + ID + " integer primary key autoincrement,"
				+ FIRSTNAME+" varchar(30),"
				+ EMAIL+" varchar(30),"
				+ COUNTRY+" varchar(30),"
				+ LOCALLANGUAGE+" varchar(30))" ;

		db.execSQL(sqlCreateTable);

		// FavouriteList repeats descriptive text and images per favourite rather than pointing to
		// a WineInfo row by id.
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

		// HeatList and CoolList act as lookup curves: insertRecords fills them and
		// queryhtimeandtemp and queryctimeandtemp find a row by its temperature text.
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

		// Seeding comes after every table exists because insertRecords counts rows in WineInfo,
		// HeatList and CoolList first; it gets this db handle because calling getReadableDatabase
		// from inside onCreate would fail as a recursive open.
		insertRecords(db);
		System.out.println("================table create================");


	}
	
	// Converts a bitmap drawable into PNG bytes, or null when there is no drawable
	private byte[] getPicture(Drawable icon) {  
    	// A non-null drawable must be a BitmapDrawable, or the cast throws ClassCastException;
    	// mipmaps that load as another Drawable type are not accepted.
    	byte[] picture = null;  
    	if(icon!=null){
    	        BitmapDrawable bd = (BitmapDrawable) icon;  
    	        Bitmap bitmap=bd.getBitmap();  
    	        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
    	        // PNG is lossless, so the quality argument 100 does not change the bytes; the blob
    	        // size grows with the bitmap's pixel count.
    	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
    	        picture = baos.toByteArray();
    	}    
    	return picture;  
    }

	/**
	 * Fills the catalogue and the heating and cooling tables. The wines are the names of
	 * R.array.arrcy_winename in that order, each with its line of R.array.arrcy_wineinfo
	 * (category|origin|taste|flavour|food). Tables that already hold rows are left as they are.
	 */
	public void insertRecords(SQLiteDatabase db) {
		// Each table is checked on its own, so one already seeded table does not stop the others
		// from being filled, and running the method again on a populated database adds no
		// duplicate rows.
		if (DatabaseUtils.queryNumEntries(db, TABLE_NAME) == 0) {
			// The three arrays are read in parallel by index and names drives the loop, so colours
			// and infos need at least as many entries as names or the lookup throws
			// ArrayIndexOutOfBoundsException.
			String[] names = mContext.getResources().getStringArray(R.array.arrcy_winename);
			String[] colours = mContext.getResources().getStringArray(R.array.arrcy_winecolour);
			String[] infos = mContext.getResources().getStringArray(R.array.arrcy_wineinfo);
			for (int i = 0; i < names.length; i++) {
				// The pipe is escaped because split takes a regular expression. Each line needs
				// five fields, and split drops trailing empty strings, so a line whose last field
				// is empty yields only four and info[4] throws, ending the seeding.
				String[] info = infos[i].split("\\|");
				// The category text is matched exactly and with case here, while the category
				// queries use LIKE, which ignores ASCII case.
				int ideal = idealTempOf(info[0]);
				// Celsius to Fahrenheit, rounded half up: 8 gives 46.4 and stores 46, 16 gives
				// 60.8 and stores 61, 18 gives 64.4 and stores 64.
				int fideal = Math.round(ideal * 9f / 5 + 32);
				// The colour name is looked up as a mipmap resource of this package; a name with
				// no such resource gives identifier 0, which getDrawable rejects with
				// Resources.NotFoundException.
				byte[] icon = getPicture(mContext.getResources().getDrawable(mContext.getResources()
						.getIdentifier(colours[i], "mipmap", mContext.getPackageName())));
				ContentValues values = new ContentValues();
				values.put(WineName, names[i]);
				// FileName, Common and Discover are never put, so they stay NULL and read back as
				// null through getString.
				values.put(Winecategory, info[0]);
				values.put(Idealtemp, ideal);
				values.put(FIdealtemp, fideal);
				// Itemp and FItemp start equal to the ideal pair, 8 and 46 for a Light white wine.
				values.put(Itemp, ideal);
				values.put(FItemp, fideal);
				values.put(Origin, info[1]);
				values.put(Taste, info[2]);
				values.put(Flavour, info[3]);
				values.put(Food, info[4]);
				values.put(Icon, icon);
				// The same byte array fills both image columns.
				values.put(Glass, icon);
				// insert reports a rejected row by returning -1 rather than throwing, so the loop
				// goes on to the next wine.
				db.insert(TABLE_NAME, null, values);
			}
		}
		// Warming from 5.0 to 18.0 C towards a 25 C room, cooling from 40.0 to 5.0 C towards
		// 0 C (Newton's law), each time in seconds from the first row, every 0.1 C.
		if (DatabaseUtils.queryNumEntries(db, TABLE_NAME5) == 0) {
			// One compiled statement with bound parameters is reused for every row; the loop
			// counts in tenths of a degree so each temperature is an exact step from 5.0 to 18.0,
			// giving 131 rows inserted in rising order.
			SQLiteStatement heat = db.compileStatement("insert into " + TABLE_NAME5 + "(" + HeatTime + "," + HeatTemp + ") values(?,?)");
			for (int t = 50; t <= 180; t++) {
				// The time is 9800 * ln(20 / (25 - T)) / ln(20 / 7), rounded: 0 at T = 5.0 and
				// exactly 9800 at T = 18.0, where 25 - T is 7; at T = 15.0 the ratio ln 2 /
				// ln(20/7) is about 0.660, giving 6470. T stays below 25, so the logarithm's
				// argument is always positive.
				heat.bindDouble(1, Math.round(9800 * Math.log(20.0 / (25 - t / 10.0)) / Math.log(20.0 / 7)));
				// Temperatures are bound as doubles, so HeatTemp holds a real such as 12.5 or
				// 18.0, and that real's text form is what queryhtimeandtemp matches.
				heat.bindDouble(2, t / 10.0);
				heat.executeInsert();
			}
		}
		if (DatabaseUtils.queryNumEntries(db, TABLE_NAME6) == 0) {
			// Same pattern for cooling: tenths from 400 down to 50 give 351 rows inserted from
			// 40.0 downward, so ids rise as the temperature falls.
			SQLiteStatement cool = db.compileStatement("insert into " + TABLE_NAME6 + "(" + CoolTime + "," + CoolTemp + ") values(?,?)");
			for (int t = 400; t >= 50; t--) {
				// The time is 21960 * ln(400 / t) / ln 8 with t in tenths: 0 at 40.0, 21960 at 5.0
				// where 400 / t is 8, and 7320 at 20.0 because ln 2 is a third of ln 8; 10.0 gives
				// two thirds, 14640.
				cool.bindDouble(1, Math.round(21960 * Math.log(400.0 / t) / Math.log(8)));
				cool.bindDouble(2, t / 10.0);
				cool.executeInsert();
			}
		}
	}

	/** Serving temperature in whole degrees Celsius for a category. */
	private static int idealTempOf(String category) {
		// Any text not listed, such as Full Red or a category differing only in case, falls to the
		// default 18; Rose red shares 10 with Medium White.
		switch (category) {
			case "Light white": return 8;
			case "Medium White": case "Rose red": return 10;
			case "Full white": return 12;
			case "Light Red": return 13;
			case "Medium Red": return 16;
			default: return 18;
		}
	}


//查询所有的酒
    public ArrayList<WineInfo> queryAll(){
        // With no filter and no ordering the whole catalogue comes back in the cursor's scan
        // order; column 0 is _id because it is declared first and every column is selected.
        SQLiteDatabase database = getReadableDatabase();
        String[] selectColumns =null;
        String selection = null;
        String[] selectionArgs =null;
        String groupBy =null;
        String having = null;
        String orderBy = null;
        ArrayList<WineInfo> wineInfos=null;
        Cursor cursor = null;
        try {
            cursor = database.query("WineInfo",selectColumns,selection,selectionArgs,groupBy,having,orderBy);
            // A null cursor gives a null result rather than an empty list, while an empty table
            // gives an empty list.
            if(cursor==null){ return null;}
            wineInfos=new ArrayList<>();
            while (cursor.moveToNext()){
                wineInfos.add(new WineInfo(
                        cursor.getInt(0),
                        cursor.getString(cursor.getColumnIndex("Winename")),
                        cursor.getString(cursor.getColumnIndex("Winecategory")),
                        cursor.getString(cursor.getColumnIndex("FileName")),
                        cursor.getInt(cursor.getColumnIndex("Idealtemp")),
                        cursor.getInt(cursor.getColumnIndex("FIdealtemp")),
                        cursor.getInt(cursor.getColumnIndex("Itemp")),
                        cursor.getInt(cursor.getColumnIndex("FItemp")),
                        cursor.getString(cursor.getColumnIndex("Flavour")),
                        cursor.getString(cursor.getColumnIndex("Origin")),
                        cursor.getString(cursor.getColumnIndex("Taste")),
                        cursor.getString(cursor.getColumnIndex("Food")),
                        cursor.getString(cursor.getColumnIndex("Common")),
                        cursor.getString(cursor.getColumnIndex("Discover")),
                        cursor.getBlob(cursor.getColumnIndex("icon")),
                        cursor.getBlob(cursor.getColumnIndex("Glass"))));
            }

        }catch (Exception e){
            // Errors are printed and swallowed: a failure before the list exists leaves null, and
            // a failure partway returns the rows already added.
            e.printStackTrace();
        }finally {
            //执行query后，记得用Cursor.close()来关闭游标。
            if(cursor!=null){
                cursor.close();
                System.out.println("关闭了curous");
            }

        }

        return wineInfos;
    }

    //查询所有的带C开头的酒名和酒图片
    public ArrayList<WineInfo> queryAllWineName(String s){
        SQLiteDatabase database = getReadableDatabase();
        // Every column is selected, as each one is read below; column 0 is the id.
        String[] selectColumns =null;
        // LIKE with the pattern C% keeps names starting with C or c, since SQLite's LIKE ignores
        // ASCII case.
        String selection = "WineName like ?";
        String[] selectionArgs =new String[]{"C%"};
        String groupBy =null;
        String having = null;
        String orderBy = null;
        // This query has no try block, so a query or read error reaches the caller instead of
        // being printed.
        Cursor cursor = database.query("WineInfo",selectColumns,selection,selectionArgs,groupBy,having,orderBy);
        // The list starts empty rather than null, so no matches give an empty list.
        ArrayList<WineInfo> wineInfos=new ArrayList<>();
        while (cursor.moveToNext()){
            wineInfos.add(new WineInfo(
                    cursor.getInt(0),
                    cursor.getString(cursor.getColumnIndex("Winename")),
                    cursor.getString(cursor.getColumnIndex("Winecategory")),
                    cursor.getString(cursor.getColumnIndex("FileName")),
                    cursor.getInt(cursor.getColumnIndex("Idealtemp")),
                    cursor.getInt(cursor.getColumnIndex("FIdealtemp")),
                    cursor.getInt(cursor.getColumnIndex("Itemp")),
                    cursor.getInt(cursor.getColumnIndex("FItemp")),
                    cursor.getString(cursor.getColumnIndex("Flavour")),
                    cursor.getString(cursor.getColumnIndex("Origin")),
                    cursor.getString(cursor.getColumnIndex("Taste")),
                    cursor.getString(cursor.getColumnIndex("Food")),
                    cursor.getString(cursor.getColumnIndex("Common")),
                    cursor.getString(cursor.getColumnIndex("Discover")),
                    cursor.getBlob(cursor.getColumnIndex("icon")),
                    cursor.getBlob(cursor.getColumnIndex("Glass"))));
        }
        cursor.close();

        return wineInfos;
    }

    //查询所有的满白葡萄
    public ArrayList<WineInfo> queryAllFullWhiteName(){
        SQLiteDatabase database = getReadableDatabase();
        String[] selectColumns =null;
        // Without wildcards LIKE acts as an equality that ignores ASCII case, so Full white also
        // matches rows stored as Full White; a category text holding % or _ would match more
        // widely.
        String selection = "Winecategory like ?";
        String[] selectionArgs =new String[]{"Full white"};
        String groupBy =null;
        String having = null;
        String orderBy = null;
        ArrayList<WineInfo> wineInfos=null;
        Cursor cursor = null;
        try {
            cursor = database.query("WineInfo",selectColumns,selection,selectionArgs,groupBy,having,orderBy);
            // As in queryAll, null comes back only when the cursor is null or the query throws; no
            // matches give an empty list.
            if(cursor==null){ return null;}
            wineInfos=new ArrayList<>();
            while (cursor.moveToNext()){
                wineInfos.add(new WineInfo(
                        cursor.getInt(0),
                        cursor.getString(cursor.getColumnIndex("Winename")),
                        cursor.getString(cursor.getColumnIndex("Winecategory")),
                        cursor.getString(cursor.getColumnIndex("FileName")),
                        cursor.getInt(cursor.getColumnIndex("Idealtemp")),
                        cursor.getInt(cursor.getColumnIndex("FIdealtemp")),
                        cursor.getInt(cursor.getColumnIndex("Itemp")),
                        cursor.getInt(cursor.getColumnIndex("FItemp")),
                        cursor.getString(cursor.getColumnIndex("Flavour")),
                        cursor.getString(cursor.getColumnIndex("Origin")),
                        cursor.getString(cursor.getColumnIndex("Taste")),
                        cursor.getString(cursor.getColumnIndex("Food")),
                        cursor.getString(cursor.getColumnIndex("Common")),
                        cursor.getString(cursor.getColumnIndex("Discover")),
                        cursor.getBlob(cursor.getColumnIndex("icon")),
                        cursor.getBlob(cursor.getColumnIndex("Glass"))));
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            //执行query后，记得用Cursor.close()来关闭游标。
            if(cursor!=null){
                cursor.close();
                System.out.println("关闭了curous");
            }

        }

        return wineInfos;
    }
    //查询所有的中白
    public ArrayList<WineInfo> queryAllMediumWhiteName(){
        SQLiteDatabase database = getReadableDatabase();
        String[] selectColumns =null;
        // Same shape as queryAllFullWhiteName with another category text; idealTempOf seeds Medium
        // White wines at 10 and 50.
        String selection = "Winecategory like ?";
        String[] selectionArgs =new String[]{"Medium White"};
        String groupBy =null;
        String having = null;
        String orderBy = null;
        ArrayList<WineInfo> wineInfos=null;
        Cursor cursor = null;
        try {
            cursor = database.query("WineInfo",selectColumns,selection,selectionArgs,groupBy,having,orderBy);
            if(cursor==null){ return null;}
            wineInfos=new ArrayList<>();
            while (cursor.moveToNext()){
                wineInfos.add(new WineInfo(
                        cursor.getInt(0),
                        cursor.getString(cursor.getColumnIndex("Winename")),
                        cursor.getString(cursor.getColumnIndex("Winecategory")),
                        cursor.getString(cursor.getColumnIndex("FileName")),
                        cursor.getInt(cursor.getColumnIndex("Idealtemp")),
                        cursor.getInt(cursor.getColumnIndex("FIdealtemp")),
                        cursor.getInt(cursor.getColumnIndex("Itemp")),
                        cursor.getInt(cursor.getColumnIndex("FItemp")),
                        cursor.getString(cursor.getColumnIndex("Flavour")),
                        cursor.getString(cursor.getColumnIndex("Origin")),
                        cursor.getString(cursor.getColumnIndex("Taste")),
                        cursor.getString(cursor.getColumnIndex("Food")),
                        cursor.getString(cursor.getColumnIndex("Common")),
                        cursor.getString(cursor.getColumnIndex("Discover")),
                        cursor.getBlob(cursor.getColumnIndex("icon")),
                        cursor.getBlob(cursor.getColumnIndex("Glass"))));
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            //执行query后，记得用Cursor.close()来关闭游标。
            if(cursor!=null){
                cursor.close();
                System.out.println("关闭了curous");
            }

        }

        return wineInfos;
    }
    //查询所有的浅白
    public ArrayList<WineInfo> queryAllLightWhiteName(){
        SQLiteDatabase database = getReadableDatabase();
        String[] selectColumns =null;
        // Light white is the category idealTempOf seeds at 8 and 46.
        String selection = "Winecategory like ?";
        String[] selectionArgs =new String[]{"Light white"};
        String groupBy =null;
        String having = null;
        String orderBy = null;
        ArrayList<WineInfo> wineInfos=null;
        Cursor cursor = null;
        try {
            cursor = database.query("WineInfo",selectColumns,selection,selectionArgs,groupBy,having,orderBy);
            if(cursor==null){ return null;}
            wineInfos=new ArrayList<>();
            while (cursor.moveToNext()){
                wineInfos.add(new WineInfo(
                        cursor.getInt(0),
                        cursor.getString(cursor.getColumnIndex("Winename")),
                        cursor.getString(cursor.getColumnIndex("Winecategory")),
                        cursor.getString(cursor.getColumnIndex("FileName")),
                        cursor.getInt(cursor.getColumnIndex("Idealtemp")),
                        cursor.getInt(cursor.getColumnIndex("FIdealtemp")),
                        cursor.getInt(cursor.getColumnIndex("Itemp")),
                        cursor.getInt(cursor.getColumnIndex("FItemp")),
                        cursor.getString(cursor.getColumnIndex("Flavour")),
                        cursor.getString(cursor.getColumnIndex("Origin")),
                        cursor.getString(cursor.getColumnIndex("Taste")),
                        cursor.getString(cursor.getColumnIndex("Food")),
                        cursor.getString(cursor.getColumnIndex("Common")),
                        cursor.getString(cursor.getColumnIndex("Discover")),
                        cursor.getBlob(cursor.getColumnIndex("icon")),
                        cursor.getBlob(cursor.getColumnIndex("Glass"))));
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            //执行query后，记得用Cursor.close()来关闭游标。
            if(cursor!=null){
                cursor.close();
                System.out.println("关闭了curous");
            }

        }

        return wineInfos;
    }
    //查询所有的中红
    public ArrayList<WineInfo> queryAllMediumRedName(){
        SQLiteDatabase database = getReadableDatabase();
        String[] selectColumns =null;
        // Medium Red is seeded at 16 degrees, stored as 61 in Fahrenheit.
        String selection = "Winecategory like ?";
        String[] selectionArgs =new String[]{"Medium Red"};
        String groupBy =null;
        String having = null;
        String orderBy = null;
        ArrayList<WineInfo> wineInfos=null;
        Cursor cursor = null;
        try {
            cursor = database.query("WineInfo",selectColumns,selection,selectionArgs,groupBy,having,orderBy);
            if(cursor==null){ return null;}
            wineInfos=new ArrayList<>();
            while (cursor.moveToNext()){
                wineInfos.add(new WineInfo(
                        cursor.getInt(0),
                        cursor.getString(cursor.getColumnIndex("Winename")),
                        cursor.getString(cursor.getColumnIndex("Winecategory")),
                        cursor.getString(cursor.getColumnIndex("FileName")),
                        cursor.getInt(cursor.getColumnIndex("Idealtemp")),
                        cursor.getInt(cursor.getColumnIndex("FIdealtemp")),
                        cursor.getInt(cursor.getColumnIndex("Itemp")),
                        cursor.getInt(cursor.getColumnIndex("FItemp")),
                        cursor.getString(cursor.getColumnIndex("Flavour")),
                        cursor.getString(cursor.getColumnIndex("Origin")),
                        cursor.getString(cursor.getColumnIndex("Taste")),
                        cursor.getString(cursor.getColumnIndex("Food")),
                        cursor.getString(cursor.getColumnIndex("Common")),
                        cursor.getString(cursor.getColumnIndex("Discover")),
                        cursor.getBlob(cursor.getColumnIndex("icon")),
                        cursor.getBlob(cursor.getColumnIndex("Glass"))));
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            //执行query后，记得用Cursor.close()来关闭游标。
            if(cursor!=null){
                cursor.close();
                System.out.println("关闭了curous");
            }

        }

        return wineInfos;
    }


    /**
     * 查找所有轻的红酒信息
     */

    public ArrayList<WineInfo> queryAllLightRedName(){
        // Same category query with its arguments written inline; Light Red wines are seeded at 13
        // and 55.
        SQLiteDatabase database=getReadableDatabase();
        //查找数据表
        ArrayList<WineInfo> arrayList = null;
        Cursor curous=null;
        try {
            //游标查询 查询表名
            curous=database.query("WineInfo",null, "Winecategory like ?",new String[]{"Light Red"},
                    null,null,null);
            if (curous!=null){
                arrayList = new ArrayList<WineInfo>();
                while (curous.moveToNext()){
                    // Values are read into locals and passed to the same sixteen-argument WineInfo
                    // constructor the other category queries call inline, so the argument order
                    // must match that constructor.
                    int wineId=curous.getInt(0);
                    String wineName=curous.getString(curous.getColumnIndex("Winename"));
                    String wineCategory=curous.getString(curous.getColumnIndex("Winecategory"));
                    String filename=curous.getString(curous.getColumnIndex("FileName"));
                    int wineIdealtemp=curous.getInt(curous.getColumnIndex("Idealtemp"));
                    int wineFIdealtemp=curous.getInt(curous.getColumnIndex("FIdealtemp"));
                    int wineItemp=curous.getInt(curous.getColumnIndex("Itemp"));
                    int wineFItemp=curous.getInt(curous.getColumnIndex("FItemp"));
                    String wineFlavour=curous.getString(curous.getColumnIndex("Flavour"));
                    String wineOrigin=curous.getString(curous.getColumnIndex("Origin"));
                    String wineTaste=curous.getString(curous.getColumnIndex("Taste"));
                    String wineFood=curous.getString(curous.getColumnIndex("Food"));
                    String wineCommon=curous.getString(curous.getColumnIndex("Common"));
                    String wineDiscover=curous.getString(curous.getColumnIndex("Discover"));
                    byte[] wineIcon=curous.getBlob(curous.getColumnIndex("icon"));
                    byte[] wineGlass=curous.getBlob(curous.getColumnIndex("Glass"));
                    WineInfo wine_info=new WineInfo(wineId,wineName,wineCategory,filename,wineIdealtemp,wineFIdealtemp,
                            wineItemp,wineFItemp,wineFlavour,wineOrigin,wineTaste,wineFood,wineCommon,wineDiscover,
                            wineIcon,wineGlass);
                    arrayList.add(wine_info);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (curous!=null){
                curous.close();
                System.out.println("关闭了curous");
            }
        }
        return arrayList;
    }
    /**
     * 查找所有浓郁的红酒信息
     */
    public ArrayList<WineInfo> queryAllFullRedName(){

        // Full Red has no case in idealTempOf, so seeded rows in this category carry the default
        // 18 and 64.
        SQLiteDatabase database=getReadableDatabase();
        //查找数据表
        ArrayList<WineInfo> arrayList = null;
        Cursor curous=null;
        try {
            //游标查询 查询表名
            curous=database.query("WineInfo",null, "Winecategory like ?",
                    new String[]{"Full Red"},
                    null,null,null);
            if (curous!=null){
                arrayList = new ArrayList<WineInfo>();
                while (curous.moveToNext()){
                    int wineId=curous.getInt(0);
                    String wineName=curous.getString(curous.getColumnIndex("Winename"));
                    String wineCategory=curous.getString(curous.getColumnIndex("Winecategory"));
                    String filename=curous.getString(curous.getColumnIndex("FileName"));
                    int wineIdealtemp=curous.getInt(curous.getColumnIndex("Idealtemp"));
                    int wineFIdealtemp=curous.getInt(curous.getColumnIndex("FIdealtemp"));
                    int wineItemp=curous.getInt(curous.getColumnIndex("Itemp"));
                    int wineFItemp=curous.getInt(curous.getColumnIndex("FItemp"));
                    String wineFlavour=curous.getString(curous.getColumnIndex("Flavour"));
                    String wineOrigin=curous.getString(curous.getColumnIndex("Origin"));
                    String wineTaste=curous.getString(curous.getColumnIndex("Taste"));
                    String wineFood=curous.getString(curous.getColumnIndex("Food"));
                    String wineCommon=curous.getString(curous.getColumnIndex("Common"));
                    String wineDiscover=curous.getString(curous.getColumnIndex("Discover"));
                    byte[] wineIcon=curous.getBlob(curous.getColumnIndex("icon"));
                    byte[] wineGlass=curous.getBlob(curous.getColumnIndex("Glass"));
                    WineInfo wine_info=new WineInfo(wineId,wineName,wineCategory,filename,wineIdealtemp,wineFIdealtemp,
                            wineItemp,wineFItemp,wineFlavour,wineOrigin,wineTaste,wineFood,wineCommon,wineDiscover,
                            wineIcon,wineGlass);
                    arrayList.add(wine_info);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (curous!=null){
                curous.close();
                System.out.println("关闭了curous");
            }
        }
        return arrayList;
    }

    /**
     * 查找玫瑰红的红酒信息
     */
    public ArrayList<WineInfo> queryAllRoseName() {
        // Rose red is seeded at 10 and 50, sharing its value with Medium White.
        SQLiteDatabase database=getReadableDatabase();
        //查找数据表
        ArrayList<WineInfo> arrayList = null;
        Cursor curous=null;
        try {
            //游标查询 查询表名
            curous=database.query("WineInfo",null, "Winecategory like ?",new String[]{"Rose red"},
                    null,null,null);
            if (curous!=null){
                arrayList = new ArrayList<WineInfo>();
                while (curous.moveToNext()){
                    int wineId=curous.getInt(0);
                    String wineName=curous.getString(curous.getColumnIndex("Winename"));
                    String wineCategory=curous.getString(curous.getColumnIndex("Winecategory"));
                    String filename=curous.getString(curous.getColumnIndex("FileName"));
                    int wineIdealtemp=curous.getInt(curous.getColumnIndex("Idealtemp"));
                    int wineFIdealtemp=curous.getInt(curous.getColumnIndex("FIdealtemp"));
                    int wineItemp=curous.getInt(curous.getColumnIndex("Itemp"));
                    int wineFItemp=curous.getInt(curous.getColumnIndex("FItemp"));
                    String wineFlavour=curous.getString(curous.getColumnIndex("Flavour"));
                    String wineOrigin=curous.getString(curous.getColumnIndex("Origin"));
                    String wineTaste=curous.getString(curous.getColumnIndex("Taste"));
                    String wineFood=curous.getString(curous.getColumnIndex("Food"));
                    String wineCommon=curous.getString(curous.getColumnIndex("Common"));
                    String wineDiscover=curous.getString(curous.getColumnIndex("Discover"));
                    byte[] wineIcon=curous.getBlob(curous.getColumnIndex("icon"));
                    byte[] wineGlass=curous.getBlob(curous.getColumnIndex("Glass"));
                    WineInfo wine_info=new WineInfo(wineId,wineName,wineCategory,filename,wineIdealtemp,wineFIdealtemp,
                            wineItemp,wineFItemp,wineFlavour,wineOrigin,wineTaste,wineFood,wineCommon,wineDiscover,
                            wineIcon,wineGlass);
                    arrayList.add(wine_info);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (curous!=null){
                curous.close();
                System.out.println("关闭了curous");
            }
        }
        return arrayList;
    }



    /**
     * Returns the number of UserInfo rows by building and counting UserInfomation objects, so 0
     * means no user row has been stored.
     */
    public int queryUserIsExist() {
        SQLiteDatabase database=getReadableDatabase();
        //查找数据表
        ArrayList<UserInfomation> arrayList = null;
        Cursor curous=null;
        try {
            //游标查询 查询表名
            curous=database.query("UserInfo",null,null,null,
                    null,null,null);
            if (curous!=null){
                arrayList = new ArrayList<UserInfomation>();
                while (curous.moveToNext()){
                    int wineId=curous.getInt(0);
                    String firstName=curous.getString(curous.getColumnIndex("firstName"));
                    String email=curous.getString(curous.getColumnIndex("Email"));
                    String country=curous.getString(curous.getColumnIndex("Country"));
                    String localLanguage=curous.getString(curous.getColumnIndex("LocalLanguage"));
                    UserInfomation user_info=new UserInfomation(wineId,firstName,email,country,localLanguage);
                    arrayList.add(user_info);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (curous!=null){
                curous.close();
                System.out.println("关闭了curous");
            }
        }
        return arrayList.size();
    }
    /**
     * Returns every UserInfo row, each built from _id and the four text columns; null when the
     * cursor is null or the query throws before the list is made.
     */
    public ArrayList<UserInfomation> queryUser() {
        SQLiteDatabase database=getReadableDatabase();
        //查找数据表
        ArrayList<UserInfomation> arrayList = null;
        Cursor curous=null;
        try {
            //游标查询 查询表名
            curous=database.query("UserInfo",null,null,null,
                    null,null,null);
            if (curous!=null){
                arrayList = new ArrayList<UserInfomation>();
                while (curous.moveToNext()){
                    int wineId=curous.getInt(0);
                    String firstName=curous.getString(curous.getColumnIndex("firstName"));
                    String email=curous.getString(curous.getColumnIndex("Email"));
                    String country=curous.getString(curous.getColumnIndex("Country"));
                    String localLanguage=curous.getString(curous.getColumnIndex("LocalLanguage"));
                    UserInfomation user_info=new UserInfomation(wineId,firstName,email,country,localLanguage);
                    arrayList.add(user_info);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (curous!=null){
                curous.close();
                System.out.println("关闭了curous");
            }
        }
        return arrayList;
    }




    /**
     * Reads every HasPairBt row but only the device columns, the two bound names and the six
     * temperature integers; catalogue text and images are left out of the fifteen-argument
     * HaspairedBt built per row.
     */
    public ArrayList<HaspairedBt> queryBT() {
        SQLiteDatabase database=getReadableDatabase();
        //查找数据表
        ArrayList<HaspairedBt> arrayList = null;
        Cursor curous=null;
        try {
            //游标查询 查询表名
            curous=database.query("HasPairBt",null,null,null,
                    null,null,null);
            if (curous!=null){
                arrayList = new ArrayList<HaspairedBt>();
                while (curous.moveToNext()){
                    int bt_id=curous.getInt(0);
                    String device_name=curous.getString(curous.getColumnIndex("deviceName"));
                    String device_mac=curous.getString(curous.getColumnIndex("deviceMac"));
                    String bond_winename=curous.getString(curous.getColumnIndex("BondWineName"));
                    String bond_f_winename=curous.getString(curous.getColumnIndex("FBondWineName"));
                    float device_temp=curous.getFloat(curous.getColumnIndex("deviceTemp"));
                    float device_fah=curous.getFloat(curous.getColumnIndex("deviceFah"));
                    int device_power=curous.getInt(curous.getColumnIndex("devicePower"));
                    int device_label=curous.getInt(curous.getColumnIndex("deviceLable"));
                    int bond_idealtmp=curous.getInt(curous.getColumnIndex("BondIdealtemp"));
                    int bond_f_idealtmp=curous.getInt(curous.getColumnIndex("FBondIdealtemp"));
                    int bond_itmp=curous.getInt(curous.getColumnIndex("BondItemp"));
                    int bond_f_itmp=curous.getInt(curous.getColumnIndex("FBondItemp"));
                    int bond_changetmp=curous.getInt(curous.getColumnIndex("BondChangeTmp"));
                    int bond_f_changetmp=curous.getInt(curous.getColumnIndex("FBondChangeTmp"));
                    HaspairedBt haspairedBt=new HaspairedBt(bt_id,device_name,device_mac,bond_winename,bond_f_winename,
                            device_temp,device_fah,device_power,device_label,bond_idealtmp,bond_f_idealtmp,
                            bond_itmp,bond_f_itmp,bond_changetmp,bond_f_changetmp);
                    arrayList.add(haspairedBt);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (curous!=null){
                curous.close();
            }
        }
        return arrayList;
    }


	//查询所有已配对设备
	public ArrayList<HaspairedBt> queryBTMac(){
		// Builds small HaspairedBt objects from _id, deviceName and deviceMac only, one per
		// HasPairBt row.
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<HaspairedBt> wines = null;
		Cursor wine = null;
		HaspairedBt winemac =null;
		try{
			wine = db.query("HasPairBt",null,null,null,null,null,null);
			if(wine != null ) {
				wines = new ArrayList<>();
				while (wine.moveToNext()){
					int id = wine.getInt(0);
					String deviceName = wine.getString(wine.getColumnIndex("deviceName"));
					String deviceMac = wine.getString(wine.getColumnIndex("deviceMac"));
					winemac = new HaspairedBt(id,deviceName,deviceMac);
					wines.add(winemac);
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(wine != null){
				wine.close();
			}
		}
		return wines;
	}

//插入数据库
	public void insertBondWine(DbHelper db,HaspairedBt wbs){
		// Adds a new row on every call, so saving the same wine twice leaves two rows, and the
		// single-row queries below then return whichever the cursor yields last; the connection
		// comes from the DbHelper argument.
		SQLiteDatabase dbWineList = db.getReadableDatabase();
		ContentValues values = new ContentValues();
		// Only wine columns are written: deviceName, deviceMac, the readings, FBondIdealtemp, the
		// Itemp pair and both change temperatures stay NULL and read back as 0 through getInt or
		// getFloat.
		values.put("BondWineName",wbs.getWinename());
		values.put("FBondWineName",wbs.getFWinename());
		values.put("BondWinecategory",wbs.getWinecategory());
		values.put("BondFileName",wbs.getFileName());
		values.put("BondIdealtemp",wbs.getIdealtemp());
		values.put("BondFlavour",wbs.getFlavour());
		values.put("BondOrigin",wbs.getOrigin());
		values.put("BondTaste",wbs.getTaste());
		values.put("BondFood",wbs.getFood());
		values.put("BondCommon",wbs.getCommon());
		values.put("BondDiscover",wbs.getDiscover());
		values.put("BondIcon",wbs.getIcon());
		values.put("BondGlass",wbs.getGlass());
		// The _id comes from autoincrement, so ids of deleted rows are not handed out again.
		dbWineList.insert("HasPairBt",null,values);
	}

// HasPairBt查询某一瓶酒数据
	public static HaspairedBt queryBondWine(DbHelper db,String wineName){
		// Matches BondWineName with LIKE, so ASCII case is ignored and % or _ inside wineName act
		// as wildcards. Each matching row replaces Wine, so the result is the last row the cursor
		// returns, or null when nothing matches or the query throws.
		SQLiteDatabase dbWineList = db.getReadableDatabase();
		Cursor wine = null;
		HaspairedBt Wine = null;
		try {
			wine = dbWineList.query("HasPairBt", null, "BondWineName like ?", new String[] {wineName}, null, null, null);
			if (wine != null) {
				while (wine.moveToNext()) {
					// All twenty-five values feed the full HaspairedBt constructor, whose order
					// differs from the table: the readings come first, then names, category, file,
					// the four temperature integers, the two change values, the text fields and
					// last the images.
					int id = wine.getInt(0);
					String deviceName = wine.getString(wine.getColumnIndex("deviceName"));
					String deviceMac = wine.getString(wine.getColumnIndex("deviceMac"));
					float devicetemp = wine.getFloat(wine.getColumnIndex("deviceTemp"));
					float device = wine.getFloat(wine.getColumnIndex("deviceFah"));
					int devicepower = wine.getInt(wine.getColumnIndex("devicePower"));
					int deviceLable = wine.getInt(wine.getColumnIndex("deviceLable"));
					String WineName = wine.getString(wine.getColumnIndex("BondWineName"));
					String FWineName = wine.getString(wine.getColumnIndex("FBondWineName"));
					String Winecategory = wine.getString(wine.getColumnIndex("BondWinecategory"));
					String FileName = wine.getString(wine.getColumnIndex("BondFileName"));
					int idealtemp = wine.getInt(wine.getColumnIndex("BondIdealtemp"));
					int fidealtemp = wine.getInt(wine.getColumnIndex("FBondIdealtemp"));
					int itemp = wine.getInt(wine.getColumnIndex("BondItemp"));
					int fitemp = wine.getInt(wine.getColumnIndex("FBondItemp"));
					String flavour = wine.getString(wine.getColumnIndex("BondFlavour"));
					String origin = wine.getString(wine.getColumnIndex("BondOrigin"));
					String taste = wine.getString(wine.getColumnIndex("BondTaste"));
					String food = wine.getString(wine.getColumnIndex("BondFood"));
					String common = wine.getString(wine.getColumnIndex("BondCommon"));
					String discover = wine.getString(wine.getColumnIndex("BondDiscover"));
					byte[] icon = wine.getBlob(wine.getColumnIndex("BondIcon"));
					byte[] glass = wine.getBlob(wine.getColumnIndex("BondGlass"));
					int changetmp = wine.getInt(wine.getColumnIndex("BondChangeTmp"));
					int fchangetmp = wine.getInt(wine.getColumnIndex("FBondChangeTmp"));
					Wine = new HaspairedBt(id, deviceName, deviceMac, devicetemp, device,
							devicepower, deviceLable, WineName, FWineName, Winecategory,
							FileName, idealtemp, fidealtemp, itemp, fitemp, changetmp, fchangetmp,
							flavour, origin, taste, food, common, discover, icon, glass);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(wine != null){
				wine.close();
			}
		}
		return Wine;
	}

	//HasPairBt 查询某一瓶酒数据
	public static HaspairedBt queryBondWinemac(DbHelper db,String mac){
		// Same read as queryBondWine but keyed on deviceMac; LIKE ignores ASCII case, so an
		// address given in lower case still finds one stored in upper case, and the last match
		// wins.
		SQLiteDatabase dbWineList = db.getReadableDatabase();
		Cursor wine = null;
		HaspairedBt Wine = null;
		try {
			wine = dbWineList.query("HasPairBt", null, "deviceMac like ?", new String[] {mac}, null, null, null);
			if (wine != null) {
				while (wine.moveToNext()) {
					int id = wine.getInt(0);
					String deviceName = wine.getString(wine.getColumnIndex("deviceName"));
					String deviceMac = wine.getString(wine.getColumnIndex("deviceMac"));
					float devicetemp = wine.getFloat(wine.getColumnIndex("deviceTemp"));
					float device = wine.getFloat(wine.getColumnIndex("deviceFah"));
					int devicepower = wine.getInt(wine.getColumnIndex("devicePower"));
					int deviceLable = wine.getInt(wine.getColumnIndex("deviceLable"));
					String WineName = wine.getString(wine.getColumnIndex("BondWineName"));
					String FWineName = wine.getString(wine.getColumnIndex("FBondWineName"));
					String Winecategory = wine.getString(wine.getColumnIndex("BondWinecategory"));
					String FileName = wine.getString(wine.getColumnIndex("BondFileName"));
					int idealtemp = wine.getInt(wine.getColumnIndex("BondIdealtemp"));
					int fidealtemp = wine.getInt(wine.getColumnIndex("FBondIdealtemp"));
					int itemp = wine.getInt(wine.getColumnIndex("BondItemp"));
					int fitemp = wine.getInt(wine.getColumnIndex("FBondItemp"));
					String flavour = wine.getString(wine.getColumnIndex("BondFlavour"));
					String origin = wine.getString(wine.getColumnIndex("BondOrigin"));
					String taste = wine.getString(wine.getColumnIndex("BondTaste"));
					String food = wine.getString(wine.getColumnIndex("BondFood"));
					String common = wine.getString(wine.getColumnIndex("BondCommon"));
					String discover = wine.getString(wine.getColumnIndex("BondDiscover"));
					byte[] icon = wine.getBlob(wine.getColumnIndex("BondIcon"));
					byte[] glass = wine.getBlob(wine.getColumnIndex("BondGlass"));
					int changetmp = wine.getInt(wine.getColumnIndex("BondChangeTmp"));
					int fchangetmp = wine.getInt(wine.getColumnIndex("FBondChangeTmp"));
					Wine = new HaspairedBt(id, deviceName, deviceMac, devicetemp, device,
							devicepower, deviceLable, WineName, FWineName, Winecategory,
							FileName, idealtemp, fidealtemp, itemp, fitemp, changetmp, fchangetmp,
							flavour, origin, taste, food, common, discover, icon, glass);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(wine != null){
				wine.close();
			}
		}
		return Wine;
	}

	// HasPairBt查询某一瓶酒温度数据
	public static HaspairedBt queryBondWineVariable(DbHelper db,String bondwinename){
		// Reads only the readings and the six temperature integers of the last row whose
		// BondWineName matches, into the ten-argument HaspairedBt; names, the device address and
		// catalogue text are not read.
		SQLiteDatabase dbWineList = db.getReadableDatabase();
		Cursor wine = null;
		HaspairedBt Wine = null;
		try {
			wine = dbWineList.query("HasPairBt", null, "BondWineName like ?", new String[] {bondwinename}, null, null, null);
			if (wine != null) {
				while (wine.moveToNext()) {
					int id = wine.getInt(0);
					float devicetemp = wine.getFloat(wine.getColumnIndex("deviceTemp"));
					float device = wine.getFloat(wine.getColumnIndex("deviceFah"));
					int devicepower = wine.getInt(wine.getColumnIndex("devicePower"));
					int idealtemp = wine.getInt(wine.getColumnIndex("BondIdealtemp"));
					int fidealtemp = wine.getInt(wine.getColumnIndex("FBondIdealtemp"));
					int itemp = wine.getInt(wine.getColumnIndex("BondItemp"));
					int fitemp = wine.getInt(wine.getColumnIndex("FBondItemp"));
					int changetmp = wine.getInt(wine.getColumnIndex("BondChangeTmp"));
					int fchangetmp = wine.getInt(wine.getColumnIndex("FBondChangeTmp"));
					Wine = new HaspairedBt(id, devicetemp, device, devicepower,
							idealtemp, fidealtemp, itemp, fitemp, changetmp, fchangetmp);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(wine != null){
				wine.close();
			}
		}
		return Wine;
	}


	//获取所有已收藏酒数据
	public ArrayList<FavouriteList> queryFavouriteWine(){
		// Reads all sixteen columns of each FavouriteList row, in the cursor's order, into the
		// full FavouriteList constructor; null only when the cursor is null or the query throws
		// first.
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<FavouriteList> wines = null;
		Cursor wine = null;
		FavouriteList winename =null;
		try{
			wine = db.query("FavouriteList",null,null,null,null,null,null);
			if(wine != null ) {
				wines = new ArrayList<>();
				while (wine.moveToNext()){
					int id = wine.getInt(0);
					String bondWinename = wine.getString(wine.getColumnIndex("FavBondWineName"));
					String winename2 = wine.getString(wine.getColumnIndex("FavWinename"));
					String devicemac2 = wine.getString(wine.getColumnIndex("FavDEVICEMAC"));
					int bondtmp = wine.getInt(wine.getColumnIndex("FavBondChangeTmp"));
					int fbondtmp = wine.getInt(wine.getColumnIndex("FavFBondChangeTmp"));
					int idealtemp = wine.getInt(wine.getColumnIndex("FavIdealtemp"));
					int fidealtemp = wine.getInt(wine.getColumnIndex("FavFIdealtemp"));
					String favflavour = wine.getString(wine.getColumnIndex("FavFlavour"));
					String favorigin = wine.getString(wine.getColumnIndex("FavOrigin"));
					String favtaste = wine.getString(wine.getColumnIndex("FavTaste"));
					String favfood = wine.getString(wine.getColumnIndex("FavFood"));
					String favcommon = wine.getString(wine.getColumnIndex("FavCommon"));
					String favdiscover = wine.getString(wine.getColumnIndex("FavDiscover"));
					byte[] icon = wine.getBlob(wine.getColumnIndex("FavBondIcon"));
					byte[] glass = wine.getBlob(wine.getColumnIndex("FavBondGlass"));
					winename = new FavouriteList(id,bondWinename,winename2,devicemac2,bondtmp,fbondtmp,idealtemp,
							fidealtemp,favflavour,favorigin,favtaste,favfood,favcommon,favdiscover,icon,glass);
					wines.add(winename);
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(wine != null){
				wine.close();
			}
		}
		return wines;
	}
	//酒标查询
	public static FavouriteList queryFavwinename(DbHelper db,String favwinename){
		// Keyed on FavWinename with LIKE, keeping the last match; the seven fields go to the short
		// FavouriteList constructor with the bond name before the wine name, the reverse of the
		// order they are read.
		SQLiteDatabase dbWineList = db.getReadableDatabase();
		Cursor wine = null;
		FavouriteList Wine = null;
		try {
			wine = dbWineList.query("FavouriteList", null, "FavWinename like ?", new String[]{favwinename}, null, null, null);
			if (wine != null) {
				while (wine.moveToNext()) {
					int id = wine.getInt(0);
					String winename = wine.getString(wine.getColumnIndex("FavWinename"));
					String bondWinename = wine.getString(wine.getColumnIndex("FavBondWineName"));
					String devicemac = wine.getString(wine.getColumnIndex("FavDEVICEMAC"));
					int bondtmp = wine.getInt(wine.getColumnIndex("FavBondChangeTmp"));
					int fbondtmp = wine.getInt(wine.getColumnIndex("FavFBondChangeTmp"));
					byte[] icon = wine.getBlob(wine.getColumnIndex("FavBondIcon"));
					Wine = new FavouriteList(id, bondWinename, winename, devicemac, bondtmp, fbondtmp, icon);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if(wine != null){
				wine.close();
			}
		}
		return Wine;
	}


	/**
	 * Overloaded with the static querywinename below: this form takes only a name and searches
	 * WineInfo, while the static form takes a DbHelper and searches FavouriteList, so the argument
	 * list decides which table is read; the last case-insensitive match is returned, or null.
	 */
	public WineInfo querywinename(String winename) {
        int id, idealTemp, fIdealTemp, lastchangeTmp, latestchangeTmp;
        byte[] winicon, glasspictures;
        String winecategory, origin, flav, taste, discover, foodpair, commonwine, filepath;
        WineInfo var = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // 编写sql语句
        Cursor cursor = null;
        String sql = " WineName like ?";
        try {
            cursor = db.query("WineInfo", null, sql, new String[]{winename}, null, null, null);
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    id = cursor.getInt(0);// 获取字段为 id 的值
                    // The parameter is reused for the stored name, which may differ in case from
                    // the text passed in.
                    winename = cursor.getString(cursor.getColumnIndex("Winename"));
                    winecategory = cursor.getString(cursor.getColumnIndex("Winecategory"));
                    filepath = cursor.getString(cursor.getColumnIndex("FileName"));
                    idealTemp = cursor.getInt(cursor.getColumnIndex("Idealtemp"));
                    fIdealTemp = cursor.getInt(cursor.getColumnIndex("FIdealtemp"));
                    // Itemp and FItemp go through the locals lastchangeTmp and latestchangeTmp
                    // into the seventh and eighth constructor slots, the same slots the list
                    // queries fill from these columns.
                    lastchangeTmp = cursor.getInt(cursor.getColumnIndex("Itemp"));
                    latestchangeTmp = cursor.getInt(cursor.getColumnIndex("FItemp"));
                    flav = cursor.getString(cursor.getColumnIndex("Flavour"));
                    origin = cursor.getString(cursor.getColumnIndex("Origin"));
                    taste = cursor.getString(cursor.getColumnIndex("Taste"));
                    foodpair = cursor.getString(cursor.getColumnIndex("Food"));
                    commonwine = cursor.getString(cursor.getColumnIndex("Common"));
                    discover = cursor.getString(cursor.getColumnIndex("Discover"));
                    winicon = cursor.getBlob(cursor.getColumnIndex("icon"));
                    glasspictures = cursor.getBlob(cursor.getColumnIndex("Glass"));
                    var = new WineInfo(id, winename, winecategory, filepath, idealTemp, fIdealTemp, lastchangeTmp, latestchangeTmp,
                            flav, origin, taste, foodpair, commonwine, discover, winicon, glasspictures);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
                System.out.println("关闭了curous");
            }
        }
        return var;
    }

	/**
	 * Matches FavBondWineName, whereas queryFavwinename matches FavWinename, so the same text
	 * passed to both can return different rows, or null from one of them.
	 */
	public static FavouriteList querywinename(DbHelper dbHelper,String name) {
		int id ,lastchangeTmp,latestchangeTmp;
		byte[] icon;
		String winename,mac,bondwinename;
		FavouriteList var = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 编写sql语句
		Cursor cursor = null;
		String sql=" FavBondWineName like ?";
		try {
			cursor = db.query("FavouriteList", null, sql,
					new String[] { name }, null, null, null);
			if (cursor != null) {

				while (cursor.moveToNext()) {

					id = cursor.getInt(0);// 获取字段为 id 的值
					winename = cursor.getString(cursor
							.getColumnIndex("FavWinename"));
					bondwinename = cursor.getString(cursor
							.getColumnIndex("FavBondWineName"));
					mac = cursor.getString(cursor
							.getColumnIndex("FavDEVICEMAC"));
					lastchangeTmp = cursor.getInt(cursor
							.getColumnIndex("FavBondChangeTmp"));
					latestchangeTmp = cursor.getInt(cursor
							.getColumnIndex("FavFBondChangeTmp"));
					icon = cursor.getBlob(cursor
							.getColumnIndex("FavBondIcon"));

					// As in queryFavwinename, the short constructor gets the bond name before the
					// wine name.
					var = new FavouriteList(id, bondwinename, winename, mac,
							lastchangeTmp, latestchangeTmp,icon);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (null != cursor) {
			cursor.close();
			
			}
		}
		return var;
	}
	
	/**
	 * Keyed on FavDEVICEMAC; LIKE ignores ASCII case, so address text differing only in letter
	 * case still matches, and the last matching favourite comes back through the short
	 * constructor.
	 */
	public static FavouriteList querywinemac(DbHelper dbHelper,String macadress) {
		int id ,lastchangeTmp,latestchangeTmp;
		byte[] icon;
		String winename,mac,bondwinename;
		FavouriteList var = null;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 编写sql语句
		Cursor cursor = null;
		String sql=" FavDEVICEMAC like ?";
		try {
			cursor = db.query("FavouriteList", null, sql,
					new String[] { macadress }, null, null, null);
			if (cursor != null) {

				while (cursor.moveToNext()) {

					id = cursor.getInt(0);// 获取字段为 id 的值
					winename = cursor.getString(cursor
							.getColumnIndex("FavWinename"));
					bondwinename = cursor.getString(cursor
							.getColumnIndex("FavBondWineName"));
					mac = cursor.getString(cursor
							.getColumnIndex("FavDEVICEMAC"));
					lastchangeTmp = cursor.getInt(cursor
							.getColumnIndex("FavBondChangeTmp"));
					latestchangeTmp = cursor.getInt(cursor
							.getColumnIndex("FavFBondChangeTmp"));
					icon = cursor.getBlob(cursor
							.getColumnIndex("FavBondIcon"));

					var = new FavouriteList(id, bondwinename, winename, mac,
							lastchangeTmp, latestchangeTmp,icon);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (null != cursor) {
			cursor.close();
			
			}
		}
		return var;
	}

	/**
	 * LIKE on a float column compares the stored real's text form, so heattemp must be written as
	 * SQLite prints it, such as 12.5 or 18.0, and 18 alone matches nothing. With the seeded curve,
	 * 12.5 returns 4387, the rounded 9800 * ln(1.6) / ln(20/7); each seeded temperature occurs
	 * once, so at most one seeded row matches.
	 */
	public static HeatList queryhtimeandtemp(DbHelper dbHelper,String heattemp) {
		int id;

		float temp,time;
		HeatList var = null;

		SQLiteDatabase db =dbHelper.getReadableDatabase();
		// 编写sql语句
		Cursor cursor = null;
		String sql = " HeatTemp like ?";
		try {
			cursor = db.query("HeatList", null, sql, new String[]{heattemp}, null, null, null);
			if (cursor != null) {

				while (cursor.moveToNext()) {
					id = cursor.getInt(0);// 获取字段为 id 的值
					time = cursor.getFloat(cursor.getColumnIndex("HeatTime"));
					System.out.println("heattime="+time);
					temp = cursor.getFloat(cursor.getColumnIndex("HeatTemp"));
					System.out.println("heattemp="+temp);
					// Each match replaces var, so if a temperature occurs in several rows the last
					// one wins.
					var = new HeatList(id, time, temp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();

			}
		}
		return var;
	}
	/**
	 * Same text-form lookup against CoolTemp: with the seeded curve, 20.0 returns 7320 and 5.0
	 * returns 21960, while a value outside 5.0 to 40.0 or off the 0.1 grid returns null.
	 */
	public static CoolList queryctimeandtemp(DbHelper dbHelper,String heattemp) {
		int id;

		float temp,time;
		CoolList var = null;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 编写sql语句
		Cursor cursor = null;
		String sql = " CoolTemp like ?";
		try {
			cursor = db.query("CoolList", null, sql, new String[]{heattemp}, null, null, null);
			if (cursor != null) {

				while (cursor.moveToNext()) {
					id = cursor.getInt(0);// 获取字段为 id 的值
					time = cursor.getFloat(cursor.getColumnIndex("CoolTime"));
					temp = cursor.getFloat(cursor.getColumnIndex("CoolTemp"));
					var = new CoolList(id, time, temp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();

			}
		}
		return var;
	}
	/**
	 * 查询heatlist表中所有的记录
	 * @return ArrayList
	 */
	public ArrayList<HeatList> queryhtimeandtempAll() {
		// Returns the whole heating curve, 131 rows with the seeded data, each HeatList built from
		// _id, time and temperature; no ORDER BY is given, so the list follows the cursor's order.
		int id;

		float temp,time;
		HeatList var = null;

		SQLiteDatabase db = this.getReadableDatabase();
		// 编写sql语句
		ArrayList<HeatList> arrayList = null;
		Cursor cursor = null;
		try {
			cursor = db.query("HeatList", null, null,null, null, null, null);
			if (cursor != null) {
				arrayList = new ArrayList<>();
				while (cursor.moveToNext()) {
					id = cursor.getInt(0);// 获取字段为 id 的值
					time = cursor.getFloat(cursor.getColumnIndex("HeatTime"));
					System.out.println("heattime="+time);
					temp = cursor.getFloat(cursor.getColumnIndex("HeatTemp"));
					var = new HeatList(id, time, temp);
					arrayList.add(var);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
				System.out.println("关闭了curous");
			}
		}
		return arrayList;
	}

	/**
	 * Called only when DATABASE_VERSION exceeds the version stored in an existing file; onCreate
	 * does not run for such a file, so changes made there do not reach a database that already
	 * exists.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
