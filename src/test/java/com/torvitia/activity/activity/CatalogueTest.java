/*
 * Robolectric tests that pick a wine from the catalogue, search or grid and bond it to a paired
 * Kelvin. Every test first registers a user, starts the service and runs Loading. A test then
 * pairs Kelvins through Host, puts simulated KelvinThermometer devices in range and drives the
 * screens by clicks. Finally it checks three things: the bonded wine in the HasPairBt rows, the
 * limit frames each simulated Kelvin received, and the next activity started with its extras.
 * Waits on main-looper time and on real time let the screens' timers and the service's posted work
 * finish before the assertions.
 */
package com.torvitia.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvitia.activity.Host;
import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.model.HaspairedBt;

import kelvin.KelvinThermometer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private static final String FIRST = "00:11:22:33:44:01";
    private static final String SECOND = "00:11:22:33:44:02";
    /**
     * Set only by the tests that read views from Main; the other tests leave it null.
     */
    private Main main;

    @Before
    public void startApp() {
        Host.registerUser();
        // The service is started before Loading is built, so that Loading's bindService is handed
        // this service's binder.
        Host.startScanSevrice();
        Robolectric.buildActivity(Loading.class).setup();
    }

    @Test
    public void searchedWineBondsToTheTappedKelvin() throws Exception {
        Host.pair(FIRST, null);
        Host.pair(SECOND, "Riesling");
        // SECOND gets a non-zero BondChangeTmp before any screen reads its row.
        ContentValues offset = new ContentValues();
        offset.put("BondChangeTmp", 2);
        Host.db().getWritableDatabase().update("HasPairBt", offset, "deviceMac = ?", new String[]{SECOND});
        KelvinThermometer first = new KelvinThermometer(FIRST, 20f, 8, 0).inRange();
        KelvinThermometer second = new KelvinThermometer(SECOND, 20f, 8, 1).inRange();
        main = Robolectric.buildActivity(Main.class).setup().get();
        EditText search = main.findViewById(R.id.searcheditText);
        // The field is touched down and up before text is set, as a user would do it; the 500 ms
        // that follow let the filtered list update.
        touch(search, MotionEvent.ACTION_DOWN);
        touch(search, MotionEvent.ACTION_UP);
        search.setText("Merl");
        Host.run(500);
        ListView list = main.findViewById(R.id.list);
        // Only one catalogue wine matches "Merl", and the assertion below shows that it is Merlot.
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals("Merlot", info.getStringExtra("winename"));

        ChangeBondWineInfo wine = Robolectric.buildActivity(ChangeBondWineInfo.class, info).setup().get();
        assertEquals("16°", ((TextView) wine.findViewById(R.id.temperatureidea)).getText().toString());
        // With Kelvins paired, bonding leads to the device list ChangeBondList2 rather than to
        // NoBtDecive.
        wine.findViewById(R.id.measuring).performClick();
        Intent choose = shadowOf(wine).getNextStartedActivity();
        assertEquals(ChangeBondList2.class.getName(), choose.getComponent().getClassName());

        ActivityController<ChangeBondList2> screen = Robolectric.buildActivity(ChangeBondList2.class, choose).setup();
        ChangeBondList2 list2 = screen.get();
        Host.run(100);
        list2.findViewById(R.id.TmpStateToMonitorInKelvin22).performClick();
        // The list screen is destroyed if it has finished, as the system would do. Then 500 ms of
        // main-looper time and 2.5 s of real time let the timer thread and the posted writes run.
        Host.closeIfFinished(screen);
        Host.run(500);
        Host.waitFor(2500);

        // Only the tapped Kelvin is bonded: SECOND gets Merlot and its limits of 17 and 14, while
        // FIRST keeps no wine and receives no frame at all.
        assertEquals("Merlot", DbHelper.queryBondWinemac(Host.db(), SECOND).getWinename());
        assertEquals(null, DbHelper.queryBondWinemac(Host.db(), FIRST).getWinename());
        assertEquals(Float.valueOf(17f), second.upperLimit);
        assertEquals(Float.valueOf(14f), second.lowerLimit);
        assertEquals(0, first.frames.size());
        assertTrue(list2.isFinishing());
        Intent monitor = shadowOf(list2).getNextStartedActivity();
        assertEquals(Monitoring.class.getName(), monitor.getComponent().getClassName());
        assertEquals(SECOND, monitor.getStringExtra("wineMac"));
    }

    @Test
    public void measuringBondsThePendingKelvinOnceAfterAVisitToFavourites() throws Exception {
        Host.pair(FIRST, null);
        KelvinThermometer kelvin = new KelvinThermometer(FIRST, 20f, 8, 0).inRange();
        Robolectric.buildActivity(Main.class).setup();
        // Marks FIRST as waiting to be paired in Main. Clearing the hand-over list leaves the
        // device only in UnpairBtInMain2.
        Main.main.UnpairBtInMain2.add(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(FIRST));
        Main.UnpairBtInMainPassToOther.clear();
        Intent info = new Intent().putExtra("wineinfo", Host.db().querywinename("Merlot"));
        ActivityController<WineInformation> screen = Robolectric.buildActivity(WineInformation.class, info).setup();
        // The pause, stop and restart cycle stands for a visit to another screen and the return,
        // so the click below comes after a second onStart and onResume.
        screen.pause().stop().restart().start().resume();
        screen.get().findViewById(R.id.measuring).performClick();
        Host.run(500);
        Host.waitFor(1500);
        // Two frames, the upper and the lower limit, mean the bond ran once; another run caused by
        // the restart would have sent more.
        assertEquals(2, kelvin.frames.size());
        assertEquals(Float.valueOf(17f), kelvin.upperLimit);
        assertEquals(Monitoring.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingADeviceListOrTheSearchLeavesNoReceiverOrTimer() {
        // FindFromMain is checked only for its receiver, because null means it has no timer to
        // check.
        Host.leaveAndCheck(Robolectric.buildActivity(FindFromMain.class).setup(), "mGattUpdateReceiver", null);
        Intent wine = new Intent().putExtra("BondWinename", "Merlot").putExtra("BondIdealtemp", 16).putExtra("FBondIdealtemp", 61);
        // Each device-list screen is built when exactly as many Kelvins are paired as its number:
        // 2, 4 and 6. leaveAndCheck asserts that the screen's receiver is unregistered and its
        // timer cancelled.
        for (int i = 1; i <= 6; i++) {
            Host.pair("00:11:22:33:44:0" + i, "Merlot");
            if (i == 2) {
                Host.leaveAndCheck(Robolectric.buildActivity(ChangeBondList2.class, wine).setup(), "mGattUpdateReceiver", "timeInChangeBondList2");
            } else if (i == 4) {
                Host.leaveAndCheck(Robolectric.buildActivity(ChangeBondList4.class, wine).setup(), "mGattUpdateReceiver", "timeInChangeBondList4");
            } else if (i == 6) {
                Host.leaveAndCheck(Robolectric.buildActivity(ChangeBondList6.class, wine).setup(), "mGattUpdateReceiver", "timeInChangeBondList6");
            }
        }
    }

    @Test
    public void gridTapOpensTheStyleRow() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        GridView grid = main.findViewById(R.id.gridView);
        Host.run(100);
        // the logo brings the grid back, also when no view has focus
        main.findViewById(R.id.home_logo).performClick();
        shadowOf(grid).performItemClick(5);
        Intent info = shadowOf(main).getNextStartedActivity();
        // The style id is compared as the String "72", so the grid puts a String into the wineid
        // extra.
        assertEquals("72", info.getSerializableExtra("wineid"));
        ChangeBondWineInfo wine = Robolectric.buildActivity(ChangeBondWineInfo.class, info).setup().get();
        assertEquals("Full Bodied Red", ((TextView) wine.findViewById(R.id.SelectWineName)).getText().toString());
        // with no Kelvin paired, bonding leads to NoBtDecive
        wine.findViewById(R.id.measuring).performClick();
        assertEquals(NoBtDecive.class.getName(), shadowOf(wine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wineChosenForOneKelvinBondsToIt() {
        Host.pair(FIRST, null);
        KelvinThermometer kelvin = new KelvinThermometer(FIRST, 20f, 8, 0).inRange();
        Intent forKelvin = new Intent().putExtra("deviceMac", FIRST);
        FindFromKelvin find = Robolectric.buildActivity(FindFromKelvin.class, forKelvin).setup().get();
        Host.run(100);
        // The first row is the wine that is read back below as Aglianico.
        shadowOf((ListView) find.findViewById(R.id.list)).performItemClick(0);
        Intent info = shadowOf(find).getNextStartedActivity();
        assertEquals(FindFromKelvinInfo.class.getName(), info.getComponent().getClassName());

        FindFromKelvinInfo wine = Robolectric.buildActivity(FindFromKelvinInfo.class, info).setup().get();
        Host.run(100);
        wine.findViewById(R.id.measuring).performClick();
        Host.run(500);
        HaspairedBt row = DbHelper.queryBondWinemac(Host.db(), FIRST);
        assertEquals("Aglianico", row.getWinename());
        // The limits follow the bonded wine's stored Itemp: one degree above it and two below. For
        // example, an Itemp of 16 gives 17 and 14, as in the Merlot tests.
        assertEquals(Float.valueOf(row.getItemp() + 1), kelvin.upperLimit);
        assertEquals(Float.valueOf(row.getItemp() - 2), kelvin.lowerLimit);
        // After bonding, the screen opens Monitoring with FIRST's MAC as wineMac.
        assertEquals(FIRST, shadowOf(wine).getNextStartedActivity().getStringExtra("wineMac"));
    }

    @Test
    public void homeMenuOpensMyKelvinByDeviceCount() {
        Host.pair(FIRST, "Merlot");
        Host.pair(SECOND, "Merlot");
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.image).performClick();
        // R.id.image opens a popup menu, and the application shadow's latest popup window is that
        // menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.MyKelvin).performClick();
        // With two Kelvins paired, the MyKelvin menu entry opens MyKelvin2, the screen for that
        // device count.
        assertEquals(MyKelvin2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Sends one event at (1, 1) in view coordinates, with equal down and event times and no
        // meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }
}
