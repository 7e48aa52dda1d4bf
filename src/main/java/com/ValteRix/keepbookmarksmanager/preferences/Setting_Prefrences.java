/*
 * Static wrapper over a private SharedPreferences file of boolean settings. init must come before
 * any read, write or Clear_Pref, or the null field makes them throw.
 */
package com.ValteRix.keepbookmarksmanager.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting_Prefrences {

    private static final String SETTING_PEREFRENCES = "setting_prefrences";
    private static SharedPreferences setting_prefrences;

    private Setting_Prefrences(){
        //Default Constructor
    }

    public static void init(Context context){
        // The first context wins; repeated init calls are no-ops.
        if(setting_prefrences == null){
            setting_prefrences = context.getSharedPreferences(SETTING_PEREFRENCES, Context.MODE_PRIVATE);
        }
    }

    public static boolean read(String key, boolean value){
        // Returns the given default when the key has never been written.
        return setting_prefrences.getBoolean(key,value);
    }

    public static void write(String key,boolean value){
        SharedPreferences.Editor editor = setting_prefrences.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static void Clear_Pref(){
        setting_prefrences.edit().clear().commit();
    }

}
