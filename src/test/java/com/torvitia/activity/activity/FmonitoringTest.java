/*
 * Drives the Fahrenheit monitor screen under Robolectric against a simulated KelvinThermometer.
 * open() registers a user, starts the scan service, sets the unit preference, lets Main see the
 * Kelvin and follows the home menu to Fmonitoring. It keeps the controller and activity in fields
 * for the tests and the @After hook. Ticks are forced by sending message 291 to the handler
 * Host.nextTick returns. Host.run advances scheduled work, while Host.waitFor waits in real time
 * for the writes to the Kelvin and for the dial's threads.
 */
package com.torvitia.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvitia.activity.Host;
import com.torvitia.activity.R;
import com.torvitia.activity.model.FcustomView;
import com.torvitia.activity.db.DbHelper;

import kelvin.KelvinThermometer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FmonitoringTest {
    private static final String MAC = "00:11:22:33:44:01";
    private ActivityController<Fmonitoring> screen;
    private Fmonitoring monitor;

    @After
    public void stopTimer() {
        // The screen's timer keeps firing after a test ends unless it is cancelled here; this
        // relies on open() having set monitor.
        monitor.time.cancel();
    }

    /** Opens Fmonitoring from the home menu's My Kelvin, in °F, with the Kelvin in range. */
    private KelvinThermometer open(KelvinThermometer kelvin) {
        Host.registerUser();
        Host.startScanSevrice();
        Robolectric.buildActivity(Loading.class).setup();
        // commit() writes synchronously, so Main, built two lines on, already reads kedu1 as 2;
        // that value makes My Kelvin start Fmonitoring rather than Monitoring, as the assertion
        // below checks.
        RuntimeEnvironment.getApplication().getSharedPreferences("kedu", Context.MODE_PRIVATE).edit().putInt("kedu1", 2).commit();
        kelvin.inRange();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Lets 3.1 s of scheduled work run so Main can pick up the in-range Kelvin before the menu
        // is opened.
        Host.run(3100);
        main.findViewById(R.id.image).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.MyKelvin).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Fmonitoring.class.getName(), open.getComponent().getClassName());
        // Built from the intent Main started, so Fmonitoring receives the same extras it gets in
        // the app.
        screen = Robolectric.buildActivity(Fmonitoring.class, open).setup();
        monitor = screen.get();
        return kelvin;
    }

    @Test
    public void aReadingBelowTheCoolTableWithALowIdealShowsThePlainCoolingText() throws Exception {
        Host.pair(MAC, "Merlot");
        ContentValues offset = new ContentValues();
        offset.put("FBondChangeTmp", -25);
        // Written straight into the paired row before open(), so the screen reads the -25 offset
        // when it starts.
        Host.db().getWritableDatabase().update("HasPairBt", offset, "deviceMac = ?", new String[]{MAC});
        // 3.0 °C is 37.4 °F, above the ideal of 36 °F less 4
        open(new KelvinThermometer(MAC, 3f, 8, 1));
        // Host.nextTick(291) yields the handler of the screen's ticks; run(10) lets the work of
        // that tick reach the views.
        Host.nextTick(291);
        Host.run(10);
        assertEquals(monitor.getString(R.string.monitor_text1), ((TextView) monitor.findViewById(R.id.txtWineTemIntroduce)).getText().toString());
    }

    @Test
    public void leavingAfterTheSecondTickReleasesTheReceiver() throws Exception {
        Host.pair(MAC, "Merlot");
        int dials = dialThreads();
        open(new KelvinThermometer(MAC, 17.5f, 8, 1));
        Host.waitFor(3500);
        // 3.5 s after opening there is exactly one more thread running FcustomView code: the
        // dial's refresh thread.
        assertEquals(dials + 1, dialThreads());
        Host.leaveAndCheck(screen, "mGattUpdateReceiver", "time");
        // nor the dial's refresh thread
        Host.waitFor(1500);
        assertEquals(dials, dialThreads());
    }

    /**
     * Counts live threads with at least one stack frame in FcustomView or its nested classes,
     * since startsWith also matches names such as FcustomView$...; the break counts each thread
     * once however many such frames it has.
     */
    private static int dialThreads() {
        int dials = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(FcustomView.class.getName())) {
                    dials++;
                    break;
                }
            }
        }
        return dials;
    }

    @Test
    public void fahrenheitMonitorShowsStateAndItsIdealOffset() throws Exception {
        Host.pair(MAC, "Merlot");
        KelvinThermometer kelvin = open(new KelvinThermometer(MAC, 17.5f, 8, 1));
        Handler tick = Host.nextTick(291);
        Host.run(10);

        // 17.5 °C is 63.5 °F, which the screen reports as too warm on a red band.
        assertEquals("Too warm", ((TextView) monitor.findViewById(R.id.tmpIsOk)).getText().toString());
        assertEquals(monitor.getResources().getColor(R.color.red),
                ((ColorDrawable) monitor.findViewById(R.id.LinearChangecolor).getBackground()).getColor());

        monitor.findViewById(R.id.btnInMonitoChangeIdealTmp).performClick();
        monitor.dialog1.findViewById(R.id.AddTmp).performClick();
        monitor.dialog1.findViewById(R.id.btnAdjustInChangeHLTmp).performClick();
        // The new ideal only shows after a tick, so one is forced rather than waiting for the
        // timer.
        tick.sendEmptyMessage(291);
        Host.run(500);
        // A one-step raise in °F is stored as FChangeTmp 1, and the Kelvin still receives 18 and
        // 15 as limits, the same values MonitoringTest expects after a one-degree Celsius raise.
        assertEquals(1, DbHelper.queryBondWinemac(Host.db(), MAC).getFChangeTmp());
        assertEquals("+1°", ((TextView) monitor.findViewById(R.id.monitochangeidealtmptext)).getText().toString());
        // Real-time wait for the new limits to reach the simulated Kelvin.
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
        // Gives the Kelvin time to report the new temperature before the forced tick reads it.
        Host.run(3100);
        tick.sendEmptyMessage(291);
        Host.run(10);
        // 53.6 °F splits into the whole part 53 in tmpCurrent and the tenth 6 in
        // tmpCurrentxiaoshu.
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
        // assertSame proves that the second tick created no new dialog, not merely that a dialog
        // exists.
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
    }
}
