/*
 * Feeds simulated Kelvin advertisements into the running scan service and checks the effects. A
 * paired, in-range device updates its stored row, unpaired devices are collected on Main, and
 * kelvinReport returns null for a report whose checksum does not match. Setup pairs two MACs,
 * starts the service, empties the shared static lists and brings up Loading, then Main.
 */
package com.torvitia.activity.sevrice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvitia.activity.Host;
import com.torvitia.activity.activity.Loading;
import com.torvitia.activity.activity.Main;
import com.torvitia.activity.model.HaspairedBt;

import kelvin.KelvinThermometer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanSevriceTest {
    private static final String NEAR = "00:11:22:33:44:01";
    private static final String AWAY = "00:11:22:33:44:02";

    @Before
    public void startApp() {
        Host.registerUser();
        Host.pair(NEAR, "Merlot");
        Host.pair(AWAY, "Merlot");
        Host.startScanSevrice();
        // The lists are static, so they are emptied to keep counts from depending on earlier
        // tests.
        Loading.myallbt.clear();
        Loading.deviceallbt.clear();
        Main.UnpairBtInMainPassToOther.clear();
        Robolectric.buildActivity(Loading.class).setup();
        Robolectric.buildActivity(Main.class).setup();
    }

    @Test
    public void pairedKelvinInRangeUpdatesItsRowAndOneOutOfRangeIsMissed() {
        // Only NEAR advertises. Its 17.46 °C is stored as 17.5 °C and 63.5 °F (17.5 × 9/5 + 32 =
        // 63.5), along with battery 7 and label 3.
        new KelvinThermometer(NEAR, 17.46f, 7, 3).inRange();
        Host.run(3100);
        HaspairedBt near = com.torvitia.activity.db.DbHelper.queryBondWinemac(Host.db(), NEAR);
        assertEquals(17.5f, near.getTemp(), 0.001);
        assertEquals(63.5f, near.getFah(), 0.001);
        assertEquals(7, near.getPower());
        assertEquals(3, near.getLable());
        // The advertising MAC leaves myallbt while the silent one stays, and deviceallbt holds
        // just one entry.
        assertTrue(Loading.myallbt.contains(AWAY));
        assertFalse(Loading.myallbt.contains(NEAR));
        assertEquals(1, Loading.deviceallbt.size());
    }

    @Test
    public void unpairedKelvinsGoToMainNotToTheTable() {
        new KelvinThermometer("00:11:22:33:44:09", 20f, 10, 0).inRange();
        Host.run(1000);
        // The thermometer keeps advertising every 500 ms, yet one device stays one entry; the
        // pass-on list fills only when a second unpaired device appears.
        assertEquals(1, Main.main.UnpairBtInMain2.size());
        assertEquals(0, Main.UnpairBtInMainPassToOther.size());
        new KelvinThermometer("00:11:22:33:44:0A", 20f, 10, 0).inRange();
        Host.run(1000);
        assertEquals(2, Main.main.UnpairBtInMain2.size());
        assertEquals(1, Main.UnpairBtInMainPassToOther.size());
        // Unpaired devices add no row to the paired table, which keeps the two rows from setup.
        assertEquals(2, Host.db().queryBT().size());
    }

    @Test
    public void reportWithBadCrcIsNotAKelvin() {
        // A full scan record: flags, then manufacturer data from offset 5 holding the 16-byte
        // report with temperature 17, battery 5, label 1 and a zero checksum.
        byte[] record = {2, 1, 6, 17, (byte) 0xFF, 0x55, (byte) 0xAA, 0x10, 2, (byte) 0xFF, (byte) 0xFF, 1, 1,
                0x41, (byte) 0x88, 0, 0, 5, 1, 0, 0};
        assertEquals(null, ScanSevrice.kelvinReport(record));
        // The checksum is computed over the 14 frame bytes before it and written into the last two
        // bytes, after which the report is accepted. Its element 12, the battery byte of the
        // frame, is 5.
        byte[] crc = com.torvitia.activity.dbconvert.DataUtil.charToByte(
                com.torvitia.activity.dbconvert.DataUtil.getCRC1021(java.util.Arrays.copyOfRange(record, 5, 19), 14));
        record[19] = crc[0];
        record[20] = crc[1];
        assertEquals(5, ScanSevrice.kelvinReport(record)[12]);
    }
}
