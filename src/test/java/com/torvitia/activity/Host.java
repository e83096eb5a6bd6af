package com.torvitia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.os.Looper;

import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.sevrice.ScanSevrice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What Android does around the app here: it runs the service that the screens bind, and time. */
public final class Host {
    private Host() {
    }

    /** Creates ScanSevrice and hands its binder to every bindService, as the system would. */
    public static ScanSevrice startScanSevrice() {
        Application app = RuntimeEnvironment.getApplication();
        ScanSevrice service = Robolectric.setupService(ScanSevrice.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScanSevrice.class),
                service.onBind(null));
        return service;
    }

    /** Lets ms of the main thread's time pass. */
    public static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets real time pass for the app's worker threads, then runs what they posted. */
    public static void waitFor(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static DbHelper db() {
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
            bond.put("BondWinename", info.getWinename());
            bond.put("FBondWinename", info.getWinename());
            bond.put("BondIdealtemp", info.getIdealtemp());
            bond.put("FBondIdealtemp", info.getFIdealtemp());
            bond.put("BondItemp", info.getItemp());
            bond.put("FBondItemp", info.getFItemp());
            bond.put("BondIcon", info.getIcon());
            bond.put("BondGlass", info.getGlass());
            db.getWritableDatabase().update("HasPairBt", bond, "deviceMac = ?", new String[]{mac});
        }
    }
}
