/*
 * One constant key, "sort", the same string as SortBookmark.TAG_SORT.
 */
package com.ValteRix.keepbookmarksmanager.preferences;

public class SortFolder {

    public static final String TAG_SORT = "sort";
}
