/*
 * Static wrapper over a private SharedPreferences file of string values. Until init runs once, the
 * static field stays null and read, write and Clear_Pref throw.
 */
package com.ValteRix.keepbookmarksmanager.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SortBookmark_Prefrences {

    private static final String SORTBOOKMARK_PEREFRENCES = "sortbookmark_prefrences";
    private static SharedPreferences sortbookmark_prefrences;

    private SortBookmark_Prefrences(){
        //Default Constructor
    }

    public static void init(Context context){
        // Repeated init calls keep the instance from the first context.
        if(sortbookmark_prefrences == null){
            sortbookmark_prefrences = context.getSharedPreferences(SORTBOOKMARK_PEREFRENCES, Context.MODE_PRIVATE);
        }
    }

    public static String read(String key, String value){
        // Yields the given default value when the key is absent.
        return sortbookmark_prefrences.getString(key,value);
    }

    public static void write(String key,String value){
        SharedPreferences.Editor editor = sortbookmark_prefrences.edit();
        editor.putString(key,value);
        editor.commit();
    }

    /**
     * clear then commit empties the whole file synchronously.
     */
    public static void Clear_Pref(){
        sortbookmark_prefrences.edit().clear().commit();
    }
}
