package com.torvitia.activity.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.torvitia.activity.model.CoolList;
import com.torvitia.activity.model.FavouriteList;
import com.torvitia.activity.model.HeatList;
import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

	public WineInfo querywinename(String winename) {
        int id, idealTemp, fIdealTemp, lastchangeTmp, latestchangeTmp;
        byte[] winicon, glasspictures;
        String winecategory, origin, flav, taste, discover, fooodpair, commonwine, filepath;
        WineInfo var = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // 编写sql语句
        Cursor cursor = null;
        // LIKE with no wildcard matches the whole value, and ignores ASCII case, so a '%' or '_'
        // in the argument acts as a pattern and can match other names.
        String sql = " WineName like ?";
        try {
            cursor = db.query("WineInfo", null, sql, new String[]{winename}, null, null, null);
            if (cursor != null) {

                // Every matching row overwrites var, so when several rows match, the last row the
                // cursor returns wins. With no match, the method returns null.
                while (cursor.moveToNext()) {
                    // The id is read by position, so it must stay the first column of WineInfo.
                    id = cursor.getInt(0);// 获取字段为 id 的值
                    // This overwrites the parameter with the stored spelling, which may differ in
                    // case from the argument.
                    winename = cursor.getString(cursor.getColumnIndex("Winename"));
                    winecategory = cursor.getString(cursor.getColumnIndex("Winecategory"));
                    filepath = cursor.getString(cursor.getColumnIndex("FileName"));
                    idealTemp = cursor.getInt(cursor.getColumnIndex("Idealtemp"));
                    fIdealTemp = cursor.getInt(cursor.getColumnIndex("FIdealtemp"));
                    lastchangeTmp = cursor.getInt(cursor.getColumnIndex("Itemp"));
                    latestchangeTmp = cursor.getInt(cursor.getColumnIndex("FItemp"));
                    flav = cursor.getString(cursor.getColumnIndex("Flavour"));
                    origin = cursor.getString(cursor.getColumnIndex("Origin"));
                    taste = cursor.getString(cursor.getColumnIndex("Taste"));
                    fooodpair = cursor.getString(cursor.getColumnIndex("Food"));
                    commonwine = cursor.getString(cursor.getColumnIndex("Common"));
                    discover = cursor.getString(cursor.getColumnIndex("Discover"));
                    winicon = cursor.getBlob(cursor.getColumnIndex("icon"));
                    glasspictures = cursor.getBlob(cursor.getColumnIndex("Glass"));
                    var = new WineInfo(id, winename, winecategory, filepath, idealTemp, fIdealTemp, lastchangeTmp, latestchangeTmp,
                            flav, origin, taste, fooodpair, commonwine, discover, winicon, glasspictures);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on success and after an exception alike.
            if (null != cursor) {
                cursor.close();
                System.out.println("关闭了curous");
            }
        }
        return var;
    }

	/**
	 * Looks up a FavouriteList entry by bonded wine name, using the same LIKE matching. If several
	 * rows match, the last one is kept. Returns null when none match or the read fails.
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
	 * Same lookup as querywinename, keyed on the device MAC. The same LIKE rules apply, so case is
	 * ignored for ASCII letters.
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
	 * Finds a HeatList row whose HeatTemp, compared as text, matches the argument. If several rows
	 * match, the last one is kept. Returns null when none match.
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
					// The id is read by position, so it must stay the first column of HeatList.
					id = cursor.getInt(0);// 获取字段为 id 的值
					time = cursor.getFloat(cursor.getColumnIndex("HeatTime"));
					System.out.println("heattime="+time);
					temp = cursor.getFloat(cursor.getColumnIndex("HeatTemp"));
					System.out.println("heattemp="+temp);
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
	 * Cooling counterpart of queryhtimeandtemp, on CoolList and CoolTemp. The parameter name is
	 * shared with the heating query, but here it is matched against CoolTemp.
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
				// The list is created only once a cursor exists, so callers must handle a null
				// return.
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

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
