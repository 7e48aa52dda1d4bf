/*
 * Robolectric tests that drive each screen opened from the main screen and check the result both
 * on screen and in the stored bookmarks. Each test seeds bookmarks with addBookmark before main()
 * builds the main screen, reaches the next screen by a click or a drawer item, and picks up the
 * activity it started with next(). Results are read back through bookmarks(), the screens'
 * RecyclerViews and the WebView's shadow. The two backup tests share the Save As Web Backups
 * folder on external storage, where the backup screen writes files and the restore screen lists
 * them.
 */
package com.ValteRix.keepbookmarksmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;
import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;
import com.ValteRix.keepbookmarksmanager.ui.Intro_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * The screens the main screen opens: search engine, folder, favourites, backups, restore,
 * settings and the intro again.
 */
public class ScreensTest extends AppTest {

    @Test
    public void searchEngineOpensQueriesAndAddressesAndAddsThePageShown() {
        MainActivity main = main();
        // The floating button opens a dialog; its search-engine row is what starts
        // SreachengineActivity.
        click(main, R.id.fabbutton);
        click(dialog(), R.id.relativeSearchengine);
        SreachengineActivity search = next(main, SreachengineActivity.class);
        WebView webView = (WebView) search.findViewById(R.id.search_webview);
        ((EditText) search.findViewById(R.id.search_text)).setText("cheap flights");
        click(search, R.id.search_go);
        // Text with no scheme is taken as a query: it is appended to the search_engine string with
        // the space encoded, so cheap flights loads as that prefix plus cheap%20flights.
        assertEquals(search.getString(R.string.search_engine) + "cheap%20flights", shadowOf(webView).getLastLoadedUrl());
        ((EditText) search.findViewById(R.id.search_text)).setText("https://travel.example.com");
        click(search, R.id.search_go);
        assertEquals("https://travel.example.com", shadowOf(webView).getLastLoadedUrl());

        click(search, R.id.search_add);
        // The add dialog opens with its URL field already holding the address just loaded.
        assertEquals("https://travel.example.com", ((EditText) dialog().findViewById(R.id.enterurl_update)).getText().toString());
        type(dialog(), R.id.entertitle_update, "Travel");
        // Flipping the favourite switch before insert is what makes the stored fav value 1; no
        // other bookmark exists in this test, so get(0) below is this one.
        click(dialog(), R.id.favswitch);
        insert();
        BookmarkModel added = bookmarks().get(0);
        assertEquals("Travel", added.getTitle());
        assertEquals("https://travel.example.com", added.getLink());
        assertEquals("1", added.getFav());
        // The new bookmark's folder must be one of the folder names the main screen holds.
        assertTrue(main.foldernamelist.contains(added.getFolder()));
    }

