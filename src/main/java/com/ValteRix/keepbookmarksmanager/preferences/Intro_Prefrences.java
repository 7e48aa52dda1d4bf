/*
 * Static wrapper over one private SharedPreferences file holding boolean flags by key. init must
 * run before read, write or Clear_Pref; until then the static field is null and those calls throw.
 */
package com.ValteRix.keepbookmarksmanager.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Intro_Prefrences {

    private static final String INTRO_PREFRENCES = "Intro_Prefrences";
    private static SharedPreferences Intro_Prefrences;

    private Intro_Prefrences() {
        //Default Constructor
    }

    public static void init(Context context) {
        // Later init calls keep the first instance, whatever context they pass.
        if (Intro_Prefrences == null) {
            Intro_Prefrences = context.getSharedPreferences(INTRO_PREFRENCES, Context.MODE_PRIVATE);
        }
    }

    public static boolean read(String key, boolean value) {
        return Intro_Prefrences.getBoolean(key, value);
    }

    public static void write(String key, boolean value) {
        SharedPreferences.Editor editor = Intro_Prefrences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static void Clear_Pref(){
        Intro_Prefrences.edit().clear().commit();
    }
}
