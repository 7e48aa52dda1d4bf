/*
 * Shows a list of folders with a case-insensitive name filter, a popup menu on each row and a
 * click action that opens the folder. Rows are drawn from modeFilter, which starts as the full
 * models list and is replaced by each filter result, while models stays the list the filter
 * searches. Opening, renaming and deleting are passed to MainActivity only when the adapter's
 * context is a MainActivity. The show string picks one of two row layouts.
 */
package com.ValteRix.keepbookmarksmanager.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.MainActivity;
import com.ValteRix.keepbookmarksmanager.R;
import com.ValteRix.keepbookmarksmanager.model.FolderModel;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> implements Filterable {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Full, unfiltered list; every filter pass searches this list.
     */
    private List<FolderModel> models;
    /**
     * List currently on screen; getItemCount and every row position refer to this list, not to
     * models.
     */
    List<FolderModel> modeFilter;
    /**
     * Handed on unchanged to MainActivity.OpenFolder when a row is clicked.
     */
    ArrayList<String> foldernamelist;
    /**
     * Layout switch read in onCreateViewHolder; a null value there throws, because equals is
     * called on it.
     */
    String show_optionl;

    public FolderAdapter(Context context, List<FolderModel> models, ArrayList<String> foldernamelist,String show) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.models = models;
        this.foldernamelist = foldernamelist;
        // Both fields point at the same list at first, so every folder shows until a filter runs.
        this.modeFilter = models;
        this.show_optionl = show;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Keeps rows whose lowercased name contains the lowercased key: the key "Wo" keeps
                // "Work" and "Homework" but drops "Photos".
                String key = charSequence.toString();
                List<FolderModel> filtered;

                if (key.isEmpty()) {
                    // An empty key returns the models list itself, not a copy, which restores the
                    // full list.
                    filtered = models;
                } else {

                    ArrayList<FolderModel> lstFiltered = new ArrayList<>();

                    for (FolderModel row : models) {
                        if (row.getName().toLowerCase().contains(key.toLowerCase())) {
                            lstFiltered.add(row);
                        }
                    }
                    filtered = lstFiltered;
                }


                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the main thread; swapping the list and then notifying
                // redraws every row against the new positions.
                modeFilter = (ArrayList<FolderModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // "third" selects folderadapter2; any other value selects folderadapter.
        if (show_optionl.equals("third")) {
            view = inflater.inflate(R.layout.folderadapter2, parent, false);

        }
        else{
            view = inflater.inflate(R.layout.folderadapter, parent, false);

        }
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // After a filter, position 0 is the first match rather than the first folder, so all
        // lookups here use modeFilter.
        holder.title.setText(modeFilter.get(position).getName());

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopMenu(holder, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not a MainActivity, the click does nothing.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).OpenFolder(
                            modeFilter.get(position).getPath(),
                            modeFilter.get(position).getName(),
                            foldernamelist);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modeFilter.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView menu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            menu = itemView.findViewById(R.id.menu);
        }
    }

    /**
     * Anchors the popup on the row's menu icon and forces icons before inflating the menu. Rename
     * and delete wrap the row's path in a File and pass it to MainActivity.
     */
    public void ShowPopMenu(@NonNull final ViewHolder holder, final int position) {
        PopupMenu popupMenu = new PopupMenu(context, holder.menu);
        setForceShowIcon(popupMenu);

        popupMenu.inflate(R.menu.folder_sub_menu);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true for the two handled items so the click is consumed; any other item
                // returns false.
                switch (item.getItemId()) {
                    case R.id.rename:
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).showRenameFolderDialog((new File(modeFilter.get(position).getPath())));
                        }
                        return true;
                    case R.id.delete:
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).deleteFolder((new File(modeFilter.get(position).getPath().toString())));
                        }
                        return true;
                }
                return false;
            }
        });

        popupMenu.show();
    }

    // Uses reflection on the popup's internal helper so menu icons are shown
    @SuppressLint("DiscouragedPrivateApi")
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            // Finds the PopupMenu field named mPopup and calls setForceShowIcon(true) on the
            // object it holds. getMethod only finds public methods. Any failure, such as a missing
            // field or method, is printed and leaves the menu without icons.
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);

                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());

                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);

                    setForceIcons.invoke(menuPopupHelper, true);
                    // Stops after the first field with that name.
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
