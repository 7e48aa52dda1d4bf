/*
 * Base class for the Robolectric tests. Before each test it resets the static state the app keeps.
 * It also gives helpers to start activities, drive the main looper, press dialog buttons, pick
 * popup-menu items, find views by text, lay out list rows, and seed or read the bookmark table
 * directly. Most helpers call idle() after acting, so posted work has run before the test checks
 * the result.
 */
package com.ValteRix.keepbookmarksmanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;
import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;
import com.ValteRix.keepbookmarksmanager.preferences.Intro_Prefrences;
import com.ValteRix.keepbookmarksmanager.preferences.Setting_Prefrences;
import com.ValteRix.keepbookmarksmanager.preferences.ShowOption_Prefrences;
import com.ValteRix.keepbookmarksmanager.preferences.SortBookmark_Prefrences;
import com.ValteRix.keepbookmarksmanager.preferences.SortFolder_Prefrences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helpers shared by the tests: a fresh app per test, and the taps a user makes on dialogs,
 * popup menus and lists.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The app keeps its preferences and database in statics; a new test gets a new app. */
    @Before
    public void freshApp() throws Exception {
        // Clears these classes' statics, including DatabaseAccess.instance, so getInstance and the
        // preference classes start over against the new test application.
        for (Class<?> c : new Class<?>[]{Intro_Prefrences.class, Setting_Prefrences.class, ShowOption_Prefrences.class,
                SortBookmark_Prefrences.class, SortFolder_Prefrences.class, DatabaseAccess.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Final statics are left alone because reflection cannot set a static final field.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    static void idle() {
        // Runs every task queued on the main looper, such as dialog shows and click handlers
        // posted by the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grantStorage() {
        // Grants the permission on the shadow application, so SplashActivity and MainActivity see
        // it as already granted and no permission dialog is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static MainActivity main() {
        grantStorage();
        // Creates, starts and resumes MainActivity and returns it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the given activity started last and builds that activity with it, so
        // extras such as "folders" arrive as in the app.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Dialog dialog() {
        // Idles first, so a dialog whose show was posted is already the latest one.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * which is a DialogInterface constant such as BUTTON_POSITIVE; the latest dialog must be an
     * androidx AlertDialog or the cast fails.
     */
    static void button(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    static void insert() {
        button(DialogInterface.BUTTON_POSITIVE);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The first view under root that shows text. */
    static View withText(View root, String text) {
        // contentEquals compares with the CharSequence the view holds, so styled text still
        // matches by its characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth-first and returns the first match in child order, or null if nothing
        // matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps an item of the popup menu shown last (androidx PopupMenu draws a real window). */
    static void popupItem(String title) {
        idle();
        // The androidx popup draws a real window, so its items are found as a ListView inside the
        // latest popup window.
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                // Every item with the title is clicked, not just the first.
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** The titles ticked in the popup menu shown last. */
    static ArrayList<String> ticked() {
        idle();
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is cast to MenuItem to read its checked state; its string form is
            // taken as the title.
            if (((MenuItem) list.getAdapter().getItem(i)).isChecked()) {
                titles.add(list.getAdapter().getItem(i).toString());
            }
        }
        return titles;
    }

    private static ListView listIn(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        // Depth-first search; the loop ends at once when root is not a ViewGroup, giving null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps an item of the platform PopupMenu shown last (the adapters' row menus). */
    static void menuItem(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener directly with the item of that id, without drawing the
        // menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        idle();
    }

    /** The row at position of a RecyclerView, laid out as on screen. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        idle();
        // A RecyclerView creates rows only after measure and layout; the 1080 by 4000 pixel size
        // makes room for the first rows, and rows that do not fit have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void addBookmark(String title, String link, String fav, String lock, String folder) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title);
        hashMap.put("link", link);
        // A fixed date keeps stored rows the same from run to run.
        hashMap.put("date", "2026-12-01");
        hashMap.put("favicon", link + "/favicon.ico");
        hashMap.put("fav", fav);
        hashMap.put("lock", lock);
        hashMap.put("folder", folder);
        DatabaseAccess databaseAccess = new DatabaseAccess(RuntimeEnvironment.getApplication());
        databaseAccess.open();
        databaseAccess.insertRecord(hashMap);
        databaseAccess.close();
    }

    static ArrayList<BookmarkModel> bookmarks() {
        // Reads through a separate DatabaseAccess, so the activity's shared instance is not opened
        // or closed by the test.
        DatabaseAccess databaseAccess = new DatabaseAccess(RuntimeEnvironment.getApplication());
        databaseAccess.open();
        ArrayList<BookmarkModel> list = databaseAccess.getLink();
        databaseAccess.close();
        return list;
    }
}
