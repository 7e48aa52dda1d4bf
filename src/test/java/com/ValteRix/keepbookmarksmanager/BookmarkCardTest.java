/*
 * Drives the main screen and the folder screen under Robolectric to check what a bookmark card
 * does when it is tapped or when an entry of its overflow menu is chosen, and how the lock
 * password gates locked cards. Each test seeds rows with addBookmark, builds the activity, clicks
 * through views and dialogs, then checks the outcome twice: in the database through bookmarks() or
 * storedPassword(), and in the lists on screen. createPassword must run before a locked card is
 * touched, because the prompts that enterPassword answers are checked against the password stored
 * there. The list and drawer helpers come from MainScreenTest.
 */
package com.ValteRix.keepbookmarksmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;
import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;
import com.ValteRix.keepbookmarksmanager.model.PasswordModel;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A bookmark card's actions (open, edit, delete, move, share) and the lock password that guards
 * locked cards.
 */
public class BookmarkCardTest extends AppTest {

    /**
     * Opens the create-password form from the drawer and puts the same text in both password
     * fields. Matching fields plus an email is the case that stores a row;
     * lockPasswordIsCreatedChangedAndDeleted shows that a missing field or a mismatch stores
     * nothing.
     */
    static void createPassword(MainActivity main, String password) {
        MainScreenTest.drawer(main, R.id.nav_create_password);
        Dialog form = dialog();
        type(form, R.id.email, "me@example.com");
        type(form, R.id.new_password, password);
        type(form, R.id.confirm_new_password, password);
        click(form, R.id.create);
    }

    /**
     * Reads the password table straight from the database, outside any activity, and returns the
     * password of the last row that comparepassword yields. It returns null when there is no row,
     * which is how the tests tell that no password exists.
     */
    static String storedPassword() {
        DatabaseAccess databaseAccess = new DatabaseAccess(RuntimeEnvironment.getApplication());
        databaseAccess.open();
        String pass = null;
        for (PasswordModel model : databaseAccess.comparepassword()) {
            pass = model.getPassword();
        }
        // Closing after each read leaves no connection open between the steps of a test.
        databaseAccess.close();
        return pass;
    }

    /**
     * Opens the overflow menu of the card at position in the main screen's card list and picks
     * item from it. In these tests position follows insertion order: deleting card 0 removes the
     * first bookmark added.
     */
    static void cardMenu(MainActivity main, int position, int item) {
        row(MainScreenTest.cards(main), position).findViewById(R.id.menu).performClick();
        menuItem(item);
    }

    /**
     * Answers whichever password prompt the preceding action opened. Opening, moving and sharing a
     * locked card all ask through a dialog with these same field ids.
     */
    static void enterPassword(String password) {
        Dialog ask = dialog();
        type(ask, R.id.requried_password, password);
        click(ask, R.id.requried_ok);
    }

