/*
 * Binds bookmark records to RecyclerView rows, each showing a title, a favicon loaded with Glide
 * and a live, scaled-down WebView of the link, and lets the list be narrowed by a title search.
 * Tapping a row or its inner layout opens a choice of in-app or external browser. A popup menu on
 * each row deletes, refreshes, renames, moves or shares the bookmark. Rows whose lock value is "1"
 * first show a password dialog, and the typed text is compared with the password read through
 * DatabaseAccess. Edits and deletes go straight to the database and then ask the hosting
 * FolderActivivty to reload, so the list is rebuilt by that activity rather than patched here.
 */
package com.ValteRix.keepbookmarksmanager.adapters;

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
import com.ValteRix.keepbookmarksmanager.FolderActivivty;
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
import java.util.Locale;

/**
 * Adapter over two lists. models holds every bookmark handed in, and modelfilter is what
 * getItemCount, onBindViewHolder and every click handler read. The two start as the same list
 * object and only differ after a non-empty filter query replaces modelfilter.
 */
public class Folder_activity_adapter extends RecyclerView.Adapter<Folder_activity_adapter.ViewHolder> implements Filterable {
    /**
     * Set from the constructor to the hosting FolderActivivty. It serves as the context for
     * dialogs, toasts and intents, and is cast back to FolderActivivty, behind an instanceof
     * check, to trigger reloads and moves.
     */
    Context context;
    /**
     * models is the unfiltered source the filter searches, and modelfilter is the list currently
     * shown, so a position from onBindViewHolder or the popup menu always indexes modelfilter.
     */
    ArrayList<BookmarkModel> models,modelfilter;
    /**
     * Reassigned inside the delete, rename and share handlers, and opened and closed within the
     * same handler each time, so no connection is held between calls.
     */
    DatabaseAccess databaseAccess;

    /**
     * Built once from the activity and reused for every row inflation in onCreateViewHolder.
     */
    LayoutInflater layoutInflater;
    /**
     * Scratch state for the rename dialog. Both values are loaded from the bookmark when the
     * dialog opens, changed by the two switch listeners, and read by the update button when it
     * writes the record. They hold whatever the most recently opened rename dialog set.
     */
    String fav,lock;
    /**
     * Folder names shown in the rename dialog's spinner. indexOf on this list picks the bookmark's
     * current folder as the starting selection.
     */
    ArrayList<String> foldernamelist;

