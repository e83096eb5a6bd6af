package com.torvitia.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvitia.activity.Host;
import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;

import kelvin.KelvinThermometer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FmonitoringTest {
    private static final String MAC = "00:11:22:33:44:01";
    private Fmonitoring monitor;

    @After
    public void stopTimer() {
        monitor.time.cancel();
    }

    @Test
    public void fahrenheitMonitorShowsStateAndItsIdealOffset() throws Exception {
        Host.registerUser();
        Host.startScanSevrice();
        Robolectric.buildActivity(Loading.class).setup();
        RuntimeEnvironment.getApplication().getSharedPreferences("kedu", 0).edit().putInt("kedu1", 2).commit();
        Host.pair(MAC, "Merlot");
        KelvinThermometer kelvin = new KelvinThermometer(MAC, 17.5f, 8, 1).inRange();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Host.run(3100);
        main.findViewById(R.id.image).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.MyKelvin).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Fmonitoring.class.getName(), open.getComponent().getClassName());
        monitor = Robolectric.buildActivity(Fmonitoring.class, open).setup().get();
        Handler tick = Host.nextTick(291);
        Host.run(10);

        assertEquals("Too warm", ((TextView) monitor.findViewById(R.id.tmpIsOk)).getText().toString());
        assertEquals(monitor.getResources().getColor(R.color.red),
                ((ColorDrawable) monitor.findViewById(R.id.LinearChangecolor).getBackground()).getColor());

        monitor.findViewById(R.id.btnInMonitoChangeIdealTmp).performClick();
        monitor.dialog1.findViewById(R.id.AddTmp).performClick();
        monitor.dialog1.findViewById(R.id.btnAdjustInChangeHLTmp).performClick();
        tick.sendEmptyMessage(291);
        Host.run(500);
        assertEquals(1, DbHelper.queryBondWinemac(Host.db(), MAC).getFChangeTmp());
        assertEquals("+1°", ((TextView) monitor.findViewById(R.id.monitochangeidealtmptext)).getText().toString());
        Host.waitFor(2500);
        assertEquals(Float.valueOf(18f), kelvin.upperLimit);
        assertEquals(Float.valueOf(15f), kelvin.lowerLimit);

        // back to the stored ideal: the offset text goes
        monitor.findViewById(R.id.btnInMonitoChangeIdealTmp).performClick();
        monitor.dialog1.findViewById(R.id.minusTmp).performClick();
        monitor.dialog1.findViewById(R.id.btnAdjustInChangeHLTmp).performClick();
        tick.sendEmptyMessage(291);
        Host.run(10);
        assertEquals("", ((TextView) monitor.findViewById(R.id.monitochangeidealtmptext)).getText().toString());

        // 12.0 °C is 53.6 °F
        kelvin.temperature = 12f;
        Host.run(3100);
        tick.sendEmptyMessage(291);
        Host.run(10);
        assertEquals("53", ((TextView) monitor.findViewById(R.id.tmpCurrent)).getText().toString());
        assertEquals("6°", ((TextView) monitor.findViewById(R.id.tmpCurrentxiaoshu)).getText().toString());

        // 57.2 °F, 3 to 5 °F below the ideal: the alert shows once, not again on the next tick
        kelvin.temperature = 14f;
        Host.run(3100);
        tick.sendEmptyMessage(291);
        Host.run(10);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        tick.sendEmptyMessage(291);
        Host.run(10);
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
    }
}
