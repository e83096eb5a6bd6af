package com.torvitia.activity.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.torvitia.activity.model.FavouriteList;
import com.torvitia.activity.model.HaspairedBt;
import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

	//查询所有已配对设备
	public ArrayList<HaspairedBt> queryBTMac(){
		// The database handle comes from this helper and is not closed here, so it stays open for
		// later calls.
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<HaspairedBt> wines = null;
		Cursor wine = null;
		HaspairedBt winemac =null;
		try{
			// Passing null for the columns selects every column, so index 0 is only the id while
			// the table keeps it as its first column.
			wine = db.query("HasPairBt",null,null,null,null,null,null);
			if(wine != null ) {
				wines = new ArrayList<>();
				while (wine.moveToNext()){
					// Column 0 is read by position rather than by name; reordering the table's
					// columns would put a different value in the id.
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
		// Returns null if the query throws before the list is created, an empty list when the
		// table has no rows, and otherwise the rows gathered so far, since an exception during the
		// loop is only printed.
		return wines;
	}

//插入数据库
	public void insertBondWine(DbHelper db,HaspairedBt wbs){
		// The insert sets only the Bond* descriptive columns; deviceName, deviceMac and the
		// temperature columns are left to their table defaults for this row.
		SQLiteDatabase dbWineList = db.getReadableDatabase();
		ContentValues values = new ContentValues();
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
		// The insert result is not checked, so a rejected row goes unnoticed by the caller.
		dbWineList.insert("HasPairBt",null,values);
	}

// HasPairBt查询某一瓶酒数据
	public static HaspairedBt queryBondWine(DbHelper db,String wineName){
		SQLiteDatabase dbWineList = db.getReadableDatabase();
		Cursor wine = null;
		HaspairedBt Wine = null;
		try {
			// The argument is used as a LIKE pattern, so "%" and "_" inside a wine name act as
			// wildcards and more than one row can match; ASCII letters also match regardless of
			// case.
			wine = dbWineList.query("HasPairBt", null, "BondWineName like ?", new String[] {wineName}, null, null, null);
			if (wine != null) {
				// Each matching row replaces the previous object, so when several rows match, the
				// last one the cursor returns is the one handed back.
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
					// Every getColumnIndex here expects the column to exist; if one is missing the
					// read throws, the exception is printed and the method returns the row built
					// before it, or null.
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
		SQLiteDatabase dbWineList = db.getReadableDatabase();
		Cursor wine = null;
		HaspairedBt Wine = null;
		try {
			// The MAC is also matched with LIKE, so "_" or "%" in the argument would match other
			// addresses too; with no match the method returns null.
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
		SQLiteDatabase dbWineList = db.getReadableDatabase();
		Cursor wine = null;
		HaspairedBt Wine = null;
		try {
			// Like queryBondWine, this matches by LIKE pattern and keeps only the last matching
			// row.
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
					// This builds the object with the short constructor, so only the id, device
					// readings, ideal and change temperatures are filled and the name and
					// description fields are left to that constructor.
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
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<FavouriteList> wines = null;
		Cursor wine = null;
		FavouriteList winename =null;
		try{
			// Reads the whole FavouriteList table in cursor order; no sort is applied, so the list
			// order is whatever the database returns.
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
		// Same return rules as queryBTMac: null on an early failure, an empty list for an empty
		// table.
		return wines;
	}
	//酒标查询
	public static FavouriteList queryFavwinename(DbHelper db,String favwinename){
		SQLiteDatabase dbWineList = db.getReadableDatabase();
		Cursor wine = null;
		FavouriteList Wine = null;
		try {
			// Matches on FavWinename, not FavBondWineName, with the same LIKE wildcard behaviour;
			// the last matching row wins.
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
					// Only the name, bond name, MAC, the two change temperatures and the icon are
					// read here; the remaining favourite fields come from the shorter constructor.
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
}
