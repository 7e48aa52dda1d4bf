/*
 * Shows the favourite bookmarks in a two-column grid. It reads all rows once, keeps those whose
 * fav column is exactly "1" and closes the database. It then hands that list to the shared
 * bookmark adapter.
 */
package com.ValteRix.keepbookmarksmanager;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.adapters.Allbookmarks_Adapter;
import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;
import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;

import java.util.ArrayList;

/**
 * Shows the bookmarks marked favourite (fav "1"). The "folders" extra feeds the edit dialog's
 * folder spinner.
 */
public class Favourites_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        ArrayList<BookmarkModel> favourites = new ArrayList<>();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(Favourites_Activity.this);
        databaseAccess.open();
        for (BookmarkModel model : databaseAccess.getLink()) {
            // Only the string "1" counts as favourite; "0" or any other value leaves the bookmark
            // out.
            if (model.getFav().equals("1")) {
                favourites.add(model);
            }
        }
        // The list is already copied into memory, so the database can close before the adapter is
        // built.
        databaseAccess.close();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.favourites_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(Favourites_Activity.this, 2));
        // The "folders" extra is passed through unchanged, for the folder choices the adapter's
        // edit dialog offers.
        recyclerView.setAdapter(new Allbookmarks_Adapter(Favourites_Activity.this, favourites, getIntent().getStringArrayListExtra("folders")));
    }
}
