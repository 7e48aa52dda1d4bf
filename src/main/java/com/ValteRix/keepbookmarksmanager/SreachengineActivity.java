/*
 * A small browser with an address box. search() loads web addresses as they are and sends any
 * other text to the search engine. addBookmark() opens a dialog filled with the current page's
 * title and address. Its fav and lock switches write into the fav and lock fields, and its spinner
 * lists the folders from the "folders" extra. Insert builds a column map and stores it through
 * DatabaseAccess.insertRecord.
 */
package com.ValteRix.keepbookmarksmanager;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Opens what the user enters in a WebView: an address as it is, other text as a query to the
 * search engine. Add stores the page shown as a bookmark in one of the "folders".
 */
public class SreachengineActivity extends AppCompatActivity {
    /**
     * Flags for the dialog being built, held as "0"/"1" strings as the bookmark table stores them;
     * the switch listeners write them.
     */
    String fav = "0";
    String lock = "0";
    EditText search_text;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sreachengine);
        search_text = (EditText) findViewById(R.id.search_text);
        webView = (WebView) findViewById(R.id.search_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        Button search_go = (Button) findViewById(R.id.search_go);
        search_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        Button search_add = (Button) findViewById(R.id.search_add);
        search_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBookmark();
            }
        });
    }

    /**
     * Leading and trailing spaces are removed first, so a blank entry does nothing.
     */
    public void search() {
        String text = search_text.getText().toString().trim();
        // Only http and https addresses count here; text such as a bare host name without a scheme
        // goes to the search engine instead.
        if (URLUtil.isNetworkUrl(text)) {
            webView.loadUrl(text);
        } else if (!text.isEmpty()) {
            // The query is percent-encoded and appended to the search_engine string, so "cats and
            // dogs" is sent as "cats%20and%20dogs".
            webView.loadUrl(getString(R.string.search_engine) + Uri.encode(text));
        }
    }

    public void addBookmark() {
        // Both flags are reset because the switches change them only on a toggle; without the
        // reset, a value from the previous dialog would be saved again.
        fav = lock = "0";
        final AlertDialog.Builder builder = new AlertDialog.Builder(SreachengineActivity.this);
        View view = LayoutInflater.from(SreachengineActivity.this).inflate(R.layout.enter_url_dialog, null);
        builder.setView(view);
        final EditText entertitle = (EditText) view.findViewById(R.id.entertitle_update);
        final EditText enterurl = (EditText) view.findViewById(R.id.enterurl_update);
        // Fills in the page shown now; before any page loads, both fields may be empty.
        entertitle.setText(webView.getTitle());
        enterurl.setText(webView.getUrl());
        Switch lockswitch = (Switch) view.findViewById(R.id.lockswitch);
        lockswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lock = "1";
                } else {
                    lock = "0";
                }
            }
        });
        Switch favswitch = (Switch) view.findViewById(R.id.favswitch);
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
        // The spinner lists exactly the folder names passed in by the caller; the chosen one
        // becomes the bookmark's folder.
        ArrayList<String> strings = getIntent().getStringArrayListExtra("folders");
        final Spinner spinner = (Spinner) view.findViewById(R.id.spinner_update);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SreachengineActivity.this, android.R.layout.simple_spinner_item, strings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        builder.setPositiveButton("Insert", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String link = enterurl.getText().toString().trim();
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("title", entertitle.getText().toString().trim());
                hashMap.put("link", link);
                // Only the day is stored, with no time of day.
                hashMap.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
                // The icon address is the typed link with "/favicon.ico" appended, not the address
                // of the page loaded in the WebView.
                hashMap.put("favicon", link + "/favicon.ico");
                hashMap.put("fav", fav);
                hashMap.put("lock", lock);
                // The selected folder name is stored as typed in the list, so it must match the
                // folder names other screens compare against.
                hashMap.put("folder", spinner.getSelectedItem().toString());
                // A separate DatabaseAccess is created here instead of the shared one from
                // getInstance; it is opened and closed around the single insert.
                DatabaseAccess databaseAccess = new DatabaseAccess(SreachengineActivity.this);
                databaseAccess.open();
                databaseAccess.insertRecord(hashMap);
                databaseAccess.close();
                Toast.makeText(SreachengineActivity.this, "Bookmark added", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
