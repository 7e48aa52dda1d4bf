/*
 * Lists the folders in the move dialog, one row per folder name. A tap writes that folder name
 * into the chosen bookmark's row, closes the dialog and tells the host activity to reload its
 * bookmarks. Only MainActivity and FolderActivivty hosts get the reload.
 */
package com.ValteRix.keepbookmarksmanager.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.FolderActivivty;
import com.ValteRix.keepbookmarksmanager.MainActivity;
import com.ValteRix.keepbookmarksmanager.R;
import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;
import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;
import com.ValteRix.keepbookmarksmanager.model.FolderModel;

import java.util.ArrayList;

/**
 * Lists the folders of the move dialog. Tapping one stores its name as the bookmark's folder,
 * closes the dialog and has the host reload its bookmarks.
 */
public class MovefolderAdapter extends RecyclerView.Adapter<MovefolderAdapter.ViewHolder> {
    private Context context;
    private ArrayList<FolderModel> models;
    /**
     * Id of the bookmark being moved, compared with each row's id on a tap.
     */
    private String bookmarkId;
    /**
     * Dialog that lists these rows; a tap dismisses it once the database write is done.
     */
    private Dialog dialog;

    public MovefolderAdapter(Context context, ArrayList<FolderModel> models, String bookmarkId, Dialog dialog) {
        this.context = context;
        this.models = models;
        this.bookmarkId = bookmarkId;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.movefolder_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only the folder name is shown; the path and date in the model are not used here.
        holder.foldername.setText(models.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseAccess databaseAccess = new DatabaseAccess(context);
                databaseAccess.open();
                // Reads every bookmark and picks the one with the matching id, because the update
                // call needs all columns.
                for (BookmarkModel model : databaseAccess.getLink()) {
                    if (model.getId().equals(bookmarkId)) {
                        // Every column is written back with its current value except folder, which
                        // takes the tapped folder's name.
                        databaseAccess.UnpdateLink(model.getId(), model.getTitle(), model.getLink(), model.getDate(), model.getFavicon(), model.getFav(), model.getLock(), models.get(position).getName());
                    }
                }
                databaseAccess.close();
                // The dialog closes only after the database is closed, so the reload below reads
                // the new folder.
                dialog.dismiss();
                // The reload method is chosen by the host's type; any other host gets no refresh.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).updatebookmark();
                } else if (context instanceof FolderActivivty) {
                    ((FolderActivivty) context).refreshbookmark();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView foldername;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            foldername = itemView.findViewById(R.id.foldername);
        }
    }
}
