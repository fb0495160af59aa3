/*
 * Robolectric tests for the renewableenergy app, run against the local server from StandInHarness
 * like the Research_app ones. Here, books appear as cover images in a grid of table rows. covers
 * collects the grid's images, and loaded tells whether Picasso has set every one. browse waits for
 * the first category's 3 covers, and book taps one and returns the started intent. The drawer
 * switches categories, and the favourites empty state is a text view rather than an empty screen.
 */
package com.zalrevia.renewableenergy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalrevia.StandInHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest extends StandInHarness {
    /**
     * Context whose USERDATA preferences the app reads and the tests set or clear.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // category is a static field, which building a new activity does not reset. Each test
        // therefore puts it back to 0, the first category, which browse's count of 3 covers
        // assumes.
        Sec_activity.category = 0;
    }

    /**
     * Walks every row and then every cell, so index 0 is the first row's first cover. A cell that
     * is not an ImageView makes the cast throw, which waitFor treats as not yet.
     */
    private static List<ImageView> covers(Activity activity) {
        TableLayout table = activity.findViewById(R.id.lastExpensesTable);
        List<ImageView> covers = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                covers.add((ImageView) row.getChildAt(c));
            }
        }
        return covers;
    }

    /**
     * True only when there are exactly count covers and Picasso has put its drawable in each one;
     * any other drawable means the cover is still loading. A cover with no drawable throws on
     * getClass(), which waitFor treats as false. An empty list counts as loaded for count 0.
     */
    private static boolean loaded(List<ImageView> covers, int count) {
        for (ImageView cover : covers) {
            if (!cover.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")) {
                return false;
            }
        }
        return covers.size() == count;
    }

    /** Sec_activity once the first category's covers are in. */
    private Sec_activity browse() throws Exception {
        Sec_activity sec = open(Sec_activity.class);
        // The first category shows 3 covers once the server answers.
        waitFor(() -> loaded(covers(sec), 3));
        return sec;
    }

    /** What a tap on a book's cover in the grid starts. */
    private Intent book(int position) throws Exception {
        // position counts covers across rows, in the order covers() collects them.
        covers(browse()).get(position).performClick();
        return started();
    }

    private void addFavourite(Intent book) throws Exception {
        open(book).findViewById(R.id.imageButton7).performClick();
        waitFor(() -> " add to your favorites ".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The first child of mainContent, where the favourites empty-state text and the about text
     * appear.
     */
    private static View screen(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.mainContent)).getChildAt(0);
    }

    @Test
    public void startLeadsToLoginOrGuest() throws Exception {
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
        ((EditText) login.findViewById(R.id.password)).setText("green");
        // "green" is a prefix of the accepted "green2024" and must still be refused.
        login.findViewById(R.id.login).performClick();
        waitFor(() -> "Wrong Username or password ".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.password)).setText("green2024");
        login.findViewById(R.id.login).performClick();
        assertEquals(Sec_activity.class.getName(), startedActivity());
        assertEquals("amira", app.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).getString("USERNAME", null));
    }

    @Test
    public void browseCategoriesFromTheDrawer() throws Exception {
        Sec_activity sec = browse();
        ListView drawer = (ListView) sec.findViewById(R.id.navList);
        // The drawer lists three categories, and the screen starts titled with the first, "Solar
        // energy".
        assertEquals(3, drawer.getCount());
        assertEquals("Wind power", ((TextView) drawer.getAdapter().getView(1, null, drawer)).getText().toString());
        assertEquals("Solar energy", sec.getTitle().toString());
        drawer.performItemClick(null, 1, 0);
        // Picking category 1 changes the title and loads its single cover into the same grid.
        waitFor(() -> loaded(covers(sec), 1) && "Wind power".equals(sec.getTitle().toString()));
        drawer.performItemClick(null, 2, 0);
        // Category 2 has no books: the grid must end with no rows at all, not with empty rows.
        waitFor(() -> covers(sec).isEmpty() && ((TableLayout) sec.findViewById(R.id.lastExpensesTable)).getChildCount() == 0);
        // A newly opened Sec_activity is back on the first category, even though the drawer last
        // picked the third.
        assertEquals("Solar energy", browse().getTitle().toString());
        // The same saved-state check as in the other app, with the load judged by the 3 covers.
        assertLoadsAcrossSavedState(Sec_activity.class, s -> loaded(covers(s), 3));
    }

    @Test
    public void bookDetailsShowItsDescriptionAndCover() throws Exception {
        Details_act details = open(book(1));
        assertEquals("Designing homes that run on the sun.", ((TextView) details.findViewById(R.id.desc)).getText().toString());
        List<ImageView> cover = new ArrayList<>();
        cover.add(details.findViewById(R.id.imageView15));
        // The details cover is loaded by Picasso too, so the same check waits on it.
        waitFor(() -> loaded(cover, 1));
    }

    @Test
    public void readOnlineOpensThePdfInTheViewer() throws Exception {
        open(book(0)).findViewById(R.id.imageButton9).performClick();
        confirm();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The decoded url parameter must be the book's PDF address.
        assertEquals("http://bookfiles.example/book/1.pdf", view.getData().getQueryParameter("url"));
    }

    @Test
    public void downloadSavesAndOpensThePdfOnceLoggedInOrSaysItFailed() throws Exception {
        Intent book = book(0);
        open(book).findViewById(R.id.imageButton8).performClick();
        assertLoginPrompt(MainActivity.class);
        logIn("amira");
        open(book).findViewById(R.id.imageButton8).performClick();
        Intent view = started();
        assertEquals("application/pdf", view.getType());
        // The saved name is the book's name as given, with no extension added, and the content URI
        // ends in it.
        assertEquals("Solar Energy", view.getData().getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "Solar Energy").toPath())).startsWith("%PDF"));
        server.stop();
        open(book).findViewById(R.id.imageButton8).performClick();
        // With the server stopped, the download fails and only a toast reports it.
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addAFavouriteOnce() throws Exception {
        logIn("amira");
        Intent book = book(0);
        addFavourite(book);
        open(book).findViewById(R.id.imageButton7).performClick();
        waitFor(() -> "This book already exists in your favourites ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.favourites("amira").size());
        // Element 1 of the stored favourite is the cover URL, and element 3 is the description
        // with its '&' intact.
        assertEquals("http://covers.example/covers/1.png", server.favourites("amira").get(0)[1]);
        assertEquals("Photovoltaics & solar heat: how panels turn sunlight into power.", server.favourites("amira").get(0)[3]);
    }

    @Test
    public void favouritesListTheirCoversOrTheEmptyState() throws Exception {
        browse().findViewById(R.id.favourite).performClick();
        assertLoginPrompt(MainActivity.class);
        logIn("amira");
        Sec_activity sec = browse();
        sec.findViewById(R.id.favourite).performClick();
        // With no favourites, the screen shows the no_favourites string.
        waitFor(() -> ((TextView) screen(sec)).getText().toString().equals(app.getString(R.string.no_favourites)));
        // book(2) is the third cover of the first category.
        addFavourite(book(2));
        sec.findViewById(R.id.favourite).performClick();
        // One favourite gives a grid of one loaded cover.
        waitFor(() -> loaded(covers(sec), 1));
        assertEquals("Favourite Books", sec.getTitle().toString());
        server.stop();
        sec.findViewById(R.id.favourite).performClick();
        // A failed favourites request with the server down shows the empty-state text again.
        waitFor(() -> ((TextView) screen(sec)).getText().toString().equals(app.getString(R.string.no_favourites)));
    }

    @Test
    public void removeAFavouriteFromItsDetails() throws Exception {
        logIn("amira");
        addFavourite(book(0));
        Sec_activity sec = browse();
        sec.findViewById(R.id.favourite).performClick();
        waitFor(() -> loaded(covers(sec), 1));
        covers(sec).get(0).performClick();
        // From details reached through the favourites grid, imageButton7 removes the book and
        // starts Sec_activity, and the server entry must be gone too.
        open(started()).findViewById(R.id.imageButton7).performClick();
        assertEquals(Sec_activity.class.getName(), startedActivity());
        assertTrue(server.favourites("amira").isEmpty());
    }

    @Test
    public void commentsAreSentAndListed() throws Exception {
        logIn("amira");
        Details_act details = open(book(1));
        details.findViewById(R.id.comment).performClick();
        Comment_call comments = open(started());
        ((EditText) comments.findViewById(R.id.my_comment)).setText("Clear & useful");
        // The '&' in the comment must reach the list unchanged.
        comments.findViewById(R.id.send_comment).performClick();
        ListView list = open(started()).findViewById(R.id.comments);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("amira", ((TextView) row.findViewById(R.id.commenter_name)).getText().toString());
        assertEquals("Clear & useful", ((TextView) row.findViewById(R.id.comment)).getText().toString());
        // commit is synchronous, so the next send already runs as a guest.
        app.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit().clear().commit();
        details.findViewById(R.id.comment).performClick();
        open(started()).findViewById(R.id.send_comment).performClick();
        // The refusal toast is shown by the time the click returns, so there is no waiting.
        assertEquals("You Must Login First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareABookLink() throws Exception {
        logIn("amira");
        open(book(0)).findViewById(R.id.share).performClick();
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://bookfiles.example/book/1.pdf"));
    }

    @Test
    public void contactAndAboutScreens() throws Exception {
        Sec_activity sec = browse();
        sec.findViewById(R.id.contact).performClick();
        waitFor(() -> sec.findViewById(R.id.youtube) != null);
        assertEquals("Contact Us", sec.getTitle().toString());
        sec.findViewById(R.id.youtube).performClick();
        // Each contact button starts a view intent for exactly this address.
        assertEquals("https://www.youtube.com/channel/CHANNEL_ID", started().getDataString());
        sec.findViewById(R.id.t2).performClick();
        assertEquals("http://company-site.example/", started().getDataString());
        sec.findViewById(R.id.email).performClick();
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // The email intent, wrapped by a chooser, carries one address.
        assertArrayEquals(new String[]{"info@company-site.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        sec.findViewById(R.id.about).performClick();
        waitFor(() -> ((TextView) screen(sec)).getText().toString().equals(app.getString(R.string.about)));
        assertEquals("About Us ", sec.getTitle().toString());
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        logIn("amira");
        Sec_activity sec = open(Sec_activity.class);
        assertEquals("amira", ((TextView) sec.findViewById(R.id.userName)).getText().toString());
        sec.findViewById(R.id.logout).performClick();
        assertEquals(MainActivity.class.getName(), startedActivity());
        // Logout starts MainActivity and removes the stored name.
        assertNull(app.getSharedPreferences("USERDATA", Context.MODE_PRIVATE).getString("USERNAME", null));
    }

    @Test
    public void noConnectionShowsTheAlert() {
        assertNoConnectionAlert(Sec_activity.class);
    }

    @Test
    public void shareTheApp() throws Exception {
        open(Sec_activity.class).findViewById(R.id.shareapp).performClick();
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing the app sends text ending in an id query with this app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.zalrevia.renewableenergy"));
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        Sec_activity sec = open(Sec_activity.class);
        assertHomeButtonToggles(sec, (DrawerLayout) sec.findViewById(R.id.drawerLayout), sec.findViewById(R.id.drawerPane));
    }
}
