/*
 * Exercises the registration form under Robolectric against a local RegistrationServer, whose URL
 * replaces the app's serviceUrl so posted forms can be read back. Setup opens Login the way
 * Loading does and picks the country before filling in the name and email. tap() sends real touch
 * events. The tests then check what is stored in the database, what the server received, which
 * screen comes next and which locale a country selects.
 */
package com.torvitia.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.torvitia.activity.Host;
import com.torvitia.activity.R;
import com.torvitia.activity.model.UserInfomation;
import com.torvitia.activity.util.StaticVal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.Map;

import registration.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private RegistrationServer server;
    private Login login;

    @Before
    public void startFromLauncher() throws Exception {
        server = new RegistrationServer(0);
        ((StaticVal) RuntimeEnvironment.getApplication()).serviceUrl = server.url();
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        login = Robolectric.buildActivity(Login.class, shadowOf(loading).getNextStartedActivity()).setup().get();
        // choosing a country sets the unit and rebuilds the form, so it comes first
        ((Spinner) login.findViewById(R.id.spinnecounty)).setSelection(19);
        Host.run(100);
        ((EditText) login.findViewById(R.id.login_firstname)).setText("Ann");
        ((EditText) login.findViewById(R.id.login_email)).setText("ann@example.org");
        Host.run(100);
    }

    @After
    public void stopServer() {
        // Shuts down the server started in setup; each test starts its own.
        server.stop();
    }

    @Test
    public void registerStoresTheUserPostsTheFormAndOpensHome() throws Exception {
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.login_email));
        ((CheckBox) login.findViewById(R.id.ckisagree)).setChecked(true);
        tap(login.findViewById(R.id.btn_login));
        // Registration is posted off the main thread; this polls up to 50 times at 100 ms, so the
        // test waits at most about 5 s before asserting.
        for (int i = 0; i < 50 && server.registrations().isEmpty(); i++) {
            Thread.sleep(100);
        }

        UserInfomation user = Host.db().queryUser().get(0);
        // The first name is stored and posted upper-cased: "Ann" becomes "ANN".
        assertEquals("ANN", user.getFirstName());
        assertEquals("United States", user.getCountry());
        Map<String, String> form = server.registrations().get(0);
        assertEquals("2", form.get("index"));
        assertEquals("ANN", form.get("firstName"));
        assertEquals("ann@example.org", form.get("Email"));
        assertEquals("United States", form.get("Country"));
        assertEquals("English", form.get("LocalLanguage"));
        assertEquals(Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // the country with index 19 sets the unit to Fahrenheit
        assertEquals(2, Main.kedu);
    }

    @Test
    public void registerIsInertUntilTheBoxIsTickedAndTheEmailIsValid() {
        // With the box unticked, the tap stores no user and starts no screen.
        tap(login.findViewById(R.id.btn_login));
        assertEquals(0, Host.db().queryUserIsExist());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.login_email)).setText("ann@example");
        ((CheckBox) login.findViewById(R.id.ckisagree)).setChecked(true);
        tap(login.findViewById(R.id.btn_login));
        assertEquals(0, Host.db().queryUserIsExist());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void irelandKeepsTheLanguageAndJapanSwitchesToJapanese() {
        chooseCountry("Ireland");
        assertEquals(Locale.US, login.getResources().getConfiguration().locale);
        chooseCountry("Japan");
        assertEquals(Locale.JAPAN, login.getResources().getConfiguration().locale);
    }

    /**
     * Selects the item whose text equals name; with no match nothing changes, and since the loop
     * does not stop early, the last match would win. run(100) lets the rebuild triggered by the
     * selection finish.
     */
    private void chooseCountry(String name) {
        Spinner country = login.findViewById(R.id.spinnecounty);
        for (int i = 0; i < country.getCount(); i++) {
            if (name.equals(country.getItemAtPosition(i))) {
                country.setSelection(i);
            }
        }
        Host.run(100);
    }

    /**
     * Sends ACTION_DOWN and then ACTION_UP 10 ms later at (1, 1) through dispatchTouchEvent, so
     * touch listeners see the gesture as well as click listeners; run(100) lets posted work
     * finish.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Host.run(100);
    }
}
