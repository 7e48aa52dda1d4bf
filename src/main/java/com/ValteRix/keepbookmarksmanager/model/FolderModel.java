/*
 * Value object for one folder on storage, with two comparators for sorting lists of folders.
 * NameComparator orders by name. DateComparator orders by the formatted last-modified string.
 */
package com.ValteRix.keepbookmarksmanager.model;

import java.util.Comparator;

/**
 * Holds one folder under "Save As Web": its name, absolute path and last-modified date as
 * "yyyy-MM-dd HH:mm:ss".
 */
public class FolderModel {

    String name, path, date;

    public FolderModel(String name, String path, String date) {
        this.name = name;
        this.path = path;
        this.date = date;
    }

    /**
     * Uses String.compareTo, which is case-sensitive: every upper-case name sorts before any
     * lower-case one, so "Zoo" comes before "apple".
     */
    public static Comparator<FolderModel> NameComparator
            = new Comparator<FolderModel>() {

        public int compare(FolderModel s1, FolderModel s2) {

            String Name1 = s1.getName();
            String Name2 = s2.getName();

            return Name1.compareTo(Name2);
        }
    };

    /**
     * Plain string comparison gives time order only because the "yyyy-MM-dd HH:mm:ss" form has
     * fixed-width, zero-padded fields from largest to smallest; month "09" sorts before "10"
     * character by character.
     */
    public static Comparator<FolderModel> DateComparator
            = new Comparator<FolderModel>() {

        public int compare(FolderModel s1, FolderModel s2) {

            String Date1 = s1.getDate();
            String Date2 = s2.getDate();

            return Date1.compareTo(Date2);
        }
    };

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }
}
