/*
 * Tests the Celsius monitor screen against a simulated KelvinThermometer that is in range at 17.5
 * °C, opened from the home menu's My Kelvin as a user would open it. Setup keeps the handler of
 * the screen's ticks, so tick() forces a given number of ticks with message 0x123, which is 291.
 * reading() changes the temperature, lets 3.1 s of scheduled work pass for the Kelvin to report
 * it, then ticks once. The tests cover state text and colour, the ideal dialog and limits, the
 * wine and favourite dialogs, the countdown, alerts, losing the Kelvin, and a screen left before
 * its second tick.
 */
package com.torvitia.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvitia.activity.Host;
import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;

import kelvin.KelvinThermometer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {
    private static final String MAC = "00:11:22:33:44:01";
    /**
     * Simulated thermometer; tests change its temperature or range and read back the limits
     * written to it.
     */
    private KelvinThermometer kelvin;
    /**
     * The intent Main started, kept so a second Monitoring can be built with the same extras.
     */
    private Intent open;
    private Monitoring monitor;
    private Handler tick;

    @Before
    public void openMonitorFromMyKelvin() throws Exception {
        Host.registerUser();
        Host.startScanSevrice();
        Robolectric.buildActivity(Loading.class).setup();
        Host.pair(MAC, "Merlot");
        kelvin = new KelvinThermometer(MAC, 17.5f, 8, 1).inRange();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Host.run(3100);
        main.findViewById(R.id.image).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.MyKelvin).performClick();
        open = shadowOf(main).getNextStartedActivity();
        monitor = Robolectric.buildActivity(Monitoring.class, open).setup().get();
        // the screen ticks every 3 s on a timer thread: keep the handler of its ticks
        tick = Host.nextTick(0x123);
        Host.run(10);
    }

    @After
    public void stopTimer() {
        // Cancels the screen's timer so its ticks stop when the test ends.
        monitor.time.cancel();
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            tick.sendEmptyMessage(0x123);
            Host.run(10);
        }
    }

    private void reading(float temp) {
        kelvin.temperature = temp;
        // 3.1 s covers one 3 s cycle, so the new value has been reported by the time the tick
        // reads it.
        Host.run(3100);
        tick(1);
    }

    private String text(int id) {
        return ((TextView) monitor.findViewById(id)).getText().toString();
    }

    private int colour() {
        return ((ColorDrawable) monitor.findViewById(R.id.LinearChangecolor).getBackground()).getColor();
    }

    @Test
    public void temperatureShowsItsStateAndTimeToIdeal() {
        assertEquals("Merlot", text(R.id.txtWineNameInMonitor));
        assertEquals("Too warm", text(R.id.tmpIsOk));
        assertEquals(monitor.getResources().getColor(R.color.red), colour());
        assertEquals("Cooling, ideal in 0:39", text(R.id.txtWineTemIntroduce));
        assertEquals("17", text(R.id.tmpCurrent));

        // 17.3 shows as 17 in tmpCurrent and as the tenth 3 in tmpCurrentxiaoshu.
        reading(17.3f);
        assertEquals("17", text(R.id.tmpCurrent));
        assertEquals("3°", text(R.id.tmpCurrentxiaoshu));

        reading(12.0f);
        assertEquals("Too cold", text(R.id.tmpIsOk));
        assertEquals(monitor.getResources().getColor(R.color.blue), colour());
        assertEquals("Warming, ideal in 0:26", text(R.id.txtWineTemIntroduce));

        // 15.0 °C is one below the 16 ℃ ideal that the adjust dialog shows, and it already counts
        // as ideal.
        reading(15.0f);
        assertEquals("Ideal temperature", text(R.id.tmpIsOk));
        assertEquals(monitor.getResources().getColor(R.color.green), colour());
    }

    @Test
    public void backBeforeTheSecondTickLeavesNoReceiverBehind() throws Exception {
        // A second instance from the same intent, backed out of and destroyed within its first 3
        // s.
        ActivityController<Monitoring> again = Robolectric.buildActivity(Monitoring.class, open).setup();
        again.get().onBackPressed();
        again.pause().stop().destroy();
        assertEquals(1, again.get().num);
        // tick 2, 3 s after the screen opened, would register the receiver and bind the service
        Host.waitFor(3500);
        Host.assertNotRegistered(again.get(), "mGattUpdateReceiver");
    }

    @Test
    public void leavingTheLostConnectionScreenStopsItsTimer() {
        // LostConnetion has no receiver to check, hence null; only its timer field must be
        // stopped.
        Host.leaveAndCheck(Robolectric.buildActivity(LostConnetion.class).setup(), null, "timer");
    }

    @Test
    public void idealTemperatureAlertOnlyWithNotificationsOn() {
        // With check1 false, reaching 14.0 °C raises no alert.
        RuntimeEnvironment.getApplication().getSharedPreferences("checkBox", Context.MODE_PRIVATE).edit().putBoolean("check1", false).commit();
        reading(14.0f);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        RuntimeEnvironment.getApplication().getSharedPreferences("checkBox", Context.MODE_PRIVATE).edit().putBoolean("check1", true).commit();
        // Once check1 is back on, the very next tick shows the alert, so the preference is read
        // again on each tick rather than once.
        tick(1);
        assertEquals("Your wine has reached its ideal temperature.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void raisingTheIdealStoresItAndSendsNewLimits() throws Exception {
        monitor.findViewById(R.id.btnInMonitoChangeIdealTmp).performClick();
        Host.run(100);
        // The dialog starts at the stored ideal, 16 ℃, and AddTmp raises it one degree to 17.
        assertEquals("16℃", monitor.dialog1.AdgustIdealTmp.getText().toString());
        monitor.dialog1.findViewById(R.id.AddTmp).performClick();
        assertEquals("17℃", monitor.dialog1.AdgustIdealTmp.getText().toString());
        monitor.dialog1.findViewById(R.id.btnAdjustInChangeHLTmp).performClick();
        Host.run(500);
        Host.waitFor(1500);
        // The raise is stored as a ChangeTmp offset of 1, and the new limits, 18 and 15, reach the
        // Kelvin after the real-time wait.
        assertEquals(1, DbHelper.queryBondWinemac(Host.db(), MAC).getChangeTmp());
        assertEquals(Float.valueOf(18f), kelvin.upperLimit);
        assertEquals(Float.valueOf(15f), kelvin.lowerLimit);
    }

    @Test
    public void wineInfoDialogShowsTheBondedWine() {
        monitor.findViewById(R.id.btnInMoniToWineInfo).performClick();
        assertTrue(monitor.dialog2.isShowing());
        assertEquals("Merlot", monitor.dialog2.wineName.getText().toString());
        // The dialog shows the wine bonded to this Kelvin, here Merlot from France with its 16°
        // ideal.
        assertEquals("France", monitor.dialog2.wineOrigin.getText().toString());
        assertEquals("16°", monitor.dialog2.winetemperature.getText().toString());
    }

    @Test
    public void favouriteNeedsANameAndThenIsListed() {
        monitor.findViewById(R.id.btnInMonitoMyfav).performClick();
        // Saving with an empty name is refused with a message and writes nothing.
        monitor.dialog3.findViewById(R.id.btnSaveFavInDialog3).performClick();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter a name.", shadowOf(refused).getMessage().toString());
        assertEquals(0, Host.db().queryFavouriteWine().size());

        ((EditText) monitor.dialog3.findViewById(R.id.InputFavNameInDialog3)).setText("Sunday");
        monitor.dialog3.findViewById(R.id.btnSaveFavInDialog3).performClick();
        assertEquals("Sunday", Host.db().queryFavouriteWine().get(0).getFavWinename());
        ((EditText) monitor.dialog3.findViewById(R.id.InputFavNameInDialog3)).setText("Sunday");
        monitor.dialog3.findViewById(R.id.btnSaveFavInDialog3).performClick();
        assertEquals("This name is already taken.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, Host.db().queryFavouriteWine().size());

        MyFavourite favourites = Robolectric.buildActivity(MyFavourite.class).setup().get();
        ListView list = favourites.findViewById(R.id.favouriteList);
        assertEquals(1, list.getCount());
        // Tapping the saved row opens its details in FavWineInfo.
        shadowOf(list).performItemClick(0);
        assertEquals(FavWineInfo.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownStartsAtFiveMinutesAndCountsDown() {
        monitor.findViewById(R.id.jishizi).performClick();
        assertEquals("5:00", text(R.id.daojishitime));
        // 2 s of scheduled time takes two seconds off the 5:00 start.
        Host.run(2000);
        assertEquals("4:58", text(R.id.daojishitime));
    }

    @Test
    public void kelvinOutOfRangeIsMarkedThenReportedLost() {
        kelvin.outOfRange();
        Host.run(3100);
        // the first tick may still see its last advertisement; from then on every tick misses it
        tick(1);
        tick(20);
        assertEquals(R.mipmap.lanyaweilianjie,
                shadowOf(((android.widget.ImageView) monitor.findViewById(R.id.moitoringlanya)).getDrawable()).getCreatedFromResId());
        assertFalse(monitor.dialog4.isShowing());
        // After 21 ticks the icon has changed but dialog4 stays hidden; 80 more, 101 in all, bring
        // it up with its time text set.
        tick(80);
        assertTrue(monitor.dialog4.isShowing());
        assertNotNull(monitor.dialog4.TimeInMonitor.getText());

        kelvin.inRange();
        Host.run(3100);
        // Back in range, one tick after the Kelvin reports again closes dialog4.
        tick(1);
        assertFalse(monitor.dialog4.isShowing());
    }
}