    /**
     * Assigns the caller's list to both models and modelfilter without copying it, so additions
     * the caller makes to that list appear here until a filter replaces modelfilter with another
     * list.
     */
    public Folder_activity_adapter(FolderActivivty folderActivivty, ArrayList<BookmarkModel> models, ArrayList<String> foldernamelist) {
        this.context = folderActivivty;
        this.models = models;
        this.modelfilter = models;
        this.foldernamelist = foldernamelist;

        layoutInflater = LayoutInflater.from(folderActivivty);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row layout with attachToRoot false, because RecyclerView attaches the
        // returned view itself; the ViewHolder constructor then looks up and caches the child
        // views.
        View view = layoutInflater.inflate(R.layout.itemadpter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Every field read in this method comes from modelfilter at the bound position, so
        // filtered rows show the matching bookmarks in their filtered order.
        holder.title.setText(modelfilter.get(position).getTitle());
        // JavaScript is enabled so that script-driven pages still draw something in the small
        // preview.
        holder.webview.getSettings().setJavaScriptEnabled(true);
        String img = modelfilter.get(position).getFavicon();
        // Glide loads the favicon string asynchronously into bookicon and ties the request to the
        // target view, so a recycled row does not keep showing an earlier row's icon once the new
        // load is issued.
        Glide.with(context).load(img).into(holder.bookicon);
        // Passed to setInitialScale, which takes a percentage, so the preview page starts at 10
        // percent zoom. Together with the wide viewport and overview mode set below, the whole
        // page is shrunk into the row as a thumbnail.
        int numgrids = 10;
        // Any WebViewClient set on the view makes link navigation inside the preview load in this
        // WebView, rather than being handed to another app.
        holder.webview.setWebViewClient(new MyCustomWebViewClient());
        holder.webview.setInitialScale(numgrids);
        holder.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        holder.webview.getSettings().setLoadWithOverviewMode(true);
        holder.webview.getSettings().setUseWideViewPort(true);

        // The link is loaded again on every bind, so a recycled row's WebView switches to the new
        // bookmark's page each time it is reused.
        holder.webview.loadUrl(modelfilter.get(position).getLink());

        // Only the exact string "1" shows the lock label; any other value hides it. A null lock
        // would throw here, since equals is called on the value itself.
        if (modelfilter.get(position).getLock().equals("1")){
            holder.label.setVisibility(View.VISIBLE);
        }else {
            holder.label.setVisibility(View.GONE);
        }

        // Row tap handler. It rereads the lock value at click time from modelfilter at the
        // position captured when the row was bound, then follows either the password flow or the
        // direct browser flow.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A lock value other than "1" or "0" matches neither branch below, and the tap
                // then does nothing.
                String checklocked = modelfilter.get(position).getLock();
                if (checklocked.equals("1")) {
                    // The password dialog uses a custom layout with its own OK and cancel buttons
                    // instead of builder buttons. It therefore stays open until code cancels it,
                    // which lets a failed or empty attempt keep it on screen.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final View requiresedpassworddialog = LayoutInflater.from(context).inflate(R.layout.password_required_dailog,null);
                    builder.setView(requiresedpassworddialog);
                    final AlertDialog requriedpass_dialog = builder.create();

                    requriedpass_dialog.show();
                    final EditText requried_password = requiresedpassworddialog.findViewById(R.id.requried_password);
                    Button cancel = requiresedpassworddialog.findViewById(R.id.requried_cancel);
                    Button requriedpass_ok = requiresedpassworddialog.findViewById(R.id.requried_ok);

                    // Reads the typed text and compares it with the stored password; on a match it
                    // swaps this dialog for the browser choice dialog.
                    requriedpass_ok.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            String enterpassword = requried_password.getText().toString();

                            // A fresh DatabaseAccess is opened for each attempt and closed as soon
                            // as the password rows have been read, before any further dialog is
                            // shown.
                            DatabaseAccess da = new DatabaseAccess(context);
                            da.open();

                            // The loop leaves pass holding the password of the last row returned.
                            // With no rows, pass stays null, and equals on the typed string then
                            // returns false for any input, so nothing can match.
                            ArrayList <PasswordModel> getmodels = da.comparepassword();
                            String pass = null;
                            for (PasswordModel model : getmodels){
                                pass = model.getPassword();
                            }
                            da.close();
                            // The comparison is exact and case-sensitive, with no trimming; a
                            // trailing space in the typed text makes it fail.
                            if (enterpassword.equals(pass)){
                                requriedpass_dialog.cancel();
                                Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                // The second dialog offers the in-app or the external browser.
                                // Each button starts its activity and then cancels this dialog.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                final View view1 = LayoutInflater.from(context).inflate(R.layout.browser_dialog,null);
                                builder.setView(view1);
                                final AlertDialog dialog = builder.create();

                                dialog.show();

                                Button internal_browser = view1.findViewById(R.id.internal_browser);
                                internal_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Opens BrowserActivity with the link under the "url"
                                        // extra, which is the key that activity is given the
                                        // address under.
                                        Intent intent = new Intent(context, BrowserActivity.class);
                                        intent.putExtra("url",modelfilter.get(position).getLink().toString());
                                        context.startActivity(intent);
                                        dialog.cancel();
                                    }
                                });
                                Button external_browser = view1.findViewById(R.id.external_browser);
                                external_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // ACTION_VIEW with the parsed link lets the system choose
                                        // an app that handles the address. startActivity throws
                                        // ActivityNotFoundException if no installed app can handle
                                        // it.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modelfilter.get(position).getLink().toString()));
                                        context.startActivity(intent);
                                        dialog.cancel();

                                    }
                                });

                            }
                            else if (enterpassword.isEmpty())
                            {
                                // Only empty input gets an error message. A non-empty wrong
                                // password falls through both branches, so the dialog simply stays
                                // open for another try.
                                requried_password.setError("Password requried");
                                requried_password.requestFocus();
                            }
                        }
                    });

                    // Closes the password dialog without opening anything.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requriedpass_dialog.cancel();

                        }
                    });

                }
                // An unlocked bookmark skips the password step and goes straight to the browser
                // choice dialog.
                if (checklocked.equals("0")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final View view1 = LayoutInflater.from(context).inflate(R.layout.browser_dialog, null);
                    builder.setView(view1);
                    final AlertDialog dialog = builder.create();

                    dialog.show();

                    // Same in-app browser hand-off as in the locked path, passing the link under
                    // the "url" extra.
                    Button internal_browser = view1.findViewById(R.id.internal_browser);
                    internal_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(context, BrowserActivity.class);
                            intent.putExtra("url", modelfilter.get(position).getLink().toString());
                            context.startActivity(intent);
                            dialog.cancel();
                        }
                    });
                    // Same external hand-off as in the locked path, using ACTION_VIEW on the
                    // parsed link.
                    Button external_browser = view1.findViewById(R.id.external_browser);
                    external_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modelfilter.get(position).getLink().toString()));
                            context.startActivity(intent);
                            dialog.cancel();

                        }
                    });
                }
            }
        });

        // Repeats the row tap flow for the inner layout. Setting a click listener makes rela
        // clickable, so it handles taps inside its own bounds itself; this handler gives those
        // taps the same behaviour as the rest of the row.
        holder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Lock is read at click time, as in the row handler; values other than "1" and "0"
                // do nothing.
                String checkedlocked = modelfilter.get(position).getLock();
                if (checkedlocked.equals("1")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Same self-managed password dialog as the row handler: it closes only on a
                    // match or on cancel.
                    final View requiresedpassworddialog = LayoutInflater.from(context).inflate(R.layout.password_required_dailog,null);
                    builder.setView(requiresedpassworddialog);
                    final AlertDialog requriedpass_dialog = builder.create();

                    requriedpass_dialog.show();
                    final EditText requried_password = requiresedpassworddialog.findViewById(R.id.requried_password);
                    Button cancel = requiresedpassworddialog.findViewById(R.id.requried_cancel);
                    Button requriedpass_ok = requiresedpassworddialog.findViewById(R.id.requried_ok);

                    requriedpass_ok.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            String enterpassword = requried_password.getText().toString();

                            DatabaseAccess da = new DatabaseAccess(context);
                            da.open();

                            // Keeps the last returned row's password; with no rows pass stays null
                            // and no input can match.
                            ArrayList <PasswordModel> getmodels = da.comparepassword();
                            String pass = null;
                            for (PasswordModel model : getmodels){
                                pass = model.getPassword();
                            }
                            da.close();
                            // Exact, case-sensitive match closes the password dialog and opens the
                            // browser choice.
                            if (enterpassword.equals(pass)){
                                requriedpass_dialog.cancel();
                                Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                final View view1 = LayoutInflater.from(context).inflate(R.layout.browser_dialog,null);
                                builder.setView(view1);
                                final AlertDialog dialog = builder.create();

                                dialog.show();

                                Button internal_browser = view1.findViewById(R.id.internal_browser);
                                internal_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Launches the in-app browser with the link under the
                                        // "url" extra, then cancels the choice dialog.
                                        Intent intent = new Intent(context, BrowserActivity.class);
                                        intent.putExtra("url",modelfilter.get(position).getLink().toString());
                                        context.startActivity(intent);
                                        dialog.cancel();
                                    }
                                });
                                Button external_browser = view1.findViewById(R.id.external_browser);
                                external_browser.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Hands the link to whatever app handles ACTION_VIEW for
                                        // it, then cancels the choice dialog.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modelfilter.get(position).getLink().toString()));
                                        context.startActivity(intent);
                                        dialog.cancel();
                                    }
                                });

                            }
                            else if (enterpassword.isEmpty())
                            {
                                // Empty input is flagged on the field; a wrong non-empty password
                                // leaves the dialog open with no message.
                                requried_password.setError("Password requried");
                                requried_password.requestFocus();
                            }
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requriedpass_dialog.cancel();
                        }
                    });

                }
                // The unlocked path opens the browser choice directly.
                if (checkedlocked.equals("0")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final View view1 = LayoutInflater.from(context).inflate(R.layout.browser_dialog, null);
                    builder.setView(view1);
                    final AlertDialog dialog = builder.create();

                    dialog.show();

                    Button internal_browser = view1.findViewById(R.id.internal_browser);
                    internal_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(context, BrowserActivity.class);
                            intent.putExtra("url", modelfilter.get(position).getLink().toString());
                            context.startActivity(intent);
                            dialog.cancel();
                        }
                    });
                    Button external_browser = view1.findViewById(R.id.external_browser);
                    external_browser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modelfilter.get(position).getLink().toString()));
                            context.startActivity(intent);
                            dialog.cancel();
                        }
                    });
                }

            }
        });

        // Opens the row's popup menu, anchored on the menu icon and passed the position captured
        // at bind time.
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPopMenu(holder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts modelfilter rather than models, so rows removed by the current filter are not
        // laid out.
        return modelfilter.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call. Filter runs performFiltering on a background
        // thread and publishResults on the UI thread, so only publishResults touches modelfilter
        // and notifies the view.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
               // The query is turned into a String once and reused for the empty check and the
               // match below.
               String charString = charSequence.toString();
               ArrayList<BookmarkModel> filtered;
                // An empty query makes the result the models list object itself, restoring the
                // full list.
                if (charString.isEmpty()) {
                    filtered = models;
                } else {
                    ArrayList<BookmarkModel> filtermodel = new ArrayList<>();
                    for (BookmarkModel model : models) {
                        // Case-insensitive substring match on the title. For example, query "New"
                        // matches the title "Daily News" because "daily news" contains "new". A
                        // bookmark with a null title would throw here.
                        if (model.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filtermodel.add(model);
                        }
                    }
                    // Non-matching bookmarks are dropped, and the kept ones stay in their order
                    // from models.
                    filtered = filtermodel;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces modelfilter with the list built in performFiltering, through an
                // unchecked cast. notifyDataSetChanged then rebinds every visible row, since no
                // finer change information is computed.
                modelfilter = (ArrayList<BookmarkModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }

    /**
     * Client installed on every preview WebView. Its overrides only call super or do nothing, so
     * its effect is keeping navigation inside the preview instead of launching another app.
     */
    private class MyCustomWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning the superclass result, which is false, tells the WebView to load the
            // request itself.
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Left empty, so nothing happens when a preview finishes loading.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        /**
         * Left empty, so no page-start handling is done and the favicon bitmap passed here is not
         * used.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }

    /**
     * Caches the child views of one inflated row so onBindViewHolder does not repeat findViewById
     * on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView menu,bookicon;
        WebView webview;
        RelativeLayout rela,lay;
        /**
         * Shown only for bookmarks whose lock value is "1", as set in onBindViewHolder.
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

    /**
     * Builds and shows the per-row menu. The listener dispatches on the item id; each handled case
     * returns true to mark the click consumed, and every bookmark field it reads comes from
     * modelfilter at pos.
     */
    public void ShowPopMenu(final ViewHolder holder, final int pos)
    {
        PopupMenu popup = new PopupMenu(context, holder.menu);
        // Icons are forced on before the menu is inflated and shown; if the reflection fails, the
        // menu still appears without icons.
        setForceShowIcon(popup);
        popup.inflate(R.menu.item_sub_menu);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.deletebookmark:
                     // Unlike the row taps, any value other than "1" here takes the unprotected
                     // path.
                     String checkLock = modelfilter.get(pos).getLock();
                     if (checkLock.equals("1")){
                         final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                         final View requiresedpassworddialog = LayoutInflater.from(context).inflate(R.layout.password_required_dailog,null);
                         builder.setView(requiresedpassworddialog);
                         final AlertDialog requriedpass_dialog = builder.create();

                         // Password dialog built the same way as for row taps; it stays open until
                         // a match or cancel.
                         requriedpass_dialog.show();
                         final EditText requried_password = requiresedpassworddialog.findViewById(R.id.requried_password);
                         Button cancel = requiresedpassworddialog.findViewById(R.id.requried_cancel);
                         Button requriedpass_ok = requiresedpassworddialog.findViewById(R.id.requried_ok);

                         requriedpass_ok.setOnClickListener(new View.OnClickListener()
                         {
                             @Override
                             public void onClick(View v)
                             {
                                 String enterpassword = requried_password.getText().toString();

                                 DatabaseAccess da = new DatabaseAccess(context);
                                 da.open();

                                 // Keeps the last row's password; with no rows pass stays null and
                                 // no input matches.
                                 ArrayList <PasswordModel> getmodels = da.comparepassword();
                                 String pass = null;
                                 for (PasswordModel model : getmodels){
                                     pass = model.getPassword();
                                 }
                                 da.close();
                                 // Deletion runs only after an exact match, and the password
                                 // dialog is closed first.
                                 if (enterpassword.equals(pass)){
                                     requriedpass_dialog.cancel();
                                     Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                     // Deletes by the bookmark's id string and closes the
                                     // connection before asking the activity to reload.
                                     // updatebookmark is what removes the row from view, since
                                     // modelfilter is not edited here.
                                     databaseAccess = new DatabaseAccess(context);
                                     databaseAccess.open();
                                     databaseAccess.deletebookmark(modelfilter.get(pos).getId().toString());
                                     databaseAccess.close();
                                     // The instanceof check skips the reload and toast when the
                                     // adapter was given some other context.
                                     if (context instanceof FolderActivivty) {
                                         ((FolderActivivty) context).updatebookmark();
                                         Toast.makeText(context, "Book mark delete", Toast.LENGTH_SHORT).show();
                                     }
                                 }
                                 else if (enterpassword.isEmpty())
                                 {
                                     // Empty input is flagged; a wrong non-empty password leaves
                                     // the dialog open.
                                     requried_password.setError("Password requried");
                                     requried_password.requestFocus();
                                 }
                             }
                         });

                         cancel.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View view) {
                                 requriedpass_dialog.cancel();
                             }
                         });

                     }
                     else {
                         // An unlocked bookmark is deleted immediately, with no confirmation step.
                         databaseAccess = new DatabaseAccess(context);
                         databaseAccess.open();
                         databaseAccess.deletebookmark(modelfilter.get(pos).getId().toString());
                         databaseAccess.close();
                         if (context instanceof FolderActivivty) {
                             ((FolderActivivty) context).updatebookmark();
                             Toast.makeText(context, "Book mark delete", Toast.LENGTH_SHORT).show();
                         }
                     }
                        // The return ends the switch, so control never falls into the next case.
                        return true;
                    // Refresh needs no password and only delegates to the activity.
                    case R.id.refreshbookmark:
                        if (context instanceof FolderActivivty){
                            ((FolderActivivty) context).refreshbookmark();
                        }

                        return true;

                    case R.id.renamebookmark:
                        // Rename on a locked bookmark first requires the password, then shows the
                        // same edit form as the unlocked path.
                        String checkedlocked1 = modelfilter.get(pos).getLock();
                        if (checkedlocked1.equals("1")){
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            final View requiresedpassworddialog = LayoutInflater.from(context).inflate(R.layout.password_required_dailog,null);
                            builder.setView(requiresedpassworddialog);
                            final AlertDialog requriedpass_dialog = builder.create();

                            requriedpass_dialog.show();
                            final EditText requried_password = requiresedpassworddialog.findViewById(R.id.requried_password);
                            Button cancel = requiresedpassworddialog.findViewById(R.id.requried_cancel);
                            Button requriedpass_ok = requiresedpassworddialog.findViewById(R.id.requried_ok);

                            requriedpass_ok.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    String enterpassword = requried_password.getText().toString();

                                    DatabaseAccess da = new DatabaseAccess(context);
                                    da.open();

                                    // Keeps the last row's password; with no rows pass stays null
                                    // and no input matches.
                                    ArrayList <PasswordModel> getmodels = da.comparepassword();
                                    String pass = null;
                                    for ( PasswordModel model : getmodels){
                                        pass = model.getPassword();
                                    }
                                    da.close();
                                    if (enterpassword.equals(pass)){
                                        requriedpass_dialog.cancel();
                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                        // The edit form uses builder buttons, which dismiss the
                                        // dialog automatically when pressed, unlike the
                                        // self-managed password dialog.
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        final View view1 = LayoutInflater.from(context).inflate(R.layout.update_dialog,null);
                                        builder.setView(view1);

                                        final EditText entertitle = view1.findViewById(R.id.entertitle_update);
                                        // The title and URL fields start from the bookmark's
                                        // current values, so pressing update without edits writes
                                        // them back unchanged.
                                        entertitle.setText(modelfilter.get(pos).getTitle());

                                        final EditText enterurl = view1.findViewById(R.id.enterurl_update);
                                        enterurl.setText(modelfilter.get(pos).getLink());

                                        final Switch switchlock = view1.findViewById(R.id.lockswitch);
                                        // The shared lock field is loaded from the bookmark before
                                        // the listener is attached, so setChecked here does not
                                        // change it again.
                                        lock = modelfilter.get(pos).getLock();
                                        if (lock.equals("1")) {
                                            switchlock.setChecked(true);
                                        }else {
                                            switchlock.setChecked(false);
                                        }

                                        // Each toggle rewrites the shared lock field as "1" or
                                        // "0"; the update button reads the final value.
                                        switchlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                                if (b){
                                                    lock = "1";
                                                }else
                                                {
                                                    lock = "0";
                                                }
                                            }
                                        });

                                        // The date string uses a four-digit year, two-digit month
                                        // and two-digit day. It is captured when the form opens,
                                        // not when update is pressed.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        final String date = sdf.format(new Date());


                                        final Switch switchfav = view1.findViewById(R.id.favswitch);
                                        // The shared fav field is loaded the same way as lock,
                                        // before its listener is attached.
                                        fav = modelfilter.get(pos).getFav();
                                        if (fav.equals("1")){
                                            switchfav.setChecked(true);
                                        }else{
                                            switchfav.setChecked(false);
                                        }

                                        // Each toggle rewrites the shared fav field as "1" or "0"
                                        // for the update button to read.
                                        switchfav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                if (b){
                                                    fav = "1";
                                                }else {
                                                    fav = "0";
                                                }
                                            }
                                        });

                                        final Spinner spinner = view1.findViewById(R.id.spinner_update);
                                        // The spinner lists foldernamelist and starts on the
                                        // bookmark's own folder, or on the first entry where the
                                        // list lacks it. The list must not be empty, or getSelectedItem
                                        // returns null and toString throws on update.
                                        ArrayAdapter adapter3 = new ArrayAdapter(context, android.R.layout.simple_spinner_item,foldernamelist);
                                        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinner.setAdapter(adapter3);
                                        spinner.setSelection(Math.max(0, foldernamelist.indexOf(modelfilter.get(pos).getFolder())));

                                        builder.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The dialog is dismissed before the write, but its
                                                // views stay readable inside this handler.
                                                dialogInterface.dismiss();
                                                String title = entertitle.getText().toString().trim();
                                                String link = enterurl.getText().toString().trim();
                                                // The favicon address is the trimmed link plus
                                                // "/favicon.ico"; a link ending in a slash therefore
                                                // gets two slashes before favicon.ico.
                                                String favicon = link + "/favicon.ico";
                                                // This path uses getInstance, while delete and share
                                                // build a new DatabaseAccess; either way the object
                                                // is opened before the write and closed after it.
                                                databaseAccess = DatabaseAccess.getInstance(context);
                                                databaseAccess.open();
                                                // Writes title, link, date, favicon, fav, lock and
                                                // the spinner's folder name for this bookmark's id,
                                                // in that order.
                                                databaseAccess.UnpdateLink(modelfilter.get(pos).getId().toString(),title,link,date,favicon,fav,lock,spinner.getSelectedItem().toString());
                                                Toast.makeText(context, "record updated"+ modelfilter.get(pos).getId().toString(), Toast.LENGTH_SHORT).show();
                                                databaseAccess.close();

                                                // After the write, the activity reloads so the
                                                // edited values appear in the list.
                                                if (context instanceof FolderActivivty){
                                                    ((FolderActivivty) context).refreshbookmark();
                                                }
                                            }
                                        });

                                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.cancel();
                                            }
                                        });

                                        // Creates and shows the edit form in one call; nothing
                                        // runs until one of its buttons is pressed.
                                        builder.show();

                                    }
                                    else if (enterpassword.isEmpty())
                                    {
                                        // Empty input is flagged; a wrong non-empty password keeps
                                        // the dialog open.
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }


                                }
                            });

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requriedpass_dialog.cancel();
                                }
                            });
                        }
                        else {
                            // An unlocked bookmark gets the edit form directly, with the same
                            // fields and shared state as the locked path.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            final View view = LayoutInflater.from(context).inflate(R.layout.update_dialog,null);
                            builder.setView(view);

                            final EditText entertitle = view.findViewById(R.id.entertitle_update);
                            entertitle.setText(modelfilter.get(pos).getTitle());

                            final EditText enterurl = view.findViewById(R.id.enterurl_update);
                            enterurl.setText(modelfilter.get(pos).getLink());

                            final Switch switchlock = view.findViewById(R.id.lockswitch);
                            // Loads the shared lock field from the bookmark before its listener is
                            // attached.
                            lock = modelfilter.get(pos).getLock();
                            if (lock.equals("1")) {
                                switchlock.setChecked(true);
                            }else {
                                switchlock.setChecked(false);
                            }

                            // Toggling rewrites the shared lock field as "1" or "0".
                            switchlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                    if (b){
                                        lock = "1";
                                    }else
                                    {
                                        lock = "0";
                                    }
                                }
                            });

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            // Date captured when the form opens, in year-month-day form with the
                            // default locale.
                            final String date = sdf.format(new Date());


                            final Switch switchfav = view.findViewById(R.id.favswitch);
                            // Loads the shared fav field from the bookmark before its listener is
                            // attached.
                            fav = modelfilter.get(pos).getFav();
                            if (fav.equals("1")){
                                switchfav.setChecked(true);
                            }else{
                                switchfav.setChecked(false);
                            }

                            switchfav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b){
                                        fav = "1";
                                    }else {
                                        fav = "0";
                                    }
                                    // In this path each favourite toggle also shows the new value,
                                    // "1" or "0", as a toast.
                                    Toast.makeText(context, ""+fav, Toast.LENGTH_SHORT).show();
                                }
                            });

                            final Spinner spinner = view.findViewById(R.id.spinner_update);
                            ArrayAdapter adapter3 = new ArrayAdapter(context, android.R.layout.simple_spinner_item,foldernamelist);
                            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(adapter3);
                            // The spinner is filled and preselected from foldernamelist exactly as
                            // in the locked path.
                            spinner.setSelection(Math.max(0, foldernamelist.indexOf(modelfilter.get(pos).getFolder())));

                            builder.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    String title = entertitle.getText().toString().trim();
                                    String link = enterurl.getText().toString().trim();
                                    // Same derived favicon address: the trimmed link followed by
                                    // "/favicon.ico".
                                    String favicon = link + "/favicon.ico";
                                    databaseAccess = DatabaseAccess.getInstance(context);
                                    databaseAccess.open();
                                    // Writes the edited fields plus the current shared fav and
                                    // lock values and the spinner's folder name.
                                    databaseAccess.UnpdateLink(modelfilter.get(pos).getId().toString(),title,link,date,favicon,fav,lock,spinner.getSelectedItem().toString());
                                    Toast.makeText(context, "record updated"+ modelfilter.get(pos).getId().toString(), Toast.LENGTH_SHORT).show();
                                    databaseAccess.close();

                                    // Reloads through the activity so the edited record is shown.
                                    if (context instanceof FolderActivivty){
                                        ((FolderActivivty) context).refreshbookmark();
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

                    case R.id.movebookmark:
                        // Move on a locked bookmark first requires the password; after a match
                        // only the id is passed on.
                        String checkedlocked2 = modelfilter.get(pos).getLock();
                        if (checkedlocked2.equals("1")){
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            final View requiresedpassworddialog = LayoutInflater.from(context).inflate(R.layout.password_required_dailog,null);
                            builder.setView(requiresedpassworddialog);
                            final AlertDialog requriedpass_dialog = builder.create();

                            requriedpass_dialog.show();
                            final EditText requried_password = requiresedpassworddialog.findViewById(R.id.requried_password);
                            Button cancel = requiresedpassworddialog.findViewById(R.id.requried_cancel);
                            Button requriedpass_ok = requiresedpassworddialog.findViewById(R.id.requried_ok);

                            requriedpass_ok.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    String enterpassword = requried_password.getText().toString();

                                    DatabaseAccess da = new DatabaseAccess(context);
                                    da.open();

                                    // Keeps the last row's password; with no rows pass stays null
                                    // and no input matches.
                                    ArrayList <PasswordModel> getmodels = da.comparepassword();
                                    String pass = null;
                                    for (PasswordModel model : getmodels){
                                        pass = model.getPassword();
                                    }
                                    da.close();
                                    if (enterpassword.equals(pass)){
                                        requriedpass_dialog.cancel();
                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                        // Only the id goes to the activity; the target folder is
                                        // picked through FolderActivivty.movetofolder, not here.
                                        String bookid = modelfilter.get(pos).getId();
                                        if (context instanceof FolderActivivty) {
                                            ((FolderActivivty) context).movetofolder(bookid);
                                        }

                                    }
                                    else if (enterpassword.isEmpty())
                                    {
                                        // Empty input is flagged; a wrong non-empty password
                                        // leaves the dialog open.
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }
                                }
                            });

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requriedpass_dialog.cancel();
                                }
                            });
                        }
                        else {
                            // An unlocked bookmark is handed straight to movetofolder by id.
                            String bookid = modelfilter.get(pos).getId();
                            if (context instanceof FolderActivivty) {
                                ((FolderActivivty) context).movetofolder(bookid);
                            }
                        }


                        return true;
                    case R.id.sharebookmark:
                        // Share on a locked bookmark requires the password before the share intent
                        // is built.
                        String checkedlocked3 = modelfilter.get(pos).getLock();
                        if (checkedlocked3.equals("1")){
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            final View requiresedpassworddialog = LayoutInflater.from(context).inflate(R.layout.password_required_dailog,null);
                            builder.setView(requiresedpassworddialog);
                            final AlertDialog requriedpass_dialog = builder.create();

                            requriedpass_dialog.show();
                            final EditText requried_password = requiresedpassworddialog.findViewById(R.id.requried_password);
                            Button cancel = requiresedpassworddialog.findViewById(R.id.requried_cancel);
                            Button requriedpass_ok = requiresedpassworddialog.findViewById(R.id.requried_ok);

                            requriedpass_ok.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    String enterpassword = requried_password.getText().toString();

                                    DatabaseAccess da = new DatabaseAccess(context);
                                    da.open();

                                    // Keeps the last row's password; with no rows pass stays null
                                    // and no input matches.
                                    ArrayList <PasswordModel> getmodels = da.comparepassword();
                                    String pass = null;
                                    for (PasswordModel model : getmodels){
                                        pass = model.getPassword();
                                    }
                                    da.close();
                                    if (enterpassword.equals(pass)){
                                        requriedpass_dialog.cancel();
                                        Toast.makeText(context, "Access granted ", Toast.LENGTH_SHORT).show();

                                        databaseAccess = new DatabaseAccess(context);
                                        databaseAccess.open();

                                        String link = modelfilter.get(pos).getLink();
                                        // Plain-text share whose subject is the app name.
                                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                        share.setType("text/plain");
                                        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                                        share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this site\n\n" +  link + "\n\n");
                                        // The second putExtra reads back the text set just before
                                        // and appends a store line with this app's package name,
                                        // so the final text is the greeting, the link, then that
                                        // line.
                                        share.putExtra(Intent.EXTRA_TEXT, share.getStringExtra(Intent.EXTRA_TEXT) + "Make more pics with app link \n https://play.google.com/store/apps/details?id=" + context.getPackageName());
                                        // createChooser makes the system show the app picker every
                                        // time instead of reusing a default app.
                                        context.startActivity(Intent.createChooser(share, "choose one"));
                                        databaseAccess.close();
                                    }
                                    else if (enterpassword.isEmpty())
                                    {
                                        // Empty input is flagged; a wrong non-empty password
                                        // leaves the dialog open.
                                        requried_password.setError("Password requried");
                                        requried_password.requestFocus();
                                    }
                                }
                            });

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requriedpass_dialog.cancel();
                                }
                            });
                        }
                        else {

                            databaseAccess = new DatabaseAccess(context);
                            databaseAccess.open();

                            // Unlocked path builds the same share text with no password step.
                            String link = modelfilter.get(pos).getLink();
                            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                            share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this site\n\n" +  link + "\n\n");
                            // Appends the store line to the text already stored under EXTRA_TEXT.
                            share.putExtra(Intent.EXTRA_TEXT, share.getStringExtra(Intent.EXTRA_TEXT) + "Make more pics with app link \n https://play.google.com/store/apps/details?id=" + context.getPackageName());
                            // Shows the system picker so the user chooses the sharing app.
                            context.startActivity(Intent.createChooser(share, "choose one"));
                            databaseAccess.close();
                        }
                        return true;

                    default:
                        // Unknown item ids are reported as not handled.
                        return false;
                }

            }
        });
        // The menu is shown only after its click listener is attached.
        popup.show();
    }


    // Uses reflection on the popup's helper so the menu items show their icons.
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            // Scans only the fields declared directly on the runtime class of the popup, looking
            // for the helper field by name.
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    // Reads the private helper object once setAccessible has lifted the access
                    // check.
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    // getMethod finds only public methods, so the helper's setForceShowIcon must
                    // be public for this lookup to succeed.
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    // Stops after the first field with that name.
                    break;
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a missing field or method, a refused access, or a null helper,
            // is printed and swallowed, so the menu still shows, just without forced icons.
            e.printStackTrace();
        }
    }
}
