/*
 * Shows one book's cover, description and actions, all driven by the intent extras photo,
 * bookname, down_url, dec and cat; photo is loaded into the cover view with Picasso. GetBookId
 * maps the tag photo+cat to an index into Sec_activity's book_name1 and into the local books
 * array. The comment, download, favourite and share actions need a saved USERNAME; without one
 * they show a dialog that opens MainActivity with page=Details. Read works without a login. The
 * favourite button sends a GET through getData, adding the book when cat is not 15 and deleting it
 * when cat is 15, and the reply picks between a toast and reopening Sec_activity.
 */
package com.zalrevia.renewableenergy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Details_act extends Activity {
    ImageView book_photo;
    TextView description;
    ImageButton comment;
    String username;
    String url;
    /**
     * Static, so one array is shared by all instances; the entry picked by the book id is kept in
     * book_link.
     */
    static String[] books = new String[]{"http://bookfiles.example/book/3.pdf",
            "http://bookfiles.example/book/4.pdf",
            "http://bookfiles.example/book/1.pdf",
            "http://bookfiles.example/book/5.pdf",
            "http://bookfiles.example/book/2.pdf",
    };
    String bookname;
    PDFTools pdf = new PDFTools();
    ImageButton read, download;
    String book_link;
    String mDrawableName;
    /**
     * Created only to read its book_name1 array when choosing the book name.
     */
    Sec_activity act = new Sec_activity();
    ImageButton share, fav;
    AlertDialogManager alert = new AlertDialogManager();
    String booknamefav, booklinkfav, photoname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        book_photo = (ImageView) findViewById(R.id.imageView15);
        comment = (ImageButton) findViewById(R.id.comment);
        read = (ImageButton) findViewById(R.id.imageButton9);
        download = (ImageButton) findViewById(R.id.imageButton8);
        share = (ImageButton) findViewById(R.id.share);
        fav = (ImageButton) findViewById(R.id.imageButton7);
        description = (TextView) findViewById(R.id.desc);
        Intent i = getIntent();
        final String name = i.getStringExtra("photo");
        final String b_name = i.getStringExtra("bookname");
        final String url_down = i.getStringExtra("down_url");
        final String desc = i.getStringExtra("dec");
        Log.d("DATA", name + b_name + url_down + desc);
        // Defaults to 0 when the extra is absent. The value 15 marks the favourites screen: the
        // button then shows the un_fa icon and removes the book instead of adding it.
        final int cat_no = i.getIntExtra("cat", 0);
        if (cat_no == 15) {
            fav.setImageResource(R.drawable.un_fa);
        }

        // Example: if photo were "col1" with cat 0, the tag would be "col10", which GetBookId maps
        // to index 0. A tag it does not list returns the id left by the previous match.
        String book_tag = name + cat_no;
        Log.d("dd0", book_tag);
        SharedPreferences prefs = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        // Null means no saved login. Every guarded handler tests this field when clicked, and it
        // is read only here, when the screen is created.
        username = prefs.getString("USERNAME", null);
        GetBookId get_book = new GetBookId();
        int book_id = get_book.getIdOfBook(book_tag);
        Log.d("book_id", book_id + "booktag" + book_tag);
        bookname = act.book_name1[book_id];
        book_link = books[book_id];
        final Resources resources = getResources();
        mDrawableName = name + cat_no;
        Log.d("mdarwable", mDrawableName);
        description.setText(desc);
        Display display = getWindowManager().getDefaultDisplay();

        // Keeps the drawable's aspect ratio at half the screen height. Example: a 1920-pixel
        // display gives newHeight 960, and a 300x400 drawable gives 300*960/400 = 720. The product
        // is computed in int, so the division truncates before Math.floor sees it.
        int newHeight = display.getHeight() / 2;
        int orgWidth = book_photo.getDrawable().getIntrinsicWidth();
        int orgHeight = book_photo.getDrawable().getIntrinsicHeight();
        int newWidth = (int) Math.floor(
                (orgWidth * newHeight / orgHeight));
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(newWidth, newHeight);

        Log.d("name", name);
        // The screen size bucket only picks the Picasso resize target and the padding. Large
        // screens get 600x800 and every other bucket gets 200x280; only the final fallback adds
        // bottom padding.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            Log.d("DD", "LARGE");
                Picasso.with(this).load(name).resize(600, 800).into(book_photo);
                book_photo.setPadding(10, 10, 10, 0);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            Log.d("dd", "Normal sized screen");
            Picasso.with(this).load(name).resize(200, 280).into(book_photo);
            book_photo.setPadding(10, 10, 10, 0);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            Log.d("dd2", "Normal sized screen");
            Picasso.with(this).load(name).resize(200, 280).into(book_photo);
            book_photo.setPadding(10, 10, 10, 0);
        } else {
            Log.d("dd4", "Normal sized screen");
            Picasso.with(this).load(name).resize(200, 280).into(book_photo);
            book_photo.setPadding(10, 10, 10, 10);
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("diresct", "ss");
                if (username != null) {
                    // Spaces are removed from the title, and the result is sent as book_id, the
                    // key Comment_call reads to fetch and post comments.
                    String book_name = b_name.replace(" ", "");
                    Intent i = new Intent(Details_act.this, Comment_call.class);
                    // book_name is the name of the book for which we want to display comments
                    i.putExtra("book_id", book_name);
                    startActivity(i);
                } else {

                    // The same login prompt as the download, favourite and share handlers: OK
                    // opens MainActivity with page set to Details.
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
        read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike download, reading has no login check and passes the URL straight to
                // PDFTools.
                Log.d("url", url_down);
                // Use a PDFTools static method to open the PDF
                PDFTools.askToOpenPDFThroughGoogleDrive(Details_act.this, url_down);
                Log.d("devlog", "read");
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (username != null) {
                    Log.d("url", url_down);
                    // Use a PDFTools static method to download and open the PDF
                    PDFTools.downloadAndOpenPDF(Details_act.this, url_down, b_name);
                } else {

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
                if (username != null) {
                    String book_name = b_name.replace(" ", "");
                    // Overwrites the field with the space-free name, so later clicks on any button
                    // see the stripped value.
                    username = username.replace(" ", "");
                    // cat_no is fixed when the screen opens, so this button always deletes on the
                    // favourites screen and always adds elsewhere.
                    if (cat_no == 15) {
                        url = String.format("http://api.bookserver.example/deletefavorite.php?username=%s&photo_name=%s&book_name=%s&book_link=%s", Uri.encode(username), Uri.encode(name), Uri.encode(book_name), Uri.encode(url_down));
                        Log.d("urlunfav", url);
                        getData g = new getData();
                        g.execute(url);

                    } else {

                        Log.d("book_name", b_name);
                        // The parameters are in a different order than in the delete URL, but each
                        // is named, so the order does not matter. desc is sent only when adding.
                        url = String.format("http://api.bookserver.example/favorite.php?username=%s&photo_name=%s&book_link=%s&book_name=%s&decs=%s", Uri.encode(username), Uri.encode(name), Uri.encode(url_down), Uri.encode(book_name), Uri.encode(desc));
                        Log.d("url", url);
                        getData g = new getData();
                        g.execute(url);
                    }
                } else {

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
        // Builds a plain-text ACTION_SEND and shows a chooser so the user can pick any app that
        // accepts text.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                if (username != null) {
                    // The shared text joins a fixed message, the book title and the download URL.
                    i.putExtra(android.content.Intent.EXTRA_TEXT, "لتحميل كتاب   " + b_name + " ادخل على الرابط التالى   : \n" + url_down);
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Renewable Energy Library");
                    startActivity(Intent.createChooser(i, "Share via"));
                } else {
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
     * Runs one GET on a background thread and hands the joined reply text to onPostExecute on the
     * UI thread; both adding and removing favourites use it.
     */
    class getData extends AsyncTask<String, Void, String> {
        HttpURLConnection urlConnection;

        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            try {
                // Any literal space becomes %20 as a last step; the parts built with Uri.encode
                // already contain none.
                URL url = new URL(args[0].replace(" ", "%20"));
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

            // A failure before any line is read returns "", which onPostExecute ignores.
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {

            Log.d("user_name_ara", "" + result);
            // Exact match on the server's reply, so case and spacing must agree.
            if (result.equals("favorite add successfuly")) {
                Toast.makeText(getBaseContext(), " add to your favorites " , Toast.LENGTH_LONG).show();
                Log.d("user_name_ara11111", "" + result);

            } else if (result.equals("favorite Already exist")) {
                Toast.makeText(getApplicationContext(), "This book already exists in your favourites ", Toast.LENGTH_LONG).show();

            } else if (!result.isEmpty()) {
                Intent i = new Intent(Details_act.this, Sec_activity.class);
                Sec_activity.screen = 15;
                Log.d("second tag", "" + Sec_activity.screen);
                startActivity(i);
            }
        }
    }

}
