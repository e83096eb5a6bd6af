/*
 * Tests the My Kelvin dashboards with simulated KelvinThermometers in range. It covers the state
 * buttons the dashboards show, the screen a tap opens, the limits a tapped slot writes to its
 * Kelvin, and bonding a wine to a Kelvin that has none. Every test first registers a user, starts
 * the scan service and passes through Loading. Host.run advances scheduled work, and Host.waitFor
 * waits in real time for writes to reach the simulated Kelvins.
 */
package com.torvitia.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.torvitia.activity.Host;
import com.torvitia.activity.R;
import com.torvitia.activity.db.WineInfo;
import com.torvitia.activity.model.HaspairedBt;

import kelvin.KelvinThermometer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyKelvinTest {
    private static final String FIRST = "00:11:22:33:44:01";
    private static final String SECOND = "00:11:22:33:44:02";

    @Before
    public void startApp() {
        Host.registerUser();
        Host.startScanSevrice();
        Robolectric.buildActivity(Loading.class).setup();
    }

    @Test
    public void twoKelvinsShowTheirStateAndOpenTheMonitorOfTheUnitInUse() throws Exception {
        Host.pair(FIRST, "Merlot");
        Host.pair(SECOND, "Merlot");
        new KelvinThermometer(FIRST, 17.5f, 8, 1).inRange();
        new KelvinThermometer(SECOND, 14.5f, 8, 2).inRange();
        Robolectric.buildActivity(Main.class).setup();
        // Lets Main's scheduled work run so both Kelvins are known before the dashboard opens.
        Host.run(3100);

        MyKelvin2 screen = Robolectric.buildActivity(MyKelvin2.class).setup().get();
        Host.waitFor(300);
        Button first = screen.findViewById(R.id.TmpStateToMonitorInKelvin2);
        Button second = screen.findViewById(R.id.TmpStateToMonitorInKelvin22);
        // Each button shows its Kelvin's reading to one decimal; 17.5 gets the hongseyuan
        // background and 14.5 gets lvseyuanyuan.
        assertEquals("17.5°", first.getText().toString());
        assertEquals("14.5°", second.getText().toString());
        assertEquals(R.mipmap.hongseyuan, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.lvseyuanyuan, shadowOf(second.getBackground()).getCreatedFromResId());

        // Set just before the tap, so the tapped slot opens Fmonitoring and passes the Kelvin's
        // address as wineMac.
        RuntimeEnvironment.getApplication().getSharedPreferences("kedu", Context.MODE_PRIVATE).edit().putInt("kedu1", 2).commit();
        first.performClick();
        Intent monitor = shadowOf(screen).getNextStartedActivity();
        assertEquals(Fmonitoring.class.getName(), monitor.getComponent().getClassName());
        assertEquals(FIRST, monitor.getStringExtra("wineMac"));
    }

    @Test
    public void aTappedSlotInFahrenheitSendsItsLimitsWithTheStoredOffset() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("kedu", Context.MODE_PRIVATE).edit().putInt("kedu1", 2).commit();
        Host.pair(FIRST, "Merlot");
        ContentValues offset = new ContentValues();
        // A stored BondChangeTmp of 1, so the limits written below include this offset.
        offset.put("BondChangeTmp", 1);
        Host.db().getWritableDatabase().update("HasPairBt", offset, "deviceMac = ?", new String[]{FIRST});
        KelvinThermometer kelvin = new KelvinThermometer(FIRST, 14.5f, 8, 1).inRange();
        Robolectric.buildActivity(Main.class).setup();
        // Counts the Kelvins paired so far; each pass pairs more until there are as many as the
        // dashboard's slot count, for example one more for MyKelvin2, three more for MyKelvin5 and
        // one more for MyKelvin6.
        int paired = 1;
        // Each row holds a dashboard class, its slot count and the id of its first state button.
        for (Object[] dashboard : new Object[][]{{MyKelvin2.class, 2, R.id.TmpStateToMonitorInKelvin2},
                {MyKelvin5.class, 5, R.id.TmpStateToMonitorInKelvin5}, {MyKelvin6.class, 6, R.id.TmpStateToMonitorInKelvin6}}) {
            for (; paired < (Integer) dashboard[1]; paired++) {
                Host.pair("00:11:22:33:44:1" + paired, "Merlot");
            }
            ActivityController<? extends Activity> screen = Robolectric.buildActivity((Class<? extends Activity>) dashboard[0]).setup();
            Host.waitFor(300);
            // turned off and on again first: still one receiver, so one pair of frames
            screen.pause().resume();
            // Baseline, so only the frames sent by this tap are counted.
            int frames = kelvin.frames.size();
            screen.get().findViewById((Integer) dashboard[2]).performClick();
            // Android destroys a finished screen well before the Kelvin's services are discovered
            Host.closeIfFinished(screen);
            Host.run(500);
            Host.waitFor(2500);
            assertEquals(dashboard[0].toString(), Float.valueOf(18f), kelvin.upperLimit);
            assertEquals(Float.valueOf(15f), kelvin.lowerLimit);
            // 18 and 15 are expected for every dashboard class; the class name serves as the
            // assertion message.
            assertEquals(frames + 2, kelvin.frames.size());
            // the screen closes once the limits are written
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
            // Cleared so that the next dashboard's assertion proves a fresh write rather than
            // seeing the previous value.
            kelvin.upperLimit = null;
        }
    }

    @Test
    public void kelvinWithoutWineOffersToBondOne() throws Exception {
        // Paired with no wine, so MyKelvin offers the bond button.
        Host.pair(FIRST, null);
        KelvinThermometer kelvin = new KelvinThermometer(FIRST, 20f, 8, 0).inRange();
        MyKelvin screen = Robolectric.buildActivity(MyKelvin.class).setup().get();
        screen.findViewById(R.id.bondWineInMykelvin).performClick();
        Intent find = shadowOf(screen).getNextStartedActivity();
        assertEquals(FindFromKelvin.class.getName(), find.getComponent().getClassName());
        assertEquals(FIRST, find.getStringExtra("deviceMac"));

        // MyKelvin stays open behind the bond, with its receiver
        FindFromKelvin wines = Robolectric.buildActivity(FindFromKelvin.class, find).setup().get();
        wines.findViewById(R.id.white_text).performClick();
        ListView list = wines.findViewById(R.id.list);
        Host.run(100);
        int condrieu = 0;
        // Linear search for Condrieu in the list; it must be present, or the index runs past the
        // end.
        while (!"Condrieu".equals(((WineInfo) list.getItemAtPosition(condrieu)).getWinename())) {
            condrieu++;
        }
        shadowOf(list).performItemClick(condrieu);
        FindFromKelvinInfo info = Robolectric.buildActivity(FindFromKelvinInfo.class,
                shadowOf(wines).getNextStartedActivity()).setup().get();
        Host.run(100);
        info.findViewById(R.id.measuring).performClick();
        Host.run(500);
        Host.waitFor(2500);
        // Measuring with Condrieu writes 13 and 10 as the Kelvin's limits.
        assertEquals(Float.valueOf(13f), kelvin.upperLimit);
        assertEquals(Float.valueOf(10f), kelvin.lowerLimit);

        // Back on MyKelvin, the favourite button opens FavWineInfo for the paired Kelvin, passed
        // as a serialized HaspairedBt.
        screen.findViewById(R.id.myFavInMykelvin).performClick();
        Intent favourite = shadowOf(screen).getNextStartedActivity();
        assertEquals(FavWineInfo.class.getName(), favourite.getComponent().getClassName());
        assertEquals(FIRST, ((HaspairedBt) favourite.getSerializableExtra("HasPairedFav")).getDeviceMac());
    }
}
