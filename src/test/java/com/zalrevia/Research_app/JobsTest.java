/*
 * Robolectric tests that drive the Research_app screens end to end against the local server
 * StandInHarness starts before each test. A test opens an activity and clicks its views. It then
 * uses waitFor until a toast, a list count or a started intent appears. started() returns the next
 * intent, and open() builds it into the activity it names. browse, research and addFavourite chain
 * these steps, and logIn skips the login screen by writing USERNAME into the USERDATA preferences.
 */
package com.zalrevia.Research_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevia.StandInHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JobsTest extends StandInHarness {
    /**
     * The same application context the app runs in, so tests read and clear the USERDATA
     * preferences it writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Sec_activity once the list shows the researches. */
    private Sec_activity browse() throws Exception {
        Sec_activity sec = open(Sec_activity.class);
        // The list fills in from a network answer after onCreate, so the helper polls until it
        // holds 2 rows, which research(0) and research(1) rely on.
        waitFor(() -> ((ListView) sec.findViewById(R.id.listView)).getAdapter().getCount() == 2);
        return sec;
    }

    /** What a tap on a research in the list starts. */
    private Intent research(int position) throws Exception {
        ((ListView) browse().findViewById(R.id.listView)).performItemClick(null, position, 0);
        // started() waits for the next started intent and removes it, so each call sees a
        // different start.
        return started();
    }

    private void addFavourite(Intent research) throws Exception {
        open(research).findViewById(R.id.imageButton7).performClick();
        // The toast text must match exactly, leading and trailing spaces included.
        waitFor(() -> " add to your favorites ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startLeadsToLoginOrGuest() throws Exception {
        // Opening through the launch intent also checks that the launcher is this MainActivity;
        // another class would fail the cast.
        MainActivity main = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        main.findViewById(R.id.login).performClick();
        assertEquals(Login_act.class.getName(), startedActivity());
        main.findViewById(R.id.guest).performClick();
        assertEquals(Sec_activity.class.getName(), startedActivity());
    }

    @Test
    public void logInStoresTheUserOrSaysItIsWrong() throws Exception {
        Login_act login = open(Login_act.class);
        ((EditText) login.findViewById(R.id.u1sername)).setText("amira");
        ((EditText) login.findViewById(R.id.password)).setText("green2024#");
        login.findViewById(R.id.login).performClick();
        // The password typed above differs from the accepted one only by a trailing '#', and must
        // be refused.
        waitFor(() -> "Wrong Username or password ".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.password)).setText("green2024");
        login.findViewById(R.id.login).performClick();
        assertEquals(Sec_activity.class.getName(), startedActivity());
        // Only the accepted login both starts Sec_activity and stores the name under USERNAME.
        assertEquals("amira", app.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).getString("USERNAME", null));
    }

    @Test
    public void browseTheResearchNames() throws Exception {
        Sec_activity sec = browse();
        ListView list = (ListView) sec.findViewById(R.id.listView);
        assertEquals("Solar Cells Review", text(list.getAdapter().getView(1, null, list), R.id.reserch_name));
        ListView drawer = (ListView) sec.findViewById(R.id.navList);
        assertEquals("Researches", text(drawer.getAdapter().getView(0, null, drawer), R.id.title));
        // Repeats the load with the server's answer held back until the activity's state is saved,
        // then again after a recreation. Both times the list must reach 2 rows.
        assertLoadsAcrossSavedState(Sec_activity.class, s -> ((ListView) s.findViewById(R.id.listView)).getAdapter().getCount() == 2);
    }

    @Test
    public void researchDetailsShowItsNameAndDescription() throws Exception {
        Details_act details = open(research(0));
        // The name keeps its ':' and '%' on screen.
        assertEquals("Wind Farms and Birds: 70% Fewer Strikes", text(details.getWindow().getDecorView(), R.id.reserch_name_detaild));
        assertEquals("A field study of birds around wind farms.", text(details.getWindow().getDecorView(), R.id.desc));
    }

    @Test
    public void readOnlineOpensThePdfInTheViewer() throws Exception {
        open(research(0)).findViewById(R.id.imageButton9).performClick();
        // The viewer starts only after the positive button of the latest dialog is pressed.
        confirm();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // getQueryParameter decodes the value, so this holds only if the whole PDF address was
        // encoded into the url parameter.
        assertEquals("http://papers.example/papers/1.pdf", view.getData().getQueryParameter("url"));
    }

    @Test
    public void downloadSavesAndOpensThePdfOnceLoggedIn() throws Exception {
        Intent research = research(1);
        open(research).findViewById(R.id.imageButton8).performClick();
        // As a guest, the download button shows the login prompt instead.
        assertLoginPrompt(MainActivity.class);
        logIn("amira");
        open(research).findViewById(R.id.imageButton8).performClick();
        Intent view = started();
        assertEquals("application/pdf", view.getType());
        // The content URI ends in the saved file name, spaces included.
        assertEquals("Solar Cells Review.pdf", view.getData().getLastPathSegment());
        // The bytes saved under getFilesDir must start with the PDF header, so the file was really
        // written and not just named in the intent.
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "Solar Cells Review.pdf").toPath())).startsWith("%PDF"));
    }

    @Test
    public void addAFavouriteOnce() throws Exception {
        logIn("amira");
        Intent research = research(0);
        addFavourite(research);
        open(research).findViewById(R.id.imageButton7).performClick();
        waitFor(() -> "This book already exists in your favourites ".equals(ShadowToast.getTextOfLatestToast()));
        // A second press gives the duplicate toast and leaves one entry on the server.
        assertEquals(1, server.researchFavourites("amira").size());
        // Element 0 of a stored favourite is the research name.
        assertEquals("Wind Farms and Birds: 70% Fewer Strikes", server.researchFavourites("amira").get(0)[0]);
    }

    @Test
    public void favouritesListTheirNamesOrTheEmptyState() throws Exception {
        browse().findViewById(R.id.favourite).performClick();
        assertLoginPrompt(MainActivity.class);
        logIn("amira");
        Sec_activity sec = browse();
        sec.findViewById(R.id.favourite).performClick();
        ViewGroup screen = (ViewGroup) sec.findViewById(R.id.mainContent);
        // With no favourites, the title changes and mainContent is left with no child views.
        waitFor(() -> "Favourite Books".equals(sec.getTitle().toString()) && screen.getChildCount() == 0);
        addFavourite(research(1));
        sec.findViewById(R.id.favourite).performClick();
        waitFor(() -> ((ListView) sec.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        ListView list = (ListView) sec.findViewById(R.id.listView);
        assertEquals("Solar Cells Review", text(list.getAdapter().getView(0, null, list), R.id.reserch_name));
        // With the server down, the failed request leaves mainContent empty, as if there were no
        // favourites.
        server.stop();
        sec.findViewById(R.id.favourite).performClick();
        waitFor(() -> screen.getChildCount() == 0);
    }

    @Test
    public void removeAFavouriteFromItsDetails() throws Exception {
        logIn("amira");
        addFavourite(research(0));
        Sec_activity sec = browse();
        sec.findViewById(R.id.favourite).performClick();
        waitFor(() -> ((ListView) sec.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        ((ListView) sec.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // On details opened from the favourites list, imageButton7 removes the entry and returns
        // to Sec_activity. From the browse list, the same button adds an entry instead.
        open(started()).findViewById(R.id.imageButton7).performClick();
        assertEquals(Sec_activity.class.getName(), startedActivity());
        assertTrue(server.researchFavourites("amira").isEmpty());
    }

    @Test
    public void commentsAreSentAndListed() throws Exception {
        logIn("amira");
        Details_act details = open(research(0));
        details.findViewById(R.id.comment).performClick();
        Comment_call comments = open(started());
        assertEquals("Wind Farms and Birds: 70% Fewer Strikes", text(comments.getWindow().getDecorView(), R.id.bname));
        ((EditText) comments.findViewById(R.id.my_comment)).setText("Clear & useful");
        // The '&' in the comment must reach the list unchanged.
        comments.findViewById(R.id.send_comment).performClick();
        ListView list = open(started()).findViewById(R.id.comments);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("amira", text(row, R.id.commenter_name));
        assertEquals("Clear & useful", text(row, R.id.comment));
        // commit writes at once, so the next click already runs as a guest.
        app.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit().clear().commit();
        details.findViewById(R.id.comment).performClick();
        open(started()).findViewById(R.id.send_comment).performClick();
        // The refusal toast is already shown when the click returns, so no waitFor is used here.
        assertEquals("You Must Login First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAResearchLink() throws Exception {
        logIn("amira");
        open(research(0)).findViewById(R.id.share).performClick();
        // Sharing goes through a chooser, which wraps the send intent in EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://papers.example/papers/1.pdf"));
    }

    @Test
    public void contactAndAboutScreens() throws Exception {
        Sec_activity sec = browse();
        sec.findViewById(R.id.contact).performClick();
        // The contact screen replaces Sec_activity's content, so the check waits for its youtube
        // view to exist.
        waitFor(() -> sec.findViewById(R.id.youtube) != null);
        assertEquals("Contact Us", sec.getTitle().toString());
        sec.findViewById(R.id.youtube).performClick();
        assertEquals("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", started().getDataString());
        sec.findViewById(R.id.t2).performClick();
        assertEquals("http://company.example/", started().getDataString());
        sec.findViewById(R.id.email).performClick();
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"info@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        sec.findViewById(R.id.about).performClick();
        ViewGroup screen = (ViewGroup) sec.findViewById(R.id.mainContent);
        // The about text is mainContent's first child and must equal the app's about string.
        waitFor(() -> ((TextView) screen.getChildAt(0)).getText().toString().equals(app.getString(R.string.about)));
        assertEquals("About Us ", sec.getTitle().toString());
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        logIn("amira");
        Sec_activity sec = open(Sec_activity.class);
        assertEquals("amira", text(sec.getWindow().getDecorView(), R.id.userName));
        sec.findViewById(R.id.logout).performClick();
        assertEquals(MainActivity.class.getName(), startedActivity());
        // Logout both starts MainActivity and removes USERNAME from the preferences.
        assertNull(app.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).getString("USERNAME", null));
    }

    @Test
    public void noConnectionShowsTheAlert() {
        assertNoConnectionAlert(Sec_activity.class);
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        Sec_activity sec = open(Sec_activity.class);
        // The drawer and its pane are passed in so the shared check can read the open state after
        // each home press.
        assertHomeButtonToggles(sec, (DrawerLayout) sec.findViewById(R.id.drawerLayout), sec.findViewById(R.id.drawerPane));
    }
}
