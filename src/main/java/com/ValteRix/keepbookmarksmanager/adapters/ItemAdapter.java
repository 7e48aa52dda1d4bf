/*
 * Shows bookmark rows in a RecyclerView, each with a title, a favicon loaded by Glide, a
 * scaled-down WebView preview of the link and a lock badge, and narrows them by title through a
 * Filter. Row taps and the overflow menu go through a lock check: a bookmark whose lock is "1"
 * must first pass a password dialog that compares the entry with the password read through
 * DatabaseAccess, while unlocked bookmarks go straight to the action. The actions open the link in
 * BrowserActivity or an external app, move, edit, delete or share the bookmark, and refresh
 * callbacks go to MainActivity only when the context is one. Every row lookup reads modeFilter,
 * the list the filter last published. The edit dialog keeps its switch choices in the shared lock
 * and fav fields until update writes them out.
 */
package com.ValteRix.keepbookmarksmanager.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.BrowserActivity;
import com.ValteRix.keepbookmarksmanager.MainActivity;
import com.ValteRix.keepbookmarksmanager.R;
import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;
import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;
import com.ValteRix.keepbookmarksmanager.model.PasswordModel;
import com.ValteRix.keepbookmarksmanager.utils.LabelView;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements Filterable so a search box can call getFilter().filter(text); the item count and
 * every position refer to modeFilter, the shown list, not to models.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> implements Filterable {
    /**
     * Used to inflate dialogs, start activities and drive Glide; it is also tested with instanceof
     * MainActivity before each callback, so with any other context the database work still runs
     * but the refresh, move and update calls are skipped.
     */
    private Context context;
    /**
     * Full list passed in by the caller; the filter always searches this list, so each new query
     * starts again from every bookmark rather than from the last result.
     */
    private ArrayList<BookmarkModel> models;
    private LayoutInflater inflater;
    /**
     * The list currently shown. It starts as the same object as models, is replaced by a new list
     * for a non-empty query, and points back at models when the query is empty.
     */
    ArrayList<BookmarkModel> modeFilter;
    /**
     * Folder names for the edit dialog's spinner; a bookmark's folder is matched against them with
     * indexOf, so the names must be equal strings to be found.
     */
    ArrayList<String> foldernamelist;
    /**
     * Scratch values for the edit dialog: seeded from the bookmark when the dialog opens, changed
     * by the two switches, then passed to UnpdateLink when update is pressed. Because they are
     * adapter fields, they hold the choices of one edit dialog at a time.
     */
    String lock,fav;
    /**
     * Reassigned each time the edit, delete or share handlers run; each handler opens and closes
     * it itself.
     */
    DatabaseAccess databaseAccess;

    /**
     * Stores the passed list references as they are, so later changes the caller makes to them
     * show up here once the adapter is notified.
     */
    public ItemAdapter(Context ctx, ArrayList<BookmarkModel> arrayList, ArrayList<String> foldernamelist) {
        context = ctx;
        // The inflater is built once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.models = arrayList;
        modeFilter=models;
        this.foldernamelist=foldernamelist;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, with attachToRoot false because
        // the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.itemadpter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemAdapter.ViewHolder holder, final int position) {
        // Each bind reads modeFilter at the given position; the click handlers below capture that
        // same position and read modeFilter again when tapped, so they use whatever list is
        // current at tap time.
        holder.title.setText(modeFilter.get(position).getTitle());
        holder.webview.getSettings().setJavaScriptEnabled(true);
        String url = modeFilter.get(position).getFavicon();
        // Glide loads the favicon URL stored with the bookmark in the background and places it in
        // the icon view when it arrives.
        Glide.with(context).load(url).into(holder.bookicon);
        // Setting a WebViewClient makes pages the preview navigates to load inside this WebView
        // instead of handing the URL to another app.
        holder.webview.setWebViewClient(new MyCustomWebViewClient());
        // setInitialScale takes a percentage, so 10 starts the page at one tenth size; together
        // with the wide viewport and overview mode the full page width fits the small preview
        // area.
        holder.webview.setInitialScale(10);
        holder.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        holder.webview.getSettings().setLoadWithOverviewMode(true);
        holder.webview.getSettings().setUseWideViewPort(true);
        // The link is loaded again on every bind, including when a recycled holder is reused for a
        // different bookmark.
        holder.webview.loadUrl(modeFilter.get(position).getLink());
        // The badge is shown only for lock "1"; any other value, "0" included, hides it. getLock
        // must not return null here, since equals is called on its result.
        if (modeFilter.get(position).getLock().equals("1")){
            holder.label.setVisibility(View.VISIBLE);
        }
        else {
            holder.label.setVisibility(View.GONE);
        }


        // Tapping the row opens a dialog to choose the in-app or external browser; a locked
        // bookmark first goes through the password dialog. A lock value that is neither "1" nor
        // "0" opens nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than bind time; this local hides the field of the same
                // name.
                String lock = modeFilter.get(position).getLock();
                if (lock.equals("1")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Inflated with a null parent because the dialog supplies its own window to
                    // hold the view.
                    View dialogview = LayoutInflater.from(context).inflate(R.layout.password_required_dailog, null);
                    builder.setView(dialogview);
                    // The dialog is shown before its buttons are wired; this works because the
                    // views are looked up on dialogview, the inflated layout, not on the dialog
                    // itself.
                    final AlertDialog requriedpass_dialog = builder.create();
                    requriedpass_dialog.show();
                    EditText requried_password = dialogview.findViewById(R.id.requried_password);
                    Button cancel = dialogview.findViewById(R.id.requried_cancel);
                    Button requried_ok = dialogview.findViewById(R.id.requried_ok);
                    requried_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new DatabaseAccess is opened for each attempt. comparepassword
                            // returns a list and the loop keeps the last entry's password, so with
                            // several rows the last one is compared, and with none password_sto
                            // stays null.
                            String password = requried_password.getText().toString();
                            DatabaseAccess databaseAccess1 = new DatabaseAccess(context);
                            databaseAccess1.open();
                            List<PasswordModel> passwordModels = databaseAccess1.comparepassword();
                            String password_sto = null;
                            for (PasswordModel model:passwordModels){
                                password_sto = model.getPassword();
                            }
                            // The database is closed before the compare, since only the password
                            // string is needed from it.
                            databaseAccess1.close();
                            // equals with a null argument returns false, so an empty password
                            // table matches nothing. An empty entry shows an inline error; a
                            // non-empty entry that does not match reaches neither branch, so the
                            // dialog stays open with no message.
                            if (password.equals(password_sto)){
                                // The password dialog is closed before the browser choice dialog
                                // opens, so only one of them is on screen.
                                requriedpass_dialog.cancel();
                                Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                View dialogview = LayoutInflater.from(context).inflate(R.layout.browser_dialog, null);
                                builder.setView(dialogview);
                                final AlertDialog browser_dialog = builder.create();
                                browser_dialog.show();

                                Button interal_browser = dialogview.findViewById(R.id.internal_browser);
                                interal_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // BrowserActivity receives the bookmark's link under the
                                        // extra key "url".
                                        Intent inter_browser = new Intent(context, BrowserActivity.class);
                                        inter_browser.putExtra("url",modeFilter.get(position).getLink().toString());
                                        context.startActivity(inter_browser);
                                        // The choice dialog is closed after starting the activity
                                        // so it is gone when the user comes back.
                                        browser_dialog.cancel();
                                    }
                                });
                                Button external_browser = dialogview.findViewById(R.id.external_browser);
                                external_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ACTION_VIEW with the parsed link lets the system choose
                                        // an app to open it.
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(modeFilter.get(position).getLink().toString()));
                                        context.startActivity(browserIntent);
                                        browser_dialog.cancel();
                                    }
                                });
                            }else  if (password.isEmpty()){
                                requried_password.setError("Password requried");
                                requried_password.requestFocus();
                            }
                        }
                    });
                    // Cancel only closes the password dialog; no action runs.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requriedpass_dialog.cancel();

                        }
                    });

                }
                // Tested separately from the "1" branch rather than with else, so a lock value
                // that is neither opens no dialog.
                if (lock.equals("0")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View dialogview = LayoutInflater.from(context).inflate(R.layout.browser_dialog, null);
                    builder.setView(dialogview);
                    final AlertDialog browser_dialog = builder.create();
                    browser_dialog.show();
                    Button interal_browser = dialogview.findViewById(R.id.internal_browser);
                    interal_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent inter_browser = new Intent(context, BrowserActivity.class);
                            inter_browser.putExtra("url",modeFilter.get(position).getLink().toString());
                            context.startActivity(inter_browser);
                            browser_dialog.cancel();
                        }
                    });
                    Button external_browser = dialogview.findViewById(R.id.external_browser);
                    external_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(modeFilter.get(position).getLink().toString()));
                            context.startActivity(browserIntent);
                            browser_dialog.cancel();
                        }
                    });
                }
            }
        });

        // rela repeats the row's flow; once it has its own listener it takes taps inside its
        // bounds, so both the whole row and this inner layout lead to the same dialogs.
        holder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tap-time lookup as the row click, reading the lock from modeFilter at the
                // bound position.
                String lock = modeFilter.get(position).getLock();
                if (lock.equals("1")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View dialogview = LayoutInflater.from(context).inflate(R.layout.password_required_dailog, null);
                    builder.setView(dialogview);
                    final AlertDialog requriedpass_dialog = builder.create();
                    requriedpass_dialog.show();
                    EditText requried_password = dialogview.findViewById(R.id.requried_password);
                    Button cancel = dialogview.findViewById(R.id.requried_cancel);
                    Button requried_ok = dialogview.findViewById(R.id.requried_ok);
                    requried_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same password rule as the row click: the last stored password is
                            // compared, an empty entry shows an error, and a wrong non-empty entry
                            // leaves the dialog open.
                            String password = requried_password.getText().toString();
                            DatabaseAccess databaseAccess1 = new DatabaseAccess(context);
                            databaseAccess1.open();
                            List<PasswordModel> passwordModels = databaseAccess1.comparepassword();
                            String password_sto = null;
                            for (PasswordModel model:passwordModels){
                                password_sto = model.getPassword();
                            }
                            databaseAccess1.close();
                            if (password.equals(password_sto)){
                                requriedpass_dialog.cancel();
                                Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                View dialogview = LayoutInflater.from(context).inflate(R.layout.browser_dialog, null);
                                builder.setView(dialogview);
                                final AlertDialog browser_dialog = builder.create();
                                browser_dialog.show();

                                Button interal_browser = dialogview.findViewById(R.id.internal_browser);
                                interal_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent inter_browser = new Intent(context, BrowserActivity.class);
                                        // The link is read when this button is pressed, after the
                                        // password passed.
                                        inter_browser.putExtra("url",modeFilter.get(position).getLink().toString());
                                        context.startActivity(inter_browser);
                                        browser_dialog.cancel();
                                    }
                                });
                                Button external_browser = dialogview.findViewById(R.id.external_browser);
                                external_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(modeFilter.get(position).getLink().toString()));
                                        context.startActivity(browserIntent);
                                        browser_dialog.cancel();
                                    }
                                });
                            }else  if (password.isEmpty()){
                                requried_password.setError("Password requried");
                                requried_password.requestFocus();
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requriedpass_dialog.cancel();

                        }
                    });

                }
                // An unlocked bookmark goes straight to the browser choice, as for the row click.
                if (lock.equals("0")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View dialogview = LayoutInflater.from(context).inflate(R.layout.browser_dialog, null);
                    builder.setView(dialogview);
                    final AlertDialog browser_dialog = builder.create();
                    browser_dialog.show();
                    Button interal_browser = dialogview.findViewById(R.id.internal_browser);
                    interal_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent inter_browser = new Intent(context, BrowserActivity.class);
                            inter_browser.putExtra("url",modeFilter.get(position).getLink().toString());
                            context.startActivity(inter_browser);
                            browser_dialog.cancel();
                        }
                    });
                    Button external_browser = dialogview.findViewById(R.id.external_browser);
                    external_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(modeFilter.get(position).getLink().toString()));
                            context.startActivity(browserIntent);
                            browser_dialog.cancel();
                        }
                    });
                }
            }
        });

        // The overflow icon opens the per-row menu, passing the holder to anchor the popup and the
        // bound position to find the bookmark.
        holder.menu.setOnClickListener(v -> ShowPopMenu(holder,position));
    }




    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering the RecyclerView only asks for positions
        // inside modeFilter.
        return modeFilter.size();
    }

    /**
     * Looks up each row view once when the holder is created, so each bind reuses the references
     * instead of searching the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView menu,bookicon;
        WebView webview;
        RelativeLayout rela,lay;
        /**
         * Lock badge whose visibility bind sets from the bookmark's lock value.
         */
        LabelView label;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            menu = itemView.findViewById(R.id.menu);
            bookicon = itemView.findViewById(R.id.bookicon);
            webview = itemView.findViewById(R.id.webview);
            rela = itemView.findViewById(R.id.rela);
            lay = itemView.findViewById(R.id.lay);
            label = itemView.findViewById(R.id.label);

        }
    }


    @Override
    public Filter getFilter() {
        // A new Filter is built on every call. performFiltering runs on a worker thread and
        // publishResults on the main thread, so only publishResults touches modeFilter and
        // notifies the list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test on titles: the query "news" keeps
                // "Daily News" and "Newsletter" but drops "Weather". An empty query returns models
                // itself, not a copy.
                String charString = constraint.toString();
                ArrayList<BookmarkModel> filtered;
                if (charString.isEmpty()) {
                    filtered = models;
                } else {
                    ArrayList<BookmarkModel> filteredList = new ArrayList<>();
                    for (BookmarkModel model : models) {
                        // Both sides are lowered with the default locale; getTitle must not return
                        // null for any bookmark, or this call throws.
                        if (model.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(model);
                        }
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }
            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast is unchecked, but values always holds the ArrayList built in
                // performFiltering above.
                modeFilter = (ArrayList<BookmarkModel>) results.values;
                // The whole list is redrawn because the new result can differ from the old one at
                // any position; the lint warning for this is suppressed above.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Builds the overflow menu anchored at the row's menu icon and routes each item through the
     * lock check where the item needs one. pos is the position from the last bind and indexes
     * modeFilter when an item is clicked.
     */
    public void ShowPopMenu(ViewHolder holder, int pos){
        PopupMenu popupMenu = new PopupMenu(context,holder.menu);
        // Asks the popup's internal helper to draw item icons; if the reflection fails, the menu
        // still opens, only without icons.
        setForceShowIcon(popupMenu);
        popupMenu.inflate(R.menu.item_sub_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each handled item returns true to mark the click as consumed; any other id falls
                // to default and returns false.
                switch (item.getItemId()){
                    // Refresh needs no password and does nothing unless the context is
                    // MainActivity.
                    case R.id.refreshbookmark:
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).refreshbookmark();
                        }
                        return true;
                    // Moving a locked bookmark needs the password first; both paths pass the
                    // bookmark's id to MainActivity.movetofolder.
                    case R.id.movebookmark:
                        String lock = modeFilter.get(pos).getLock();
                        if (lock.equals("1")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            View dialogview = LayoutInflater.from(context).inflate(R.layout.password_required_dailog, null);
                            builder.setView(dialogview);
                            final AlertDialog requriedpass_dialog = builder.create();
                            requriedpass_dialog.show();
                            EditText requried_password = dialogview.findViewById(R.id.requried_password);
                            Button cancel = dialogview.findViewById(R.id.requried_cancel);
                            Button requried_ok = dialogview.findViewById(R.id.requried_ok);
                            requried_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String password = requried_password.getText().toString();
                                    DatabaseAccess databaseAccess1 = new DatabaseAccess(context);
                                    databaseAccess1.open();
                                    List<PasswordModel> passwordModels = databaseAccess1.comparepassword();
                                    String password_sto = null;
                                    for (PasswordModel model:passwordModels){
                                        password_sto = model.getPassword();
                                    }
                                    databaseAccess1.close();
                                    if (password.equals(password_sto)){
                                        requriedpass_dialog.cancel();
                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();
                                        // The id is read only after the password passes, from
                                        // modeFilter at pos as it is at that moment.
                                        String id = (modeFilter.get(pos).getId());
                                        if (context instanceof MainActivity) {
                                            ((MainActivity) context).movetofolder(id);
                                        }
                                    }else  if (password.isEmpty()){
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requriedpass_dialog.cancel();

                                }
                            });

                        }
                        else {
                            // Unlocked bookmarks are handed over at once with no dialog.
                            String id = (modeFilter.get(pos).getId());

                            if (context instanceof MainActivity) {
                                ((MainActivity) context).movetofolder(id);
                            }
                        }
                        return true;
                    // Editing uses the same update dialog for both lock states; the locked path
                    // only wraps it in the password check first.
                    case R.id.renamebookmark:
                        String lock1 = modeFilter.get(pos).getLock();
                        if (lock1.equals("1")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            View dialogview = LayoutInflater.from(context).inflate(R.layout.password_required_dailog, null);
                            builder.setView(dialogview);
                            final AlertDialog requriedpass_dialog = builder.create();
                            requriedpass_dialog.show();
                            EditText requried_password = dialogview.findViewById(R.id.requried_password);
                            Button cancel = dialogview.findViewById(R.id.requried_cancel);
                            Button requried_ok = dialogview.findViewById(R.id.requried_ok);
                            requried_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String password = requried_password.getText().toString();
                                    DatabaseAccess databaseAccess1 = new DatabaseAccess(context);
                                    databaseAccess1.open();
                                    List<PasswordModel> passwordModels = databaseAccess1.comparepassword();
                                    String password_sto = null;
                                    for (PasswordModel model:passwordModels){
                                        password_sto = model.getPassword();
                                    }
                                    databaseAccess1.close();
                                    if (password.equals(password_sto)){
                                        requriedpass_dialog.cancel();
                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();
                                        // Named builder1 because the outer builder from the
                                        // password dialog is still in scope.
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                        View view = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
                                        builder1.setView(view);
                                        EditText entertitle = view.findViewById(R.id.entertitle_update);
                                        entertitle.setText(modeFilter.get(pos).getTitle());
                                        EditText enterurl = view.findViewById(R.id.enterurl_update);
                                        enterurl.setText(modeFilter.get(pos).getLink());
                                        // This local Switch named lock hides the field lock, which
                                        // is why the field is reached through ItemAdapter.this.
                                        Switch lock = view.findViewById(R.id.lockswitch);
                                        // The field is seeded from the bookmark so that pressing
                                        // update without touching the switch writes back the
                                        // current value.
                                        ItemAdapter.this.lock = modeFilter.get(pos).getLock();
                                        if (ItemAdapter.this.lock.equals("1")){
                                            lock.setChecked(true);

                                        }
                                        else {
                                            lock.setChecked(false);
                                        }
                                        // The listener is attached after setChecked, so setting
                                        // the initial state does not fire it; each toggle writes
                                        // "1" or "0" into the shared field.
                                        lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                if (b){
                                                    ItemAdapter.this.lock = "1";
                                                }
                                                else {
                                                    ItemAdapter.this.lock = "0";
                                                }
                                            }
                                        });
                                        // The date is taken when the dialog opens, in yyyy-MM-dd
                                        // form with the default locale, and is the one written on
                                        // update even if the dialog stays open past midnight.
                                        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                                        Switch fav = view.findViewById(R.id.favswitch);
                                        // Same pattern as lock: seeded from the bookmark, then
                                        // changed only by the switch.
                                        ItemAdapter.this.fav = modeFilter.get(pos).getFav();
                                        if (ItemAdapter.this.fav.equals("1")){
                                            fav.setChecked(true);

                                        }else {
                                            fav.setChecked(false);

                                        }
                                        fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                if (b){
                                                    ItemAdapter.this.fav = "1";
                                                }else {
                                                    ItemAdapter.this.fav = "0";
                                                }
                                            }
                                        });
                                        Spinner spinner = view.findViewById(R.id.spinner_update);
                                        // A plain ArrayAdapter over the shared folder list, so the
                                        // spinner shows the names as they are.
                                        ArrayAdapter arrayAdapter = new ArrayAdapter(context,android.R.layout.simple_spinner_item,foldernamelist);
                                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinner.setAdapter(arrayAdapter);
                                        // indexOf returns -1 when the bookmark's folder is not in
                                        // the list and Math.max turns that into 0, so an unknown
                                        // folder preselects the first entry, while a folder at
                                        // index 3 selects 3.
                                        spinner.setSelection(Math.max(0, foldernamelist.indexOf(modeFilter.get(pos).getFolder())));
                                        builder1.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Dismissing first is harmless, because the fields
                                                // and spinner are read through the references
                                                // captured above, not through the dialog.
                                                dialogInterface.dismiss();
                                                final String title = entertitle.getText().toString().trim();
                                                final String url = enterurl.getText().toString().trim();
                                                // The favicon URL is the trimmed link with
                                                // /favicon.ico appended, so a link typed as
                                                // site/page becomes site/page/favicon.ico.
                                                String favicon = url + "/favicon.ico";
                                                // Here the instance from getInstance is used, while
                                                // the delete and share paths construct a new
                                                // DatabaseAccess.
                                                databaseAccess = DatabaseAccess.getInstance(context);
                                                databaseAccess.open();
                                                // Arguments in order: id, title, url, the date from
                                                // when the dialog opened, the derived favicon, the
                                                // fav and lock fields as last set by the switches,
                                                // and the folder name currently selected in the
                                                // spinner.
                                                databaseAccess.UnpdateLink(modeFilter.get(pos).getId().toString(), title, url,date,favicon,ItemAdapter.this.fav,ItemAdapter.this.lock,spinner.getSelectedItem().toString());
                                                // The toast appends the raw id to the message.
                                                Toast.makeText(context, "record updated" + modeFilter.get(pos).getId().toString(), Toast.LENGTH_SHORT).show();
                                                databaseAccess.close();
                                                // Reloading is left to MainActivity; any other host
                                                // gets no callback here.
                                                if (context instanceof MainActivity) {
                                                    ((MainActivity) context).refreshbookmark();
                                                }
                                            }
                                        });
                                        // Cancel closes the dialog; nothing is written and the
                                        // shared lock and fav fields keep whatever the switches
                                        // last set.
                                        builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.cancel();


                                            }
                                        });
                                        // show builds and displays the dialog in one step, unlike
                                        // the password dialog, which is kept as an AlertDialog so
                                        // it can be cancelled later.
                                        builder1.show();
                                    }else  if (password.isEmpty()){
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requriedpass_dialog.cancel();

                                }
                            });

                        }
                        else {
                            // Unlocked bookmarks open the edit dialog directly; the steps match
                            // the locked path above.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            View view = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
                            builder.setView(view);
                            EditText entertitle = view.findViewById(R.id.entertitle_update);
                            entertitle.setText(modeFilter.get(pos).getTitle());
                            EditText enterurl = view.findViewById(R.id.enterurl_update);
                            enterurl.setText(modeFilter.get(pos).getLink());
                            Switch lockswitch = view.findViewById(R.id.lockswitch);
                            // Seeded from the bookmark so an untouched switch keeps the stored
                            // value.
                            ItemAdapter.this.lock = modeFilter.get(pos).getLock();
                            if (ItemAdapter.this.lock.equals("1")){
                                lockswitch.setChecked(true);
                            }
                            else {
                                lockswitch.setChecked(false);
                            }
                            lockswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b){
                                        ItemAdapter.this.lock = "1";
                                    }
                                    else {
                                        ItemAdapter.this.lock = "0";
                                    }
                                }
                            });
                            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                            Switch fav = view.findViewById(R.id.favswitch);
                            ItemAdapter.this.fav = modeFilter.get(pos).getFav();
                            if (ItemAdapter.this.fav.equals("1")){
                                fav.setChecked(true);
                            }else {
                                fav.setChecked(false);

                            }
                            fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b){
                                        ItemAdapter.this.fav = "1";
                                    }else {
                                        ItemAdapter.this.fav = "0";
                                    }
                                    // Only this path also shows the new fav value in a toast on
                                    // each toggle.
                                    Toast.makeText(context, ""+ItemAdapter.this.fav, Toast.LENGTH_SHORT).show();

                                }
                            });
                            Spinner spinner = view.findViewById(R.id.spinner_update);
                            ArrayAdapter arrayAdapter = new ArrayAdapter(context,android.R.layout.simple_spinner_item,foldernamelist);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(arrayAdapter);
                            // Same fallback as above: a folder missing from the list preselects
                            // index 0.
                            spinner.setSelection(Math.max(0, foldernamelist.indexOf(modeFilter.get(pos).getFolder())));
                            builder.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    final String title = entertitle.getText().toString().trim();
                                    final String url = enterurl.getText().toString().trim();
                                    // Derived the same way as in the locked path, from the trimmed
                                    // link text.
                                    String favicon = url + "/favicon.ico";
                                    databaseAccess = DatabaseAccess.getInstance(context);
                                    databaseAccess.open();
                                    databaseAccess.UnpdateLink(modeFilter.get(pos).getId().toString(), title, url,date,favicon,ItemAdapter.this.fav,ItemAdapter.this.lock,spinner.getSelectedItem().toString());
                                    Toast.makeText(context, "record updated" + modeFilter.get(pos).getId().toString(), Toast.LENGTH_SHORT).show();
                                    databaseAccess.close();
                                    // As above, only MainActivity is asked to refresh.
                                    if (context instanceof MainActivity) {
                                        ((MainActivity) context).refreshbookmark();
                                    }
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();


                                }
                            });
                            builder.show();
                        }

                        return true;
                    // A locked bookmark needs the password before deletion; an unlocked one is
                    // deleted at once with no confirmation.
                    case R.id.deletebookmark:
                        String lock2 = modeFilter.get(pos).getLock();
                        if (lock2.equals("1")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            View dialogview = LayoutInflater.from(context).inflate(R.layout.password_required_dailog, null);
                            builder.setView(dialogview);
                            final AlertDialog requriedpass_dialog = builder.create();
                            requriedpass_dialog.show();
                            EditText requried_password = dialogview.findViewById(R.id.requried_password);
                            Button cancel = dialogview.findViewById(R.id.requried_cancel);
                            Button requried_ok = dialogview.findViewById(R.id.requried_ok);
                            requried_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String password = requried_password.getText().toString();
                                    DatabaseAccess databaseAccess1 = new DatabaseAccess(context);
                                    databaseAccess1.open();
                                    List<PasswordModel> passwordModels = databaseAccess1.comparepassword();
                                    String password_sto = null;
                                    for (PasswordModel model:passwordModels){
                                        password_sto = model.getPassword();
                                    }
                                    databaseAccess1.close();
                                    if (password.equals(password_sto)){
                                        requriedpass_dialog.cancel();
                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();
                                        databaseAccess = new DatabaseAccess(context);
                                        databaseAccess.open();
                                        // The id is taken from modeFilter at pos when the password
                                        // is accepted.
                                        databaseAccess.deletebookmark(modeFilter.get(pos).getId().toString());
                                        databaseAccess.close();
                                        // updatebookmark is called and the toast shown only when
                                        // the context is MainActivity; the database row is deleted
                                        // either way.
                                        if (context instanceof MainActivity) {
                                            ((MainActivity) context).updatebookmark();
                                            Toast.makeText(context, "Book mark delete", Toast.LENGTH_SHORT).show();
                                        }
                                    }else  if (password.isEmpty()){
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requriedpass_dialog.cancel();

                                }
                            });

                        }
                        else {
                            // Same delete steps as the locked path, without the password dialog.
                            databaseAccess = new DatabaseAccess(context);
                            databaseAccess.open();
                            databaseAccess.deletebookmark(modeFilter.get(pos).getId().toString());
                            databaseAccess.close();
                            if (context instanceof MainActivity) {
                                ((MainActivity) context).updatebookmark();
                                Toast.makeText(context, "Book mark delete", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return true;
                    // Sharing builds a plain-text ACTION_SEND with the app name as subject and
                    // wraps it in a chooser; locked bookmarks need the password first.
                    case R.id.sharebookmark:
                        String lock3 = modeFilter.get(pos).getLock();
                        if (lock3.equals("1")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            View dialogview = LayoutInflater.from(context).inflate(R.layout.password_required_dailog, null);
                            builder.setView(dialogview);
                            final AlertDialog requriedpass_dialog = builder.create();
                            requriedpass_dialog.show();
                            EditText requried_password = dialogview.findViewById(R.id.requried_password);
                            Button cancel = dialogview.findViewById(R.id.requried_cancel);
                            Button requried_ok = dialogview.findViewById(R.id.requried_ok);
                            requried_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String password = requried_password.getText().toString();
                                    DatabaseAccess databaseAccess1 = new DatabaseAccess(context);
                                    databaseAccess1.open();
                                    List<PasswordModel> passwordModels = databaseAccess1.comparepassword();
                                    String password_sto = null;
                                    for (PasswordModel model:passwordModels){
                                        password_sto = model.getPassword();
                                    }
                                    databaseAccess1.close();
                                    if (password.equals(password_sto)){
                                        requriedpass_dialog.cancel();
                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();
                                        databaseAccess = new DatabaseAccess(context);
                                        databaseAccess.open();
                                        String link = modeFilter.get(pos).getLink();
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                                        intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this site\n\n" + link + "\n\n");
                                        // The second putExtra reads back the text just set and
                                        // replaces it with that text plus an app store link built
                                        // from the package name, so EXTRA_TEXT ends as the
                                        // greeting, the bookmark link, then the app link.
                                        intent.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra(Intent.EXTRA_TEXT) + "Make more pics with app link \n https://play.google.com/store/apps/details?id="
                                                + context.getPackageName());
                                        // createChooser shows the app picker each time instead of
                                        // a remembered default app.
                                        context.startActivity(Intent.createChooser(intent, "choose one"));
                                        databaseAccess.close();
                                    }else  if (password.isEmpty()){
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requriedpass_dialog.cancel();

                                }
                            });

                        }
                        else {
                            databaseAccess = new DatabaseAccess(context);
                            databaseAccess.open();
                            String link = modeFilter.get(pos).getLink();
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                            // Same two-step text as the locked path: greeting and bookmark link
                            // first, then the app link appended by the next call.
                            intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this site\n\n" + link + "\n\n");
                            intent.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra(Intent.EXTRA_TEXT) + "Make more pics with app link \n https://play.google.com/store/apps/details?id="
                                    + context.getPackageName());
                            // The chooser title is fixed text.
                            context.startActivity(Intent.createChooser(intent, "choose one"));
                            databaseAccess.close();

                        }
                        return true;
                    default:
                        // Ids not handled above are left for other listeners.
                        return false;
                }
            }
        });
        // The menu is shown only after its items and listener are in place.
        popupMenu.show();
    }

    /**
     * Reads PopupMenu's private mPopup field by reflection and calls setForceShowIcon(true) on the
     * helper object stored there, so the menu items draw their icons.
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            // Get all declared fields of the menu's class
            Field[] fields = popupMenu.getClass().getDeclaredFields();

            // Iterate through the fields to find "mPopup"
            for (Field field : fields) {
                // Only the field named mPopup is used and the loop stops after it; if no field has
                // that name, nothing happens.
                if ("mPopup".equals(field.getName())) {
                    // Set the field accessible
                    field.setAccessible(true);

                    // Get the value of the field
                    Object menuPopupHelper = field.get(popupMenu);

                    // Get the popup helper's class reference
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());

                    // Get the setForceShowIcon method
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);

                    // Invoke the method to show icons
                    setForceIcons.invoke(menuPopupHelper, true);

                    // Break the loop once the setForceShowIcon method is called
                    break;
                }
            }
        } catch (Throwable e) {
            // Any failure, from a missing field or method to an access error, is printed and
            // swallowed, so the menu still opens without icons.
            e.printStackTrace();
        }
    }


    /**
     * Installed on each preview WebView so navigation stays inside it; the overrides here return
     * the base class behaviour or do nothing.
     */
    private class MyCustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returns the base result, which lets the WebView load the request itself.
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * No action on page start; the preview needs no progress handling.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        /**
         * No action when loading finishes; the preview is left as rendered.
         */
        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Each sub-resource load goes to the base class unchanged.
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older error callback with an int code is passed to the base class, so load
            // errors get the default WebView handling.
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }
}
