/*
 * Holds one constant, the preference key "show", for callers to share.
 */
package com.ValteRix.keepbookmarksmanager.preferences;

public class ShowOption {
    public static final String TAG_SHOW = "show";
}
