/*
 * Drives the app's main screen. It lists the subdirectories of a "Save As Web" directory on
 * external storage as folders, and the rows returned by DatabaseAccess.getLink as bookmarks. The
 * user can add, rename, delete, sort and search them, and manage a stored password. onCreate
 * builds anything only once write-storage permission is held; otherwise it returns, and
 * onRequestPermissionsResult recreates the activity after a grant. Actions that open another
 * screen or the add dialog first record a code in status and call displayInterstitial, which shows
 * a loaded interstitial from com.google.android.gms.ads or com.facebook.ads and runs the recorded
 * action when the ad closes, or at once when neither ad is loaded. The three grids are rebuilt by
 * replacing their adapters, using the shared folderlist, foldernamelist and bookmart_data fields
 * and the sort and layout choices read from the preference helpers.
 */
package com.ValteRix.keepbookmarksmanager;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.keepbookmarksmanager.adapters.Allbookmarks_Adapter;
import com.ValteRix.keepbookmarksmanager.adapters.FolderAdapter;
import com.ValteRix.keepbookmarksmanager.adapters.ItemAdapter;
import com.ValteRix.keepbookmarksmanager.adapters.MovefolderAdapter;
import com.ValteRix.keepbookmarksmanager.databases.DatabaseAccess;
import com.ValteRix.keepbookmarksmanager.model.BookmarkModel;
import com.ValteRix.keepbookmarksmanager.model.FolderModel;
import com.ValteRix.keepbookmarksmanager.model.PasswordModel;
import com.ValteRix.keepbookmarksmanager.preferences.Intro_Prefrences;
import com.ValteRix.keepbookmarksmanager.preferences.Setting_Prefrences;
import com.ValteRix.keepbookmarksmanager.preferences.ShowOption_Prefrences;
import com.ValteRix.keepbookmarksmanager.preferences.SortBookmark_Prefrences;
import com.ValteRix.keepbookmarksmanager.preferences.SortFolder_Prefrences;
import com.ValteRix.keepbookmarksmanager.ui.Intro_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code sent with the write-storage request in checkPermission.
     * onRequestPermissionsResult does not compare it, so any permission result arriving at this
     * activity is treated as the answer to this request.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 1;
    static int count;
    Toolbar toolbar;
    /**
     * Flags for the add-bookmark dialogs, held as the strings "0" and "1" because they go straight
     * into the record map passed to insertRecord. Every add dialog resets both to "0" before
     * showing, its two switches overwrite them, and its Insert handler reads them at click time.
     * They therefore reflect the last switch moved in whichever dialog was opened most recently.
     */
    String fav = "0";
    String lock = "0";
    /**
     * Indicator views under the folder and bookmark tabs. linearFolder and linearBook swap their
     * colours between white and black so that the white one marks the visible tab.
     */
    View viewfolder,viewbookmark;
    RelativeLayout relativelayoutfolder;
    TextView textView;
    RelativeLayout relativelayoutallbookmark;
    RecyclerView allbook_recyclerview;
    Allbookmarks_Adapter adapter;
    RecyclerView recyclerviewmovefolder;
    FolderAdapter folderAdapter;
    /**
     * Names of the subdirectories of direct, in the order listFiles returned them, filled once in
     * onCreate. It is handed to every ItemAdapter, FolderAdapter and Allbookmarks_Adapter and to
     * Favourites_Activity. It stays null until onCreate reaches its filling step.
     */
    ArrayList<String> foldernamelist = null;
    /**
     * Written only by the rename dialog, which formats each listed folder's modification time into
     * it before building that folder's FolderModel. After the loop it holds the time of the last
     * folder listed.
     */
    String formatteddate;
    /**
     * Bookmark rows loaded from DatabaseAccess.getLink. Reloads assign a new list from getLink
     * rather than refilling this one, so an adapter built earlier keeps its own list while the
     * field moves on to the newest one.
     */
    ArrayList<BookmarkModel> bookmart_data = new ArrayList<>();
    /**
     * One FolderModel per subdirectory of direct. Unlike bookmart_data, it is cleared and refilled
     * in place by refreshFolder, deleteFolder and the add and rename dialogs, so every
     * FolderAdapter and MovefolderAdapter built from it sees the same object.
     */
    ArrayList<FolderModel> folderlist = new ArrayList<>();
    ItemAdapter itemAdapter;
    NavigationView navigationView;
    ImageView tool_refresh, tool_sort, tool_addfolder, tool_searchicon, book_sort, sortby;
    /**
     * Root directory "Save As Web" on external storage, assigned in onCreate after the ad setup;
     * every folder listing in the class goes through it. When it cannot be listed, listFiles
     * returns null, the enhanced for loop throws NullPointerException, and the surrounding catch
     * blocks absorb it, leaving the list being built empty.
     */
    File direct;
    RecyclerView item_recyclerview, recyclerView;
    LinearLayout linearBookmark, linearFolder;
    SearchView searchView;
    /**
     * relativeSearchengine and relativeKeyboard are reassigned each time the add chooser opens, so
     * they point at the rows of the newest fabdailog view.
     */
    RelativeLayout relativeKeyboard, relativeSearchengine, searchlayout;
    /**
     * Exit dialog built once at the end of onCreate and shown by onBackPressed.
     */
    Dialog share_dialog;
    FloatingActionButton fabbutton;
    /**
     * Which tab is active: "first" for the folder tab, "second" for the all-bookmarks tab, set by
     * linearFolder and linearBook. Search, refresh and updatebookmark branch on it. Only
     * linearBook sets "second", and that is also where allbook_recyclerview and adapter get their
     * values.
     */
    String search_option = "first";
    /**
     * Folder grid layout code mirrored from ShowOption_Prefrences: "first" means 2 columns,
     * "second" 1 column and "third" 3 columns. The rebuild paths read the preference again before
     * using it, so the stored value wins over this field.
     */
    String show_option = "first";
    /**
     * Releases the two objects from com.facebook.ads. Both null checks matter: onCreate returns
     * before creating any ad object when storage permission is missing, and adView is created only
     * after the Google banner fails to load.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
    /////// facebook ads codes

    AdView adView;
    /**
     * Container for the fallback banner. It starts without children; the adView field above is
     * created and added to it only when the Google banner reports a load failure.
     */
    LinearLayout adContainer;
    /**
     * Fallback interstitial from com.facebook.ads. displayInterstitial shows it only when the
     * Google interstitial in mInterstitialAd is not loaded.
     */
    InterstitialAd interstitialAd;
    /**
     * Pending action code, read after an interstitial closes or when none can be shown: "a1" opens
     * the add chooser, "a2" opens FolderActivivty for the folder stored by OpenFolder, and "a3"
     * opens Favourites_Activity. It is null until Fabbutton, OpenFolder or the favourites drawer
     * item sets it, and it must be set before displayInterstitial runs.
     */
    String status;

    /**
     * Builds the screen in a fixed order: ads, preference helpers, toolbar and sort buttons, tab
     * views, nav header email, default folders on first run, folder grid, bookmark grid, drawer,
     * any shared link, and exit dialog. Later steps use fields set by earlier ones; for example,
     * the bookmark count needs textView from bookmarkUi, and the folder grid needs foldernamelist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without write-storage permission the method returns before setContentView, leaving every
        // view and ad field unset. checkPermission has already asked for the permission, and
        // onRequestPermissionsResult calls recreate on a grant so this method runs again from the
        // start.
        if (checkPermission()) {
            setContentView(R.layout.activity_main);
        } else {
            return;
        }
        adContainer = (LinearLayout) findViewById(R.id.banner_container1);

        // The initialisation callback is empty, so nothing waits for it; the banner and
        // interstitial loads below are requested right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Google banner load. Its listener decides which of the two banners is visible: a
        // successful load hides the fallback container, and a failure builds the fallback.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On a Google banner failure, a 50dp-high banner from com.facebook.ads is created
                // with the R.string.fbanner placement, the container is shown and the new view
                // added. Once that banner loads, the Google view is hidden so only one banner
                // takes room. Its error callback does nothing, leaving the container visible.
                adView = new AdView(MainActivity.this, getResources().getString(R.string.fbanner), AdSize.BANNER_HEIGHT_50);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        mAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                adView.loadAd();
            }

        });
        // Google interstitial. Requesting the first load here gives displayInterstitial a chance
        // to find it loaded the first time the user triggers an action.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intrestial));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        mInterstitialAd.setAdListener(new AdListener() {
            // After the Google interstitial closes, a new ad is requested only if none is loading
            // or loaded, so the next displayInterstitial call can have one ready. Then the pending
            // status code is carried out. The same three-way dispatch also appears in
            // onInterstitialDismissed and in the no-ad branch of displayInterstitial, so a change
            // to one must be copied to the other two.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
                if (status.equals("a1")) {
                    // "a1" shows the fabdailog chooser, whose two rows lead either to
                    // SreachengineActivity or to the manual URL dialog. Picking either row cancels
                    // the chooser first.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
                    final View view = layoutInflater.inflate(R.layout.fabdailog, null);
                    builder.setView(view);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    relativeSearchengine = (RelativeLayout) view.findViewById(R.id.relativeSearchengine);
                    relativeKeyboard = (RelativeLayout) view.findViewById(R.id.relativeKeyboard);
                    relativeSearchengine.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The folder names are collected again from disk rather than taken
                            // from foldernamelist, so folders added since onCreate are included.
                            // If direct cannot be listed, the loop throws and the catch leaves
                            // array as the empty list created before the loop, so the extra is an
                            // empty list.
                            alertDialog.cancel();
                            ArrayList<String> array = null;
                            try {
                                array = new ArrayList<>();
                                for (File file : direct.listFiles()) {
                                    if (file.isDirectory()) {
                                        array.add(file.getName().toString());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(MainActivity.this, SreachengineActivity.class);
                            intent.putExtra("folders", array);
                            startActivity(intent);
                        }
                    });
                    relativeKeyboard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.cancel();
                            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                            View view = inflater.inflate(R.layout.enter_url_dialog, null);
                            // The chained assignment resets both flags, so values left by an
                            // earlier dialog do not carry into this one.
                            fav = lock = "0";
                            builder.setView(view);

                            final EditText entertitle = (EditText) view.findViewById(R.id.entertitle_update);
                            final EditText enterurl = (EditText) view.findViewById(R.id.enterurl_update);
                            Switch lockswitch = (Switch) view.findViewById(R.id.lockswitch);
                            // Each switch writes the shared lock or fav field as soon as it is
                            // toggled, and the Insert handler reads those fields when it is
                            // clicked.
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
                            ArrayList<String> strings = null;
                            try {
                                strings = new ArrayList<>();
                                for (File file : direct.listFiles()) {
                                    if (file.isDirectory()) {
                                        strings.add(file.getName().toString());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The date is captured in yyyy-MM-dd form when the dialog is built,
                            // not when Insert is pressed, so a dialog left open across midnight
                            // stores the earlier day.
                            final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                            final Spinner spinner = (Spinner) view.findViewById(R.id.spinner_update);
                            // The spinner lists the folder names read just above; its current
                            // selection supplies the record's folder column.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item, strings);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(adapter);
                            builder.setPositiveButton("Insert", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Title and link are trimmed. The favicon address appends
                                    // "/favicon.ico" to the link exactly as typed, so a link L
                                    // becomes L/favicon.ico, and a link already ending in "/" gets
                                    // two slashes before favicon.ico.
                                    String title = entertitle.getText().toString().trim();
                                    String link = enterurl.getText().toString().trim();
                                    String favicon = link + "/favicon.ico";
                                    // The keys title, link, date, favicon, fav, lock and folder
                                    // are what insertRecord receives. fav and lock are "1" when
                                    // their switch was last turned on, otherwise "0".
                                    HashMap<String, String> hashMap = new HashMap<String, String>();
                                    hashMap.put("title", title);
                                    hashMap.put("link", link);
                                    hashMap.put("date", date);
                                    hashMap.put("favicon", favicon);
                                    hashMap.put("fav", fav);
                                    hashMap.put("lock", lock);
                                    hashMap.put("folder", spinner.getSelectedItem().toString());
                                    // After the insert, updatebookmark reloads the rows from the
                                    // database. The new bookmark then appears in the grid and the
                                    // count text, and also in the all-bookmarks grid when that tab
                                    // is active.
                                    DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
                                    databaseAccess.open();
                                    databaseAccess.insertRecord(hashMap);
                                    databaseAccess.close();
                                    updatebookmark();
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
                    });

                } else if (status.equals("a2")) {
                    // "a2" passes on the path, name and folder-name list stored by OpenFolder as
                    // the extras path, name and folders_array.
                    Intent intent = new Intent(MainActivity.this, FolderActivivty.class);
                    intent.putExtra("path", folderPath);
                    intent.putExtra("name", folderName);
                    intent.putExtra("folders_array", openFolderNames);
                    startActivity(intent);
                } else if (status.equals("a3")) {
                    // "a3" gives Favourites_Activity the foldernamelist as its folders extra.
                    Intent intent = new Intent(MainActivity.this, Favourites_Activity.class);
                    intent.putExtra("folders", foldernamelist);
                    startActivity(intent);
                }
            }
        });


        /* fb adds code */

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fintrestail));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The fallback interstitial is reloaded unconditionally on dismissal, then the
                // same status dispatch as in the Google listener runs.
                interstitialAd.loadAd();
                if (status.equals("a1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
                    final View view = layoutInflater.inflate(R.layout.fabdailog, null);
                    builder.setView(view);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    relativeSearchengine = (RelativeLayout) view.findViewById(R.id.relativeSearchengine);
                    relativeKeyboard = (RelativeLayout) view.findViewById(R.id.relativeKeyboard);
                    relativeSearchengine.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.cancel();
                            ArrayList<String> array = null;
                            try {
                                array = new ArrayList<>();
                                for (File file : direct.listFiles()) {
                                    if (file.isDirectory()) {
                                        array.add(file.getName().toString());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(MainActivity.this, SreachengineActivity.class);
                            intent.putExtra("folders", array);
                            startActivity(intent);
                        }
                    });
                    relativeKeyboard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.cancel();
                            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                            View view = inflater.inflate(R.layout.enter_url_dialog, null);
                            fav = lock = "0";
                            builder.setView(view);

                            final EditText entertitle = (EditText) view.findViewById(R.id.entertitle_update);
                            final EditText enterurl = (EditText) view.findViewById(R.id.enterurl_update);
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
                            ArrayList<String> strings = null;
                            try {
                                strings = new ArrayList<>();
                                for (File file : direct.listFiles()) {
                                    if (file.isDirectory()) {
                                        strings.add(file.getName().toString());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                            final Spinner spinner = (Spinner) view.findViewById(R.id.spinner_update);
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item, strings);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(adapter);
                            builder.setPositiveButton("Insert", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    String title = entertitle.getText().toString().trim();
                                    String link = enterurl.getText().toString().trim();
                                    String favicon = link + "/favicon.ico";
                                    HashMap<String, String> hashMap = new HashMap<String, String>();
                                    hashMap.put("title", title);
                                    hashMap.put("link", link);
                                    hashMap.put("date", date);
                                    hashMap.put("favicon", favicon);
                                    hashMap.put("fav", fav);
                                    hashMap.put("lock", lock);
                                    hashMap.put("folder", spinner.getSelectedItem().toString());
                                    DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
                                    databaseAccess.open();
                                    databaseAccess.insertRecord(hashMap);
                                    databaseAccess.close();
                                    updatebookmark();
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
                    });

                } else if (status.equals("a2")) {
                    Intent intent = new Intent(MainActivity.this, FolderActivivty.class);
                    intent.putExtra("path", folderPath);
                    intent.putExtra("name", folderName);
                    intent.putExtra("folders_array", openFolderNames);
                    startActivity(intent);
                } else if (status.equals("a3")) {
                    Intent intent = new Intent(MainActivity.this, Favourites_Activity.class);
                    intent.putExtra("folders", foldernamelist);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // First load of the fallback interstitial; displayInterstitial checks isAdLoaded before
        // showing it.
        interstitialAd.loadAd();

        // The three preference helpers are initialised before any read of the sort or show options
        // below. Setting_Prefrences is initialised separately, just before its first use.
        SortFolder_Prefrences.init(this);
        SortBookmark_Prefrences.init(this);
        ShowOption_Prefrences.init(MainActivity.this);
        // toolbarUI and folderManaUi only look up views and attach listeners. bookmarkUi also
        // assigns textView and writes the current bookmark count into it, which later count calls
        // depend on.
        toolbarUI();
        folderManaUi();
        bookmarkUi();

        //folder layout
        fabbutton = (FloatingActionButton) findViewById(R.id.fabbutton);
        linearFolder = (LinearLayout) findViewById(R.id.linearFolder);
        linearBookmark = (LinearLayout) findViewById(R.id.linearBookmark);

        //allbookmark layout
        viewfolder=findViewById(R.id.viewfolder);
        viewbookmark=findViewById(R.id.viewbookmark);
        relativelayoutfolder = (RelativeLayout) findViewById(R.id.relativelayoutfolder);
        relativelayoutallbookmark = (RelativeLayout) findViewById(R.id.relativelayoutallbookmark);

        // getEmail runs before the first-run setup and shows the email of the last stored password
        // row in the drawer header.
        getEmail();
        Setting_Prefrences.init(getApplicationContext());
        direct = new File(Environment.getExternalStorageDirectory() + "/Save As Web");

        // First-run setup keyed on the "Folder" setting. The flag is written before any directory
        // is made, and default folders are created only when the root is also missing. A root that
        // already exists on first run therefore gets no defaults, and the setup is not repeated on
        // later starts.
        if (Setting_Prefrences.read("Folder", false)) {
            Log.e("Khan", "Khan");
        } else {
            Setting_Prefrences.write("Folder", true);
            Log.e("Khan","Khan");
            if (!direct.exists()) {
                direct.mkdir();
                // i runs from 0 to 4. i = 0 makes Home, and i = 1 to 4 make "Folder 1" through
                // "Folder 4", five subdirectories in all.
                for (int i = 0; i < 5; i++) {
                    if (i == 0) {
                        File file = new File(direct.getAbsolutePath().toString() + "/Home/");
                        if (!file.exists()) {
                            file.mkdir();
                        }
                    } else {
                        File file = new File(direct.getAbsolutePath().toString() + "/Folder " + i + "/");
                        if (!file.exists()) {
                            file.mkdir();
                        }
                    }
                }
            }

        }

        // Builds folderlist from the subdirectories of direct, each stamped with its last-modified
        // time as yyyy-MM-dd HH:mm:ss. The list is re-sorted after every addition, which gives the
        // same result as one sort at the end. Any stored folder sort other than "date" sorts by
        // name.
        try {
            for (File file : direct.listFiles()) {
                if (file.isDirectory()) {
                    Date lastModDate = new Date(file.lastModified());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formatterdate = simpleDateFormat.format(lastModDate);
                    FolderModel folderModel = new FolderModel(file.getName().toString(), file.getAbsolutePath().toString(), formatterdate);
                    folderlist.add(folderModel);
                    if (SortFolder_Prefrences.read("sort", "date").equals("date")) {
                        Collections.sort(folderlist, FolderModel.DateComparator);
                    } else {
                        Collections.sort(folderlist, FolderModel.NameComparator);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike folderlist, these names stay in listFiles order, which is unspecified, so index i
        // here need not match index i in folderlist.
        try {
            foldernamelist = new ArrayList<>();
            for (File file : direct.listFiles()) {
                if (file.isDirectory()) {
                    foldernamelist.add(file.getName().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = (RecyclerView) findViewById(R.id.folder_recyclerview);
        // The folder grid's column count follows the stored show option: "first" gives 2 columns,
        // "second" 1 and "third" 3. A stored value outside these three leaves recyclerView without
        // an adapter and folderAdapter null.
        show_option = ShowOption_Prefrences.read("show", "first");
        if (show_option.equals("first")) {
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
            recyclerView.hasFixedSize();
            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
            recyclerView.setAdapter(folderAdapter);
        } else if (show_option.equals("second")) {
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
            recyclerView.hasFixedSize();
            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
            recyclerView.setAdapter(folderAdapter);
        } else if (show_option.equals("third")) {
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
            recyclerView.hasFixedSize();
            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
            recyclerView.setAdapter(folderAdapter);
        }
        // The bookmark grid always uses 2 columns. The stored bookmark sort sets the order: "date"
        // uses BookmarkModel.DateComparator, "last" uses the same comparator reversed, and every
        // other value, including "name", "most" and "visit", falls to NameComparator. A stored
        // "most" therefore gives the same order as "name".
        item_recyclerview = (RecyclerView) findViewById(R.id.item_recyclerview);
        item_recyclerview.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(MainActivity.this);
        databaseAccess.open();
        bookmart_data = databaseAccess.getLink();
        databaseAccess.close();
        if (SortBookmark_Prefrences.read("sort", "date").equals("date")) {
            Collections.sort(bookmart_data, BookmarkModel.DateComparator);
        } else if (SortBookmark_Prefrences.read("sort", "date").equals("last")) {
            Collections.sort(bookmart_data, Collections.reverseOrder(BookmarkModel.DateComparator));
        } else {
            Collections.sort(bookmart_data, BookmarkModel.NameComparator);
        }
        itemAdapter = new ItemAdapter(MainActivity.this, bookmart_data, foldernamelist);
        item_recyclerview.setAdapter(itemAdapter);
        // The toolbar becomes the support action bar before the drawer toggle is created with it.
        // syncState then draws the toggle icon to match the drawer's current state.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
//set drawer layout
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Drawer item handler. Handled items break out and return false, which NavigationView
        // takes as not marking the item selected; ids not listed return true.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_bug:

                        break;
                    case R.id.nav_fav:
                        // Favourites opens through the interstitial path: status "a3" is stored,
                        // and displayInterstitial carries it out now or after the ad closes.
                        status = "a3";
                        displayInterstitial();
                        break;
                    case R.id.nav_faq:
                        Uri uri = Uri.parse(getResources().getString(R.string.more_app_link));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    case R.id.nav_ads:
                        Toast.makeText(MainActivity.this, "ads", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.nav_settings:
                        Intent intent2 = new Intent(MainActivity.this, SettingsActivity.class);
                        startActivity(intent2);
                        break;
                    case R.id.nav_backups:
                        Intent intent4 = new Intent(MainActivity.this, Backups_Activity.class);
                        startActivity(intent4);
                        break;
                    case R.id.nav_restore:

                        break;
                    case R.id.nav_imports:
                        Intent intent5 = new Intent(MainActivity.this, Restorebackups_Activity.class);
                        startActivity(intent5);
                        break;

                    case R.id.nav_create_password:
                        // The password table may hold several rows; the loop keeps the password of
                        // the last one. With no rows, pass stays null and the create dialog opens;
                        // otherwise the reset-or-delete chooser opens. The connection closes right
                        // after the dialog is shown, and the dialogs' handlers open their own
                        // connections when used.
                        String pass = null;
                        DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
                        databaseAccess.open();
                        List<PasswordModel> list = databaseAccess.comparepassword();
                        for (PasswordModel model : list) {
                            pass = model.getPassword();
                        }
                        if (pass == null) {
                            Create_password();
                            databaseAccess.close();
                        } else {
                            ResetNdeletepass();
                            databaseAccess.close();
                        }
                        break;
                    case R.id.nav_reset_password:
                        // Reset needs an existing password. With no stored row the user gets a
                        // toast; otherwise the same reset-or-delete chooser as nav_create_password
                        // opens.
                        String pass1 = null;
                        DatabaseAccess databaseAccess1 = new DatabaseAccess(MainActivity.this);
                        databaseAccess1.open();
                        List<PasswordModel> list1 = databaseAccess1.comparepassword();
                        for (PasswordModel model : list1) {
                            pass1 = model.getPassword();
                        }
                        if (pass1 == null) {
                            Toast.makeText(MainActivity.this, "Frist create password", Toast.LENGTH_SHORT).show();
                            databaseAccess1.close();
                        } else {
                            ResetNdeletepass();
                            databaseAccess1.close();
                        }
                        break;
                    case R.id.nav_help:
                        // Help clears the intro preferences before launching Intro_Activity with
                        // type "a1", so the intro's stored state is reset before it opens.
                        Intro_Prefrences.init(MainActivity.this);
                        Intro_Prefrences.Clear_Pref();
                        Intent intent1 = new Intent(MainActivity.this, Intro_Activity.class);
                        intent1.putExtra("type", "a1");
                        startActivity(intent1);
                        break;
                    case R.id.nav_rate:
                        // Rating opens this app's store page through the market scheme, built from
                        // the package name.
                        Uri uri1 = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        Intent intent10 = new Intent(Intent.ACTION_VIEW, uri1);
                        startActivity(intent10);
                        break;
                    default:
                        return true;
                }
                return false;
            }
        });
        // Handles a plain-text ACTION_SEND that launched the activity. The shared text is loaded
        // as a URL in the dialog's WebView, and when a page finishes, its title and URL fill the
        // title and URL fields, which the user can edit before Insert. Other actions or types skip
        // this block.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String url = intent.getStringExtra(Intent.EXTRA_TEXT);
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                View view = inflater.inflate(R.layout.enter_main_url_dialog, null);
                fav = lock = "0";
                builder.setView(view);
                final EditText entertitle = (EditText) view.findViewById(R.id.entertitle_update);
                final EditText enterurl = (EditText) view.findViewById(R.id.enterurl_update);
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
                final WebView webView = (WebView) view.findViewById(R.id.webView);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAppCacheEnabled(true);
                webView.loadUrl(url);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {

                        // This runs for each page the WebView finishes loading. After any
                        // navigation, the fields hold the last finished page's title and URL,
                        // replacing anything typed into them meanwhile.
                        String title = webView.getTitle().toString();
                        String urls = webView.getUrl().toString();
                        entertitle.setText(title);
                        enterurl.setText(urls);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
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
                ArrayList<String> strings = null;
                try {
                    strings = new ArrayList<>();
                    for (File file : direct.listFiles()) {
                        if (file.isDirectory()) {
                            strings.add(file.getName().toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As in the other add dialogs, the date is fixed when the dialog is built, and the
                // favicon address is the trimmed link plus "/favicon.ico".
                final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                final Spinner spinner = (Spinner) view.findViewById(R.id.spinner_update);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item, strings);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                builder.setPositiveButton("Insert", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String title = entertitle.getText().toString().trim();
                        String link = enterurl.getText().toString().trim();
                        String favicon = link + "/favicon.ico";
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("title", title);
                        hashMap.put("link", link);
                        hashMap.put("date", date);
                        hashMap.put("favicon", favicon);
                        hashMap.put("fav", fav);
                        hashMap.put("lock", lock);
                        hashMap.put("folder", spinner.getSelectedItem().toString());
                        DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
                        databaseAccess.open();
                        databaseAccess.insertRecord(hashMap);
                        databaseAccess.close();
                        updatebookmark();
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
        //exit dialog code
        share_dialog = new Dialog(MainActivity.this);
        share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        share_dialog.setCancelable(true);
        share_dialog.setContentView(R.layout.dlg_exit1);
        RelativeLayout app1, app2, app3, app4;
        app1 = (RelativeLayout) share_dialog.findViewById(R.id.app1);
        app2 = (RelativeLayout) share_dialog.findViewById(R.id.app2);
        app3 = (RelativeLayout) share_dialog.findViewById(R.id.app3);
        app4 = (RelativeLayout) share_dialog.findViewById(R.id.app4);
        app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ValteRix.smartkeylogger")));
            }
        });
        app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ValteRix.mhtviewerandcreator")));
            }
        });
        app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ValteRix.changefontsize")));
            }
        });
        app4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ValteRix.web_to_pdf_image_text")));
            }
        });
        LinearLayout cancel, rate;

        rate = (LinearLayout) share_dialog.findViewById(R.id.rateus);
        cancel = (LinearLayout) share_dialog.findViewById(R.id.nothnks);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                share_dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Reloads bookmarks from the database, updates the count text, applies the stored bookmark
     * sort and gives item_recyclerview a new ItemAdapter. Unlike updatebookmark, it never touches
     * the all-bookmarks grid; the refresh button calls updateallbookmark itself when that tab is
     * active.
     */
    public void refreshbookmark() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(MainActivity.this);
        databaseAccess.open();
        bookmart_data = databaseAccess.getLink();
        databaseAccess.count(textView);
        databaseAccess.close();
        // Same sort rule as onCreate: "date" ascending by DateComparator, "last" reversed, and
        // anything else by name.
        if (SortBookmark_Prefrences.read("sort", "date").equals("date")) {
            Collections.sort(bookmart_data, BookmarkModel.DateComparator);
        } else if (SortBookmark_Prefrences.read("sort", "date").equals("last")) {
            Collections.sort(bookmart_data, Collections.reverseOrder(BookmarkModel.DateComparator));
        } else {
            Collections.sort(bookmart_data, BookmarkModel.NameComparator);
        }
        itemAdapter = new ItemAdapter(MainActivity.this, bookmart_data, foldernamelist);
        item_recyclerview.setAdapter(itemAdapter);
    }

    /////// google ads codes
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * mInterstitialAd and mAdView are the com.google.android.gms.ads objects, preferred over the
     * com.facebook.ads fallbacks. Both are assigned in onCreate and stay null when onCreate
     * returned early.
     */
    com.google.android.gms.ads.AdView mAdView;

    /**
     * Shows one interstitial and defers the pending status action to that ad's close callback. The
     * Google ad is tried first, then the fallback; when neither is loaded, both are asked to load
     * and the action runs at once. For example, tapping add while no ad is ready opens the
     * fabdailog chooser immediately, and a later tap may be behind an ad. The caller must set
     * status first.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            // With no ad ready, both networks get a new load request before the action runs, so a
            // later call may find one loaded.
            interstitialAd.loadAd();
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            if (status.equals("a1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
                final View view = layoutInflater.inflate(R.layout.fabdailog, null);
                builder.setView(view);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                relativeSearchengine = (RelativeLayout) view.findViewById(R.id.relativeSearchengine);
                relativeKeyboard = (RelativeLayout) view.findViewById(R.id.relativeKeyboard);
                relativeSearchengine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        ArrayList<String> array = null;
                        try {
                            array = new ArrayList<>();
                            for (File file : direct.listFiles()) {
                                if (file.isDirectory()) {
                                    array.add(file.getName().toString());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(MainActivity.this, SreachengineActivity.class);
                        intent.putExtra("folders", array);
                        startActivity(intent);
                    }
                });
                relativeKeyboard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                        View view = inflater.inflate(R.layout.enter_url_dialog, null);
                        fav = lock = "0";
                        builder.setView(view);
                        final EditText entertitle = (EditText) view.findViewById(R.id.entertitle_update);
                        final EditText enterurl = (EditText) view.findViewById(R.id.enterurl_update);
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
                        ArrayList<String> strings = null;
                        try {
                            strings = new ArrayList<>();
                            for (File file : direct.listFiles()) {
                                if (file.isDirectory()) {
                                    strings.add(file.getName().toString());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                        final Spinner spinner = (Spinner) view.findViewById(R.id.spinner_update);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item, strings);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        builder.setPositiveButton("Insert", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String title = entertitle.getText().toString().trim();
                                String link = enterurl.getText().toString().trim();
                                String favicon = link + "/favicon.ico";
                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                hashMap.put("title", title);
                                hashMap.put("link", link);
                                hashMap.put("date", date);
                                hashMap.put("favicon", favicon);
                                hashMap.put("fav", fav);
                                hashMap.put("lock", lock);
                                hashMap.put("folder", spinner.getSelectedItem().toString());
                                DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
                                databaseAccess.open();
                                databaseAccess.insertRecord(hashMap);
                                databaseAccess.close();
                                updatebookmark();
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
                });
            } else if (status.equals("a2")) {
                Intent intent = new Intent(MainActivity.this, FolderActivivty.class);
                intent.putExtra("path", folderPath);
                intent.putExtra("name", folderName);
                intent.putExtra("folders_array", openFolderNames);
                startActivity(intent);
            } else if (status.equals("a3")) {
                Intent intent = new Intent(MainActivity.this, Favourites_Activity.class);
                intent.putExtra("folders", foldernamelist);
                startActivity(intent);
            }
        }
    }

    /**
     * State for the "a2" action, written by OpenFolder and read when the folder screen is launched
     * after the interstitial. Each call overwrites the previous folder.
     */
    String folderPath;
    String folderName;
    ArrayList<String> openFolderNames = new ArrayList<>();

    /**
     * Stores the folder to open and routes through displayInterstitial with status "a2".
     * FolderActivivty then starts either after the ad closes or immediately when no ad is loaded.
     */
    public void OpenFolder(String path, String name, ArrayList<String> stringArrayList) {
        folderPath = path;
        folderName = name;
        openFolderNames = stringArrayList;
        status = "a2";
        displayInterstitial();
    }
    /**
     * Reload after an insert: fetches the rows, sorts them by the stored rule, rebuilds the
     * bookmark grid and refreshes the count through a second connection. On the all-bookmarks tab
     * it also calls updateallbookmark, which needs allbook_recyclerview. The guard holds because
     * search_option becomes "second" only in linearBook, which assigns that view.
     */
    public void updatebookmark() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(MainActivity.this);
        databaseAccess.open();
        bookmart_data = databaseAccess.getLink();
        databaseAccess.close();
        if (SortBookmark_Prefrences.read("sort", "date").equals("date")) {
            Collections.sort(bookmart_data, BookmarkModel.DateComparator);
        } else if (SortBookmark_Prefrences.read("sort", "date").equals("last")) {
            Collections.sort(bookmart_data, Collections.reverseOrder(BookmarkModel.DateComparator));
        } else {
            Collections.sort(bookmart_data, BookmarkModel.NameComparator);
        }
        itemAdapter = new ItemAdapter(MainActivity.this, bookmart_data, foldernamelist);
        item_recyclerview.setAdapter(itemAdapter);
        DatabaseAccess databaseAccess1 = new DatabaseAccess(MainActivity.this);
        databaseAccess1.open();
        databaseAccess1.count(textView);
        databaseAccess1.close();
        if (search_option.equals("second")) {
            updateallbookmark();
        }
    }

    /**
     * Rebuilds the all-bookmarks grid from a fresh getLink call without any sort, so rows appear
     * in the order getLink returns them. It relies on allbook_recyclerview, which only linearBook
     * assigns.
     */
    public void updateallbookmark() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(MainActivity.this);
        databaseAccess.open();
        bookmart_data = new ArrayList<>();
        bookmart_data = databaseAccess.getLink();
        databaseAccess.close();
        adapter = new Allbookmarks_Adapter(MainActivity.this, bookmart_data, foldernamelist);
        allbook_recyclerview.setAdapter(adapter);
    }

    /**
     * The root path is rebuilt here rather than taken from direct; both name the same "Save As
     * Web" directory.
     */
    public void addnewfolder() {
        showFolderDialog(new File(Environment.getExternalStorageDirectory() + "/Save As Web"));
    }

    /**
     * Asks for a folder name and creates it under file. Whether or not mkdir ran, folderlist is
     * cleared, rebuilt from disk with the stored sort, and given a new FolderAdapter. An empty
     * name builds a path that resolves to the root itself, which exists, so the "Folder Already
     * Exist" message appears.
     */
    private void showFolderDialog(final File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = MainActivity.this.getLayoutInflater();
        View fileView = inflater.inflate(R.layout.add_folderdialog, null);
        builder.setView(fileView);
        final EditText edt1 = (EditText) fileView.findViewById(R.id.edit1);
        builder.setTitle("Add Folder");
        builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The new path is the parent's absolute path, "/", the typed name and a trailing
                // "/". java.io.File drops the trailing separator, so typing Work makes a directory
                // named Work inside the root.
                String addfolder = file.getAbsolutePath().toString() + "/" + edt1.getText().toString() + "/";
                File file2 = new File(addfolder);
                if (!file2.exists()) {
                    file2.mkdir();

                } else {
                    edt1.setError("Folder Already Exist");
                    Toast.makeText(getApplicationContext(), "Folder Already Exist", Toast.LENGTH_LONG).show();
                }
                folderlist.clear();
                folderAdapter = null;
                try {
                    // file.listFiles() here uses the dialog's parameter, because the loop variable
                    // of the same name is only in scope inside the loop body; inside the body,
                    // file means each child.
                    for (File file : file.listFiles()) {
                        if (file.isDirectory()) {
                            long lastmod = file.lastModified();
                            Date lastModDate = new Date(lastmod);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String formatterdate = simpleDateFormat.format(lastModDate);
                            String name = file.getName().toString();
                            String path = file.getAbsolutePath().toString();
                            FolderModel folderModel = new FolderModel(name, path, formatterdate);
                            folderlist.add(folderModel);
                            if (SortFolder_Prefrences.read("sort", "date").equals("date")) {
                                Collections.sort(folderlist, FolderModel.DateComparator);
                            } else {
                                Collections.sort(folderlist, FolderModel.NameComparator);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                show_option = ShowOption_Prefrences.read("show", "first");
                if (show_option.equals("first")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
                    recyclerView.hasFixedSize();
                    folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                    recyclerView.setAdapter(folderAdapter);
                } else if (show_option.equals("second")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
                    recyclerView.hasFixedSize();
                    folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                    recyclerView.setAdapter(folderAdapter);
                } else if (show_option.equals("third")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
                    recyclerView.hasFixedSize();
                    folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                    recyclerView.setAdapter(folderAdapter);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
///folder ui code

    public void toolbarUI() {
        // Wires the toolbar. The SearchView filters whichever grid the active tab shows, and the
        // four icons refresh, cycle the folder layout, add a folder and toggle the search bar.
        searchlayout = (RelativeLayout) findViewById(R.id.searchlayout);
        searchView = (SearchView) findViewById(R.id.sreachiew_main);
        // On the folder tab, each query filters both itemAdapter and folderAdapter; on the
        // all-bookmarks tab, only adapter. Both methods return false so the SearchView keeps its
        // default handling, and the same filtering runs on every keystroke and on submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (search_option.equals("first")) {
                    itemAdapter.getFilter().filter(query);
                    folderAdapter.getFilter().filter(query);
                } else {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (search_option.equals("first")) {
                    itemAdapter.getFilter().filter(newText);
                    folderAdapter.getFilter().filter(newText);
                } else {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        ////toolbar ui code
        tool_refresh = (ImageView) findViewById(R.id.tool_refresh);
        tool_sort = (ImageView) findViewById(R.id.tool_sort);
        tool_addfolder = (ImageView) findViewById(R.id.tool_addfolder);
        tool_searchicon = (ImageView) findViewById(R.id.tool_searchicon);
        // Refresh rereads the database and disk. On the folder tab it reloads bookmarks and
        // folders; on the all-bookmarks tab it reloads only that grid.
        tool_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (search_option.equals("first")) {
                    refreshbookmark();
                    refreshFolder();
                } else {
                    updateallbookmark();
                }
            }
        });
        // Cycles the layout first to second to third to first, which in columns is 2 to 1 to 3 to
        // 2. It saves the new value, updates the icon, then rebuilds the grid from the saved
        // value. Starting from "third", one tap stores "first" and the grid returns to 2 columns.
        tool_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (show_option.equals("first")) {
                    ShowOption_Prefrences.write("show", "second");
                    tool_sort.setImageResource(R.drawable.ic_grid2);
                    show_option = "second";

                } else if (show_option.equals("second")) {
                    ShowOption_Prefrences.write("show", "third");
                    tool_sort.setImageResource(R.drawable.ic_grid3);
                    show_option = "third";
                } else if (show_option.equals("third")) {
                    ShowOption_Prefrences.write("show", "first");
                    tool_sort.setImageResource(R.drawable.ic_grid1);
                    show_option = "first";
                }
                // Reading the preference back means the grid follows the stored value. If
                // show_option held something other than the three codes, no branch above writes,
                // and the stored value is used unchanged.
                show_option = ShowOption_Prefrences.read("show", "first");
                if (show_option.equals("first")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
                    recyclerView.hasFixedSize();
                    folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                    recyclerView.setAdapter(folderAdapter);
                } else if (show_option.equals("second")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
                    recyclerView.hasFixedSize();
                    folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                    recyclerView.setAdapter(folderAdapter);
                } else if (show_option.equals("third")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
                    recyclerView.hasFixedSize();
                    folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                    recyclerView.setAdapter(folderAdapter);
                }
            }
        });
        tool_addfolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addnewfolder();
            }
        });
        tool_searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon and the SearchView close button both flip searchlayout between
                // visible and gone.
                if (searchlayout.getVisibility() == View.VISIBLE) {
                    searchlayout.setVisibility(View.GONE);
                } else {
                    searchlayout.setVisibility(View.VISIBLE);
                }
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (searchlayout.getVisibility() == View.VISIBLE) {
                    searchlayout.setVisibility(View.GONE);
                } else {
                    searchlayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }
    /**
     * Hooks the bookmark sort icon to showSortPopup3, assigns textView, then writes the current
     * bookmark count into it. Every later count(textView) call depends on this assignment, so it
     * must run before any reload.
     */
    public void bookmarkUi() {
        book_sort = (ImageView) findViewById(R.id.book_sort);
        book_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //sort by popup
                showSortPopup3(view);
            }
        });
        textView = (TextView) findViewById(R.id.toltal_bookmarks);

        DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
        databaseAccess.open();
        databaseAccess.count(textView);
        databaseAccess.close();
    }

    /**
     * Hooks the folder sort icon to showSortPopup2.
     */
    public void folderManaUi() {
        sortby = (ImageView) findViewById(R.id.sortby);
        sortby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //sort by popup
                showSortPopup2(view);
            }
        });

    }

    /**
     * Rebuilds folderlist in place from the subdirectories of direct, with the stored folder sort.
     * It then gives the folder grid a new FolderAdapter with the stored column count. deleteFolder
     * and the add and rename dialogs repeat the same steps inline.
     */
    public void refreshFolder() {
        folderlist.clear();
        folderAdapter = null;
        try {
            for (File file : direct.listFiles()) {
                if (file.isDirectory()) {
                    long lastmod = file.lastModified();
                    Date lastModDate = new Date(lastmod);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formatterdate = simpleDateFormat.format(lastModDate);
                    String name = file.getName().toString();
                    String path = file.getAbsolutePath().toString();
                    FolderModel folderModel = new FolderModel(name, path, formatterdate);
                    folderlist.add(folderModel);
                    if (SortFolder_Prefrences.read("sort", "date").equals("date")) {
                        Collections.sort(folderlist, FolderModel.DateComparator);
                    } else {
                        Collections.sort(folderlist, FolderModel.NameComparator);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        show_option = ShowOption_Prefrences.read("show", "first");
        if (show_option.equals("first")) {
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
            recyclerView.hasFixedSize();
            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
            recyclerView.setAdapter(folderAdapter);
        } else if (show_option.equals("second")) {
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
            recyclerView.hasFixedSize();
            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
            recyclerView.setAdapter(folderAdapter);
        } else if (show_option.equals("third")) {
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
            recyclerView.hasFixedSize();
            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
            recyclerView.setAdapter(folderAdapter);
        }
    }

    /**
     * Shows a full-window translucent dialog listing folderlist through MovefolderAdapter, which
     * receives text and the dialog itself. The only button set up here cancels the dialog.
     */
    public void movetofolder(final String text) {
        final Dialog filedialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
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
        recyclerviewmovefolder = (RecyclerView) filedialog.findViewById(R.id.recyclerviewmovefolder);
        recyclerviewmovefolder.hasFixedSize();
        recyclerviewmovefolder.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        MovefolderAdapter movefolderAdapter = new MovefolderAdapter(MainActivity.this, folderlist, text, filedialog);
        recyclerviewmovefolder.setAdapter(movefolderAdapter);
        filedialog.show();
    }

    /**
     * Renames file to the typed name as a direct child of the root, whatever file's own parent is,
     * then rebuilds folderlist and the folder grid. The boolean from renameTo is not looked at, so
     * the list is rebuilt either way, and a rename that does not happen leaves the folder shown
     * under its old name.
     */
    public void showRenameFolderDialog(final File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = MainActivity.this.getLayoutInflater();
        View fileView = inflater.inflate(R.layout.add_folderdialog, null);
        builder.setView(fileView);
        final EditText edt1 = (EditText) fileView.findViewById(R.id.edit1);
        builder.setTitle("Rename Folder");
        builder.setPositiveButton("rename", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The target is built from the root path and the typed name: typing Work moves
                // file to the Work entry directly under "Save As Web".
                String myPath = Environment.getExternalStorageDirectory() + "/Save As Web";
                File from = new File(myPath);
                String myPath2 = edt1.getText().toString();
                File to = new File(from, myPath2);
                file.renameTo(to);
                folderlist.clear();
                folderAdapter = null;
                try {
                    for (File file : direct.listFiles()) {
                        if (file.isDirectory()) {
                            long lastmod = file.lastModified();
                            Date lastModDate = new Date(lastmod);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            formatteddate = simpleDateFormat.format(lastModDate);
                            String name = file.getName().toString();
                            String path = file.getAbsolutePath().toString();
                            FolderModel folderModel = new FolderModel(name, path, formatteddate);
                            folderlist.add(folderModel);
                            if (SortFolder_Prefrences.read("sort", "date").equals("date")) {
                                Collections.sort(folderlist, FolderModel.DateComparator);
                            } else {
                                Collections.sort(folderlist, FolderModel.NameComparator);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                show_option = ShowOption_Prefrences.read("show", "first");
                if (show_option.equals("first")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
                    recyclerView.hasFixedSize();
                    folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                    recyclerView.setAdapter(folderAdapter);
                } else if (show_option.equals("second")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
                    recyclerView.hasFixedSize();
                    folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                    recyclerView.setAdapter(folderAdapter);
                } else if (show_option.equals("third")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
                    recyclerView.hasFixedSize();
                    folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                    recyclerView.setAdapter(folderAdapter);
                }
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Switches to the folder tab: sets search_option to "first", puts a white indicator under
     * folders and a black one under bookmarks, shows the folder layout and hides the all-bookmarks
     * layout. view.VISIBLE reads the static View constant through the instance.
     */
    public void linearFolder(View view) {
        search_option = "first";
        viewfolder.setVisibility(view.VISIBLE);
        viewfolder.setBackgroundColor(Color.parseColor("#ffffff"));
        viewbookmark.setBackgroundColor(Color.parseColor("#000000"));
        relativelayoutfolder.setVisibility(view.VISIBLE);
        relativelayoutallbookmark.setVisibility(View.GONE);

    }

    /**
     * Switches to the all-bookmarks tab and builds its grid. It sets search_option to "second",
     * swaps the indicator colours, shows the bookmark layout, assigns allbook_recyclerview with 2
     * columns, and fills it from getLink unsorted. Each visit reloads the rows and replaces
     * adapter.
     */
    public void linearBook(View view) {
        search_option = "second";
        viewfolder.setBackgroundColor(Color.parseColor("#000000"));
        viewbookmark.setBackgroundColor(Color.parseColor("#ffffff"));
        viewbookmark.setVisibility(view.VISIBLE);
        relativelayoutfolder.setVisibility(View.GONE);
        relativelayoutallbookmark.setVisibility(view.VISIBLE);
        allbook_recyclerview = (RecyclerView) findViewById(R.id.allbook_recyclerview);
        allbook_recyclerview.hasFixedSize();
        allbook_recyclerview.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(MainActivity.this);
        databaseAccess.open();
        bookmart_data = databaseAccess.getLink();
        databaseAccess.close();
        adapter = new Allbookmarks_Adapter(MainActivity.this, bookmart_data, foldernamelist);
        allbook_recyclerview.setAdapter(adapter);
    }

    /**
     * Returns true when write-storage permission is held or the platform is below API 23, where
     * runtime requests do not apply. Otherwise it starts the permission request and returns false.
     * Both branches of the rationale check request the same way, so no explanation is shown first.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale
                        (this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Folder sort menu. The stored value is read with the default "empty", so with nothing stored
     * neither item is checked, while the other readers treat a missing value as "date". Picking an
     * item saves "date" or "name", re-sorts folderlist in place and gives the grid a new adapter
     * with the stored column count.
     */
    public void showSortPopup2(View v) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(MainActivity.this, v);
        setForceShowIcon(popup);
        //Inflating the Popup using xml file
        popup.inflate(R.menu.folder_menu);
        if (SortFolder_Prefrences.read("sort", "empty").equals("date")) {
            popup.getMenu().findItem(R.id.sort_date).setChecked(true);
        } else if (SortFolder_Prefrences.read("sort", "empty").equals("name")) {
            popup.getMenu().findItem(R.id.sort_name).setChecked(true);
        } else {
            popup.getMenu().findItem(R.id.sort_name).setChecked(false);
            popup.getMenu().findItem(R.id.sort_date).setChecked(false);
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.sort_date:
                        SortFolder_Prefrences.write("sort", "date");
                        if (item.isChecked()) item.setChecked(true);
                        else item.setChecked(false);
                        // The sort works on the in-memory list without rereading disk, so folders
                        // changed on disk since the last rebuild appear only after a refresh.
                        Collections.sort(folderlist, FolderModel.DateComparator);
                        folderAdapter = null;
                        show_option = ShowOption_Prefrences.read("show", "first");
                        if (show_option.equals("first")) {
                            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
                            recyclerView.hasFixedSize();
                            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                            recyclerView.setAdapter(folderAdapter);
                        } else if (show_option.equals("second")) {
                            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
                            recyclerView.hasFixedSize();
                            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                            recyclerView.setAdapter(folderAdapter);
                        } else if (show_option.equals("third")) {
                            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
                            recyclerView.hasFixedSize();
                            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                            recyclerView.setAdapter(folderAdapter);
                        }
                        break;
                    case R.id.sort_name:
                        SortFolder_Prefrences.write("sort", "name");
                        if (item.isChecked()) item.setChecked(true);
                        else item.setChecked(false);
                        Collections.sort(folderlist, FolderModel.NameComparator);
                        folderAdapter = null;
                        show_option = ShowOption_Prefrences.read("show", "first");
                        if (show_option.equals("first")) {
                            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
                            recyclerView.hasFixedSize();
                            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                            recyclerView.setAdapter(folderAdapter);
                        } else if (show_option.equals("second")) {
                            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
                            recyclerView.hasFixedSize();
                            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                            recyclerView.setAdapter(folderAdapter);
                        } else if (show_option.equals("third")) {
                            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
                            recyclerView.hasFixedSize();
                            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
                            recyclerView.setAdapter(folderAdapter);
                        }
                        break;
                }
                return false;
            }
        });
        popup.show();//showing popup menu
    }

    /**
     * Reaches the popup's private mPopup field by reflection and calls setForceShowIcon(true) on
     * it, so menu icons appear beside item titles. Any failure, such as a missing field or method,
     * is caught and printed, leaving the popup without icons but otherwise working.
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Bookmark sort menu with five options, stored as "date", "name", "last", "most" and "visit";
     * the stored value sets which item is checked. Each pick saves its value, reloads the rows,
     * sorts them and rebuilds the grid and count. Only "date" and "last" have their own order;
     * "name", "most" and "visit" all sort by NameComparator, so most visited gives the same order
     * as by name.
     */
    public void showSortPopup3(View v) {
        //Creating the instance of PopupMenu
        PopupMenu popup3 = new PopupMenu(MainActivity.this, v);
        setForceShowIcon(popup3);
        //Inflating the Popup using xml file
        popup3.inflate(R.menu.bookmark_menu);
        if (SortBookmark_Prefrences.read("sort", "empty").equals("date")) {
            popup3.getMenu().findItem(R.id.sort_date).setChecked(true);
        } else if (SortBookmark_Prefrences.read("sort", "empty").equals("name")) {
            popup3.getMenu().findItem(R.id.sort_name).setChecked(true);
        } else if (SortBookmark_Prefrences.read("sort", "empty").equals("last")) {
            popup3.getMenu().findItem(R.id.sort_lastmodified).setChecked(true);
        } else if (SortBookmark_Prefrences.read("sort", "empty").equals("most")) {
            popup3.getMenu().findItem(R.id.sort_mostvisited).setChecked(true);
        } else if (SortBookmark_Prefrences.read("sort", "empty").equals("visit")) {
            popup3.getMenu().findItem(R.id.sort_lastvisited).setChecked(true);
        } else {
            popup3.getMenu().findItem(R.id.sort_name).setChecked(false);
            popup3.getMenu().findItem(R.id.sort_date).setChecked(false);
            popup3.getMenu().findItem(R.id.sort_lastmodified).setChecked(false);
            popup3.getMenu().findItem(R.id.sort_mostvisited).setChecked(false);
            popup3.getMenu().findItem(R.id.sort_lastvisited).setChecked(false);
        }
        //registering popup with OnMenuItemClickListener
        popup3.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.sort_date:
                        SortBookmark_Prefrences.write("sort", "date");
                        if (item.isChecked()) item.setChecked(true);
                        else item.setChecked(false);
                        // Clearing the old list also empties it inside the ItemAdapter that still
                        // holds it, until the new adapter is set below.
                        bookmart_data.clear();
                        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(MainActivity.this);
                        databaseAccess.open();
                        bookmart_data = databaseAccess.getLink();
                        databaseAccess.close();
                        if (SortBookmark_Prefrences.read("sort", "date").equals("date")) {
                            Collections.sort(bookmart_data, BookmarkModel.DateComparator);
                        } else if (SortBookmark_Prefrences.read("sort", "date").equals("last")) {
                            Collections.sort(bookmart_data, Collections.reverseOrder(BookmarkModel.DateComparator));
                        } else {
                            Collections.sort(bookmart_data, BookmarkModel.NameComparator);
                        }
                        itemAdapter = new ItemAdapter(MainActivity.this, bookmart_data, foldernamelist);
                        item_recyclerview.setAdapter(itemAdapter);

                        DatabaseAccess databaseAccess1 = new DatabaseAccess(MainActivity.this);
                        databaseAccess1.open();
                        databaseAccess1.count(textView);
                        databaseAccess1.close();
                        break;
                    case R.id.sort_name:
                        SortBookmark_Prefrences.write("sort", "name");
                        if (item.isChecked()) item.setChecked(true);
                        else item.setChecked(false);
                        bookmart_data.clear();
                        DatabaseAccess databaseAccess2 = DatabaseAccess.getInstance(MainActivity.this);
                        databaseAccess2.open();
                        bookmart_data = databaseAccess2.getLink();
                        databaseAccess2.close();
                        if (SortBookmark_Prefrences.read("sort", "date").equals("date")) {
                            Collections.sort(bookmart_data, BookmarkModel.DateComparator);
                        } else if (SortBookmark_Prefrences.read("sort", "date").equals("last")) {
                            Collections.sort(bookmart_data, Collections.reverseOrder(BookmarkModel.DateComparator));
                        } else {
                            Collections.sort(bookmart_data, BookmarkModel.NameComparator);
                        }
                        itemAdapter = new ItemAdapter(MainActivity.this, bookmart_data, foldernamelist);
                        item_recyclerview.setAdapter(itemAdapter);

                        DatabaseAccess databaseAccess3 = new DatabaseAccess(MainActivity.this);
                        databaseAccess3.open();
                        databaseAccess3.count(textView);
                        databaseAccess3.close();
                        break;
                    case R.id.sort_lastmodified:
                        SortBookmark_Prefrences.write("sort", "last");
                        if (item.isChecked()) item.setChecked(true);
                        else item.setChecked(false);
                        bookmart_data.clear();
                        DatabaseAccess databaseAccess4 = DatabaseAccess.getInstance(MainActivity.this);
                        databaseAccess4.open();
                        bookmart_data = databaseAccess4.getLink();
                        databaseAccess4.close();
                        if (SortBookmark_Prefrences.read("sort", "date").equals("date")) {
                            Collections.sort(bookmart_data, BookmarkModel.DateComparator);
                        } else if (SortBookmark_Prefrences.read("sort", "date").equals("last")) {
                            Collections.sort(bookmart_data, Collections.reverseOrder(BookmarkModel.DateComparator));
                        } else {
                            Collections.sort(bookmart_data, BookmarkModel.NameComparator);
                        }
                        itemAdapter = new ItemAdapter(MainActivity.this, bookmart_data, foldernamelist);
                        item_recyclerview.setAdapter(itemAdapter);

                        DatabaseAccess databaseAccess5 = new DatabaseAccess(MainActivity.this);
                        databaseAccess5.open();
                        databaseAccess5.count(textView);
                        databaseAccess5.close();
                        break;
                    case R.id.sort_mostvisited:
                        SortBookmark_Prefrences.write("sort", "most");
                        if (item.isChecked()) item.setChecked(true);
                        else item.setChecked(false);
                        bookmart_data.clear();
                        DatabaseAccess databaseAccess6 = DatabaseAccess.getInstance(MainActivity.this);
                        databaseAccess6.open();
                        bookmart_data = databaseAccess6.getLink();
                        databaseAccess6.close();
                        if (SortBookmark_Prefrences.read("sort", "date").equals("date")) {
                            Collections.sort(bookmart_data, BookmarkModel.DateComparator);
                        } else if (SortBookmark_Prefrences.read("sort", "date").equals("last")) {
                            Collections.sort(bookmart_data, Collections.reverseOrder(BookmarkModel.DateComparator));
                        } else {
                            Collections.sort(bookmart_data, BookmarkModel.NameComparator);
                        }
                        itemAdapter = new ItemAdapter(MainActivity.this, bookmart_data, foldernamelist);
                        item_recyclerview.setAdapter(itemAdapter);

                        DatabaseAccess databaseAccess7 = new DatabaseAccess(MainActivity.this);
                        databaseAccess7.open();
                        databaseAccess7.count(textView);
                        databaseAccess7.close();
                        break;
                    case R.id.sort_lastvisited:
                        SortBookmark_Prefrences.write("sort", "visit");
                        if (item.isChecked()) item.setChecked(true);
                        else item.setChecked(false);
                        bookmart_data.clear();
                        DatabaseAccess databaseAccess8 = DatabaseAccess.getInstance(MainActivity.this);
                        databaseAccess8.open();
                        bookmart_data = databaseAccess8.getLink();
                        databaseAccess8.close();
                        if (SortBookmark_Prefrences.read("sort", "date").equals("date")) {
                            Collections.sort(bookmart_data, BookmarkModel.DateComparator);
                        } else if (SortBookmark_Prefrences.read("sort", "date").equals("last")) {
                            Collections.sort(bookmart_data, Collections.reverseOrder(BookmarkModel.DateComparator));
                        } else {
                            Collections.sort(bookmart_data, BookmarkModel.NameComparator);
                        }
                        itemAdapter = new ItemAdapter(MainActivity.this, bookmart_data, foldernamelist);
                        item_recyclerview.setAdapter(itemAdapter);

                        DatabaseAccess databaseAccess9 = new DatabaseAccess(MainActivity.this);
                        databaseAccess9.open();
                        databaseAccess9.count(textView);
                        databaseAccess9.close();
                        break;
                }
                return false;
            }
        });
        popup3.show();//showing popup menu
    }


    /**
     * Deletes file and everything under it depth-first: children go before their directory because
     * File.delete cannot remove a non-empty directory. Failures are swallowed, so a partly deleted
     * folder stays on disk. It then rebuilds folderlist from direct and the folder grid, as
     * refreshFolder does.
     */
    public void deleteFolder(File file) {
        try {
            if (file.isDirectory()) {
                for (File file2 : file.listFiles()) {
                    deleteFolder(file2);
                }
            }
            file.delete();
        } catch (Exception e) {
        }
        folderlist.clear();
        folderAdapter = null;
        try {
            for (File file1 : direct.listFiles()) {
                if (file1.isDirectory()) {
                    Date lastModDate = new Date(file1.lastModified());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formatterdate = simpleDateFormat.format(lastModDate);
                    FolderModel folderModel = new FolderModel(file1.getName().toString(), file1.getAbsolutePath().toString(), formatterdate);
                    folderlist.add(folderModel);
                    if (SortFolder_Prefrences.read("sort", "date").equals("date")) {
                        Collections.sort(folderlist, FolderModel.DateComparator);
                    } else {
                        Collections.sort(folderlist, FolderModel.NameComparator);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        show_option = ShowOption_Prefrences.read("show", "first");
        if (show_option.equals("first")) {
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 2));
            recyclerView.hasFixedSize();
            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
            recyclerView.setAdapter(folderAdapter);
        } else if (show_option.equals("second")) {
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
            recyclerView.hasFixedSize();
            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
            recyclerView.setAdapter(folderAdapter);
        } else if (show_option.equals("third")) {
            recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
            recyclerView.hasFixedSize();
            folderAdapter = new FolderAdapter(MainActivity.this, folderlist, foldernamelist, show_option);
            recyclerView.setAdapter(folderAdapter);
        }
    }

    /**
     * Add-button handler: stores "a1" and routes through displayInterstitial, so the add chooser
     * opens after an ad closes, or at once when none is loaded.
     */
    public void Fabbutton(View view) {
        status = "a1";
        displayInterstitial();
    }

    /**
     * Create-password dialog. Each empty field gets an error and takes focus in turn, so when
     * several are empty, the confirm field, checked last, ends up with focus. With all three
     * filled and the two passwords equal, the email, password and confirmation go to
     * insert_password and the dialog closes.
     */
    public void Create_password() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        final View view = layoutInflater.inflate(R.layout.enterpassword, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        final EditText email = (EditText) view.findViewById(R.id.email);
        final EditText password = (EditText) view.findViewById(R.id.new_password);
        final EditText confrim_password = (EditText) view.findViewById(R.id.confirm_new_password);
        Button create = (Button) view.findViewById(R.id.create);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enter_email = email.getText().toString();
                if (enter_email.isEmpty()) {
                    email.setError("Email cannot be empty");
                    email.requestFocus();
                }
                String enter_pasword = password.getText().toString();
                if (enter_pasword.isEmpty()) {
                    password.setError("Password cannot be empty");
                    password.requestFocus();
                }
                String confrim_password1 = confrim_password.getText().toString();
                if (confrim_password1.isEmpty()) {
                    confrim_password.setError("Password cannot be empty");
                    confrim_password.requestFocus();
                }

                if (enter_email.isEmpty() || enter_pasword.isEmpty() || confrim_password1.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please fill the required fields", Toast.LENGTH_SHORT).show();
                } else {
                    if (enter_pasword.equals(confrim_password1)) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("enter_email", enter_email);
                        hashMap.put("enter_pasword", enter_pasword);
                        hashMap.put("confrim_password", confrim_password1);
                        DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
                        databaseAccess.open();
                        databaseAccess.insert_password(hashMap);
                        databaseAccess.close();
                        alertDialog.cancel();
                        Toast.makeText(MainActivity.this, "Password Added", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Reset-or-delete chooser. Delete opens a confirmation dialog and cancels this chooser right
     * away; reset opens Updatepassword and cancels it.
     */
    public void ResetNdeletepass() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        final View view = layoutInflater.inflate(R.layout.resetpassword_dailog, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button reset_buuton = (Button) view.findViewById(R.id.reset_buuton);
        Button delete_button = (Button) view.findViewById(R.id.delete_button);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                alertDialog.dismiss();
            }
        });
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater layoutInflater1 = LayoutInflater.from(MainActivity.this);
                final View view1 = layoutInflater1.inflate(R.layout.delete_password_dialog, null);
                builder1.setView(view1);
                final AlertDialog alertDialog1 = builder1.create();
                alertDialog1.show();
                final EditText enter_old_password = (EditText) view1.findViewById(R.id.enter_old_password);
                Button btncancel = (Button) view1.findViewById(R.id.delete_cancel);
                Button btnok = (Button) view1.findViewById(R.id.delete_ok);
                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entered password is compared with the last stored row's password. A
                        // match deletes the stored password and closes the dialog, an empty entry
                        // shows an error, and any other entry leaves the dialog open. The
                        // connection closes in every case.
                        String enteredpass = enter_old_password.getText().toString();
                        String actualpass = null;
                        DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
                        databaseAccess.open();
                        List<PasswordModel> list = databaseAccess.comparepassword();
                        for (PasswordModel model : list) {
                            actualpass = model.getPassword();
                        }
                        if (enteredpass.equals(actualpass)) {
                            databaseAccess.deletepassword();
                            alertDialog1.cancel();
                            Toast.makeText(MainActivity.this, "password removed", Toast.LENGTH_SHORT).show();
                        } else if (enteredpass.isEmpty()) {
                            enter_old_password.setError("Password required");
                            enter_old_password.requestFocus();
                        }
                        databaseAccess.close();
                    }
                });
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        alertDialog1.cancel();
                    }
                });
                alertDialog.cancel();
            }
        });
        reset_buuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Updatepassword();
                alertDialog.cancel();
            }
        });
    }

    /**
     * Change-password dialog. Empty fields are flagged in order, with focus ending on the last
     * empty one. The old password must equal the last stored row's password; then, if the new
     * password is non-empty and equals its confirmation, updatepassword stores it under that row's
     * email and the dialog closes. For example, a correct old password with new "a" and confirm
     * "b" gives the equal toast but leaves the dialog open.
     */
    public void Updatepassword() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        final View view = layoutInflater.inflate(R.layout.update_password_dialog, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        final EditText old_password = (EditText) view.findViewById(R.id.old_pass);
        final EditText new_password = (EditText) view.findViewById(R.id.new_password);
        final EditText confrimnew_password = (EditText) view.findViewById(R.id.confirm_new_password);
        Button update_buttom = (Button) view.findViewById(R.id.update_password);
        final TextView forgot_pass = (TextView) view.findViewById(R.id.forgot_pass);
        update_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old_password1 = old_password.getText().toString();
                String new_password1 = new_password.getText().toString();
                String confrimnew_password1 = confrimnew_password.getText().toString();

                if (old_password1.isEmpty()) {
                    old_password.setError("Enter old pasword first");
                    old_password.requestFocus();
                }
                if (new_password1.isEmpty()) {
                    new_password.setError("Enter new password first");
                    new_password.requestFocus();
                }
                if (confrimnew_password1.isEmpty()) {
                    confrimnew_password.setError("Enter confrim password");
                    confrimnew_password.requestFocus();
                }
                DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
                databaseAccess.open();
                List<PasswordModel> list = databaseAccess.comparepassword();
                String pass = null;
                String em = null;
                for (PasswordModel model : list) {
                    pass = model.getPassword();
                    em = model.getEmail();
                }
                if (old_password1.equals(pass)) {
                    Toast.makeText(MainActivity.this, "two string are equal", Toast.LENGTH_SHORT).show();
                    if (!new_password1.isEmpty() && new_password1.equals(confrimnew_password1)) {
                        databaseAccess.updatepassword(em, new_password1, confrimnew_password1);
                        alertDialog.cancel();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "two stringe are not equal", Toast.LENGTH_SHORT).show();
                }
                databaseAccess.close();
            }
        });
        forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads every stored row and shows each one's password followed by its email in a
                // toast.
                DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
                databaseAccess.open();
                List<PasswordModel> list = databaseAccess.comparepassword();
                for (PasswordModel model : list) {
                    String pass = model.getPassword();
                    String em = model.getEmail();
                    Toast.makeText(MainActivity.this, pass + em, Toast.LENGTH_SHORT).show();
                }
                databaseAccess.close();
            }
        });
    }

    /**
     * Fills the drawer header's email text with the email of the last stored password row; with no
     * rows it receives null.
     */
    public void getEmail() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        TextView navUsername;
        View headerView = navigationView.getHeaderView(0);
        navUsername = (TextView) headerView.findViewById(R.id.email_textView);
        String em = null;
        DatabaseAccess databaseAccess = new DatabaseAccess(MainActivity.this);
        databaseAccess.open();
        List<PasswordModel> list = databaseAccess.comparepassword();
        for (PasswordModel model : list) {
            em = model.getEmail();
        }
        databaseAccess.close();
        navUsername.setText(em);
    }

    /**
     * Back never reaches super.onBackPressed. It always shows the exit dialog built in onCreate,
     * whose no-thanks button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        share_dialog.show();
    }

    /**
     * A grant recreates the activity, so onCreate runs again and passes its permission check. A
     * denial or an empty result, as when the request is interrupted, shows R.string.storage_needed
     * and finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        } else {
            Toast.makeText(MainActivity.this, R.string.storage_needed, Toast.LENGTH_LONG).show();
            finish();
        }
    }

}
