package com.torvitia.activity.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.torvitia.activity.model.HaspairedBt;
import com.torvitia.activity.model.UserInfomation;
import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * 查找所有轻的红酒信息
     */

    public ArrayList<WineInfo> queryAllLightRedName(){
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
                    // Column 0 is read by position, so the id must stay the first column of
                    // WineInfo; every other field is looked up by name.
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
                    // Icon and glass images are read as raw blobs and passed to WineInfo as they
                    // are.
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
            // The cursor is closed on every path, including after a caught exception, so no cursor
            // is left open on the database.
            if (curous!=null){
                curous.close();
                System.out.println("关闭了curous");
            }
        }
        // Returns null only when the query did not produce a cursor or threw before the list was
        // made. A category with no rows gives an empty list.
        return arrayList;
    }
    /**
     * 查找所有浓郁的红酒信息
     */
    public ArrayList<WineInfo> queryAllFullRedName(){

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
     * Returns how many rows the UserInfo table holds. Every row is fully read into a
     * UserInfomation only to be counted, so any read error inside the loop ends the count early.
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
                    // The id is read from column 0, so it must stay the first column of UserInfo.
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
        // The count is taken from the list that was built, not from the cursor, so it equals the
        // number of rows read without error.
        return arrayList.size();
    }
    /**
     * Returns all UserInfo rows in table order, with no filter. The list is empty when no user is
     * stored, and null only if the query itself failed.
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
     * Returns every paired device stored in HasPairBt, with its bound wine settings in both the
     * plain and the F-prefixed variant. Unlike the other queries, it prints nothing when the
     * cursor is closed.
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
                    // The device id is read from column 0, so it must stay the first column of
                    // HasPairBt.
                    int bt_id=curous.getInt(0);
                    String device_name=curous.getString(curous.getColumnIndex("deviceName"));
                    String device_mac=curous.getString(curous.getColumnIndex("deviceMac"));
                    String bond_winename=curous.getString(curous.getColumnIndex("BondWineName"));
                    String bond_f_winename=curous.getString(curous.getColumnIndex("FBondWineName"));
                    // Both temperatures are stored and read as floats, while the bound wine
                    // temperatures below are read as ints.
                    float device_temp=curous.getFloat(curous.getColumnIndex("deviceTemp"));
                    float device_fah=curous.getFloat(curous.getColumnIndex("deviceFah"));
                    int device_power=curous.getInt(curous.getColumnIndex("devicePower"));
                    // The column name is spelled "deviceLable" in the table, and the lookup must
                    // match that spelling exactly.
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
        // Returns null only if the query failed before the list was created. When no device is
        // stored, it returns an empty list.
        return arrayList;
    }

}
