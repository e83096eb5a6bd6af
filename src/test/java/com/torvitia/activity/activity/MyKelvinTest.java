package com.torvitia.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        Host.run(3100);

        MyKelvin2 screen = Robolectric.buildActivity(MyKelvin2.class).setup().get();
        Host.waitFor(300);
        Button first = screen.findViewById(R.id.TmpStateToMonitorInKelvin2);
        Button second = screen.findViewById(R.id.TmpStateToMonitorInKelvin22);
        assertEquals("17.5°", first.getText().toString());
        assertEquals("14.5°", second.getText().toString());
        assertEquals(R.mipmap.hongseyuan, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.lvseyuanyuan, shadowOf(second.getBackground()).getCreatedFromResId());

        RuntimeEnvironment.getApplication().getSharedPreferences("kedu", 0).edit().putInt("kedu1", 2).commit();
        first.performClick();
        Intent monitor = shadowOf(screen).getNextStartedActivity();
        assertEquals(Fmonitoring.class.getName(), monitor.getComponent().getClassName());
        assertEquals(FIRST, monitor.getStringExtra("wineMac"));
    }

    @Test
    public void kelvinWithoutWineOffersToBondOne() throws Exception {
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
        assertEquals(Float.valueOf(13f), kelvin.upperLimit);
        assertEquals(Float.valueOf(10f), kelvin.lowerLimit);

        screen.findViewById(R.id.myFavInMykelvin).performClick();
        Intent favourite = shadowOf(screen).getNextStartedActivity();
        assertEquals(FavWineInfo.class.getName(), favourite.getComponent().getClassName());
        assertEquals(FIRST, ((HaspairedBt) favourite.getSerializableExtra("HasPairedFav")).getDeviceMac());
    }
}
