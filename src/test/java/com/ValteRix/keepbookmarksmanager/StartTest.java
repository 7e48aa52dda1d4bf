/*
 * Checks the first-launch path under Robolectric: the intro reached through the launcher intent,
 * the splash that asks for storage, and the main screen it opens. The first test grants storage up
 * front so Skip leads through the splash straight to the main screen, then launches again to show
 * the intro being passed over. The second test starts the splash directly, answering its request
 * once with a denial and once with a grant.
 */
package com.ValteRix.keepbookmarksmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.ui.Intro_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher's intro, the splash's permission request and the main screen.
 */
public class StartTest extends AppTest {

    /**
     * The package manager's launch intent, so the intro is started with the intent the launcher
     * would use.
     */
    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void introSkipOpensSplashThenMainAndALaterLaunchSkipsTheIntro() {
        grantStorage();
        Intro_Activity intro = Robolectric.buildActivity(Intro_Activity.class, launcher()).setup().get();
        assertNotNull(withText(intro.getWindow().getDecorView(), "Tap on Browser Menu"));
        withText(intro.getWindow().getDecorView(), "Skip").performClick();
        assertTrue(intro.isFinishing());
        SplashActivity splash = next(intro, SplashActivity.class);
        // The splash is already finishing by the time the main screen it started is picked up.
        assertTrue(splash.isFinishing());
        MainActivity main = next(splash, MainActivity.class);
        // A fresh install shows five folders.
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.folder_recyclerview)).getAdapter().getItemCount());

        Intro_Activity again = Robolectric.buildActivity(Intro_Activity.class, launcher()).setup().get();
        // After one Skip, a later launch finishes the intro at once and goes to the splash.
        assertTrue(again.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAsksForStorageAndOpensMainOnlyOnceGranted() {
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        // The permission screen is taken off the started-activity queue so the null check below
        // sees only what the denial leads to.
        shadowOf(refused).getNextStartedActivity();
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        grantStorage();
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        MainActivity main = next(splash, MainActivity.class);
        assertEquals("Total bookmarks: 0", ((TextView) main.findViewById(R.id.toltal_bookmarks)).getText().toString());
    }
}
