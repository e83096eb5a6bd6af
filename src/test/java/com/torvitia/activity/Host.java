package com.torvitia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.sevrice.ScanSevrice;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

/** What Android does around the app here: it runs the service that the screens bind, and time. */
public final class Host {
    private Host() {
    }

    /** Creates ScanSevrice and hands its binder to every bindService, as the system would. */
    public static ScanSevrice startScanSevrice() {
        Application app = RuntimeEnvironment.getApplication();
        ScanSevrice service = Robolectric.setupService(ScanSevrice.class);
        // From now on, any bindService to ScanSevrice gets this instance's binder, so the screens
        // and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScanSevrice.class),
                service.onBind(null));
        return service;
    }

    /** Lets ms of the main thread's time pass. */
    public static void run(long ms) {
        // Advances the paused main looper's clock by ms and runs what falls due; worker threads
        // are not affected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets real time pass for the app's worker threads, then runs what they posted. */
    public static void waitFor(long ms) throws InterruptedException {
        // This is a real sleep, because Timer threads run on wall time, not on the looper's clock.
        // idle() then runs what they posted without moving the clock.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the next message a screen's timer thread posts with what, and returns its
     * handler, so that a test can tick the screen on without waiting 3 s a tick.
     */
    public static Handler nextTick(int what) throws InterruptedException {
        // Polls every 20 ms, 200 times, so about 4 s, before failing.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            // Walks the main queue's private message chain by reflection; mMessages and next are
            // internal MessageQueue fields.
            Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
            for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
                if (message.what == what) {
                    // Returns the target without removing the message, so it still runs when the
                    // looper next idles.
                    return message.getTarget();
                }
            }
        }
        throw new AssertionError("no tick");
    }

    /** Destroys a screen that has called finish(), as the system soon does. */
    public static void closeIfFinished(ActivityController<?> screen) {
        if (screen.get().isFinishing()) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Destroys a screen as Back does, then checks that it left neither its receiver (the field
     * named receiver) registered nor its timer (the field named timer) running.
     */
    public static void leaveAndCheck(ActivityController<?> screen, String receiver, String timer) {
        screen.pause().stop().destroy();
        if (receiver != null) {
            assertNotRegistered(screen.get(), receiver);
        }
        if (timer == null) {
            return;
        }
        try {
            ((Timer) ReflectionHelpers.getField(screen.get(), timer)).schedule(new TimerTask() {
                public void run() {
                }
            }, 0);
            Assert.fail(timer + " still runs");
        } catch (IllegalStateException cancelled) {
        }
    }

    /** Checks that the receiver held in the screen's field named receiver is not registered. */
    public static void assertNotRegistered(Object screen, String receiver) {
        Object own = ReflectionHelpers.getField(screen, receiver);
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Compares by identity, so an equal but different receiver object does not match.
            Assert.assertNotSame(own, registered.broadcastReceiver);
        }
    }

    public static DbHelper db() {
        // Each call makes a new DbHelper on the application context.
        return new DbHelper(RuntimeEnvironment.getApplication());
    }

    /** A registered user, as Login leaves it. */
    public static void registerUser() {
        ContentValues user = new ContentValues();
        user.put("firstName", "Ann");
        user.put("Email", "ann@example.org");
        user.put("Country", "France");
        user.put("LocalLanguage", "English");
        db().getWritableDatabase().insert("UserInfo", null, user);
    }

    /** A paired Kelvin, as NewKelvinFirst stores it, with the wine bonded to it when not null. */
    public static void pair(String mac, String wine) {
        ContentValues values = new ContentValues();
        values.put("deviceName", "Kelvin");
        values.put("deviceMac", mac);
        DbHelper db = db();
        db.getWritableDatabase().insert("HasPairBt", null, values);
        if (wine != null) {
            com.torvitia.activity.db.WineInfo info = db.querywinename(wine);
            ContentValues bond = new ContentValues();
            // Every Bond column is copied from the catalogue row, so the screens read the Kelvin
            // back as already bonded to that wine.
            bond.put("BondWinename", info.getWinename());
            bond.put("FBondWinename", info.getWinename());
            bond.put("BondIdealtemp", info.getIdealtemp());
            bond.put("FBondIdealtemp", info.getFIdealtemp());
            bond.put("BondItemp", info.getItemp());
            bond.put("FBondItemp", info.getFItemp());
            bond.put("BondOrigin", info.getOrigin());
            bond.put("BondTaste", info.getTaste());
            bond.put("BondFlavour", info.getFlavour());
            bond.put("BondFood", info.getFood());
            bond.put("BondIcon", info.getIcon());
            bond.put("BondGlass", info.getGlass());
            db.getWritableDatabase().update("HasPairBt", bond, "deviceMac = ?", new String[]{mac});
        }
    }
}
