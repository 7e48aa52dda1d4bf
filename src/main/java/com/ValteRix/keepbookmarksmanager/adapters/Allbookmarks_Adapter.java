/*
 * Shows saved bookmarks in a RecyclerView list and handles what the user can do with each row:
 * open it, move it, share it, edit it or delete it. Each row shows the title, the favicon (loaded
 * with Glide) and a zoomed-out live WebView preview. A label marks rows whose lock flag is the
 * string "1". Every action on a locked row first asks for a password, which is checked against the
 * value read through DatabaseAccess. Rows come from modeFilter, which the search filter replaces.
 * The edit dialog keeps its switch state in the shared lock and fav fields until the update button
 * writes the row and MainActivity reloads.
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
 * Every position passed to or captured by this adapter indexes modeFilter, not models. When the
 * host is a MainActivity, folder moves and list reloads are handed back to it.
 */
public class Allbookmarks_Adapter extends RecyclerView.Adapter<Allbookmarks_Adapter.ViewHolder> implements Filterable {
    /**
     * The full, unfiltered bookmark list. It is only read here, as the source that each search
     * scans.
     */
    private ArrayList<BookmarkModel> models;
    private LayoutInflater inflater;

    /**
     * The list the RecyclerView is showing. It starts as the same list object as models and is
     * replaced only in publishResults. getItemCount, the bind code and every click handler read
     * from it.
     */
    private  ArrayList<BookmarkModel> modeFilter;
    /**
     * Adapter-level handle that the share, edit and delete branches reassign and use. The password
     * checks declare a local variable with the same name, which hides this field inside those
     * handlers.
     */
    DatabaseAccess databaseAccess;
    private Context context;
    /**
     * Folder names offered by the spinner in the edit dialog. The bookmark's current folder is
     * looked up in this list to choose the starting selection.
     */
    ArrayList<String> foldernamelist;
    /**
     * Lock flag ("1" or "0") for the edit dialog that is open. It is set from the bookmark when
     * the dialog opens, changed by the lock switch and read when update is pressed. Opening a
     * second edit dialog overwrites it.
     */
    String lock;
    /**
     * Favourite flag ("1" or "0"), kept for the edit dialog in the same way as lock: loaded from
     * the row, flipped by the switch, and written by the update button.
     */
    String fav;




