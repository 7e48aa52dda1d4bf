/*
 * Shows one folder's bookmarks in a grid and offers the dialog that moves a bookmark to another
 * folder. onCreate takes the folder name and the folder list from the intent, then calls
 * refreshbookmark(), which rereads every row and keeps those whose folder matches. movetofolder()
 * lists the folders on storage in a dialog. Its MovefolderAdapter writes the new folder and calls
 * refreshbookmark() back on this activity, so the grid drops the moved bookmark.
 */
package com.ValteRix.keepbookmarksmanager;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.adapters.Folder_activity_adapter;
import com.ValteRix.keepbookmarksmanager.adapters.MovefolderAdapter;
import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;
import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;
import com.ValteRix.keepbookmarksmanager.model.FolderModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows the bookmarks whose folder is the "name" extra. "folders_array" feeds the folder spinner
 * of the edit dialog.
 */
public class FolderActivivty extends AppCompatActivity {
    /**
     * Folder name from the "name" extra; it is compared with each bookmark's folder column, so it
     * must be set before refreshbookmark() runs.
     */
    String name;
    ArrayList<String> foldernamelist;
    /**
     * Replaced with a new list on each refresh rather than cleared, so the adapter from the
     * previous refresh keeps its own list.
     */
    ArrayList<BookmarkModel> bookmart_data = new ArrayList<>();
    RecyclerView recyclerView;
    Folder_activity_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        name = getIntent().getStringExtra("name");
        foldernamelist = getIntent().getStringArrayListExtra("folders_array");
        TextView title = (TextView) findViewById(R.id.folder_title);
        title.setText(name);
        recyclerView = (RecyclerView) findViewById(R.id.folder_bookmarks);
        recyclerView.setLayoutManager(new GridLayoutManager(FolderActivivty.this, 2));
        refreshbookmark();
    }

    /**
     * Rebuilds the list and the adapter from the database, so edits, deletes and moves made
     * elsewhere show up here.
     */
    public void refreshbookmark() {
        bookmart_data = new ArrayList<>();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(FolderActivivty.this);
        databaseAccess.open();
        for (BookmarkModel model : databaseAccess.getLink()) {
            // Matching is exact and case-sensitive; a bookmark whose folder is null never matches,
            // because the call is made on name.
            if (name.equals(model.getFolder())) {
                bookmart_data.add(model);
            }
        }
        databaseAccess.close();
        // A new adapter is set each time rather than notifying the old one.
        adapter = new Folder_activity_adapter(FolderActivivty.this, bookmart_data, foldernamelist);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Kept as a second entry point that other code can call; it does exactly what
     * refreshbookmark() does.
     */
    public void updatebookmark() {
        refreshbookmark();
    }

    /**
     * text is the id of the bookmark to move; MovefolderAdapter matches it against each row's id.
     */
    public void movetofolder(final String text) {
        final Dialog filedialog = new Dialog(FolderActivivty.this, android.R.style.Theme_Translucent);
        filedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filedialog.setCancelable(true);
        filedialog.setContentView(R.layout.movefolder);
        Button cancelbutton = (Button) filedialog.findViewById(R.id.cancelbutton);
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filedialog.cancel();
            }
        });
        ArrayList<FolderModel> folderlist = new ArrayList<>();
        // Folders are the subdirectories of "Save As Web", not the backup folder, which sits
        // beside it.
        File direct = new File(Environment.getExternalStorageDirectory() + "/Save As Web");
        for (File file : direct.listFiles()) {
            // Plain files inside the folder are skipped; only directories become move targets.
            if (file.isDirectory()) {
                // Uses the same pattern FolderModel.DateComparator relies on, so these dates would
                // sort in time order.
                String formatterdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified()));
                folderlist.add(new FolderModel(file.getName(), file.getAbsolutePath(), formatterdate));
            }
        }
        RecyclerView recyclerviewmovefolder = (RecyclerView) filedialog.findViewById(R.id.recyclerviewmovefolder);
        recyclerviewmovefolder.setLayoutManager(new LinearLayoutManager(FolderActivivty.this));
        // The adapter gets the dialog so it can dismiss it once the move is written.
        recyclerviewmovefolder.setAdapter(new MovefolderAdapter(FolderActivivty.this, folderlist, text, filedialog));
        filedialog.show();
    }
}
