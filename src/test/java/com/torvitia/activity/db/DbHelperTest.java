/*
 * Checks DbHelper against the wine catalogue it holds when opened: ids and names of the style
 * rows, category and name lookups, and the heat and cool time tables keyed by temperature strings.
 * Rows written straight into UserInfo and HasPairBt are read back through its query methods. Each
 * test gets a fresh helper over the application context.
 */
package com.torvitia.activity.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.torvitia.activity.model.HaspairedBt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    private DbHelper db;

    @Before
    public void open() {
        db = new DbHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void gridIdsLandOnTheStyleRows() {
        String[] names = RuntimeEnvironment.getApplication().getResources()
                .getStringArray(com.torvitia.activity.R.array.arrcy_winename);
        ArrayList<WineInfo> all = db.queryAll();
        // The catalogue holds one row per entry of the wine-name string array.
        assertEquals(names.length, all.size());
        String[] styles = {"Full Bodied Red", "Full Bodied Rosé", "Full Bodied White", "Light Bodied Red",
                "Light Bodied Rosé", "Light Bodied White", "Medium Bodied Red", "Medium Bodied White"};
        // Ids are 1-based and follow catalogue order, so style id 72 is element 71 of queryAll;
        // each assert carries the style name as its message.
        int[] ids = {72, 73, 74, 95, 96, 97, 106, 107};
        for (int i = 0; i < ids.length; i++) {
            WineInfo wine = db.querywinename(styles[i]);
            assertEquals(styles[i], ids[i], wine.getId());
            assertEquals(styles[i], all.get(ids[i] - 1).getWinename());
        }
        // opening the database again does not add the catalogue twice
        db.insertRecords(db.getReadableDatabase());
        assertEquals(names.length, db.queryAll().size());
    }

    @Test
    public void categoryQueriesReturnTheirWines() {
        assertTrue(names(db.queryAllFullRedName()).contains("Cabernet Sauvignon"));
        assertTrue(names(db.queryAllRoseName()).contains("Provence Rosé"));
        assertTrue(names(db.queryAllLightWhiteName()).contains("Sauvignon Blanc"));
        assertTrue(names(db.queryAllMediumRedName()).contains("Merlot"));
        assertFalse(names(db.queryAllMediumRedName()).contains("Sauvignon Blanc"));
        assertTrue(names(db.queryAllWineName("C")).contains("Cabernet Sauvignon"));
        // Merlot's ideal is 16 °C and 61 °F, since 16 × 9/5 + 32 = 60.8 rounds to 61.
        assertEquals(16, db.querywinename("Merlot").getIdealtemp());
        assertEquals(61, db.querywinename("Merlot").getFIdealtemp());
        // An unknown name gives null, not an empty WineInfo.
        assertNull(db.querywinename("No such wine"));
    }

    @Test
    public void heatAndCoolTablesAnswerMonitoringLookups() {
        // Temperatures are passed as one-decimal strings. Heat time rises from 0 at 5.0 to 9800 at
        // 18.0, and the value at 12.3 lies strictly between 0 and the value at 12.4.
        assertEquals(0f, DbHelper.queryhtimeandtemp(db, "5.0").getHeatTime(), 0);
        assertEquals(9800f, DbHelper.queryhtimeandtemp(db, "18.0").getHeatTime(), 0);
        float warm = DbHelper.queryhtimeandtemp(db, "12.3").getHeatTime();
        assertTrue(warm > 0 && warm < DbHelper.queryhtimeandtemp(db, "12.4").getHeatTime());
        // Cool time runs the other way: 0 at 40.0, 21960 at 5.0, and shorter at 17.6 than at 17.5.
        assertEquals(0f, DbHelper.queryctimeandtemp(db, "40.0").getCoolTime(), 0);
        assertEquals(21960f, DbHelper.queryctimeandtemp(db, "5.0").getCoolTime(), 0);
        float cool = DbHelper.queryctimeandtemp(db, "17.5").getCoolTime();
        assertTrue(cool > DbHelper.queryctimeandtemp(db, "17.6").getCoolTime());
        // No heat row exists for 18.1, so the lookup returns null.
        assertNull(DbHelper.queryhtimeandtemp(db, "18.1"));
    }

    @Test
    public void userAndPairedDeviceRowsComeBack() {
        // A row with only firstName set is enough to count as a user.
        assertEquals(0, db.queryUserIsExist());
        ContentValues user = new ContentValues();
        user.put("firstName", "Ann");
        db.getWritableDatabase().insert("UserInfo", null, user);
        assertEquals(1, db.queryUserIsExist());

        ContentValues device = new ContentValues();
        device.put("deviceName", "Kelvin");
        device.put("deviceMac", "00:11:22:33:44:55");
        device.put("deviceTemp", 14.5);
        device.put("deviceLable", 3);
        device.put("BondWinename", "Merlot");
        db.getWritableDatabase().insert("HasPairBt", null, device);
        HaspairedBt bt = db.queryBT().get(0);
        assertEquals("00:11:22:33:44:55", bt.getDeviceMac());
        assertEquals(3, bt.getLable());
        HaspairedBt byMac = DbHelper.queryBondWinemac(db, "00:11:22:33:44:55");
        assertEquals("Merlot", byMac.getWinename());
        // The temperature is compared with a small tolerance since it is read back as a float.
        assertEquals(14.5f, byMac.getTemp(), 0.001);
    }

    /**
     * Collects the wine names in the order the query returned them.
     */
    private static ArrayList<String> names(ArrayList<WineInfo> wines) {
        ArrayList<String> out = new ArrayList<String>();
        for (WineInfo wine : wines) {
            out.add(wine.getWinename());
        }
        return out;
    }
}
