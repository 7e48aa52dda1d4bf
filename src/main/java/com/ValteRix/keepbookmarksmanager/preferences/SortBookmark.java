/*
 * One shared key constant, "sort", equal to SortFolder.TAG_SORT.
 */
package com.ValteRix.keepbookmarksmanager.preferences;

public class SortBookmark {
    public static final String TAG_SORT = "sort";
}
