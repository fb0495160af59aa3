/*
 * ArrayAdapter that shows one item-layout row per entry of names, writing that entry into the
 * row's reserch_name text view. The row count comes from the same array handed to the superclass,
 * so names[position] is always in range for the rows the list asks for.
 */
package com.zalrevia.Research_app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * CustomListview displays a list of research names
  */
public class CustomListview extends ArrayAdapter {
    String[] booklinks= {"http://library-one.example/lb/3.pdf","http://library-two.example/r/2.pdf","http://library-two.example/r/3.pdf","http://library-one.example/lb/5.pdf","http://library-one.example/lb/4.pdf",
            "http://library-two.example/r/7.pdf","http://library-two.example/r/14.pdf","http://library-two.example/r/15.pdf"};
    private final Activity context;
    private final String[] names;
    static ArrayList<String> bookfavourites = new ArrayList<String>();
    static  ArrayList <String> bookicon = new  ArrayList <String>();
    static ArrayList<Integer> bookfavouritespostions = new ArrayList<Integer>();
    Button fav;
    static int isfav=0 ;


    /**
     * The names array is both the adapter's data and the source that getView reads each row's text
     * from.
     */
    public CustomListview(Activity context, String[] names) {
        super(context, R.layout.item,names);
        this.context = context;

        this.names = names;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        View rowView = view;
        Log.d("asmaa", "pos is " + position);

        // Reuses the row the ListView supplies and inflates the item layout only when there is
        // none.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView= inflater.inflate(R.layout.item, null);

        }

        Typeface.createFromAsset(context.getAssets(), "fonts/Candara.ttf");

        // Only the name text is set per row; nothing else in the layout changes with position.
        TextView research_name=(TextView) rowView.findViewById(R.id.reserch_name);

        research_name.setText(names[position]);

        return rowView;
    }
}
