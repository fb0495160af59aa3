/*
 * Reads a username and password from the login screen, sends them as query parameters of an HTTP
 * GET on a background task, and reads the whole reply as text. Back on the main thread, a reply of
 * exactly "login success" saves both values in the USERDATA preferences and opens Sec_activity. A
 * reply of "user not found" shows a toast, and any other reply does nothing.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Login_act extends Activity {
	Button login;
	EditText user_name, password;
	/**
	 * Set by doInBackground and read by onPostExecute in place of its result parameter.
	 */
	static String return_string_login;
	String username, pass, url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		login=(Button)findViewById(R.id.login);
		user_name=(EditText)findViewById(R.id.u1sername);
		password=(EditText)findViewById(R.id.password);
		
		login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				username=user_name.getText().toString();
				pass=password.getText().toString();
				Log.d("username pass", username);
				// Only the username loses its spaces, so "jo ann" is sent as "joann", while the
				// password is sent as typed.
				String name_without_spaces = username.replace(" ","");
				Log.d("book_name", name_without_spaces);
				// query values are encoded so characters like '&' or '#' survive
				url = String.format("http://login-server.example/selectuser.php?username=%s&password=%s",Uri.encode(name_without_spaces),Uri.encode(pass));
				
				Log.d("login", "ss");
				getData g = new getData();
				// Runs the request off the main thread; onPostExecute later reads the username and
				// pass fields as they are at that moment.
				g.execute(url);
			}
		});
	}
	class getData extends AsyncTask<String, Void, String> {

		HttpURLConnection urlConnection;

		@Override
		protected String doInBackground(String... args) {
			
			Log.d("result", "jj");

			StringBuilder result = new StringBuilder();

			try {

				URL url = new URL(args[0]);

				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setRequestMethod("GET");

				InputStream in = new BufferedInputStream(urlConnection.getInputStream());

				BufferedReader reader = new BufferedReader(new InputStreamReader(
						in));

				String line;

				// Lines are joined with no separator, so a two-line reply "login" and "success"
				// becomes "loginsuccess" and matches neither case.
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
			// After an exception this holds whatever was read before it, often nothing.
			return_string_login= result.toString();
			return result.toString();
		}

		@Override
		protected void onPostExecute(String result) {

			if(return_string_login.equals("login success")){
				
				SharedPreferences preferences=getSharedPreferences("USERDATA",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor= preferences.edit();
				// Removes every other key in USERDATA before the two new values are written.
				editor.clear();
				// The username is saved with its spaces, unlike the one sent to the server.
				editor.putString("USERNAME",username);
				editor.putString("PASSWORD", pass);
				
				editor.commit();
				
				
				Intent i=new Intent(Login_act.this, Sec_activity.class);
				startActivity(i);
				
				
			}
				
				else if(return_string_login.equals("user not found")){
					
					
					Toast.makeText(getBaseContext(), "Wrong Username or password ", Toast.LENGTH_LONG).show();
					Log.d("user not founf ", "");
				}
			}
		
		
	}
	
	

}
