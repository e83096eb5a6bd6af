/*
 * Drives the settings screen's navigation under Robolectric. Each test starts from a registered
 * user and a running scan service, clicks a settings entry, follows the intent that click starts,
 * and checks what the next screen shows or stores. The helper open ties these steps together, so a
 * test chains screens by clicking, reading the started intent and building its target. Paired
 * devices and the user row are checked through Host.db().
 */
package com.torvitia.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.torvitia.activity.Host;
import com.torvitia.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String FIRST = "00:11:22:33:44:01";
    private static final String SECOND = "00:11:22:33:44:02";
    private MySetting settings;

    @Before
    public void openSettings() {
        Host.registerUser();
        Host.startScanSevrice();
        // Loading is set up once before MySetting, but its instance is not kept.
        Robolectric.buildActivity(Loading.class).setup();
        settings = Robolectric.buildActivity(MySetting.class).setup().get();
    }

    /**
     * Clicks the view with the given id on the settings screen and asserts that the started intent
     * targets the expected class. It then builds that class with the same intent, so any extras
     * reach the new screen; if the click started nothing, reading the component fails with a
     * NullPointerException.
     */
    private <T extends android.app.Activity> T open(int id, Class<T> screen) {
        settings.findViewById(id).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void deletingOneOfTwoDevicesLeavesTheOther() {
        Host.pair(FIRST, "Merlot");
        Host.pair(SECOND, "Merlot");
        MyBtDevice devices = open(R.id.btIconInSetting, MyBtDevice.class);
        ListView list = devices.findViewById(R.id.listViewInSetting);
        Host.run(100);
        // Two paired devices give three rows, so the list holds one row beyond the devices; the
        // count is read after Host.run(100).
        assertEquals(3, list.getCount());
        // The close icon in row 1 belongs to SECOND, as the final check that FIRST survives
        // requires. The click starts DeleteDevice, whose confirm button removes that row.
        list.getChildAt(1).findViewById(R.id.CloseIconInManagerDevice).performClick();
        Intent delete = shadowOf(devices).getNextStartedActivity();
        DeleteDevice screen = Robolectric.buildActivity(DeleteDevice.class, delete).setup().get();
        screen.findViewById(R.id.btnDeleteDeviceInDb).performClick();
        assertEquals(1, Host.db().queryBT().size());
        assertEquals(FIRST, Host.db().queryBT().get(0).getDeviceMac());
    }

    @Test
    public void fahrenheitMakesMyKelvinOpenTheFahrenheitMonitor() {
        Host.pair(FIRST, "Merlot");
        Temperature unit = open(R.id.cf, Temperature.class);
        unit.findViewById(R.id.Fahrenheit).performClick();
        // JumpMain is built with no intent, so the Fahrenheit choice made on the Temperature
        // screen must persist outside that activity for MyKelvin to pick Fmonitoring.
        JumpMain home = Robolectric.buildActivity(JumpMain.class).setup().get();
        home.findViewById(R.id.image).performClick();
        // The menu is read as the latest popup window shown by the application after the image
        // click.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.MyKelvin).performClick();
        assertEquals(Fmonitoring.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalInformationShowsAndUpdatesTheStoredUser() {
        PersonalInformation personal = open(R.id.personalInformation, PersonalInformation.class);
        Host.run(100);
        // The spinner's selection is filled from the stored user; the later checks show that the
        // update writes the new email while keeping the country.
        assertEquals("France", ((Spinner) personal.findViewById(R.id.txtUser_Country)).getSelectedItem());
        ((EditText) personal.findViewById(R.id.txtUser_Email)).setText("ann@example.com");
        personal.findViewById(R.id.updateUserInfo).performClick();
        assertEquals("ann@example.com", Host.db().queryUser().get(0).getEmail());
        assertEquals("France", Host.db().queryUser().get(0).getCountry());
    }

    @Test
    public void notificationsSwitchOffAndTheOffPageLeadsBack() {
        NotificationActivity notifications = open(R.id.notifications, NotificationActivity.class);
        notifications.findViewById(R.id.check).performClick();
        assertEquals(false, Main.checkbutton);
        // open always clicks on the settings screen, so the off page is reached from settings, not
        // from the notifications screen.
        OffActivity off = open(R.id.off, OffActivity.class);
        off.findViewById(R.id.backLast).performClick();
        assertEquals(MySetting.class.getName(), shadowOf(off).getNextStartedActivity().getComponent().getClassName());
    }
}
