package com.zalrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import com.zalrevia.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** What the job tests of both apps share: the server stand-in on a loopback port, and waiting on the app. */
public abstract class StandInHarness {
    protected StandInServer server;

    public interface Check {
        boolean ok() throws Exception;
    }

    @Before
    public void startStandIn() throws Exception {
        server = new StandInServer(Paths.get("stubs"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    protected static void logIn(String user) {
        RuntimeEnvironment.getApplication().getSharedPreferences("USERDATA", Context.MODE_PRIVATE)
                .edit().putString("USERNAME", user).commit();
    }

    /** Runs the main looper and its clock until the check holds (background tasks and Picasso run on their own threads). */
    protected static void waitFor(Check check) throws Exception {
        boolean done = holds(check);
        for (int i = 0; i < 400 && !done; i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            done = holds(check);
        }
        assertTrue("timed out", done);
    }

    private static boolean holds(Check check) {
        try {
            return check.ok();
        } catch (Exception | AssertionError e) {
            return false;
        }
    }

    /** The next activity the app starts, waiting for it. */
    protected static Intent started() throws Exception {
        final Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the activity that the intent names, as the platform would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** The class name of the next activity the app starts, waiting for it. */
    protected static String startedActivity() throws Exception {
        return started().getComponent().getClassName();
    }

    /** Without a network, Sec_activity shows the alert, and the home button then leaves it standing. */
    protected static void assertNoConnectionAlert(Class<? extends Activity> sec) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity activity = open(sec);
        assertEquals("من فضلك قم بتفعيل الإتصال بالإنترنت", shadowOf(dialog()).getMessage().toString());
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    }

    /** The screen still loads when its state was saved before the answer came, and once the activity is made anew (a rotation). */
    protected <T extends Activity> void assertLoadsAcrossSavedState(Class<T> activity, Predicate<T> loaded) throws Exception {
        ActivityController<T> controller;
        synchronized (server) { // the stand-in answers once the lock is let go
            controller = Robolectric.buildActivity(activity).setup().pause().stop().saveInstanceState(new Bundle());
        }
        waitFor(() -> loaded.test(controller.get()));
        controller.recreate();
        waitFor(() -> loaded.test(controller.get()));
    }

    /** The action bar's home button opens the drawer, and closes it again. */
    protected static void assertHomeButtonToggles(Activity sec, DrawerLayout drawer, View pane) {
        MenuItem home = new RoboMenuItem(android.R.id.home);
        assertTrue(sec.onOptionsItemSelected(home));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(pane));
        sec.onOptionsItemSelected(home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(pane));
    }

    /** Lets the drawer's animation run to its end (Robolectric draws no frames). */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A guest is asked to log in first, and OK leads to the launcher. */
    protected static void assertLoginPrompt(Class<? extends Activity> main) throws Exception {
        assertEquals("You Must Login First", shadowOf(dialog()).getTitle().toString());
        confirm();
        assertEquals(main.getName(), startedActivity());
    }
}
