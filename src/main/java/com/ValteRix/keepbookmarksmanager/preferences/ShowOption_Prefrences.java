/*
 * Static wrapper over a private SharedPreferences file storing string values by key. init must be
 * called first, because read, write and Clear_Pref use the static field directly.
 */
package com.ValteRix.keepbookmarksmanager.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class ShowOption_Prefrences {

    private static final String SHOWOPTION_PEREFRENCES = "ShowOption_prefrences";
    private static SharedPreferences ShowOption_prefrences;

    private ShowOption_Prefrences(){
        //Default Constructor
    }

    public static void init(Context context){
        // Only the first call creates the instance; later calls keep it.
        if(ShowOption_prefrences == null){
            ShowOption_prefrences = context.getSharedPreferences(SHOWOPTION_PEREFRENCES, Context.MODE_PRIVATE);
        }
    }

    public static String read(String key, String value){
        // Returns the caller's default when no value is stored for the key.
        return ShowOption_prefrences.getString(key,value);
    }

    public static void write(String key,String value){
        SharedPreferences.Editor editor = ShowOption_prefrences.edit();
        editor.putString(key,value);
        editor.commit();
    }

    /**
     * Removes every key in this file, not just the show key.
     */
    public static void Clear_Pref(){
        ShowOption_prefrences.edit().clear().commit();
    }
}
