/*
 * Exports all bookmarks to a JSON file in the backup folder when the backup button is tapped.
 * backup() opens the shared DatabaseAccess and reads every row through getLink(). It turns each
 * row into one JSON object, wraps the array under "backup" and writes it to a new timestamped
 * file. It then closes the database on both the success and the failure path.
 */
package com.ValteRix.keepbookmarksmanager;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;
import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every bookmark to a new file in the backup folder, in the shape RestoreBackups_Adapter
 * reads: {"backup":[{"id","tile","link","date","favicon","fav","lock","folder"}]}.
 */
public class Backups_Activity extends AppCompatActivity {
    /**
     * Outside "Save As Web", where every folder is a bookmark folder.
     */
    public static final String BACKUP_FOLDER = "/Save As Web Backups";
    TextView backup_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backups);
        backup_text = (TextView) findViewById(R.id.backup_text);
        Button backup_button = (Button) findViewById(R.id.backup_button);
        backup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backup();
            }
        });
    }

    public void backup() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(Backups_Activity.this);
        // getLink() needs the open database, so this call must come before the loop.
        databaseAccess.open();
        try {
            JSONArray backup = new JSONArray();
            for (BookmarkModel model : databaseAccess.getLink()) {
                JSONObject row = new JSONObject();
                row.put("id", model.getId());
                // The title goes under the key "tile", the name the restore side reads, so
                // renaming it here alone would break restoring.
                row.put("tile", model.getTitle());
                row.put("link", model.getLink());
                row.put("date", model.getDate());
                row.put("favicon", model.getFavicon());
                row.put("fav", model.getFav());
                row.put("lock", model.getLock());
                row.put("folder", model.getFolder());
                backup.put(row);
            }
            File folder = new File(Environment.getExternalStorageDirectory() + BACKUP_FOLDER);
            // The result is ignored; mkdirs returns false when the folder already exists, which is
            // the usual case after the first backup.
            folder.mkdirs();
            // The stamp has one-second precision, so two backups in the same second get the same
            // name and the second write replaces the first file.
            String date = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date());
            File file = new File(folder, "bookmarks_" + date + ".json");
            FileWriter writer = new FileWriter(file);
            writer.write(new JSONObject().put("backup", backup).toString());
            writer.close();
            backup_text.setText("Backup saved to " + file.getAbsolutePath());
        } catch (JSONException | IOException e) {
            // On any JSON or file error the status text keeps its old value and only a short toast
            // reports the failure.
            e.printStackTrace();
            Toast.makeText(Backups_Activity.this, "Backup failed", Toast.LENGTH_SHORT).show();
        }
        // Runs after both the try and the catch, so the database is closed whether or not the file
        // was written.
        databaseAccess.close();
    }
}
