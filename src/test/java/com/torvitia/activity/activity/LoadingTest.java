/*
 * Checks which screen Loading starts: Login when no user is stored, and Main once
 * Host.registerUser has stored one; each test reads the intent Loading started under Robolectric.
 */
package com.torvitia.activity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.torvitia.activity.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    @Test
    public void firstRunOpensLogin() {
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        // Nothing is registered yet, so the first run goes to the sign-up form.
        assertEquals(Login.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeredUserOpensHome() {
        Host.registerUser();
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        assertEquals(Main.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }
}
