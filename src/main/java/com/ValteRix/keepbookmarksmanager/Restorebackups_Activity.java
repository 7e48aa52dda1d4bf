/*
 * Lists the backup files that Backups_Activity writes, one row per file, using the same folder
 * constant as Backups_Activity. Each row restores its file through RestoreBackups_Adapter.
 */
package com.ValteRix.keepbookmarksmanager;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.adapters.RestoreBackups_Adapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files that Backups_Activity wrote. Tapping one restores it through the adapter.
 */
public class Restorebackups_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restorebackups);
        ArrayList<File> files = new ArrayList<>();
        // listFiles() gives null when the folder does not exist, as before the first backup, and
        // the null check then leaves the list empty.
        File[] list = new File(Environment.getExternalStorageDirectory() + Backups_Activity.BACKUP_FOLDER).listFiles();
        if (list != null) {
            for (File file : list) {
                // Subdirectories are skipped; every plain file in the folder is listed, whatever
                // its name or extension.
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.restore_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(Restorebackups_Activity.this));
        recyclerView.setAdapter(new RestoreBackups_Adapter(Restorebackups_Activity.this, files));
    }
}
