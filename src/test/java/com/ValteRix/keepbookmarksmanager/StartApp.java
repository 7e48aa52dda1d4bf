/*
 * Runs the app start by hand under Robolectric. It builds the launcher activity named in the
 * manifest, presses Skip, then keeps building whichever activity the current one started until
 * MainActivity is reached, granting each permission request on the way. It finishes by printing
 * the main screen's folder names, its total line and its card count. Each hop relies on the
 * current activity having started a next one.
 */
package com.ValteRix.keepbookmarksmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.model.FolderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README): Robolectric hosts the app. It launches the manifest's launcher
 * activity, presses Skip on the intro, allows the storage request and prints the main screen.
 * Not a test: surefire runs it only when asked for by name.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is looked up by name from the launch intent's component, and the intent is
        // handed on so the activity receives what a real launch passes.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + activity.getClass().getSimpleName());
        withText(activity.getWindow().getDecorView(), "Skip").performClick();
        while (!(activity instanceof MainActivity)) {
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null) {
                shadow.getNextStartedActivity(); // the system's permission screen, answered below
                System.out.println(activity.getClass().getSimpleName() + " asks for " + String.join(", ", request.requestedPermissions) + ": allow");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                // Every requested permission is reported as granted, in the same order, before the
                // activity's own result handler runs, as happens after the user allows.
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            Intent intent = shadow.getNextStartedActivity();
            // If nothing was started, intent is null here and the run stops with an exception.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Opened " + activity.getClass().getSimpleName());
        }
        MainActivity main = (MainActivity) activity;
        System.out.println("Main screen folders:");
        for (FolderModel folder : main.folderlist) {
            System.out.println("  " + folder.getName());
        }
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.item_recyclerview);
        System.out.println(((TextView) main.findViewById(R.id.toltal_bookmarks)).getText() + " (" + cards.getAdapter().getItemCount() + " cards)");
    }
}