    @Test
    public void folderScreenShowsItsBookmarksAndLosesOneMovedAway() {
        addBookmark("Docs", "https://docs.example.com", "0", "0", "Folder 2");
        addBookmark("News", "https://news.example.com", "0", "0", "Home");
        MainActivity main = main();
        // The folder is found by name in the main screen's grid, so the test does not depend on
        // where Folder 2 sits.
        row(MainScreenTest.folders(main), MainScreenTest.folderNames(main).indexOf("Folder 2")).performClick();
        FolderActivivty folder = next(main, FolderActivivty.class);
        assertEquals("Folder 2", ((TextView) folder.findViewById(R.id.folder_title)).getText().toString());
        RecyclerView list = (RecyclerView) folder.findViewById(R.id.folder_bookmarks);
        // Only Docs belongs to Folder 2, so News, though stored, is not listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Docs", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());

        // Row menu, then Move, opens a dialog listing folders as plain TextView rows; the loop
        // clicks the one reading Home.
        row(list, 0).findViewById(R.id.menu).performClick();
        menuItem(R.id.movebookmark);
        RecyclerView folders = (RecyclerView) dialog().findViewById(R.id.recyclerviewmovefolder);
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            if (((TextView) row(folders, i)).getText().toString().equals("Home")) {
                row(folders, i).performClick();
            }
        }
        idle();
        assertEquals("Home", bookmarks().get(0).getFolder());
        // The open folder screen's own list drops the moved bookmark, going from one row to none.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void favouritesShowOnlyBookmarksMarkedFavourite() {
        // The third argument is the favourite flag: only Docs has 1, so it alone should be listed.
        addBookmark("Docs", "https://docs.example.com", "1", "0", "Home");
        addBookmark("News", "https://news.example.com", "0", "0", "Home");
        MainActivity main = main();
        MainScreenTest.drawer(main, R.id.nav_fav);
        Favourites_Activity favourites = next(main, Favourites_Activity.class);
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.favourites_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Docs", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void backupRestoresTheSameBookmarks() {
        addBookmark("Docs", "https://docs.example.com", "1", "0", "Folder 1");
        addBookmark("Bank", "https://bank.example.com", "0", "1", "Home");
        MainActivity main = main();
        ArrayList<BookmarkModel> before = bookmarks();
        MainScreenTest.drawer(main, R.id.nav_backups);
        Backups_Activity backups = next(main, Backups_Activity.class);
        click(backups, R.id.backup_button);
        // Backups go straight under external storage in Save As Web Backups; exactly one file is
        // expected, and the check below rules out a nested Save As Web folder.
        File[] written = new File(Environment.getExternalStorageDirectory(), "Save As Web Backups").listFiles();
        assertEquals(1, written.length);
        assertTrue(((TextView) backups.findViewById(R.id.backup_text)).getText().toString().endsWith(written[0].getName()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Save As Web/Save As Web Backups").exists());

        // The database is emptied directly, opened before and closed after the deletes, so
        // everything checked below must come back from the file.
        DatabaseAccess databaseAccess = new DatabaseAccess(main);
        databaseAccess.open();
        for (BookmarkModel model : before) {
            databaseAccess.deletebookmark(model.getId());
        }
        databaseAccess.close();
        assertEquals(0, bookmarks().size());

        MainScreenTest.drawer(main, R.id.nav_imports);
        Restorebackups_Activity restore = next(main, Restorebackups_Activity.class);
        RecyclerView files = (RecyclerView) restore.findViewById(R.id.restore_recyclerview);
        assertEquals(written[0].getName(), ((TextView) row(files, 0).findViewById(R.id.textView)).getText().toString());
        row(files, 0).performClick();
        // Choosing the file asks for confirmation; the positive button starts the restore.
        button(DialogInterface.BUTTON_POSITIVE);
        ArrayList<BookmarkModel> after = bookmarks();
        assertEquals(before.size(), after.size());
        // Fields are compared pair by pair in list order; ids are left out.
        for (int i = 0; i < before.size(); i++) {
            assertEquals(before.get(i).getTitle(), after.get(i).getTitle());
            assertEquals(before.get(i).getLink(), after.get(i).getLink());
            assertEquals(before.get(i).getDate(), after.get(i).getDate());
            assertEquals(before.get(i).getFavicon(), after.get(i).getFavicon());
            assertEquals(before.get(i).getFav(), after.get(i).getFav());
            assertEquals(before.get(i).getLock(), after.get(i).getLock());
            assertEquals(before.get(i).getFolder(), after.get(i).getFolder());
        }
    }

    @Test
    public void restoreStopsAtARowWithAMissingKeyAndKeepsTheRowsBefore() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Save As Web Backups");
        folder.mkdirs();
        FileWriter writer = new FileWriter(new File(folder, "broken.json"));
        // Row 1 is complete, row 2 has only id and tile, row 3 is complete again; the title is
        // read from the tile key, and since only Docs ends up stored, reading stops at row 2 and
        // row 3 is never reached.
        writer.write("{\"backup\":[{\"id\":\"1\",\"tile\":\"Docs\",\"link\":\"https://docs.example.com\",\"date\":\"2026-12-01\","
                + "\"favicon\":\"f\",\"fav\":\"0\",\"lock\":\"0\",\"folder\":\"Home\"},{\"id\":\"2\",\"tile\":\"News\"},"
                + "{\"id\":\"3\",\"tile\":\"Maps\",\"link\":\"l\",\"date\":\"d\",\"favicon\":\"f\",\"fav\":\"0\",\"lock\":\"0\",\"folder\":\"Home\"}]}");
        writer.close();
        // Storage is granted before the restore screen is built on its own, without main().
        grantStorage();
        Restorebackups_Activity restore = Robolectric.buildActivity(Restorebackups_Activity.class).setup().get();
        row((RecyclerView) restore.findViewById(R.id.restore_recyclerview), 0).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, bookmarks().size());
        assertEquals("Docs", bookmarks().get(0).getTitle());
    }

    @Test
    public void settingsAreWhatTheMainScreenReads() {
        addBookmark("zeta", "https://z.example.com", "0", "0", "Home");
        addBookmark("Alpha", "https://a.example.com", "0", "0", "Home");
        MainActivity main = main();
        MainScreenTest.drawer(main, R.id.nav_settings);
        SettingsActivity settings = next(main, SettingsActivity.class);
        // With nothing saved yet, the first show option is checked.
        assertEquals(R.id.show_first, ((RadioGroup) settings.findViewById(R.id.show_group)).getCheckedRadioButtonId());
        click(settings, R.id.show_third);
        click(settings, R.id.sortfolder_name);
        click(settings, R.id.sortbookmark_name);
        // A new main screen reads the saved choices: three grid columns, Folder 1 first among the
        // folder names, and Alpha before zeta.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, ((GridLayoutManager) MainScreenTest.folders(again).getLayoutManager()).getSpanCount());
        assertEquals("Folder 1", MainScreenTest.folderNames(again).get(0));
        assertEquals("Alpha", again.bookmart_data.get(0).getTitle());
        // A new settings screen shows the stored choice instead of the default.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.id.show_third, ((RadioGroup) reopened.findViewById(R.id.show_group)).getCheckedRadioButtonId());
    }

    @Test
    public void helpShowsTheIntroAgainAndReturnsToTheMainScreen() {
        MainActivity main = main();
        MainScreenTest.drawer(main, R.id.nav_help);
        Intro_Activity intro = next(main, Intro_Activity.class);
        assertFalse(intro.isFinishing());
        assertTrue(withText(intro.getWindow().getDecorView(), "Tap on Browser Menu") != null);
        // Three Next presses go from the first slide to the fourth, which holds the
        // congratulations text and a Done button.
        for (int i = 0; i < 3; i++) {
            withText(intro.getWindow().getDecorView(), "Next").performClick();
            idle();
        }
        assertTrue(withText(intro.getWindow().getDecorView(), "Congratulations!") != null);
        withText(intro.getWindow().getDecorView(), "Done").performClick();
        // Done only finishes the intro and starts nothing, so the main screen underneath is what
        // is left.
        assertTrue(intro.isFinishing());
        assertEquals(null, shadowOf(intro).getNextStartedActivity());
    }
}
