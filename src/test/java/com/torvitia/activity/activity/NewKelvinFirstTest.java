package com.torvitia.activity.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvitia.activity.Host;
import com.torvitia.activity.R;
import com.torvitia.activity.dbconvert.DataUtil;

import kelvin.KelvinThermometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewKelvinFirstTest {

    @Test
    public void yesPairsTheKelvinMainFoundAndSendsItsLabel() throws Exception {
        Host.registerUser();
        Host.pair("00:11:22:33:44:01", "Merlot");
        Host.startScanSevrice();
        Robolectric.buildActivity(Loading.class).setup();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        KelvinThermometer kelvin = new KelvinThermometer("00:11:22:33:44:0A", 21f, 9, 0).inRange();
        Host.run(3100);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewKelvinFirst.class.getName(), started.getComponent().getClassName());
        NewKelvinFirst first = Robolectric.buildActivity(NewKelvinFirst.class, started).setup().get();
        first.findViewById(R.id.btnConnectFirstYes).performClick();
        Host.run(500);
        Host.waitFor(2500);

        assertEquals(NewKelvinBondWine.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertEquals("00:11:22:33:44:0A", Host.db().queryBT().get(1).getDeviceMac());
        assertEquals(1, kelvin.frames.size());
        byte[] frame = kelvin.frames.get(0);
        assertEquals(0x06, frame[7]);
        assertEquals(1, kelvin.label);
        assertArrayEquals(DataUtil.charToByte(DataUtil.getCRC1021(frame, 10)), Arrays.copyOfRange(frame, 10, 12));
        // the next scan reads the label back from the Kelvin
        Host.run(3100);
        assertEquals(1, Host.db().queryBT().get(1).getLable());
    }
}
