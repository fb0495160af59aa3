/*
 * Array adapter that fills row_comment rows from two parallel arrays, holding one commenter name
 * and one comment per position. The names array is passed to the superclass, so the row count
 * equals names.length and comments must be at least that long.
 */
package com.zalrevia.renewableenergy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomList extends ArrayAdapter {
    private final Activity context;
    private final String[] names;
    private final String[] comments;
    static ArrayList<String> bookfavourites = new ArrayList<String>();
    static ArrayList<String> bookicon = new ArrayList<String>();
    static ArrayList<Integer> bookfavouritespostions = new ArrayList<Integer>();
    Button fav;
    String[] booklinks = new String[]{
            "http://pdfhost-one.example/lb/3.pdf",
            "http://pdfhost-two.example/r/2.pdf",
            "http://pdfhost-two.example/r/3.pdf",
            "http://pdfhost-one.example/lb/5.pdf",
            "http://pdfhost-one.example/lb/4.pdf",
            "http://pdfhost-two.example/r/7.pdf",
            "http://pdfhost-two.example/r/14.pdf",
            "http://pdfhost-two.example/r/15.pdf"
    };
    static int isfav = 0;

    public CustomList(Activity context,
                      String[] names, String[] comments) {
        super(context, R.layout.row_comment, names);
        this.context = context;
        this.names = names;
        this.comments = comments;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;
        Log.d("devlog", "pos is " + position);
        // A recycled row from the list is reused, and a row is inflated only when the view is
        // null, so scrolling does not inflate a new row for every position.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout parameters on the row's root element are not
            // applied against the ListView.
            rowView = inflater.inflate(R.layout.row_comment, null);
        }
        TextView commenter_name = (TextView) rowView.findViewById(R.id.commenter_name);
        TextView comment = (TextView) rowView.findViewById(R.id.comment);
        // Both arrays are read at the same position, which is why they must stay parallel.
        commenter_name.setText(names[position]);
        comment.setText(comments[position]);
        return rowView;

    }
}
