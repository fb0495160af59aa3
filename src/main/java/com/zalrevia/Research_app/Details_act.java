/*
 * Shows one research item and offers reading, downloading, sharing, commenting and marking it as a
 * favourite. Everything it displays comes from intent extras: photo, research_name, down_url, dec
 * and cat. The photo name and category number are joined into a tag, which GetBookId turns into an
 * index into Sec_activity's book_name1 and the local books array. Every button except read first
 * checks the USERNAME preference; without it, a dialog sends the user to MainActivity with page
 * set to "Details". Favourite changes go to the server through the getData task, whose reply
 * decides which toast or screen follows.
 */
package com.zalrevia.Research_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Details_act extends Activity {
    ImageButton read,download,share,comment,fav;
    TextView researchname,description;
    /**
     * url holds the last removal request built by the favourite button.
     */
    String url,book_link;
    /**
     * Helper that either opens the PDF at the download URL or downloads it.
     */
    PDFTools pdf=new PDFTools();
    String username;
    String bookname,booknamefav,booklinkfav;
    String photoname,mDrawableName;

    /**
     * This instance is kept only to read its book_name1 array at the index GetBookId returns.
     */
    Sec_activity act=new Sec_activity();
    AlertDialogManager alert=new AlertDialogManager();
    /**
     * Book links indexed the same way as book_name1; book_link takes the entry at book_id.
     */
    static String[] books= {"http://books.example/book/3.pdf","http://books.example/book/4.pdf","http://books.example/book/1.pdf","http://books.example/book/5.pdf","http://books.example/book/2.pdf"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.details);
        comment=(ImageButton)findViewById(R.id.comment);
        read=(ImageButton)findViewById(R.id.imageButton9);
        download=(ImageButton)findViewById(R.id.imageButton8);
        share=(ImageButton)findViewById(R.id.share);
        fav=(ImageButton)findViewById(R.id.imageButton7);
        description=(TextView)findViewById(R.id.desc);
        researchname=(TextView)findViewById(R.id.reserch_name_detaild);
        Intent i=getIntent();
        final String name=i.getStringExtra("photo");
        final  String research_name=i.getStringExtra("research_name");
        final  String urld=i.getStringExtra("down_url");
        final String url_down = "http://" + urld ;
        final  String desc=i.getStringExtra("dec");

        // Log.d rejects a null message, so the photo, research_name and dec extras must be
        // present.
        Log.d("DATAname", name);
        Log.d("research_name",research_name );
        Log.d("down",url_down );
        Log.d("desc",desc );
        Log.d("DATA", ""+name+research_name+url_down+desc );





        // Defaults to 0 when the extra is absent. A value of 15 marks an item opened from the
        // favourites list, which shows the remove icon and makes the favourite button delete the
        // item instead of adding it.
        int cat_no=i.getIntExtra("cat",0);
        Log.d("cat_no", cat_no+"");
        if(cat_no==15){
            fav.setImageResource(R.drawable.un_fa);
        }
        // Joins photo name and category. For example, photo "col2" with cat 1 gives "col21", which
        // GetBookId maps to 2, selecting books[2] and book_name1[2].
        String book_tag=name+cat_no;
        Log.d("dd0",book_tag);
        // for shared preferences
        SharedPreferences prefs = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        // Read once here; every guarded button handler tests this captured value.
        username = prefs.getString("USERNAME", null);
        GetBookId get_book=new GetBookId();
        int book_id=get_book.getIdOfBook(book_tag);
        Log.d("book_id",book_id+"booktag"+book_tag);
        bookname= act.book_name1[book_id];
        book_link=books[book_id];



        mDrawableName =name+cat_no;
        Log.d("mdarwable",mDrawableName);
        // description of the book
    description.setText(desc);

        Typeface.createFromAsset(getAssets(), "fonts/Candara.ttf");
        Typeface typeFace1=Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");


        researchname.setTypeface(typeFace1, Typeface.BOLD);
        researchname.setText(research_name);
        // On large screens the description and the title get bigger text sizes, 22 and 25.
        if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {
            description.setTextSize(22);
            researchname.setTextSize(25);
            Log.d("DD", "LARGE");
        }

        int height = getWindowManager().getDefaultDisplay().getHeight()/2;
        Log.d("name",name);




        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("diresct", "ss");
                if (username != null) {
                    // Comment_call reads this extra as the book's name, so comments are keyed by
                    // the research name, not by a number.
                    Intent intent = new Intent(Details_act.this, Comment_call.class);
                    intent.putExtra("book_id", research_name);
                    Log.d("RESERACHNAME", research_name);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder loginDialog = new AlertDialog.Builder(Details_act.this);
                    loginDialog.setTitle("You Must Login First");
                    loginDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The same login redirect is used by every guarded button, each
                            // passing "Details" as the page extra.
                            Intent intent = new Intent(Details_act.this, MainActivity.class);
                            intent.putExtra("page", "Details");
                            startActivity(intent);
                        }
                    });
                    loginDialog.show();
                }
            }

        });

        read.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("url",url_down);

                // Reading needs no login, and PDFTools gets the full http URL.
                pdf.askToOpenPDFThroughGoogleDrive(Details_act.this, url_down);
                Log.d("asmaa", "read");
            }
        });
        download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Downloading requires a login. The file name passed on is the research name plus
                // ".pdf", e.g. "Solar Cells.pdf".
                if(username!=null){
                    Log.d("downurldownload",url_down);

                    //DOWNLOAD HERE
                    pdf.downloadAndOpenPDF(Details_act.this,url_down ,(research_name+".pdf"));
                }
                else{
                    AlertDialog.Builder loginDialog = new AlertDialog.Builder(Details_act.this);
                    loginDialog.setTitle("You Must Login First");
                    loginDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Details_act.this, MainActivity.class);
                            intent.putExtra("page", "Details");
                            startActivity(intent);
                        }
                    });
                    loginDialog.show();
                }
            }

        });

        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(username!=null) {

                    // In the favourites category the button removes the item via delete.php, and
                    // the server's reply then leads getData back to Sec_activity.
                    if(cat_no==15){
                        //remove from fav
                        url=String.format("http://research.example/research/delete.php?username=%s&name=%s",Uri.encode(username),Uri.encode(research_name));
                        Log.d("urlunfav","hhhhh"+url);
                        getData g=new getData();
                        g.execute(url);

                    }else{

                        desc.replace(" ","");
                        Log.d("book_name",research_name);
                        Log.d("username",username);
                        Log.d("by",name);
                        Log.d("description",desc);
                        // Adds the item via fav.php, keyed by the URL-encoded username and
                        // research name; "Solar Cells" goes out as "Solar%20Cells".
                        String url2=String.format("http://research.example/research/fav.php?username=%s&name=%s",Uri.encode(username),Uri.encode(research_name));
                        Log.d("book_name","dddd");
                        Log.d("url","any thing"+url2);
                        getData g=new getData();
                        g.execute(url2);



                    }

                }
                else{

                    AlertDialog.Builder loginDialog = new AlertDialog.Builder(Details_act.this);
                    loginDialog.setTitle("You Must Login First");
                    loginDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Details_act.this, MainActivity.class);
                            intent.putExtra("page", "Details");
                            startActivity(intent);
                        }
                    });
                    loginDialog.show();

                }

            }

        });

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // Sharing also requires a login. The text carries the research name and the
                // download URL so the recipient can fetch the file.
                if(username!=null){
                    i.putExtra(Intent.EXTRA_TEXT, "لتحميل كتاب   " + research_name + " ادخل على الرابط التالى   : \n" + url_down);
                    i.putExtra(Intent.EXTRA_SUBJECT, "Renewable Energy Library");
                    startActivity(Intent.createChooser(i, "Share via"));
                }else{

                    AlertDialog.Builder loginDialog = new AlertDialog.Builder(Details_act.this);
                    loginDialog.setTitle("You Must Login First");
                    loginDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Details_act.this, MainActivity.class);
                            intent.putExtra("page", "Details");
                            startActivity(intent);
                        }
                    });
                    loginDialog.show();


                }
            }
        });

    }

    /**
     * Performs one GET for the favourite add or remove URL off the main thread. It returns the
     * body with line breaks dropped, or an empty string when the request fails.
     */
    class getData extends AsyncTask<String, Void, String> {
        HttpURLConnection urlConnection;

        @Override
        protected String doInBackground(String... args) {

            StringBuilder result = new StringBuilder();

            try {
                // Spaces left in the URL are turned into %20 before it is opened.
                URL url = new URL(args[0].replace(" ","%20"));
                Log.d("urlddd", url.toString());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                Log.d("result", "" + result);


            } catch (Exception e) {
                e.printStackTrace();
                Log.d("result", "exception ");

            } finally {
                urlConnection.disconnect();
            }

            return result.toString();
        }

        // Shows the server answer, or goes back to the list after a removal
        @Override
        protected void onPostExecute(String result) {
            Log.d("user_name_ara", "" + result);
            // Replies are matched exactly. The add-success and already-exists texts only show a
            // toast; any other non-empty reply, such as the answer to a removal, opens
            // Sec_activity; an empty reply does nothing.
            if(result.equals("favorite add successfuly")) {
                Toast.makeText(getBaseContext(), " add to your favorites ", Toast.LENGTH_LONG).show();
                Log.d("user_name_ara11111", "" + result);
            }
            else if(result.equals("favorite Already exist")){
                Toast.makeText(getApplicationContext(), "This book already exists in your favourites ", Toast.LENGTH_LONG).show();

            }
            else if (!result.isEmpty()) {
                Intent i=new Intent(Details_act.this,Sec_activity.class);
                Log.d("second tag",""+Sec_activity.screen);
                startActivity(i);
            }

        }

        }
}