    /**
     * One card is opened twice. The first pick starts BrowserActivity, and the second must hand
     * the URL to another app through ACTION_VIEW.
     */
    @Test
    public void cardOpensInTheAppsBrowserOrAnOutsideOne() {
        addBookmark("Docs", "https://docs.example.com", "0", "0", "Home");
        MainActivity main = main();
        row(MainScreenTest.cards(main), 0).performClick();
        click(dialog(), R.id.internal_browser);
        Intent inside = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), inside.getComponent().getClassName());
        // Building the captured intent into a real BrowserActivity shows that the WebView loads
        // the URL from the intent and has a client set.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, inside).setup().get();
        WebView webView = (WebView) browser.findViewById(R.id.browser_webview);
        assertEquals("https://docs.example.com", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getWebViewClient());

        // The card is tapped again so that a fresh choice dialog offers the outside-browser path.
        row(MainScreenTest.cards(main), 0).performClick();
        click(dialog(), R.id.external_browser);
        Intent outside = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://docs.example.com", outside.getDataString());
    }

    /**
     * The fourth addBookmark argument is the lock flag, so this card is locked and tapping it
     * prompts for the password before any open choice appears.
     */
    @Test
    public void lockedCardOpensOnlyWithTheRightPassword() {
        addBookmark("Bank", "https://bank.example.com", "0", "1", "Home");
        MainActivity main = main();
        createPassword(main, "secret");

        row(MainScreenTest.cards(main), 0).performClick();
        Dialog ask = dialog();
        // An empty entry sets an error on the field; it does not dismiss the prompt.
        enterPassword("");
        assertEquals("Password requried", ((EditText) ask.findViewById(R.id.requried_password)).getError().toString());
        // A wrong password keeps the prompt showing, and no choice dialog appears: the top dialog
        // still lacks the internal_browser button.
        enterPassword("wrong");
        assertTrue(ask.isShowing());
        assertNull(dialog().findViewById(R.id.internal_browser));
        enterPassword("secret");
        assertFalse(ask.isShowing());
        click(dialog(), R.id.internal_browser);
        // The in-app browser receives the link as the url extra.
        assertEquals("https://bank.example.com", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Editing reuses the form field ids with the current title filled in. One click on favswitch
     * flips favourite from "0" to "1", while lock stays "0".
     */
    @Test
    public void editChangesTitleFlagsAndFolder() {
        addBookmark("Docs", "https://docs.example.com", "0", "0", "Home");
        MainActivity main = main();
        cardMenu(main, 0, R.id.renamebookmark);
        Dialog form = dialog();
        assertEquals("Docs", ((EditText) form.findViewById(R.id.entertitle_update)).getText().toString());
        type(form, R.id.entertitle_update, "Manuals");
        click(form, R.id.favswitch);
        ((Spinner) form.findViewById(R.id.spinner_update)).setSelection(main.foldernamelist.indexOf("Folder 3"));
        insert();
        BookmarkModel edited = bookmarks().get(0);
        assertEquals("Manuals", edited.getTitle());
        assertEquals("1", edited.getFav());
        assertEquals("0", edited.getLock());
        assertEquals("Folder 3", edited.getFolder());
        // The card's title must be redrawn from the edited row without rebuilding the activity.
        assertEquals("Manuals", ((TextView) row(MainScreenTest.cards(main), 0).findViewById(R.id.title)).getText().toString());
    }

    /**
     * Only the title is touched here, so the spinner must start on the bookmark's own folder,
     * Folder 2, and not on the first folder in the list.
     */
    @Test
    public void titleOnlyEditKeepsTheFolder() {
        addBookmark("Notes", "https://notes.example.com", "0", "0", "Folder 2");
        MainActivity main = main();
        cardMenu(main, 0, R.id.renamebookmark);
        type(dialog(), R.id.entertitle_update, "Notebook");
        insert();
        assertEquals("Notebook", bookmarks().get(0).getTitle());
        assertEquals("Folder 2", bookmarks().get(0).getFolder());
    }

    /**
     * On the all-bookmarks tab the list must shrink in place. Deleting row 0, Recipe Box, leaves
     * two rows with Garden Tips first and the total at 2.
     */
    @Test
    public void deleteAndMoveOnTheAllBookmarksTabKeepTheOthersShown() {
        addBookmark("Recipe Box", "https://recipes.example.com", "0", "0", "Home");
        addBookmark("Garden Tips", "https://garden.example.com", "0", "0", "Home");
        addBookmark("Maps", "https://maps.example.com", "0", "0", "Home");
        MainActivity main = main();
        click(main, R.id.linearBookmark);
        RecyclerView all = (RecyclerView) main.findViewById(R.id.allbook_recyclerview);
        row(all, 0).findViewById(R.id.menu).performClick();
        menuItem(R.id.deletebookmark);
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("Garden Tips", ((TextView) row(all, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("Total bookmarks: 2", MainScreenTest.total(main));

        // Moving the new first row to Folder 4 changes its folder but must not drop it from this
        // tab's list, which still counts two.
        row(all, 0).findViewById(R.id.menu).performClick();
        menuItem(R.id.movebookmark);
        // The move dialog lists folders in folderlist order, so the index of Folder 4 from
        // folderNames is that folder's row.
        row((RecyclerView) dialog().findViewById(R.id.recyclerviewmovefolder), MainScreenTest.folderNames(main).indexOf("Folder 4")).performClick();
        assertEquals("Folder 4", bookmarks().get(0).getFolder());
        assertEquals(2, all.getAdapter().getItemCount());
    }

    /**
     * An edit made from the all-bookmarks tab must refresh that tab's list, not only the card
     * list.
     */
    @Test
    public void editInTheAllBookmarksListReloadsThatList() {
        addBookmark("Docs", "https://docs.example.com", "0", "0", "Home");
        MainActivity main = main();
        click(main, R.id.linearBookmark);
        RecyclerView all = (RecyclerView) main.findViewById(R.id.allbook_recyclerview);
        row(all, 0).findViewById(R.id.menu).performClick();
        menuItem(R.id.renamebookmark);
        type(dialog(), R.id.entertitle_update, "Manuals");
        insert();
        assertEquals("Manuals", ((TextView) row(all, 0).findViewById(R.id.title)).getText().toString());
    }

    /**
     * An unlocked card is deleted with no prompt. Docs must disappear from the database, the
     * adapter and the total line alike.
     */
    @Test
    public void deleteRemovesTheBookmarkAndUpdatesTheTotal() {
        addBookmark("Docs", "https://docs.example.com", "0", "0", "Home");
        addBookmark("News", "https://news.example.com", "0", "0", "Home");
        MainActivity main = main();
        cardMenu(main, 0, R.id.deletebookmark);
        assertEquals(1, bookmarks().size());
        assertEquals("News", bookmarks().get(0).getTitle());
        assertEquals("Total bookmarks: 1", MainScreenTest.total(main));
        assertEquals(1, MainScreenTest.cards(main).getAdapter().getItemCount());
    }

    /**
     * The card is locked, so moving it first asks for the password. A wrong one leaves the folder
     * as Home, and the right one opens the move dialog.
     */
    @Test
    public void moveLandsTheBookmarkInTheChosenFolder() {
        addBookmark("Docs", "https://docs.example.com", "0", "1", "Home");
        MainActivity main = main();
        createPassword(main, "secret");
        cardMenu(main, 0, R.id.movebookmark);
        enterPassword("wrong");
        assertEquals("Home", bookmarks().get(0).getFolder());
        enterPassword("secret");
        Dialog move = dialog();
        RecyclerView list = (RecyclerView) move.findViewById(R.id.recyclerviewmovefolder);
        int target = MainScreenTest.folderNames(main).indexOf("Folder 4");
        row(list, target).performClick();
        idle();
        // Picking a row moves the bookmark, keeps its title and closes the move dialog.
        assertEquals("Folder 4", bookmarks().get(0).getFolder());
        assertEquals("Docs", bookmarks().get(0).getTitle());
        assertFalse(move.isShowing());
    }

    /**
     * Sharing wraps an ACTION_SEND in a chooser. Its text carries the link plus a store details
     * line for this package, and its subject is the app name.
     */
    @Test
    public void shareSendsTheLinkAndTheStoreLine() {
        addBookmark("Docs", "https://docs.example.com", "0", "0", "Home");
        MainActivity main = main();
        cardMenu(main, 0, R.id.sharebookmark);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("https://docs.example.com"));
        assertTrue(text.contains("details?id=com.ValteRix.keepbookmarksmanager"));
        assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));

        // The second half shares from the folder screen. The password and the locked Bank card are
        // created after the main screen is built, so the folder screen opened from Home must read
        // both from the database.
        createPassword(main, "secret");
        addBookmark("Bank", "https://bank.example.com", "0", "1", "Home");
        row(MainScreenTest.folders(main), MainScreenTest.folderNames(main).indexOf("Home")).performClick();
        FolderActivivty folder = next(main, FolderActivivty.class);
        RecyclerView list = (RecyclerView) folder.findViewById(R.id.folder_bookmarks);
        // Row 0 is the unlocked Docs and shares at once; row 1 is Bank, whose share waits for the
        // password.
        row(list, 0).findViewById(R.id.menu).performClick();
        menuItem(R.id.sharebookmark);
        assertTrue(sharedText(folder).contains("https://docs.example.com"));
        row(list, 1).findViewById(R.id.menu).performClick();
        menuItem(R.id.sharebookmark);
        enterPassword("secret");
        assertTrue(sharedText(folder).contains("https://bank.example.com"));
    }

    /**
     * Returns the text of the ACTION_SEND wrapped in the latest chooser started from the folder
     * screen.
     */
    static String sharedText(FolderActivivty folder) {
        Intent chooser = shadowOf(folder).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Walks the whole password life cycle on one activity: create, change, recover and delete.
     */
    @Test
    public void lockPasswordIsCreatedChangedAndDeleted() {
        MainActivity main = main();
        MainScreenTest.drawer(main, R.id.nav_reset_password);
        // Reset before any password exists only shows a toast.
        assertEquals("Frist create password", ShadowToast.getTextOfLatestToast());

        MainScreenTest.drawer(main, R.id.nav_create_password);
        Dialog form = dialog();
        type(form, R.id.email, "me@example.com");
        click(form, R.id.create);
        // With the email alone the form is refused. Fields that differ only in case also store
        // nothing, so the match check is case sensitive.
        assertEquals("Please fill the required fields", ShadowToast.getTextOfLatestToast());
        assertNull(storedPassword());
        type(form, R.id.new_password, "one");
        type(form, R.id.confirm_new_password, "One");
        click(form, R.id.create);
        assertNull(storedPassword());
        type(form, R.id.confirm_new_password, "one");
        click(form, R.id.create);
        assertEquals("one", storedPassword());
        // A newly built MainActivity shows the stored email in the drawer header, so the email is
        // saved together with the password.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView header = (TextView) ((NavigationView) again.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.email_textView);
        assertEquals("me@example.com", header.getText().toString());

        // On the change form a wrong old password keeps "one".
        MainScreenTest.drawer(main, R.id.nav_reset_password);
        click(dialog(), R.id.reset_buuton);
        Dialog change = dialog();
        type(change, R.id.old_pass, "wrong");
        type(change, R.id.new_password, "two");
        type(change, R.id.confirm_new_password, "two");
        click(change, R.id.update_password);
        assertEquals("one", storedPassword());
        // The right old password with both new fields empty also keeps "one", and a toast about
        // equal strings is shown, but the password itself is not toasted.
        type(change, R.id.old_pass, "one");
        type(change, R.id.new_password, "");
        type(change, R.id.confirm_new_password, "");
        click(change, R.id.update_password);
        assertEquals("one", storedPassword());
        assertFalse(ShadowToast.showedToast("one"));
        assertTrue(ShadowToast.showedToast("two string are equal"));
        // Forgot password toasts the stored password joined directly to the email, with no
        // separator.
        click(change, R.id.forgot_pass);
        assertEquals("oneme@example.com", ShadowToast.getTextOfLatestToast());
        // The old-password field still holds "one" from the step before, so filling both new
        // fields now changes the password to "two".
        type(change, R.id.new_password, "two");
        type(change, R.id.confirm_new_password, "two");
        click(change, R.id.update_password);
        assertEquals("two", storedPassword());

        // Delete asks for the current password. The former "one" is refused, and "two" removes the
        // row, so storedPassword returns null.
        MainScreenTest.drawer(main, R.id.nav_create_password);
        click(dialog(), R.id.delete_button);
        Dialog delete = dialog();
        type(delete, R.id.enter_old_password, "one");
        click(delete, R.id.delete_ok);
        assertEquals("two", storedPassword());
        type(delete, R.id.enter_old_password, "two");
        click(delete, R.id.delete_ok);
        assertNull(storedPassword());
    }
}
