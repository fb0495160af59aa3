/*
 * Maps a book tag to an array index through a fixed chain of exact string matches.
 */
package com.zalrevia.Research_app;

import android.util.Log;

/**
 * Get the id of book from its tag
 *
 */
public class GetBookId {
    /**
     * Static, so the value survives between calls and instances: a tag that matches no branch
     * returns the last index found, or 0 before any match.
     */
    static int book_id;

    public int getIdOfBook(String tag) {

        Log.d("tag=",tag);
        if (tag.equals("col10")) {
            book_id = 0;
            Log.d("HERE",""+book_id);


        }
     else if (tag.equals("col20")) {
            book_id = 1;


        }
        else if (tag.equals("col30")) {
            book_id = 2;


        }
        else if (tag.equals("col11")) {
            book_id = 1 ;


        }
        else if (tag.equals("col21")) {
            book_id = 2 ;


        }
        else if (tag.equals("col13")) {
            book_id = 4 ;


        }
        else if (tag.equals("col41")) {
            book_id = 6 ;


        }
        else if (tag.equals("col12")) {
            book_id = 3;


        }

        return book_id;
    }
}
