/*
 * Tests the offer Main makes when an unpaired KelvinThermometer comes in range. The offer screen
 * is NewKelvinFirst: Yes pairs the Kelvin and sends it a label frame, No sends the user home, and
 * a seventh Kelvin is refused once all six labels are taken. Host.run advances scheduled work, and
 * Host.waitFor waits in real time for frames to reach the simulated Kelvins.
 */
package com.torvitia.activity.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.ListView;

import com.torvitia.activity.Host;
import com.torvitia.activity.R;
import com.torvitia.activity.dbconvert.DataUtil;

import kelvin.KelvinThermometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewKelvinFirstTest {

    @Test
    public void yesPairsEachKelvinMainFindsAndSendsItsLabel() throws Exception {
        Host.registerUser();
        // One Kelvin is already paired, so the new one becomes the second row of queryBT().
        Host.pair("00:11:22:33:44:01", "Merlot");
        Host.startScanSevrice();
        Robolectric.buildActivity(Loading.class).setup();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Not paired, so Main offers it within the 3.1 s run below.
        KelvinThermometer kelvin = new KelvinThermometer("00:11:22:33:44:0A", 21f, 9, 0).inRange();
        Host.run(3100);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewKelvinFirst.class.getName(), started.getComponent().getClassName());
        ActivityController<NewKelvinFirst> first = Robolectric.buildActivity(NewKelvinFirst.class, started).setup();
        // a pause before Yes leaves one receiver: one label frame, one NewKelvinBondWine
        first.pause().resume();
        first.get().findViewById(R.id.btnConnectFirstYes).performClick();
        Host.run(500);
        Host.waitFor(2500);

        assertEquals(NewKelvinBondWine.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("00:11:22:33:44:0A", Host.db().queryBT().get(1).getDeviceMac());
        assertEquals(1, kelvin.frames.size());
        // The only frame Yes sent: byte 7 holds 0x06, and bytes 10 and 11 are DataUtil.getCRC1021
        // over its first ten bytes, converted by charToByte.
        byte[] frame = kelvin.frames.get(0);
        assertEquals(0x06, frame[7]);
        // The Kelvin stores label 1 from that frame.
        assertEquals(1, kelvin.label);
        assertArrayEquals(DataUtil.charToByte(DataUtil.getCRC1021(frame, 10)), Arrays.copyOfRange(frame, 10, 12));
        // the next scan reads the label back from the Kelvin
        Host.run(3100);
        assertEquals(1, Host.db().queryBT().get(1).getLable());

        // NewKelvinBondWine goes home after 5 s, as Android destroys the finished NewKelvinFirst;
        // turned on its side meanwhile, it takes its Kelvin off Main's list once.
        // A second Kelvin then comes in range and is offered
        Robolectric.buildActivity(NewKelvinBondWine.class).setup().configurationChange(landscape());
        first.destroy();
        Host.waitFor(5200);
        KelvinThermometer second = new KelvinThermometer("00:11:22:33:44:0B", 20f, 9, 0).inRange();
        // 6.1 s of scheduled work lets Main find the second Kelvin and start a new offer.
        Host.run(6100);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewKelvinFirst.class.getName(), started.getComponent().getClassName());
        NewKelvinFirst next = Robolectric.buildActivity(NewKelvinFirst.class, started).setup().get();
        // while it is open, a third Kelvin opens no second one on top of it: the last screen
        // started stays NewKelvinBondWine's home
        new KelvinThermometer("00:11:22:33:44:0C", 20f, 9, 0).inRange();
        Host.run(3100);
        assertEquals(JumpMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        next.findViewById(R.id.btnConnectFirstYes).performClick();
        Host.run(500);
        Host.waitFor(2500);
        assertEquals("00:11:22:33:44:0B", Host.db().queryBT().get(2).getDeviceMac());
        assertEquals(1, second.frames.size());
        // The second Kelvin offered gets label 2, the next after the first one's 1.
        assertEquals(2, second.label);
    }

    @Test
    public void withAllSixLabelsInUseASeventhKelvinIsRefused() {
        Host.registerUser();
        // Pairs six Kelvins with no wine and writes labels 0 to 5 into their rows, so every label
        // is in use.
        for (int i = 0; i < 6; i++) {
            Host.pair("00:11:22:33:44:0" + i, null);
            ContentValues label = new ContentValues();
            label.put("deviceLable", i);
            Host.db().getWritableDatabase().update("HasPairBt", label, "deviceMac = ?", new String[]{"00:11:22:33:44:0" + i});
        }
        Host.startScanSevrice();
        Robolectric.buildActivity(Loading.class).setup();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        new KelvinThermometer("00:11:22:33:44:0D", 21f, 9, 0).inRange();
        Host.run(3100);
        NewKelvinFirst first = Robolectric.buildActivity(NewKelvinFirst.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The seventh Kelvin's offer finishes at once and sends the user to JumpMain.
        assertTrue(first.isFinishing());
        assertEquals(JumpMain.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    private static Configuration landscape() {
        // Copies the current configuration so that only the orientation differs.
        Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        return config;
    }

    @Test
    public void aKelvinRefusedIsOfferedAgainOnlyFromTheAddCell() throws Exception {
        Host.registerUser();
        Host.pair("00:11:22:33:44:01", null);
        Host.startScanSevrice();
        Robolectric.buildActivity(Loading.class).setup();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        new KelvinThermometer("00:11:22:33:44:0D", 21f, 9, 0).inRange();
        Host.run(3100);
        Intent started = shadowOf(main).getNextStartedActivity();
        NewKelvinFirst first = Robolectric.buildActivity(NewKelvinFirst.class, started).setup().get();
        // No, followed by 6.1 s of scheduled work, which is long enough for another scan to find
        // the refused Kelvin.
        first.findViewById(R.id.btnConnectNo).performClick();
        Host.run(6100);
        // home, and no offer after it
        assertEquals(JumpMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MyBtDevice devices = Robolectric.buildActivity(MyBtDevice.class).setup().get();
        Host.run(100);
        ((ListView) devices.findViewById(R.id.listViewInSetting)).getChildAt(1).findViewById(R.id.addDevice).performClick();
        Host.run(6100);
        assertEquals(NewKelvinFirst.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
