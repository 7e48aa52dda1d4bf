/*
 * Static wrapper over a private SharedPreferences file storing string values. init has to precede
 * read, write and Clear_Pref, since they use the static field without a null check.
 */
package com.ValteRix.keepbookmarksmanager.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SortFolder_Prefrences {

    private static final String SORTFOLDER_PEREFRENCES = "sortfolder_prefrences";
    private static SharedPreferences sortfolder_prefrences;

    private SortFolder_Prefrences(){
        //Default Constructor
    }

    public static void init(Context context){
        // Only the first init creates the instance; later contexts are ignored.
        if(sortfolder_prefrences == null){
            sortfolder_prefrences = context.getSharedPreferences(SORTFOLDER_PEREFRENCES, Context.MODE_PRIVATE);
        }
    }

    public static String read(String key, String value){
        // Returns the passed default when the key has no stored value.
        return sortfolder_prefrences.getString(key,value);
    }

    public static void write(String key,String value){
        SharedPreferences.Editor editor = sortfolder_prefrences.edit();
        editor.putString(key,value);
        // commit saves before returning rather than in the background.
        editor.commit();
    }

    public static void Clear_Pref(){
        sortfolder_prefrences.edit().clear().commit();
    }
}
