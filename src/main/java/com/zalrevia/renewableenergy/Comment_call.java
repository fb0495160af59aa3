/*
 * Shows and posts comments for one book, whose id arrives as the book_id intent extra. onCreate
 * reads the saved USERNAME, then starts an Api task that requests the comment list. When a user is
 * logged in, pressing send starts a second Api task that requests the insert URL with the encoded
 * comment. Both tasks write the activity fields names, comments and return_string_result, which
 * onPostExecute then reads. A JSON list reply fills the ListView through CustomList, and the
 * plain-text insert reply restarts the activity so the list is fetched again.
 */
package com.zalrevia.renewableenergy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment_call extends Activity {
    // Declare Variables
    TextView send;
    ImageView book_photo;
    ListView list;
    CustomList adapter;
    String[] commentts = new String[]{
            "jj",
            "jj",
            "11",
    };
    String[] usernames = new String[]{
            "ss",
            "ss",
            "ss",
    };
    String bookname, restoredname;
    EditText comment;
    String comment_content;
    /**
     * Each starts as one empty entry. doInBackground replaces both with arrays of equal length,
     * one slot per returned comment, before the adapter is built.
     */
    String[] names = {""};
    String[] comments = {""};
    String return_string_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        bookname = getIntent().getStringExtra("book_id");
        Log.d("book_id", "" + bookname);
        comment = (EditText) findViewById(R.id.my_comment);
        send = (TextView) findViewById(R.id.send_comment);
        SharedPreferences prefs = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        // Null when no login has been saved; the send handler checks this before building a
        // request.
        restoredname = prefs.getString("USERNAME", null);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restoredname == null) {
                    Toast.makeText(Comment_call.this, "You Must Login First", Toast.LENGTH_LONG).show();
                    return;
                }
                comment_content = comment.getText().toString();
                String encoded_comment = "";
                try {
                    // URLEncoder uses form encoding and turns spaces into + rather than %20. If
                    // the charset were rejected, encoded_comment would stay "" and an empty
                    // comment would be sent.
                    encoded_comment = URLEncoder.encode(comment_content, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.d("comment ", comment_content);
                Log.d("comment ", encoded_comment);
                // This overwrites the field, so later sends reuse the stripped name.
                restoredname = restoredname.replace(" ", "");
                String url = String.format("http://api.bookserver.example/insertcomment.php?book_id=%s&username=%s&comment=%s", Uri.encode(bookname), Uri.encode(restoredname), encoded_comment);
                Log.d("diresct2", url);
                Api a = new Api();
                a.execute(url);
            }
        });
        list = (ListView) findViewById(R.id.comments);
        String url = String.format("http://api.bookserver.example/selectcomment.php?book_id=%s", Uri.encode(bookname));
        Api a = new Api();
        a.execute(url);
    }

    public void getEventComments(int event_id) {
    }

    public class Api extends AsyncTask<String, Void, String> {
        HttpURLConnection urlConnection;

        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            try {
                // Any literal space still in the URL becomes %20 before the connection opens;
                // values passed through Uri.encode already contain none.
                URL url = new URL(args[0].replace(" ", "%20"));
                // Reset to "1" first. A reply that is not JSON, such as the insert confirmation,
                // then leaves the flag at "1" and is handled by the text checks in onPostExecute.
                return_string_result = "1";
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                try {
                    JSONObject jsonRootObject = new JSONObject(result.toString());
                    String success = jsonRootObject.optString("success");
                    Log.d("names11", success);
                    return_string_result = "1";
                    Log.d("names", return_string_result);
                    // A success of "0" takes the failure path. Any other value takes the list
                    // path, including a missing key, for which optString returns "".
                    if (success.equals("0")) {
                        Log.d("names", success);
                        return_string_result = success;
                    } else {
                        Log.d("names3", success);
                        //Get the instance of JSONArray that contains JSONObjects
                        JSONArray jsonArray = jsonRootObject.optJSONArray("product");
                        // Sized to the JSON array, so a reply with an empty product list gives
                        // zero rows.
                        names = new String[jsonArray.length()];
                        comments = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) { //Iterate the jsonArray and print the info of JSONObjects
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String name = jsonObject.optString("username");
                            String comment = jsonObject.optString("comment");
                            names[i] = name;
                            comments[i] = comment;
                            Log.d("names", names[i]);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                urlConnection.disconnect();
            }
            Log.d("result", result.toString());
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // Checked first, so a "0" reply never reaches the restart or adapter branches.
            // Example: after a successful insert the reply is not JSON, the flag stays "1" and the
            // next check matches the confirmation text.
            if (return_string_result.equals("0")) {
                Log.d("result", result);

            } else if (result.equals("comment add successfuly")) {
                Log.d("result", result);
                // Reusing the current intent with the same book_id and calling finish() before
                // startActivity() recreates the screen. onCreate then fetches the updated list.
                Intent intent = getIntent();
                intent.putExtra("book_id", bookname);

                comment.setText("");
                finish();
                startActivity(intent);
            } else if (!result.isEmpty()) {
                adapter = new CustomList(Comment_call.this, names, comments);
                list.setAdapter(adapter);
            }
        }
    }
}
