package com.torvitia.activity.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

//查询所有的酒
    public ArrayList<WineInfo> queryAll(){
        // The database handle is not closed here. Only the cursor is released when the method
        // ends.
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
            // With a null projection every table column comes back in table order, so index 0
            // below is the table's first column. The other fields are found by name and do not
            // depend on column order.
            cursor = database.query("WineInfo",selectColumns,selection,selectionArgs,groupBy,having,orderBy);
            // A null cursor gives a null result, not an empty list. Callers must handle both
            // cases.
            if(cursor==null){ return null;}
            // The list is created only after the query succeeds. If the query throws, the method
            // returns null. If a row throws while it is being read, the rows already added are
            // returned.
            wineInfos=new ArrayList<>();
            // moveToNext starts before the first row, so an empty table leaves the list empty
            // rather than null.
            while (cursor.moveToNext()){
                // The constructor arguments are positional: two strings, then four ints, then six
                // strings, then two blobs. They must stay in step with the WineInfo constructor.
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
            // Errors are logged and swallowed. The caller sees them only as a null or shorter
            // list.
            e.printStackTrace();
        }finally {
            //执行query后，记得用Cursor.close()来关闭游标。
            if(cursor!=null){
                // The finally block closes the cursor on every path, including the early null
                // return and caught exceptions.
                cursor.close();
                System.out.println("关闭了curous");
            }

        }

        // This holds null, an empty list, or the rows read before any failure.
        return wineInfos;
    }

    //查询所有的带C开头的酒名和酒图片
    public ArrayList<WineInfo> queryAllWineName(String s){
        SQLiteDatabase database = getReadableDatabase();
        // Only these two columns are selected, so column 0 of this cursor is Winename rather than
        // the first column of the table.
        String[] selectColumns ={"Winename","icon"};
        // The argument "C%" matches every name that starts with C or c, because SQLite LIKE
        // ignores ASCII case. The selection names WineName while the projection names Winename,
        // and SQLite column names are case-insensitive, so both refer to the same column.
        String selection = "WineName like ?";
        String[] selectionArgs =new String[]{"C%"};
        String groupBy =null;
        String having = null;
        String orderBy = null;
        // This query is not wrapped in try/catch, so any exception reaches the caller directly.
        Cursor cursor = database.query("WineInfo",selectColumns,selection,selectionArgs,groupBy,having,orderBy);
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

        // An empty list is returned when no name matches.
        return wineInfos;
    }

    //查询所有的满白葡萄
    public ArrayList<WineInfo> queryAllFullWhiteName(){
        SQLiteDatabase database = getReadableDatabase();
        String[] selectColumns =null;
        // LIKE with no % or _ in the argument matches the whole category value only, but SQLite
        // compares ASCII letters without regard to case, so "Full white" also matches "Full White"
        // or "FULL WHITE".
        String selection = "Winecategory like ?";
        String[] selectionArgs =new String[]{"Full white"};
        String groupBy =null;
        String having = null;
        String orderBy = null;
        ArrayList<WineInfo> wineInfos=null;
        Cursor cursor = null;
        try {
            // Same pattern as queryAll: a null cursor returns null, and an exception leaves the
            // list null or partly filled.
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
                // Runs on every exit path, so the cursor is released even after an error.
                cursor.close();
                System.out.println("关闭了curous");
            }

        }

        // This holds null, an empty list, or the rows read so far.
        return wineInfos;
    }
    //查询所有的中白
    public ArrayList<WineInfo> queryAllMediumWhiteName(){
        SQLiteDatabase database = getReadableDatabase();
        String[] selectColumns =null;
        // As in the full white query, LIKE with a plain argument is a whole-value match that
        // ignores ASCII case, so "Medium White" and "medium white" rows both come back.
        String selection = "Winecategory like ?";
        String[] selectionArgs =new String[]{"Medium White"};
        String groupBy =null;
        String having = null;
        String orderBy = null;
        ArrayList<WineInfo> wineInfos=null;
        Cursor cursor = null;
        try {
            // Same handling as queryAll: a null cursor or an early failure returns null.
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
                // Closes the cursor on every exit path.
                cursor.close();
                System.out.println("关闭了curous");
            }

        }

        // This holds null, an empty list, or the rows read before any error.
        return wineInfos;
    }
    //查询所有的浅白
    public ArrayList<WineInfo> queryAllLightWhiteName(){
        SQLiteDatabase database = getReadableDatabase();
        String[] selectColumns =null;
        // LIKE without wildcards matches the whole category, ignoring ASCII case, so stored values
        // such as "Light White" are still found.
        String selection = "Winecategory like ?";
        String[] selectionArgs =new String[]{"Light white"};
        String groupBy =null;
        String having = null;
        String orderBy = null;
        ArrayList<WineInfo> wineInfos=null;
        Cursor cursor = null;
        try {
            // A null cursor or a failed query gives null. A failure partway through the rows gives
            // a partial list.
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
                // Closes the cursor on every exit path.
                cursor.close();
                System.out.println("关闭了curous");
            }

        }

        // This holds null, an empty list, or a partial list.
        return wineInfos;
    }
    //查询所有的中红
    public ArrayList<WineInfo> queryAllMediumRedName(){
        SQLiteDatabase database = getReadableDatabase();
        String[] selectColumns =null;
        // Whole-value, ASCII case-insensitive match on the category, as in the other category
        // queries.
        String selection = "Winecategory like ?";
        String[] selectionArgs =new String[]{"Medium Red"};
        String groupBy =null;
        String having = null;
        String orderBy = null;
        ArrayList<WineInfo> wineInfos=null;
        Cursor cursor = null;
        try {
            // Same null and partial-result behaviour as the other category queries.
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
                // Closes the cursor on every exit path.
                cursor.close();
                System.out.println("关闭了curous");
            }

        }

        // This holds null, an empty list, or the rows read before any error.
        return wineInfos;
    }


}