    /**
     * Takes models for both lists, so until a search runs, modeFilter and models are the same
     * object and the whole list is shown.
     */
    public Allbookmarks_Adapter(Context context, ArrayList<BookmarkModel> models,ArrayList<String>foldernamelist) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.models = models;
        this.modeFilter = models;
        this.foldernamelist=foldernamelist;



    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The third argument is false because RecyclerView attaches the row view itself. Attaching
        // it here as well would add it to the parent twice.
        View view = inflater.inflate(R.layout.itemadpter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each bind resets the recycled row in full: text, icon, WebView settings, the page load,
        // the lock label and all three click listeners. This way nothing from the row's previous
        // bookmark is left behind.
        holder.title.setText(modeFilter.get(position).getTitle());
        // JavaScript is turned on for the preview WebView, so the previewed page's scripts run
        // inside the list row.
        holder.webview.getSettings().setJavaScriptEnabled(true);
        String favimg=modeFilter.get(position).getFavicon();
        // The favicon string is passed to Glide as a load source, and Glide fills bookicon
        // asynchronously. If the row is rebound before the load finishes, Glide replaces the
        // earlier request for that ImageView.
        Glide.with(context).load(favimg).into(holder.bookicon);









        // needed to show the webpage to Zoomed out
        holder.webview.setWebViewClient(new MyCustomWebViewClient());
        // setInitialScale takes a percentage, so 10 starts the page at a tenth of its size.
        // Together with overview mode and a wide viewport, this makes the whole page fit the small
        // preview box.
        holder.webview.setInitialScale(10);
        holder.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        holder.webview.getSettings().setLoadWithOverviewMode(true);
        holder.webview.getSettings().setUseWideViewPort(true);

        // A page load starts again every time the row is bound, including when a recycled row
        // scrolls back into view.
        holder.webview.loadUrl(modeFilter.get(position).getLink());

       // The lock flag is a string. Only "1" shows the label, and any other value hides it. The
       // else branch is needed so a recycled row does not keep the label from a locked bookmark.
       if (modeFilter.get(position).getLock().equals("1")) {

               holder.label.setVisibility(View.VISIBLE);

       }
        else {
          holder.label.setVisibility(View.GONE);
       }

















        // The click handler captures the bound position but reads modeFilter when the click
        // happens. notifyDataSetChanged after a search rebinds the visible rows, so each one gets
        // a listener with its new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lock flag is read again at click time. "1" leads to the password prompt, "0"
                // opens the browser choice directly, and any other value does nothing.
                String s = modeFilter.get(position).getLock();


                // For a locked row, the password dialog comes first. The browser choice dialog is
                // only built inside the OK handler, after the passwords match.
                if (s.equals("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    View password_layout = LayoutInflater.from(context)
                            .inflate(R.layout.password_required_dailog, null);
                    builder.setView(password_layout);

                    AlertDialog requriedpass_dialog = builder.create();
                    requriedpass_dialog.show();

                    EditText requried_password;
                    Button requried_cancel, requried_ok;


                    requried_password = password_layout.findViewById(R.id.requried_password);

                    requried_cancel = password_layout.findViewById(R.id.requried_cancel);
                    requried_ok = password_layout.findViewById(R.id.requried_ok);


                    requried_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Reads the typed text when OK is pressed, not when the dialog opened,
                            // so whatever the user typed last is compared.
                            String password = requried_password.getText().toString();


                            // A new DatabaseAccess is opened for each OK press and closed right
                            // after the read, so no connection stays open while the dialogs are
                            // showing.
                            DatabaseAccess databaseAccess = new DatabaseAccess(context);
                            databaseAccess.open();

                            // comparepassword returns a list. The loop below keeps overwriting
                            // compare, so the password from the last element is the one used. If
                            // the list is empty, compare stays null.
                            List<PasswordModel> list = databaseAccess.comparepassword();

                            String compare = null;
                            for (PasswordModel ob : list) {


                                compare = ob.getPassword();

                            }
                            // The database is closed before the comparison, because only the
                            // copied string is needed from here on.
                            databaseAccess.close();

                            // String.equals returns false for a null argument. So when no stored
                            // password exists, no input matches, and only the empty-input branch
                            // below can respond.
                            if (password.equals(compare)) {
                                // The password dialog is closed before the browser choice dialog
                                // opens, so the two are never on screen together.
                                requriedpass_dialog.cancel();

                                Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                // The browser choice dialog offers two buttons. Each one starts an
                                // activity and then cancels this dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                View browser_layout = LayoutInflater.from(context)
                                        .inflate(R.layout.browser_dialog, null);
                                builder.setView(browser_layout);

                                AlertDialog browser_dialog = builder.create();
                                browser_dialog.show();


                                Button internal_browser, external_browser;

                                internal_browser = browser_layout.findViewById(R.id.internal_browser);
                                external_browser = browser_layout.findViewById(R.id.external_browser);

                                internal_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The in-app browser gets the bookmark address as the
                                        // "url" extra, read from modeFilter at the moment the
                                        // button is pressed.
                                        Intent intent = new Intent(context, BrowserActivity.class);
                                        intent.putExtra("url", modeFilter.get(position).getLink().toString());

                                        context.startActivity(intent);
                                        browser_dialog.cancel();
                                    }
                                });

                                external_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        // ACTION_VIEW with the parsed address lets the system pick
                                        // an app that can show it. startActivity throws if no app
                                        // handles the intent.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modeFilter.get(position).getLink().toString()));

                                        context.startActivity(intent);
                                        browser_dialog.cancel();
                                    }
                                });


                            } else if (password.isEmpty()) {
                                // Runs only when the field is empty. It shows an inline error and
                                // moves focus back to the field, and the password dialog stays
                                // open.
                                requried_password.setError("Password requried");
                                requried_password.requestFocus();
                            }



                        }
                    });
                    // Cancel only closes the password dialog. No database access happens and no
                    // browser dialog opens.
                    requried_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requriedpass_dialog.cancel();
                        }
                    });





                }
                // Unlocked rows skip the password step and go straight to the same two-button
                // browser choice as the unlocked path above.
                if (s.equals("0")) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    View browser_layout = LayoutInflater.from(context)
                            .inflate(R.layout.browser_dialog, null);
                    builder.setView(browser_layout);

                    AlertDialog browser_dialog = builder.create();
                    browser_dialog.show();


                    Button internal_browser, external_browser;

                    internal_browser = browser_layout.findViewById(R.id.internal_browser);
                    external_browser = browser_layout.findViewById(R.id.external_browser);

                    internal_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent=new Intent(context, BrowserActivity.class);
                            intent.putExtra("url",modeFilter.get(position).getLink().toString());

                            context.startActivity(intent);
                            browser_dialog.cancel();
                        }
                    });

                    external_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(modeFilter.get(position).getLink().toString()));

                            context.startActivity(intent);
                            browser_dialog.cancel();
                        }
                    });

                }

            }


        });

        // rela is found inside the row view and has its own listener, so taps on it run this
        // handler and not the row's handler. The body is the same as the row handler: the same
        // lock check, password prompt and browser choice.
        holder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // As in the row handler, the lock flag is read at click time. "1" asks for the
                // password, "0" opens the browser choice, and any other value does nothing.
                String s = modeFilter.get(position).getLock();


                if (s.equals("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    View password_layout = LayoutInflater.from(context)
                            .inflate(R.layout.password_required_dailog, null);
                    builder.setView(password_layout);

                    AlertDialog requriedpass_dialog = builder.create();
                    requriedpass_dialog.show();

                    EditText requried_password;
                    Button requried_cancel, requried_ok;


                    requried_password = password_layout.findViewById(R.id.requried_password);

                    requried_cancel = password_layout.findViewById(R.id.requried_cancel);
                    requried_ok = password_layout.findViewById(R.id.requried_ok);


                    requried_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String password = requried_password.getText().toString();


                            // Opened per OK press and closed after reading the stored password, as
                            // in the row handler above.
                            DatabaseAccess databaseAccess = new DatabaseAccess(context);
                            databaseAccess.open();

                            List<PasswordModel> list = databaseAccess.comparepassword();

                            String compare = null;
                            for (PasswordModel ob : list) {


                                compare = ob.getPassword();

                            }
                            databaseAccess.close();

                            // The same last-element, null-never-matches comparison as in the row
                            // handler.
                            if (password.equals(compare)) {
                                requriedpass_dialog.cancel();

                                Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                View browser_layout = LayoutInflater.from(context)
                                        .inflate(R.layout.browser_dialog, null);
                                builder.setView(browser_layout);

                                AlertDialog browser_dialog = builder.create();
                                browser_dialog.show();


                                Button internal_browser, external_browser;

                                internal_browser = browser_layout.findViewById(R.id.internal_browser);
                                external_browser = browser_layout.findViewById(R.id.external_browser);

                                internal_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(context, BrowserActivity.class);
                                        intent.putExtra("url", modeFilter.get(position).getLink().toString());

                                        context.startActivity(intent);
                                        browser_dialog.cancel();
                                    }
                                });

                                external_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modeFilter.get(position).getLink().toString()));

                                        context.startActivity(intent);
                                        browser_dialog.cancel();
                                    }
                                });


                            } else if (password.isEmpty()) {
                                requried_password.setError("Password requried");
                                requried_password.requestFocus();
                            }



                        }
                    });
                    requried_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requriedpass_dialog.cancel();
                        }
                    });





                }
                // The unlocked path for rela, going straight to the internal or external browser
                // choice.
                if (s.equals("0")) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    View browser_layout = LayoutInflater.from(context)
                            .inflate(R.layout.browser_dialog, null);
                    builder.setView(browser_layout);

                    AlertDialog browser_dialog = builder.create();
                    browser_dialog.show();


                    Button internal_browser, external_browser;

                    internal_browser = browser_layout.findViewById(R.id.internal_browser);
                    external_browser = browser_layout.findViewById(R.id.external_browser);

                    internal_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent=new Intent(context, BrowserActivity.class);
                            intent.putExtra("url",modeFilter.get(position).getLink().toString());

                            context.startActivity(intent);
                            browser_dialog.cancel();
                        }
                    });

                    external_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(modeFilter.get(position).getLink().toString()));

                            context.startActivity(intent);
                            browser_dialog.cancel();
                        }
                    });

                }

            }
        });



        // The overflow icon opens the per-row popup menu. The holder is passed so the menu can
        // anchor to its menu view, and the position is passed so the menu's actions use the right
        // row in modeFilter.
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopMenu(holder, position);
            }
        });


    }
    /**
     * A WebViewClient set on each preview. Its overrides mostly call the default behaviour or
     * leave the callbacks empty. The main effect of setting a client is that page navigation stays
     * inside the preview WebView and does not hand off to another app.
     */
    private class MyCustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {

            super.onLoadResource(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Returning the default (false) lets the WebView load the requested URL itself, so links
         * followed inside a preview stay in that preview.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }


    @Override
    public int getItemCount() {
        // Counts the displayed list. After a search, this is the number of matches, not the total
        // number of bookmarks.
        return modeFilter.size();
    }


    /**
     * Holds the views of one row, which are looked up once when the row is created and reused on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;



        ImageView menu, bookicon;

        WebView webview;

        RelativeLayout lay, rela;


        LabelView label;


        /**
         * The findViewById lookups happen only here, when RecyclerView creates a row.
         * onBindViewHolder then just sets values on the stored references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            menu = itemView.findViewById(R.id.menu);
            bookicon = itemView.findViewById(R.id.bookicon);
            webview = itemView.findViewById(R.id.webview);
            rela = itemView.findViewById((R.id.rela));
            lay = itemView.findViewById(R.id.lay);
            label=itemView.findViewById(R.id.label);


        }
    }


    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the main thread.
        // modeFilter is assigned only in publishResults, where the RecyclerView is told about the
        // change.
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                // The constraint is converted to a String here and lowercased per row below. It is
                // not trimmed, so leading or trailing spaces take part in the match.
                String charString = constraint.toString();
                ArrayList<BookmarkModel> filtered;
                if (charString.isEmpty()) {
                    // An empty query returns the full models list object itself, not a copy. After
                    // clearing the search, modeFilter and models are the same list again.
                    filtered = models;
                } else {
                    // Rows are scanned in order, so matches keep the order they have in models.
                    // For example, the query "Git" matches the title "my github page", since both
                    // sides are lowercased before contains runs.
                    ArrayList<BookmarkModel> filteredList = new ArrayList<>();
                    for (BookmarkModel row : models) {

                        // case-insensitive match on the bookmark title
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    filtered = filteredList;
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // The cast is unchecked. It relies on performFiltering always putting an ArrayList
                // of BookmarkModel into values.
                modeFilter = (ArrayList<BookmarkModel>) results.values;
                // A full refresh is used because the new list can differ anywhere from the old
                // one. This also rebinds every visible row, which gives the click listeners their
                // new positions.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Builds the row's popup menu and sends each item to its action. The move, share, edit and
     * delete actions all check the row's lock flag first and ask for the password when it is "1".
     */
    public void ShowPopMenu(final ViewHolder holder, final int pos) {

        PopupMenu popupMenu = new PopupMenu(context, holder.menu);
        // The icon-forcing step runs on the new PopupMenu before inflate and show, so the flag is
        // already set when the menu is displayed. If reflection fails, the menu simply shows
        // without icons.
        setForceShowIcon(popupMenu);

        popupMenu.inflate(R.menu.item_sub_menu);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each handled item returns true to mark the click as consumed. Unknown ids fall
                // through to the default case and return false.
                switch (item.getItemId()) {
                    case R.id.refreshbookmark:
                        // The refresh is delegated to the host activity. If the context is not a
                        // MainActivity, nothing happens, but the click still counts as handled.
                        if(context instanceof MainActivity){
                            ((MainActivity)context).refreshbookmark();
                        }
                        return true;
                    case R.id.movebookmark:
                        // A locked bookmark asks for the password before moving, and an unlocked
                        // one moves at once. Either way, the move itself is
                        // MainActivity.movetofolder with the bookmark id.
                        if (modeFilter.get(pos).getLock().equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            View password_layout = LayoutInflater.from(context)
                                    .inflate(R.layout.password_required_dailog, null);
                            builder.setView(password_layout);

                            AlertDialog requriedpass_dialog = builder.create();
                            requriedpass_dialog.show();

                            EditText requried_password;
                            Button requried_cancel, requried_ok;


                            requried_password = password_layout.findViewById(R.id.requried_password);

                            requried_cancel = password_layout.findViewById(R.id.requried_cancel);
                            requried_ok = password_layout.findViewById(R.id.requried_ok);


                            requried_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String password = requried_password.getText().toString();


                                    // The same per-press open, read and close of the stored
                                    // password as in the other prompts.
                                    DatabaseAccess databaseAccess = new DatabaseAccess(context);
                                    databaseAccess.open();

                                    List<PasswordModel> list = databaseAccess.comparepassword();

                                    String compare = null;
                                    for (PasswordModel ob : list) {


                                        compare = ob.getPassword();

                                    }
                                    databaseAccess.close();

                                    if (password.equals(compare)) {
                                        requriedpass_dialog.cancel();

                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                        // The id is read from modeFilter after the password
                                        // matches. The MainActivity move step receives only this
                                        // id string.
                                        String idd=modeFilter.get(pos).getId();
                                        if(context instanceof MainActivity){
                                            ((MainActivity)context).movetofolder(idd);
                                        }

                                        }


                                     else if (password.isEmpty()) {
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }


                                }
                            });
                            requried_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requriedpass_dialog.cancel();
                                }
                            });


                        }


                        else if (!modeFilter.get(pos).getLock().equals("1")) {

                            // The unlocked move goes straight to the host activity with the row's
                            // id. Non-MainActivity contexts ignore it.
                            String idd=modeFilter.get(pos).getId();
                            if(context instanceof MainActivity){
                                ((MainActivity)context).movetofolder(idd);
                            }
                        }
                        return true;
                    case R.id.sharebookmark:

                        // Sharing a locked bookmark needs the password first. The share intent
                        // itself is the same in both branches.
                        if (modeFilter.get(pos).getLock().equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            View password_layout = LayoutInflater.from(context)
                                    .inflate(R.layout.password_required_dailog, null);
                            builder.setView(password_layout);

                            AlertDialog requriedpass_dialog = builder.create();
                            requriedpass_dialog.show();

                            EditText requried_password;
                            Button requried_cancel, requried_ok;


                            requried_password = password_layout.findViewById(R.id.requried_password);

                            requried_cancel = password_layout.findViewById(R.id.requried_cancel);
                            requried_ok = password_layout.findViewById(R.id.requried_ok);


                            requried_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String password = requried_password.getText().toString();


                                    DatabaseAccess databaseAccess = new DatabaseAccess(context);
                                    databaseAccess.open();

                                    List<PasswordModel> list = databaseAccess.comparepassword();

                                    String compare = null;
                                    for (PasswordModel ob : list) {


                                        compare = ob.getPassword();

                                    }
                                    databaseAccess.close();

                                    if (password.equals(compare)) {
                                        requriedpass_dialog.cancel();

                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();
                                        Allbookmarks_Adapter.this.databaseAccess = new DatabaseAccess(context);
                                        Allbookmarks_Adapter.this.databaseAccess.open();

                                        // The shared text uses only the bookmark's link, not its
                                        // title.
                                        String link = modeFilter.get(pos).getLink();

                                        Intent intent5 = new Intent(android.content.Intent.ACTION_SEND);
                                        intent5.setType("text/plain");
                                        intent5.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                                        intent5.putExtra(android.content.Intent.EXTRA_TEXT, "\nLet me recommend you this site\n\n" + link + "\n\n");
                                        // EXTRA_TEXT is written twice. The second put reads back
                                        // the first text and appends a store line built from this
                                        // app's package name, so the final text is the
                                        // recommendation, the link and then that line.
                                        intent5.putExtra(android.content.Intent.EXTRA_TEXT, intent5.getStringExtra(android.content.Intent.EXTRA_TEXT) + "Make more pics with app link \n https://play.google.com/store/apps/details?id=" + context.getPackageName());
                                        // createChooser makes the system show the share target
                                        // picker every time, instead of reusing a default app.
                                        context.startActivity(Intent.createChooser(intent5, "choose one"));
                                        Allbookmarks_Adapter.this.databaseAccess.close();


                                    } else if (password.isEmpty()) {
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }


                                }
                            });
                            requried_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requriedpass_dialog.cancel();
                                }
                            });


                        }


                        else if (!modeFilter.get(pos).getLock().equals("1")) {
                            // The unlocked branch builds the same two-part text and chooser as the
                            // locked one.
                            databaseAccess = new DatabaseAccess(context);
                            databaseAccess.open();

                            String link = modeFilter.get(pos).getLink();

                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, "\nLet me recommend you this site\n\n" + link + "\n\n");
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, intent.getStringExtra(android.content.Intent.EXTRA_TEXT) + "Make more pics with app link \n https://play.google.com/store/apps/details?id=" + context.getPackageName());
                            context.startActivity(Intent.createChooser(intent, "choose one"));
                            databaseAccess.close();
                        }


                        return true;
                    case R.id.renamebookmark:



                        // Opens the edit dialog for title, address, lock, favourite and folder. A
                        // locked row asks for the password first, then builds the same dialog as
                        // the unlocked branch.
                        if (modeFilter.get(pos).getLock().equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            View password_layout = LayoutInflater.from(context)
                                    .inflate(R.layout.password_required_dailog, null);
                            builder.setView(password_layout);

                            AlertDialog requriedpass_dialog = builder.create();
                            requriedpass_dialog.show();

                            EditText requried_password;
                            Button requried_cancel, requried_ok;


                            requried_password = password_layout.findViewById(R.id.requried_password);

                            requried_cancel = password_layout.findViewById(R.id.requried_cancel);
                            requried_ok = password_layout.findViewById(R.id.requried_ok);


                            requried_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String password = requried_password.getText().toString();


                                    DatabaseAccess databaseAccess = new DatabaseAccess(context);
                                    databaseAccess.open();

                                    List<PasswordModel> list = databaseAccess.comparepassword();

                                    String compare = null;
                                    for (PasswordModel ob : list) {


                                        compare = ob.getPassword();

                                    }
                                    databaseAccess.close();

                                    if (password.equals(compare)) {
                                        requriedpass_dialog.cancel();

                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                        // The edit fields start with the row's current title and
                                        // link, so pressing update without changes writes the same
                                        // values back.
                                        View browser_layout = LayoutInflater.from(context)
                                                .inflate(R.layout.update_dialog, null);
                                        builder.setView(browser_layout);


                                        final EditText entertitle = browser_layout.findViewById(R.id.entertitle_update);
                                        entertitle.setText(modeFilter.get(pos).getTitle());
                                        final EditText enterurl = browser_layout.findViewById(R.id.enterurl_update);
                                        enterurl.setText(modeFilter.get(pos).getLink());



                                        final Switch lockswtich = browser_layout.findViewById(R.id.lockswitch);


                                        // Loads the shared lock field from the row. The switch
                                        // below starts from it, and its listener changes it, so
                                        // update writes the switch's final position.
                                        lock = modeFilter.get(pos).getLock();


                                        if (lock.equals("1")) {
                                            lockswtich.setChecked(true);
                                        } else {
                                            lockswtich.setChecked(false);
                                        }

                                        // The listener is attached after setChecked. Setting the
                                        // starting state therefore does not run it, and lock keeps
                                        // the row's own value until the user flips the switch.
                                        lockswtich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                                if (isChecked) {
                                                    lock = "1";


                                                } else {

                                                    lock = "0";

                                                }
                                            }
                                        });


                                        // Only the date part of the current time is kept, in
                                        // year-month-day form with the device locale. It is
                                        // captured when the dialog opens, not when update is
                                        // pressed.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        final String currentDateandTime = sdf.format(new Date());



                                        final Switch favswitch = browser_layout.findViewById(R.id.favswitch);


                                        // Same pattern as lock: the shared fav field is loaded
                                        // from the row, and the switch listener keeps it in step
                                        // with the switch.
                                        fav = modeFilter.get(pos).getFav();

                                        if (fav.equals("1")) {
                                            favswitch.setChecked(true);
                                        } else {
                                            favswitch.setChecked(false);
                                        }

                                        favswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                                if (isChecked) {
                                                    fav = "1";

                                                } else {
                                                    fav = "0";
                                                }


                                            }
                                        });


                                        // The spinner lists every entry of foldernamelist, using
                                        // the standard platform spinner layouts.
                                        final Spinner spinner = browser_layout.findViewById(R.id.spinner_update);
                                        ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, foldernamelist);
                                        spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinner.setAdapter(spinnerArrayAdapter1);
                                        // indexOf returns -1 when the row's folder is not in the
                                        // list, and Math.max turns that into 0. For example, with
                                        // the list Work, Home and the folder Misc, the spinner
                                        // starts on Work. Pressing update would then save Work as
                                        // the folder.
                                        spinner.setSelection(Math.max(0, foldernamelist.indexOf(modeFilter.get(pos).getFolder())));


                                        // The update button writes all edited values for the row's
                                        // id, shows a toast with that id, and asks MainActivity to
                                        // reload the bookmark list.
                                        builder.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {


                                                // Dismissed first, so the dialog closes even if the
                                                // database write that follows throws.
                                                dialog.dismiss();
                                                String title = entertitle.getText().toString().trim();
                                                String link = enterurl.getText().toString().trim();

                                                // The stored favicon address is built from the
                                                // trimmed link by appending /favicon.ico. For
                                                // example, a link L becomes L/favicon.ico, with no
                                                // check of whether such a file exists.
                                                String favicon = link + "/favicon.ico";
                                                // This path uses DatabaseAccess.getInstance, while
                                                // the other actions construct a new DatabaseAccess.
                                                // It is stored in the adapter field, then opened and
                                                // closed around the single update.
                                                Allbookmarks_Adapter.this.databaseAccess = DatabaseAccess.getInstance(context);
                                                Allbookmarks_Adapter.this.databaseAccess.open();
                                                // Argument order is id, title, link, date, favicon,
                                                // fav, lock and folder. fav and lock come from the
                                                // shared fields, and the folder is the spinner's
                                                // visible text.
                                                Allbookmarks_Adapter.this.databaseAccess.UnpdateLink(modeFilter.get(pos).getId().toString(), title, link, currentDateandTime, favicon, fav, lock, spinner.getSelectedItem().toString());
                                                Toast.makeText(context, "record updated" + modeFilter.get(pos).getId().toString(), Toast.LENGTH_SHORT).show();

                                                Allbookmarks_Adapter.this.databaseAccess.close();
                                                // updateallbookmark on the host reloads the data.
                                                // This adapter's own lists are not changed here.
                                                if(context instanceof MainActivity){
                                                    ((MainActivity)context).updateallbookmark();
                                                }


                                            }
                                        });

                                        // Cancel drops the edits. Any switch changes stay in the
                                        // lock and fav fields only until the next edit dialog
                                        // reloads them from its row.
                                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });

                                        // builder.show both creates and displays the dialog. The
                                        // buttons were set on the builder beforehand, so they are
                                        // included.
                                        builder.show();

                                    } else if (password.isEmpty()) {
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }


                                }
                            });
                            requried_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requriedpass_dialog.cancel();
                                }
                            });


                        }



                         else {


                            // The unlocked edit dialog is the same as the locked one, except that
                            // the favourite switch also shows a toast with the new flag.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            View browser_layout = LayoutInflater.from(context)
                                    .inflate(R.layout.update_dialog, null);
                            builder.setView(browser_layout);


                            final EditText entertitle = browser_layout.findViewById(R.id.entertitle_update);
                            entertitle.setText(modeFilter.get(pos).getTitle());
                            final EditText enterurl = browser_layout.findViewById(R.id.enterurl_update);
                            enterurl.setText(modeFilter.get(pos).getLink());


                            final Switch lockswtich = browser_layout.findViewById(R.id.lockswitch);


                            lock = modeFilter.get(pos).getLock();


                            if (lock.equals("1")) {
                                lockswtich.setChecked(true);
                            } else {
                                lockswtich.setChecked(false);
                            }

                            lockswtich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                    if (isChecked) {
                                        lock = "1";


                                    } else {

                                        lock = "0";

                                    }
                                }
                            });


                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            final String currentDateandTime = sdf.format(new Date());


                            final Switch favswitch = browser_layout.findViewById(R.id.favswitch);


                            fav = modeFilter.get(pos).getFav();

                            if (fav.equals("1")) {
                                favswitch.setChecked(true);
                            } else {
                                favswitch.setChecked(false);
                            }

                            favswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    if (isChecked) {
                                        fav = "1";

                                    } else {
                                        fav = "0";
                                    }
                                    // Shows the new fav value ("1" or "0") each time the switch
                                    // changes.
                                    Toast.makeText(context, "" + fav, Toast.LENGTH_SHORT).show();


                                }
                            });


                            final Spinner spinner = browser_layout.findViewById(R.id.spinner_update);
                            ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, foldernamelist);
                            spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerArrayAdapter1);
                            // Falls back to the first folder when the row's folder is missing from
                            // foldernamelist, the same as in the locked branch.
                            spinner.setSelection(Math.max(0, foldernamelist.indexOf(modeFilter.get(pos).getFolder())));


                            builder.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                    dialog.dismiss();
                                    String title = entertitle.getText().toString().trim();
                                    String link = enterurl.getText().toString().trim();

                                    String favicon = link + "/favicon.ico";
                                    // The adapter field gets the shared instance and is closed
                                    // again after the single update call.
                                    databaseAccess = DatabaseAccess.getInstance(context);
                                    databaseAccess.open();
                                    databaseAccess.UnpdateLink(modeFilter.get(pos).getId().toString(), title, link, currentDateandTime, favicon, fav, lock, spinner.getSelectedItem().toString());
                                    Toast.makeText(context, "record updated" + modeFilter.get(pos).getId().toString(), Toast.LENGTH_SHORT).show();

                                    databaseAccess.close();
                                    if(context instanceof MainActivity){
                                        ((MainActivity)context).updateallbookmark();
                                    }


                                }
                            });

                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            builder.show();
                        }
                        return true;

                    case R.id.deletebookmark:
                        // A locked bookmark is deleted only after the password matches. An
                        // unlocked one is deleted right away, with no confirmation step.
                        if (modeFilter.get(pos).getLock().equals("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            View password_layout = LayoutInflater.from(context)
                                    .inflate(R.layout.password_required_dailog, null);
                            builder.setView(password_layout);

                            AlertDialog requriedpass_dialog = builder.create();
                            requriedpass_dialog.show();

                            EditText requried_password;
                            Button requried_cancel, requried_ok;


                            requried_password = password_layout.findViewById(R.id.requried_password);

                            requried_cancel = password_layout.findViewById(R.id.requried_cancel);
                            requried_ok = password_layout.findViewById(R.id.requried_ok);


                            requried_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String password = requried_password.getText().toString();


                                    // Local handle for the password read. It hides the adapter
                                    // field of the same name inside this handler.
                                    DatabaseAccess databaseAccess = new DatabaseAccess(context);
                                    databaseAccess.open();

                                    List<PasswordModel> list = databaseAccess.comparepassword();

                                    String compare = null;
                                    for (PasswordModel ob : list) {


                                        compare = ob.getPassword();

                                    }
                                    databaseAccess.close();

                                    if (password.equals(compare)) {
                                        requriedpass_dialog.cancel();

                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                        Allbookmarks_Adapter.this.databaseAccess = new DatabaseAccess(context);
                                        Allbookmarks_Adapter.this.databaseAccess.open();
                                        // The row is removed by its id through the adapter-level
                                        // DatabaseAccess, which is opened and closed around this
                                        // one call.
                                        Allbookmarks_Adapter.this.databaseAccess.deletebookmark(modeFilter.get(pos).getId().toString());
                                        Allbookmarks_Adapter.this.databaseAccess.close();
                                        // The confirmation toast is inside the MainActivity check,
                                        // so another host context deletes the row without any
                                        // message or reload.
                                        if(context instanceof MainActivity){
                                            ((MainActivity)context).updatebookmark();
                                            Toast.makeText(context, "Book mark delete", Toast.LENGTH_SHORT).show();
                                        }


                                    } else if (password.isEmpty()) {
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }


                                }
                            });
                            requried_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requriedpass_dialog.cancel();
                                }
                            });


                        } else {
                            // The unlocked delete uses the same id-based call and the same host
                            // reload as the locked branch.
                            databaseAccess = new DatabaseAccess(context);
                            databaseAccess.open();
                            databaseAccess.deletebookmark(modeFilter.get(pos).getId().toString());
                            databaseAccess.close();
                            if(context instanceof MainActivity){
                                ((MainActivity)context).updatebookmark();
                                Toast.makeText(context, "Book mark delete", Toast.LENGTH_SHORT).show();
                            }

                        }
                        return true;


                    default:
                        // Menu ids that none of the cases handle are reported as not consumed.
                        return false;
                }
            }
        });
        // The menu is shown only after the listener is set, so no click can come in before the
        // handler exists.
        popupMenu.show();

    }

    /**
     * Uses reflection to turn on icons in a PopupMenu. It reads the private mPopup field and calls
     * its setForceShowIcon(true). Any failure is printed and swallowed, so the caller can always
     * go on to show the menu.
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            // Get the class and declared fields of the popup menu.
            Class<?> classPopupMenu = popupMenu.getClass();
            // getDeclaredFields lists only the fields declared on the popup's runtime class,
            // including private ones, so the search depends on mPopup being declared on that exact
            // class.
            Field[] fields = classPopupMenu.getDeclaredFields();
            // Iterate through all the fields.
            for (Field field : fields) {
                // If mPopup field, make it accessible, get the value from the popupMenu, get the
                // class and the methods of the field, and invoke setForceShowIcon.
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    // Class.forName on the helper's own class name resolves the helper's runtime
                    // class. getMethod then finds setForceShowIcon only if it is public on that
                    // class or a superclass.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    // If successful, the icon would have been forced.
                    setForceIcons.invoke(menuPopupHelper, true);
                    // There's no need to continue once the icon has been forced.
                    break;
                }
            }
        } catch (Throwable e) {
            // Catching Throwable covers a missing field, a missing method, access errors and a
            // null helper alike. The only result is a printed stack trace, and the menu shows
            // without forced icons.
            e.printStackTrace();
        }
    }
}
