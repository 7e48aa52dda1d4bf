/*
 * Holds one bookmark as eight strings set once in the constructor, with no setters. It also offers
 * two comparators for sorting lists by title or by date text.
 */
package com.ValteRix.keepbookmarksmanager.model;

import java.util.Comparator;

public class BookmarkModel {

    String id, title, link, date, favicon, fav, lock, folder;

    public BookmarkModel(String id, String title, String link, String date, String favicon, String fav, String lock, String folder) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.date = date;
        this.favicon = favicon;
        this.fav = fav;
        this.lock = lock;
        this.folder = folder;
    }

    /**
     * Plain String.compareTo, so it is case-sensitive: "Zebra" sorts before "apple" because
     * uppercase letters have lower codes. A null title throws.
     */
    public static Comparator<BookmarkModel> NameComparator
            = new Comparator<BookmarkModel>() {

        public int compare(BookmarkModel s1, BookmarkModel s2) {

            String Title1 = s1.getTitle();
            String Title2 = s2.getTitle();

            return Title1.compareTo(Title2);
        }
    };

    /**
     * Compares the dates as text, so the order matches time order only when every date uses the
     * same fixed-width, most-significant-first layout. As text, "9" sorts after "10".
     */
    public static Comparator<BookmarkModel> DateComparator
            = new Comparator<BookmarkModel>() {

        public int compare(BookmarkModel s1, BookmarkModel s2) {

            String Date1 = s1.getDate();
            String Date2 = s2.getDate();

            return Date1.compareTo(Date2);
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDate() {
        return date;
    }

    public String getFavicon() {
        return favicon;
    }

    public String getFav() {
        return fav;
    }

    public String getLock() {
        return lock;
    }

    public String getFolder() {
        return folder;
    }
}
