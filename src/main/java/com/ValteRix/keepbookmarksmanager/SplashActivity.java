/*
 * Opens MainActivity at once when write access to external storage is already granted. Otherwise
 * it asks for that permission and waits for the answer in onRequestPermissionsResult. A grant
 * opens the main screen. A refusal shows a message and closes the app's entry screen.
 */
package com.ValteRix.keepbookmarksmanager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the storage permission that the main screen's folders need, then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions; the answer handler does not check it.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // With the permission already granted, no dialog appears and the main screen opens
        // directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openMain();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which happens when the request is interrupted, counts as a
        // refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMain();
        } else {
            Toast.makeText(SplashActivity.this, R.string.storage_needed, Toast.LENGTH_LONG).show();
            // Closes the splash without opening the main screen.
            finish();
        }
    }

    public void openMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // finish() removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
