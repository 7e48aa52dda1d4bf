/*
 * Shows three radio groups for the folder layout, the folder sort order and the bookmark sort
 * order. Each group starts from the stored value and writes a new value each time the user changes
 * the choice. The three preference classes must be initialised before any read or write.
 */
package com.ValteRix.keepbookmarksmanager;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ValteRix.keepbookmarksmanager.preferences.ShowOption_Prefrences;
import com.ValteRix.keepbookmarksmanager.preferences.SortBookmark_Prefrences;
import com.ValteRix.keepbookmarksmanager.preferences.SortFolder_Prefrences;

/**
 * Writes the folder layout, folder sort and bookmark sort to the preferences MainActivity reads.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // init comes before the reads below, which depend on it.
        ShowOption_Prefrences.init(this);
        SortFolder_Prefrences.init(this);
        SortBookmark_Prefrences.init(this);

        RadioGroup show_group = (RadioGroup) findViewById(R.id.show_group);
        String show = ShowOption_Prefrences.read("show", "first");
        // "second" and "third" select their buttons; "first", the default and any unknown value
        // select the first button.
        show_group.check(show.equals("second") ? R.id.show_second : show.equals("third") ? R.id.show_third : R.id.show_first);
        // The listener is attached only after check(), so setting the initial choice does not
        // write the value back.
        show_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ShowOption_Prefrences.write("show", checkedId == R.id.show_second ? "second" : checkedId == R.id.show_third ? "third" : "first");
            }
        });

        RadioGroup sortfolder_group = (RadioGroup) findViewById(R.id.sortfolder_group);
        // Only "name" selects the name button; "date" or any other stored value shows the date
        // button.
        sortfolder_group.check(SortFolder_Prefrences.read("sort", "date").equals("name") ? R.id.sortfolder_name : R.id.sortfolder_date);
        sortfolder_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SortFolder_Prefrences.write("sort", checkedId == R.id.sortfolder_name ? "name" : "date");
            }
        });

        RadioGroup sortbookmark_group = (RadioGroup) findViewById(R.id.sortbookmark_group);
        // Here the test is the other way round: only "date" selects the date button, and any other
        // value shows the name button.
        sortbookmark_group.check(SortBookmark_Prefrences.read("sort", "date").equals("date") ? R.id.sortbookmark_date : R.id.sortbookmark_name);
        sortbookmark_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the name button is stored as "date".
                SortBookmark_Prefrences.write("sort", checkedId == R.id.sortbookmark_name ? "name" : "date");
            }
        });
    }
}
