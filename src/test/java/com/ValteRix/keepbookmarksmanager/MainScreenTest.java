/*
 * Checks the main screen end to end under Robolectric: the folders and cards it shows on first
 * run, the add-bookmark and folder forms, the shared-link entry and its storage permission, the
 * layout and sort choices, search, the two tabs, refresh, the drawer entries and the exit dialog
 * on back. Tests seed the database with addBookmark, build MainActivity and click through it, then
 * compare the adapters, the activity's folderlist and bookmart_data, the total text and toasts
 * against the database. Remembered settings are checked by building a second MainActivity and
 * reading the same values from it. The static helpers that find the lists, read the total and fire
 * drawer entries are also used by BookmarkCardTest.
 */
package com.ValteRix.keepbookmarksmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;
import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;
import com.ValteRix.keepbookmarksmanager.model.FolderModel;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The main screen: folders, cards, adding bookmarks and folders, layout, sorting, search, tabs,
 * refresh, the drawer's links, the exit dialog and the ad stand-ins.
 */
public class MainScreenTest extends AppTest {

    /**
     * The list of bookmark cards, distinct from allbook_recyclerview on the all-bookmarks tab.
     */
    static RecyclerView cards(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.item_recyclerview);
    }

    static RecyclerView folders(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.folder_recyclerview);
    }

    /**
     * Names in the order of the activity's folderlist. In these tests that order also matches the
     * rows of the folder list and of the move dialog.
     */
    static ArrayList<String> folderNames(MainActivity main) {
        ArrayList<String> names = new ArrayList<>();
        for (FolderModel folder : main.folderlist) {
            names.add(folder.getName());
        }
        return names;
    }

    /**
     * Compared whole, for example "Total bookmarks: 2".
     */
    static String total(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toltal_bookmarks)).getText().toString();
    }

    /** FAB, then Keyboard: the add-bookmark form. */
    static Dialog keyboardForm(MainActivity main) {
        // The floating button opens a chooser dialog, and its Keyboard entry opens the form that
        // is filled in by hand.
        click(main, R.id.fabbutton);
        click(dialog(), R.id.relativeKeyboard);
        return dialog();
    }

    /**
     * On first run there are five folders, Home and Folder 1 to 4, and each also exists as a
     * directory under Save As Web in external storage.
     */
    @Test
    public void mainScreenShowsFirstRunFoldersCardsAndTotal() {
        addBookmark("Docs", "https://docs.example.com", "0", "0", "Home");
        addBookmark("News", "https://news.example.com", "0", "1", "Folder 1");
        MainActivity main = main();
        assertEquals(5, folders(main).getAdapter().getItemCount());
        assertTrue(folderNames(main).containsAll(java.util.Arrays.asList("Home", "Folder 1", "Folder 2", "Folder 3", "Folder 4")));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Save As Web/Folder 4").isDirectory());
        assertEquals(2, cards(main).getAdapter().getItemCount());
        assertEquals("Total bookmarks: 2", total(main));
        assertEquals("Docs", ((TextView) row(cards(main), 0).findViewById(R.id.title)).getText().toString());
        // The label shows only on a locked card: News, added with lock "1", sits at row 1, and
        // Docs at row 0 is unlocked.
        assertEquals(View.VISIBLE, row(cards(main), 1).findViewById(R.id.label).getVisibility());
        assertEquals(View.GONE, row(cards(main), 0).findViewById(R.id.label).getVisibility());
    }

    /**
     * A bookmark added through the form stores a favicon path built from the URL, the site address
     * followed by /favicon.ico.
     */
    @Test
    public void addBookmarkByTypingAndTheNextFormStartsUnlocked() {
        MainActivity main = main();
        Dialog form = keyboardForm(main);
        type(form, R.id.entertitle_update, "Example");
        type(form, R.id.enterurl_update, "https://example.com");
        // Each switch click turns its flag from "0" to "1".
        click(form, R.id.lockswitch);
        click(form, R.id.favswitch);
        Spinner spinner = (Spinner) form.findViewById(R.id.spinner_update);
        int folder2 = main.foldernamelist.indexOf("Folder 2");
        spinner.setSelection(folder2);
        insert();
        BookmarkModel added = bookmarks().get(0);
        assertEquals("Example", added.getTitle());
        assertEquals("https://example.com/favicon.ico", added.getFavicon());
        assertEquals("1", added.getFav());
        assertEquals("1", added.getLock());
        assertEquals("Folder 2", added.getFolder());
        assertEquals(1, cards(main).getAdapter().getItemCount());
        assertEquals("Total bookmarks: 1", total(main));

        // The next form must start with both switches off, even though the last one had them on,
        // so this bookmark stores "0" for both.
        Dialog next = keyboardForm(main);
        type(next, R.id.entertitle_update, "Plain");
        type(next, R.id.enterurl_update, "https://plain.example.com");
        insert();
        // Index 1 is the second insert, since bookmarks() lists rows in insertion order in these
        // tests.
        assertEquals("0", bookmarks().get(1).getFav());
        assertEquals("0", bookmarks().get(1).getLock());
    }

    /**
     * A text share opens MainActivity with the form already showing and its WebView loading the
     * shared link. Calling the client's onPageFinished by hand plays the end of the load, after
     * which the URL field holds the link.
     */
    @Test
    public void sharedLinkFillsTheFormAndIsStored() {
        // Storage is granted first, so no permission request stands between the launch and the
        // form.
        grantStorage();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://shared.example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        Dialog form = dialog();
        WebView webView = (WebView) form.findViewById(R.id.webView);
        assertEquals("https://shared.example.com", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://shared.example.com");
        assertEquals("https://shared.example.com", ((TextView) form.findViewById(R.id.enterurl_update)).getText().toString());
        type(form, R.id.entertitle_update, "Shared");
        insert();
        assertEquals("Shared", bookmarks().get(0).getTitle());
        assertEquals("https://shared.example.com", bookmarks().get(0).getLink());
        assertEquals(1, cards(main).getAdapter().getItemCount());
    }

    /**
     * Without storage, a shared link first requests WRITE_EXTERNAL_STORAGE with request code 1. A
     * denial finishes the activity with the storage_needed toast; a grant keeps it open and shows
     * the form loading the link.
     */
    @Test
    public void linkSharedBeforeTheFirstLaunchAsksForStorageThenShowsTheForm() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://shared.example.com");
        MainActivity refused = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertEquals(refused.getString(R.string.storage_needed), ShadowToast.getTextOfLatestToast());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, share).setup();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        grantStorage();
        controller.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(controller.get().isFinishing());
        assertEquals("https://shared.example.com", shadowOf((WebView) dialog().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Adding Work grows the folder list from five to six. A second Work is refused with a toast,
     * and the count stays at six.
     */
    @Test
    public void addRenameAndDeleteFolders() {
        MainActivity main = main();
        click(main, R.id.tool_addfolder);
        type(dialog(), R.id.edit1, "Work");
        insert();
        assertTrue(folderNames(main).contains("Work"));
        assertEquals(6, folders(main).getAdapter().getItemCount());

        click(main, R.id.tool_addfolder);
        type(dialog(), R.id.edit1, "Work");
        insert();
        assertEquals("Folder Already Exist", ShadowToast.getTextOfLatestToast());
        assertEquals(6, folders(main).getAdapter().getItemCount());

        // Renaming replaces the old name in folderlist rather than adding a new entry.
        int folder1 = folderNames(main).indexOf("Folder 1");
        row(folders(main), folder1).findViewById(R.id.menu).performClick();
        menuItem(R.id.rename);
        type(dialog(), R.id.edit1, "Reading");
        insert();
        assertTrue(folderNames(main).contains("Reading"));
        assertFalse(folderNames(main).contains("Folder 1"));

        // Deleting Work removes both the list entry and its directory under Save As Web.
        int work = folderNames(main).indexOf("Work");
        row(folders(main), work).findViewById(R.id.menu).performClick();
        menuItem(R.id.delete);
        assertFalse(folderNames(main).contains("Work"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Save As Web/Work").exists());
    }

    /**
     * tool_sort cycles the span count 2, 1, 3 and back to 2, and a new activity starts with the
     * last count chosen.
     */
    @Test
    public void folderLayoutCyclesAndIsRemembered() {
        MainActivity main = main();
        assertEquals(2, ((GridLayoutManager) folders(main).getLayoutManager()).getSpanCount());
        click(main, R.id.tool_sort);
        assertEquals(1, ((GridLayoutManager) folders(main).getLayoutManager()).getSpanCount());
        click(main, R.id.tool_sort);
        assertEquals(3, ((GridLayoutManager) folders(main).getLayoutManager()).getSpanCount());
        // In the three-column layout the first child of a folder row is its menu view.
        assertEquals(R.id.menu, ((ViewGroup) row(folders(main), 0)).getChildAt(0).getId());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, ((GridLayoutManager) folders(again).getLayoutManager()).getSpanCount());
        click(again, R.id.tool_sort);
        assertEquals(2, ((GridLayoutManager) folders(again).getLayoutManager()).getSpanCount());
    }

    /**
     * Name order puts Folder 1 to 4 ahead of Home, matching plain string order, where F comes
     * before H.
     */
    @Test
    public void sortFoldersByNameIsRemembered() {
        MainActivity main = main();
        main.findViewById(R.id.sortby).performClick();
        popupItem("Name");
        assertEquals(java.util.Arrays.asList("Folder 1", "Folder 2", "Folder 3", "Folder 4", "Home"), folderNames(main));
        assertEquals("Folder 1", ((TextView) row(folders(main), 0).findViewById(R.id.title)).getText().toString());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(java.util.Arrays.asList("Folder 1", "Folder 2", "Folder 3", "Folder 4", "Home"), folderNames(again));
    }

    /**
     * Name order must put Alpha first. Date order then puts zeta, the first one added, back in
     * front.
     */
    @Test
    public void sortBookmarksByNameIsRemembered() {
        addBookmark("zeta", "https://z.example.com", "0", "0", "Home");
        addBookmark("Alpha", "https://a.example.com", "0", "0", "Home");
        MainActivity main = main();
        main.findViewById(R.id.book_sort).performClick();
        popupItem("Name");
        assertEquals("Alpha", main.bookmart_data.get(0).getTitle());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Alpha", again.bookmart_data.get(0).getTitle());
        again.findViewById(R.id.book_sort).performClick();
        popupItem("Date");
        assertEquals("zeta", again.bookmart_data.get(0).getTitle());

        // mid is added last, then its date argument is rewritten through UnpdateLink. Last
        // modified order must put it first, both now and in a freshly built activity.
        addBookmark("mid", "https://m.example.com", "0", "0", "Home");
        // Index 2 is mid, the third insert.
        BookmarkModel mid = bookmarks().get(2);
        DatabaseAccess databaseAccess = new DatabaseAccess(again);
        databaseAccess.open();
        databaseAccess.UnpdateLink(mid.getId(), "mid", mid.getLink(), "2026-12-05", mid.getFavicon(), "0", "0", "Home");
        databaseAccess.close();
        again.findViewById(R.id.book_sort).performClick();
        popupItem("Last modified");
        assertEquals("mid", again.bookmart_data.get(0).getTitle());
        assertEquals("mid", Robolectric.buildActivity(MainActivity.class).setup().get().bookmart_data.get(0).getTitle());
    }

    /**
     * Before any choice no entry is ticked, and after Name only Name is. The folder sort menu
     * stays unticked, so the two menus keep separate choices.
     */
    @Test
    public void sortMenuTicksOnlyTheChosenEntry() {
        MainActivity main = main();
        main.findViewById(R.id.book_sort).performClick();
        assertEquals(new ArrayList<String>(), ticked());
        popupItem("Name");
        main.findViewById(R.id.book_sort).performClick();
        assertEquals(java.util.Arrays.asList("Name"), ticked());
        main.findViewById(R.id.sortby).performClick();
        assertEquals(new ArrayList<String>(), ticked());
    }

    /** Types a query; the adapters filter on a worker thread, so this waits for the lists. */
    static void search(MainActivity main, String query, RecyclerView list, int count) throws InterruptedException {
        ((SearchView) main.findViewById(R.id.sreachiew_main)).setQuery(query, false);
        // Polls up to 500 times with 10 ms sleeps, about five seconds, running pending main-looper
        // work between sleeps so the filtered results get applied. On timeout the assert below
        // reports a count mismatch.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /**
     * "rec" matches only the Recipes card and no folder name, and "home" matches the Home folder.
     * The all-bookmarks list filters from the same search view, and "map" leaves Maps.
     */
    @Test
    public void searchFiltersCardsFoldersAndTheAllBookmarksList() throws Exception {
        addBookmark("Recipes", "https://food.example.com", "0", "0", "Home");
        addBookmark("Maps", "https://maps.example.com", "0", "0", "Home");
        MainActivity main = main();
        click(main, R.id.tool_searchicon);
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchlayout).getVisibility());
        search(main, "rec", cards(main), 1);
        search(main, "rec", folders(main), 0);
        search(main, "home", folders(main), 1);

        click(main, R.id.linearBookmark);
        RecyclerView all = (RecyclerView) main.findViewById(R.id.allbook_recyclerview);
        search(main, "map", all, 1);
    }

    /**
     * The two tabs swap visibility between the folder layout and the all-bookmarks layout, and the
     * all-bookmarks list shows the seeded row.
     */
    @Test
    public void tabsSwitchBetweenFoldersAndAllBookmarks() {
        addBookmark("Docs", "https://docs.example.com", "0", "0", "Home");
        MainActivity main = main();
        click(main, R.id.linearBookmark);
        assertEquals(View.GONE, main.findViewById(R.id.relativelayoutfolder).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativelayoutallbookmark).getVisibility());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.allbook_recyclerview)).getAdapter().getItemCount());
        click(main, R.id.linearFolder);
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativelayoutfolder).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.relativelayoutallbookmark).getVisibility());
    }

    /**
     * The row and the directory are created after the activity is built, so they appear only after
     * a refresh. tool_refresh reloads the cards and the folder list, which picks up a directory
     * made outside the app under Save As Web.
     */
    @Test
    public void refreshReloadsBookmarksAndFolders() {
        MainActivity main = main();
        addBookmark("Later", "https://later.example.com", "0", "0", "Home");
        new File(Environment.getExternalStorageDirectory(), "Save As Web/Made elsewhere").mkdir();
        click(main, R.id.tool_refresh);
        assertEquals(1, cards(main).getAdapter().getItemCount());
        assertEquals("Total bookmarks: 1", total(main));
        assertTrue(folderNames(main).contains("Made elsewhere"));

        // The refresh entry in a card's menu must also reload the cards and the total.
        addBookmark("Later too", "https://later2.example.com", "0", "0", "Home");
        row(cards(main), 0).findViewById(R.id.menu).performClick();
        menuItem(R.id.refreshbookmark);
        assertEquals(2, cards(main).getAdapter().getItemCount());
        assertEquals("Total bookmarks: 2", total(main));
    }

    /**
     * Fires a drawer menu entry by id without opening the drawer, then calls idle so the dialogs,
     * intents or toasts it starts can be checked.
     */
    static void drawer(MainActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * nav_faq opens the more_app_link resource in a viewer, nav_rate opens this package's store
     * page, and nav_ads only shows a toast.
     */
    @Test
    public void drawerLinksOpenMoreAppsRateAndShowTheAdsToast() {
        MainActivity main = main();
        drawer(main, R.id.nav_faq);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(main.getString(R.string.more_app_link), more.getDataString());
        drawer(main, R.id.nav_rate);
        assertEquals("market://details?id=com.ValteRix.keepbookmarksmanager", shadowOf(main).getNextStartedActivity().getDataString());
        drawer(main, R.id.nav_ads);
        assertEquals("ads", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Back does not finish at once: it shows an exit dialog whose rows open store pages. Only the
     * nothnks row closes the dialog and finishes the activity.
     */
    @Test
    public void backShowsTheExitDialogWhoseRowsOpenTheirOwnLinks() {
        MainActivity main = main();
        main.onBackPressed();
        Dialog exit = dialog();
        assertTrue(exit.isShowing());
        click(exit, R.id.app3);
        assertEquals("market://details?id=com.ValteRix.changefontsize", shadowOf(main).getNextStartedActivity().getDataString());
        click(exit, R.id.app4);
        assertEquals("market://details?id=com.ValteRix.web_to_pdf_image_text", shadowOf(main).getNextStartedActivity().getDataString());
        click(exit, R.id.rateus);
        assertEquals("market://details?id=com.ValteRix.keepbookmarksmanager", shadowOf(main).getNextStartedActivity().getDataString());
        click(exit, R.id.nothnks);
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    /**
     * No ad loads under test, so the banner container stays hidden. The add chooser and the
     * favourites screen must still open straight away.
     */
    @Test
    public void withNoAdLoadedActionsGoOnAtOnce() {
        MainActivity main = main();
        assertTrue(main.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, main.findViewById(R.id.banner_container1).getVisibility());
        click(main, R.id.fabbutton);
        assertTrue(dialog().findViewById(R.id.relativeKeyboard) != null);
        drawer(main, R.id.nav_fav);
        assertEquals(Favourites_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
