/*
 * Lists backup files by name. When one is tapped, it asks for confirmation and then imports that
 * file's bookmarks into the database. The file is read whole into a string and parsed as a JSON
 * object holding a "backup" array. Each entry's fields are copied into a parameter map and
 * inserted through DatabaseAccess. All of this runs inside the dialog's button handler.
 */
package com.ValteRix.keepbookmarksmanager.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.R;
import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestoreBackups_Adapter extends RecyclerView.Adapter<RestoreBackups_Adapter.ViewHolder> {

    Context context;
    /**
     * One row per file, in list order; the row text is the file name only.
     */
    ArrayList<File> paths;

    public RestoreBackups_Adapter(Context context, ArrayList<File> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.restorebacksups_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Captured by the click and dialog listeners, so the tapped row's file is the one
        // imported.
        File f = paths.get(position);
        holder.textView.setText(f.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("Restore Bookmarks");

                builder.setMessage("Do you want to restore your old bookmarks");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {

                        // The dialog closes before the import starts.
                        dialog.cancel();

                        StringBuilder text = new StringBuilder();

                        // Lines are joined with newline characters. If an IOException occurs,
                        // reading stops and whatever text was gathered is still parsed. An empty
                        // or unreadable file gives text that JSONObject rejects, so nothing is
                        // inserted.
                        try {
                            BufferedReader br = new BufferedReader(new FileReader(f));
                            String line;

                            while ((line = br.readLine()) != null) {
                                text.append(line);
                                text.append('\n');
                            }
                            br.close();
                        } catch (IOException ignored) {
                        }

                        try {
                            // Expected shape is an object whose "backup" array holds objects with
                            // the keys id, tile, link, date, favicon, fav, lock and folder.
                            JSONObject data = new JSONObject(String.valueOf(text));

                            JSONArray bakup = data.getJSONArray("backup");

                            // Each key is read with getString, so a missing key throws and ends
                            // the loop. Entries already inserted stay. Example: with three entries
                            // where the second lacks "link", the first is stored, the second
                            // throws, and the third is never read.
                            for (int i = 0; i < bakup.length(); i++) {
                                final JSONObject row = bakup.getJSONObject(i);
                                // The id is required to be present, but its value is not passed
                                // on.
                                row.getString("id");
                                // The value read from "tile" is stored under the map key "title".
                                String title = row.getString("tile");
                                String link = row.getString("link");
                                String date = row.getString("date");
                                String favicon = row.getString("favicon");
                                String fav = row.getString("fav");
                                String lock = row.getString("lock");
                                String folderName = row.getString("folder");

                                HashMap<String, String> parameters = new HashMap<>();
                                parameters.put("title", title);
                                parameters.put("link", link);
                                parameters.put("date", date);
                                parameters.put("favicon", favicon);
                                parameters.put("fav", fav);
                                parameters.put("lock", lock);
                                parameters.put("folder", folderName);
                                // Every entry gets its own open, insert and close cycle, so each
                                // insert is independent of the later ones.
                                DatabaseAccess databaseAccess = new DatabaseAccess(context);
                                databaseAccess.open();
                                databaseAccess.insertRecord(parameters);
                                databaseAccess.close();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("RestoreBackups", e.toString());
                        }

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No leaves the file unread.
                        dialog.dismiss();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
