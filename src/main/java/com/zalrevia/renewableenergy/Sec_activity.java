/*
 * Shows a library of books behind a navigation drawer. On start it checks the connection, loads
 * the category list into the drawer and loads the books of category 0; later it loads the books of
 * a tapped category or the signed-in user's favourites. Three AsyncTasks fill array fields of the
 * activity on a worker thread: Api2 loads categories, Api loads books and getData loads
 * favourites. Then, on the UI thread, each calls selectItemFromDrawer, which swaps in a
 * PreferencesFragment for a screen number. That number lives in the static field screen, written
 * by the fragment's constructor and read both when the fragment builds its view and when
 * clickHandlerCell opens Details_act for a tapped cover.
 */
package com.zalrevia.renewableenergy;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sec_activity extends ActionBarActivity  {
	/**
	 * Points at one of the four drawable arrays below, picked by the PreferencesFragment
	 * constructor from the screen number: 0, 1, 2, or anything else.
	 */
	static int[] booksIcon2;
	
	static int[] booksIcon1 = { R.drawable.l1 };
	
	static int[] booksIcon11 = { R.drawable.l2, R.drawable.l3 };
	
	static int[] booksIcon111 = { R.drawable.l4 };
	
	static int[] booksIcon1111  = { R.drawable.l5 };
	/**
	 * Favourites data filled by getData, parallel to photo_names, so index i in each array
	 * describes the same book; these one-element placeholders stay until a favourites load
	 * succeeds.
	 */
	String []book_names ={""};
	String []book_links ={""};
	String []desc ={""};
	
	public String []book_name1={
		"Hydropowerenergy ","100 terms and definitions in energy","Renewable energy","SOLAR ENERGY", "Wind power energy"
	};
	
	  /**
	   * Shows the no-connection message at each of the three connectivity checks.
	   */
	  AlertDialogManager alert = new AlertDialogManager();
	  /**
	   * Replaced in onCreate and on every drawer tap; Api2 and Api dismiss whichever dialog this
	   * field holds when they finish, not the one current when they started.
	   */
	  ProgressDialog progress;
	  private ConnectionDetector cd;
	private DrawerLayout mDrawerLayout;
	
	ListView mDrawerList;
	LinearLayout mDrawerPane;
	private ActionBarDrawerToggle mDrawerToggle;
	 /**
	  * Null until getData parses a favourites list; the favourites grid reads its length, so that
	  * screen is only reached after such a load.
	  */
	 String [] photo_names;
	/**
	 * One row per category, appended by Api2.onPostExecute; the same list object is handed to
	 * DrawerListAdapter, so new rows appear once notifyDataSetChanged is called.
	 */
	ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
	/**
	 * The constructor of PreferencesFragment is the only writer of screen, so it always equals the
	 * position last passed to selectItemFromDrawer; category holds the last tapped drawer row, or
	 * 0 at start, and Api shows that screen when books arrive.
	 */
	static int screen,category;
	
		@Override
		protected void onCreate(final Bundle savedInstanceState) {
			// no fragment is restored: PreferencesFragment can't be made anew, and the screen loads afresh below
			super.onCreate(null);
			// The sidebar layout supplies the drawer, its pane and list, the header icons and the
			// mainContent container that fragments replace.
			setContentView(R.layout.sidebar);
			ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#4E3320"));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setBackgroundDrawable(colorDrawable);
	        
	        // A null USERNAME marks a guest: the header then reads "Guest " and the favourites
	        // icon asks for a login instead of loading.
	        SharedPreferences prefs = getSharedPreferences(
					"USERDATA", MODE_PRIVATE);
	        username = prefs.getString("USERNAME", null);
	        
	         cd = new ConnectionDetector(getApplicationContext());
		  
		   progress = new ProgressDialog(this);
			progress.setMessage("Please Wait... ");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);
		    
		    // Without a connection only the alert is shown; no views are wired, no drawer toggle
		    // is made and nothing is fetched.
		    if(!cd.isConnectingToInternet())
		    {
		    alert.showAlertDialog(Sec_activity.this, "خطأ فى الإتصال بالإنترنت",
					"من فضلك قم بتفعيل الإتصال بالإنترنت",false);
		    }
		    else
		    {
		    	progress.show();
			    
			       // execute returns at once; the category rows reach the drawer later, when the
			       // task's onPostExecute runs on the UI thread.
			       Api2 a2 = new Api2();
				   String url = String.format("http://api-server.example/category.php");
				   a2.execute(new String[] { url });
				   
				   progress.dismiss();
				   mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
				   ImageView logout =(ImageView) findViewById(R.id.logout);
				   
				   ImageView favo =(ImageView) findViewById(R.id.favourite);
				   ImageView contact =(ImageView) findViewById(R.id.contact);
				   ImageView aboutus =(ImageView) findViewById(R.id.about);
				   ImageView shareapp =(ImageView) findViewById(R.id.shareapp);
				   ImageView closeapp =(ImageView) findViewById(R.id.close);
				   
				   // Clears every key in USERDATA, not only USERNAME, then opens MainActivity
				   // without finishing this activity.
				   logout.setOnClickListener(new View.OnClickListener() {

			            @Override
			            public void onClick(View v) {  
			            	SharedPreferences preferences= getSharedPreferences("USERDATA",  MODE_PRIVATE);
			            	 SharedPreferences.Editor editor = preferences.edit();
			                 editor.clear();
			                 editor.commit();
			            	Intent i = new Intent(Sec_activity.this, MainActivity.class);
			    			startActivity(i);
			            }
			        });
				   
				   // 18 and 6 are fixed screen numbers that selectItemFromDrawer turns into titles
				   // and onCreateView into the contact and about layouts.
				   contact.setOnClickListener(new View.OnClickListener() {

			            @Override
			            public void onClick(View v) {  
			               selectItemFromDrawer(18);
			            	
			            }
			        });
				   
				   aboutus.setOnClickListener(new View.OnClickListener() {

			            @Override
			            public void onClick(View v) {  
			               selectItemFromDrawer(6);
			            	
			            }
			        });
				   
				   shareapp.setOnClickListener(new View.OnClickListener() {

			            @Override
			            public void onClick(View v) {  
			           	 // Sends plain text made of the subject and message string resources plus
			           	 // the store link, through a chooser so the user picks the app.
			           	 Intent iShare = new Intent(android.content.Intent.ACTION_SEND);
							iShare.setType("text/plain");
							iShare.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.subject));
							iShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.message)+" "+"https://play.google.com/store/apps/details?id=com.zalrevia.renewableenergy");
							startActivity(Intent.createChooser(iShare, getString(R.string.share_via)));
			            	
			            }
			        });
				   
				   favo.setOnClickListener(new View.OnClickListener() {

			            @Override
			            public void onClick(View v) {  
			            	// Spaces are removed from the username field itself, so later taps
			            	// reuse the stripped value; the name is URL-encoded into the query and
			            	// getData then shows screen 15, or screen 20 when nothing is found.
			            	if(username!=null){
			            		username= username.replace(" ", "");
			            	  
			    			   final String url = String.format("http://api-server.example/selectfavorite.php?username=%s", Uri.encode(username));
			    			   Log.d("url", url);
			     			   getData g  = new getData();
			    			   g.execute(new String[] { url });
			            	}
			            	else{
			            		
			            		// Guests get a dialog whose OK opens MainActivity with
			            		// page=Details.
			            		AlertDialog.Builder loginDialog = new AlertDialog.Builder(Sec_activity.this);
									loginDialog.setTitle("You Must Login First");

									loginDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							            @Override
							            public void onClick(DialogInterface arg0, int arg1) {
							            	Intent intent =new Intent(Sec_activity.this, MainActivity.class);
							            	intent.putExtra("page", "Details");
							            	startActivity(intent);
							            	
							            }
							        });
										
									loginDialog.show();
			            	}
			            
			            }
			        });
		
				   closeapp.setOnClickListener(new View.OnClickListener() {

			            @Override
			            public void onClick(View v) {  
			           // Finishes the activity, sends the task to the back and then ends the whole
			           // process with System.exit(0).
			           finish();
			           moveTaskToBack(true);
							 System.exit(0);
			            }
			        });
			       
			       mDrawerPane = (LinearLayout) findViewById(R.id.drawerPane);
			       TextView t1 = (TextView) findViewById(R.id.userName);
			       
			       // The drawer header shows the stored username or the fixed guest label.
			       if(username!=null){
			    	   t1.setText(username);  
			       }
			       else{
			    	   t1.setText("Guest ");
			       }
			      
			        mDrawerList = (ListView) findViewById(R.id.navList);
			       
			        // The adapter starts over an empty list; Api2 fills it once categories arrive.
			        DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
			        mDrawerList.setAdapter(adapter);
			       
		   // A second connectivity check guards the first book request; the dialog made here is
		   // not shown before Api starts, so Api's dismiss at the end acts on a dialog that was
		   // never displayed.
		   cd = new ConnectionDetector(getApplicationContext());
			  
			   progress = new ProgressDialog(this);
				progress.setMessage("Please Wait... ");
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setIndeterminate(true);
			    
			    if(!cd.isConnectingToInternet())
			    {
			    alert.showAlertDialog(Sec_activity.this, "خطأ فى الإتصال بالإنترنت",
						"من فضلك قم بتفعيل الإتصال بالإنترنت",false);
			    }
			    else
			    {
				   
				   // The first screen is category 0: category is set before the task so
				   // Api.onPostExecute opens screen 0 with its books.
				   Api a = new Api();
				   category=0;
				   url = String.format("http://api-server.example/select_book.php?cate_id=%s",0);
				   a.execute(new String[] { url });
				   // A tapped row's position becomes both category and the cate_id sent to the
				   // server. Example: tapping the third row sends cate_id=2, and when books come
				   // back Api opens screen 2, whose constructor picks booksIcon111.
				   mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				    @Override
				    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				    category=position;
				    cd = new ConnectionDetector(getApplicationContext());
					  
					   progress = new ProgressDialog(Sec_activity.this);
						progress.setMessage("Please Wait... ");
						progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progress.setIndeterminate(true);
					    
					    if(!cd.isConnectingToInternet())
					    {
					    alert.showAlertDialog(Sec_activity.this, "خطأ فى الإتصال بالإنترنت",
								"من فضلك قم بتفعيل الإتصال بالإنترنت",false);
					    }
					    else
					    {
					    	progress.show();
						    String url = String.format("http://api-server.example/select_book.php?cate_id=%s",position);
					        Api a = new Api();
							   a.execute(new String[] { url });
							   Log.d("position",position+"");
				    }
				    }
				   });
				  
				   // Redrawing the options menu on open and close makes onPrepareOptionsMenu run
				   // again for the new drawer state.
				   mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
				        @Override
				        public void onDrawerOpened(View drawerView) {
				            super.onDrawerOpened(drawerView);
				            invalidateOptionsMenu();
				        }
				 
				        @Override
				        public void onDrawerClosed(View drawerView) {
				            super.onDrawerClosed(drawerView);
				            Log.d("close", "onDrawerClosed: " + getTitle());
				 
				            invalidateOptionsMenu();
				        }
				    };
				 
				    // Registering the toggle as listener lets its action bar icon follow the
				    // drawer as it slides.
				    mDrawerLayout.setDrawerListener(mDrawerToggle);
				 
			    }
			    }
		}
	/**
	 * The PreferencesFragment constructor copies position into screen, so every test of screen
	 * below is really a test of position. commitAllowingStateLoss lets the task callbacks swap
	 * screens even after the activity state has been saved, at the cost that such a change is not
	 * kept on restore.
	 */
	private void selectItemFromDrawer(int position) {
		Fragment fragment = new PreferencesFragment(position);
		 
	      FragmentManager fragmentManager = getFragmentManager();
	      fragmentManager.beginTransaction()
	              .replace(R.id.mainContent, fragment)
	              .commitAllowingStateLoss();
	 
	      mDrawerList.setItemChecked(position, true);
	      	  
	      // Category screens take their title from the drawer row, so mNavItems must hold at least
	      // position+1 rows. Example: with 5 categories, position 3 shows the fourth row's title
	      // and 18 shows "Contact Us"; a number matching no branch, such as 10 with 5 categories,
	      // keeps the current title.
	      if(screen<cat_name.length)
			  setTitle(mNavItems.get(position).mTitle);
		  else if(screen==18)
			  setTitle("Contact Us");
		  else if(screen==15)
			  setTitle("Favourite Books");
		  else if(screen==6)
			  setTitle("About Us ");
		  else if(screen==20)
			  setTitle("Favourite Books");
	      // Close the drawer
	      mDrawerLayout.closeDrawer(mDrawerPane);
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    if (mDrawerLayout != null) mDrawerLayout.isDrawerOpen(mDrawerPane);
	    
        return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
               // true, then it has handled the app icon touch event
          if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
              return true;
          }
          return super.onOptionsItemSelected(item);
        }
	@Override
	  protected void onPostCreate(Bundle savedInstanceState) {
		  super.onPostCreate(savedInstanceState);
		  // Sync the toggle state after onRestoreInstanceState has occurred.
	      if (mDrawerToggle != null) mDrawerToggle.syncState();
	      
	  }
	
	  /**
	   * Data for one drawer row; DrawerListAdapter shows only mTitle.
	   */
	  class NavItem {
		    String mTitle;
		    String mSubtitle;
		    int mIcon;
		 
		    public NavItem(String title, String subtitle, int icon) {
		        mTitle = title;
		        
		        mIcon = icon;
		    }
		}
	  /**
	   * The tag is the item index set when the grid was built. Screen 15 reads the favourites
	   * arrays from getData; any other screen reads the category arrays from Api. Example: the
	   * third cover of a category grid has tag 2 and sends cover[2], book_name[2], urlarr[2] and
	   * dec[2] to Details_act, with screen as cat.
	   */
	  public void clickHandlerCell(View v) {

	    final int tag = (Integer) v.getTag();
		Intent intent =new Intent(Sec_activity.this, Details_act.class);
			
	    		 if(screen==15) 
	    		 {
	    			 intent.putExtra("photo", photo_names[tag]);
	    			 intent.putExtra("cat", screen);
	    			 intent.putExtra("bookname", book_names[tag]);
	 			 intent.putExtra("down_url", book_links[tag]);
	 			 intent.putExtra("dec", desc[tag]);
	    		 }
	    		 else
	    		 {
	    			 Log.d("tag",""+tag);
	    			 Log.d("tag2",""+screen);
	    			 Log.d("photo",""+cover[tag]);
	    				intent.putExtra("photo", cover[tag]);
	    				 intent.putExtra("cat", screen);
	    				 intent.putExtra("bookname", book_name[tag]);
	    				 
	    				 Log.d("urk",urlarr[tag]);
	    			 intent.putExtra("down_url", urlarr[tag]);
	    			 intent.putExtra("dec", dec[tag]);
	    		 }
				startActivity(intent);
			}

	/**
	 * Copies the text into a SpannableString and swaps each URLSpan for a URLSpanNoUnderline over
	 * the same range, then sets the copy back, so links stay clickable but lose their underline.
	 */
	private void stripUnderlines(TextView textView) {
        
		Spannable s = new SpannableString(textView.getText());
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		for (URLSpan span: spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			// The replacement keeps the same URL, so a tap handled by LinkMovementMethod still
			// opens the link.
			span = new URLSpanNoUnderline(span.getURL());
			s.setSpan(span, start, end, 0);
		}
		textView.setText(s);
	}

	/**
	 * A URLSpan that draws like a normal link except for the underline.
	 */
	public class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}
		@Override public void updateDrawState(TextPaint ds) {
			// The superclass sets both link colour and underline; turning the underline off
			// afterwards keeps the colour.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}
	
	/**
	 * Lists drawer rows straight from the activity's mNavItems, with no copy, so the owner must
	 * call notifyDataSetChanged after changing the list.
	 */
	class DrawerListAdapter extends BaseAdapter {
	    Context mContext;
	    ArrayList<NavItem> mNavItems;
	 
	    public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
	        mContext = context;
	        mNavItems = navItems;
	    }
	 
	    @Override
	    public int getCount() {
	        return mNavItems.size();
	    }
	 
	    @Override
	    public Object getItem(int position) {
	        return mNavItems.get(position);
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        // Every row reports id 0, so the ids cannot tell rows apart.
	        return 0;
	    }
	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View view;
	 
	        // Inflates a row only when no recycled view is offered; a reused view just has its
	        // title overwritten.
	        if (convertView == null) {
	            LayoutInflater inflater = (LayoutInflater) mContext
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            view = inflater.inflate(R.layout.drawer_item, null);
	        }
	        else {
	            view = convertView;
	        }
	        
	        TextView titleView = (TextView) view.findViewById(R.id.title);
	 
	        titleView.setText( mNavItems.get(position).mTitle );
	        
	        return view;
	    }
	    
	}
	
	/**
	 * Placeholders of length 1 until Api2 replaces them; selectItemFromDrawer compares screen with
	 * cat_name.length to decide whether a screen is a category.
	 */
	String [] cat_name ={""};
	String [] cat_id ={""};
	
	/**
	 * Fetches the category list on a worker thread and stores names and ids in cat_name and cat_id
	 * at matching indexes; onPostExecute then turns the names into drawer rows.
	 */
	public class Api2 extends AsyncTask<String,Void,String> {
		HttpURLConnection urlConnection;
		String return_string_result;
		  @Override
		  protected String doInBackground(String... args) {
		      StringBuilder result = new StringBuilder();

		    try {
		     
		      URL url = new URL(args[0]);
		      return_string_result="1";
		      urlConnection = (HttpURLConnection) url.openConnection();
		      urlConnection.setRequestMethod("GET");
		      InputStream in = new BufferedInputStream(urlConnection.getInputStream());
		     
		     BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		      String line;
		      // Lines are joined without separators, which leaves a JSON body parseable.
		      while ((line = reader.readLine()) != null) {
		          result.append(line);
		      }
		     
		      try{
			        JSONObject jsonRootObject = new JSONObject(result.toString());
			        
				         String success = jsonRootObject.optString("success");
				        
				         Log.d("names11",  success);
				         return_string_result="1";
				           Log.d("names",  return_string_result);
				         // A success of "0" leaves cat_name and cat_id as they were.
				         if(success.equals("0")){
				        	 Log.d("names",  success);
				        	 return_string_result=success;
				        }
				        else{
				        	 Log.d("names3",  success);
				        	 // If "categories" is missing, jsonArray is null and the length call
				        	 // throws before either array is replaced; the outer catch absorbs it.
				        	 JSONArray jsonArray = jsonRootObject.optJSONArray("categories");
				        	 cat_name = new String [jsonArray.length()];
				        	 cat_id = new String [jsonArray.length()];
				        	
				        	 for(int i = 0; i < jsonArray.length(); i++){
				        	        JSONObject jsonObject = jsonArray.getJSONObject(i);
				        	        // optString yields an empty string for a missing key, so such
				        	        // a category still gets a slot, with a blank name.
				        	        String  name = jsonObject.optString("cate_name");
				        	        String  id = jsonObject.optString("cate_id");
				        	      cat_name[i]=name;
				        	     cat_id[i]=id;
				        	     Log.d("names",  cat_name[i]);
				        	 }
				        }
			      }
			      catch (JSONException e) {
				         e.printStackTrace();
			      }

		    } catch (Exception e) {
		      e.printStackTrace();
		    } finally {
		      // Disconnects whether reading succeeded or not.
		      urlConnection.disconnect();
		    }
		    
		    Log.d("result",result.toString());
		    // Returns the raw body, or whatever was read before a failure; onPostExecute only logs
		    // it.
		    return result.toString();
		  }

		  @Override
		  protected void onPostExecute(String result) {
			  // Each run appends to mNavItems, so a second run would add the rows again. After a
			  // failed or "0" load, cat_name still holds its placeholder {""} and one row with a
			  // blank title is added.
			  progress.dismiss();
			  Log.d("result",  result);
				
				for (int i = 0; i < cat_name.length; i++) {
					
			        mNavItems.add(new NavItem(cat_name[i], "(1) book ", R.drawable.logo_small));
			}
			((BaseAdapter) mDrawerList.getAdapter()).notifyDataSetChanged();
		  }
		}


	/**
	 * Scratch holder for the index being tagged on a grid cover.
	 */
	int pos_cover=0;
	/**
	 * Books of the current category, filled by Api at matching indexes; one-element placeholders
	 * until the first load.
	 */
	String [] book_name ={""};
	String [] urlarr ={""};
	String [] dec ={""};
    String [] cover ={""};
	
	/**
	 * Fetches the books of one category and fills book_name, urlarr, dec and cover at matching
	 * indexes, then shows either that category's grid or the no-books screen.
	 */
	public class Api extends AsyncTask<String,Void,String> {
	HttpURLConnection urlConnection;
	String return_string_result;
	  @Override
	  protected String doInBackground(String... args) {
	      StringBuilder result = new StringBuilder();

	    try {
	     
	      URL url = new URL(args[0]);
	      // return_string_result is "1" before connecting, so a failed request still takes the
	      // category path in onPostExecute and shows the arrays left from the last load.
	      return_string_result="1";
	      urlConnection = (HttpURLConnection) url.openConnection();
	      urlConnection.setRequestMethod("GET");
	      InputStream in = new BufferedInputStream(urlConnection.getInputStream());
	     
	     BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	      String line;
	      while ((line = reader.readLine()) != null) {
	          result.append(line);
	      }
	     
	      try{
		        JSONObject jsonRootObject = new JSONObject(result.toString());
		        
			         String success = jsonRootObject.optString("success");
			        
			         Log.d("names11",  success);
			         return_string_result="1";
			           Log.d("names",  return_string_result);
			         // A success of "0" keeps the previous category's arrays and makes
			         // onPostExecute show screen 10.
			         if(success.equals("0")){
			        	 Log.d("names",  success);
			        	 return_string_result=success;
			        }
			        else{
			        	 Log.d("names3",  success);
			        	 // Each book object gives book_name, url, dec and cover, stored at the
			        	 // same index in the four arrays.
			        	 JSONArray jsonArray = jsonRootObject.optJSONArray("books");
			        	 book_name = new String [jsonArray.length()];
			        	 urlarr = new String [jsonArray.length()];
			        	 dec = new String [jsonArray.length()];
			        	 cover = new String [jsonArray.length()];
			        	 for(int i = 0; i < jsonArray.length(); i++){
			        	        JSONObject jsonObject = jsonArray.getJSONObject(i);
			        	        String  name = jsonObject.optString("book_name");
			        	        String  urlar = jsonObject.optString("url");
			        	        String  decs = jsonObject.optString("dec");
			        	       
			        	        String  cov = jsonObject.optString("cover");
			        	        
			        	      book_name[i]=name;
			        	     urlarr[i]=urlar;
			        	     dec[i]=decs;
			        	     cover[i]=cov;
			        	   
			        	       Log.d("names",  cover[i]);
			        	 }
			        }
		      }
		      catch (JSONException e) {
			         e.printStackTrace();
		      }
		    
		    } catch (Exception e) {
		      e.printStackTrace();
		    } finally {
		      urlConnection.disconnect();
		    }
		    
		    Log.d("result",result.toString());
		    return result.toString();
	  }

	  @Override
	  protected void onPostExecute(String result) {
		  
			  progress.dismiss();
		  // "0" means the category has no books: screen 10 inflates the empty layout.
		  if(return_string_result.equals("0")){
			  Log.d("result",  result);
			  Log.d("tag2", ""+screen);
			  
			  selectItemFromDrawer(10);
			 
		  }
		  else{

		// Otherwise the tapped category is shown unless the body is exactly that literal string.
		// Example: after a tap on row 2 returns books, screen 2 builds its grid from cover.
		if ((!result.equals("comment add successfuly"))){
			selectItemFromDrawer(category);
		}
		}
	  }
	}
  
  /**
   * Fetches the user's favourites and shows them on screen 15, or screen 20 when there are none.
   */
  class getData extends AsyncTask<String,Void,String> {
		HttpURLConnection urlConnection;
		/**
		 * Starts at "0" and becomes "1" only after the body parses as JSON, so a failed connection
		 * or an unparsable body leads to the empty-favourites screen.
		 */
		String return_string_result = "0";
		
		@Override
		  protected String doInBackground(String... args) {
		      StringBuilder result = new StringBuilder();

		    try {
			      URL url = new URL(args[0]);
			      urlConnection = (HttpURLConnection) url.openConnection();
			      urlConnection.setRequestMethod("GET");

			      InputStream in = new BufferedInputStream(
			          urlConnection.getInputStream());

			      BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			      String line;
			      while ((line = reader.readLine()) != null) {
			          result.append(line);
			      }
			      Log.d("result",""+result.toString());
			      
			      try{
				        JSONObject jsonRootObject = new JSONObject(result.toString());
				        
					         String success = jsonRootObject.optString("success");
					        
					         Log.d("names11", success);
					         return_string_result="1";
					           Log.d("names",  return_string_result);
					         if(success.equals("0")){
					        	 Log.d("names",  success);
					        	 return_string_result=success;
					        }
					        else{
					        	 Log.d("names3",  success);
					        	 // Each favourite gives book_name, photo_name, book_link and decs,
					        	 // stored at the same index in book_names, photo_names, book_links
					        	 // and desc.
					        	 JSONArray jsonArray = jsonRootObject.optJSONArray("favorite");
					        	 book_names = new String [jsonArray.length()];
					        	 photo_names = new String [jsonArray.length()];
					        	 book_links = new String [jsonArray.length()];
					        	 desc = new String [jsonArray.length()];
					        	 for(int i = 0; i < jsonArray.length(); i++){
					        	        JSONObject jsonObject = jsonArray.getJSONObject(i);
					        	        String  name = jsonObject.optString("book_name");
					        	     String  photo = jsonObject.optString("photo_name");
						        	 String  link = jsonObject.optString("book_link");
						        	 String  dec = jsonObject.optString("decs");
						        	     
						        	 book_names[i]=name;
						        	 photo_names[i]=photo;
						        	 book_links[i]=link;
						        	 desc[i]=dec;
					        	       Log.d("names",  book_names[i]);
					        	 }
					        }
				      }
				      catch (JSONException e) {
					         e.printStackTrace();
				      }

			    } catch (Exception e) {
			      e.printStackTrace();
			      Log.d("result","exception ");
			    } finally {
			      urlConnection.disconnect();
			    }

			    return result.toString();
			  }


		  @Override
		  protected void onPostExecute(String result) {
			
					// "0" opens the empty-favourites screen 20; any other value opens the
					// favourites grid 15.
					if(return_string_result.equals("0")){
							selectItemFromDrawer(20);
						
					}
					else{
			
						Log.d("emailarlready exist", ""+result);
						selectItemFromDrawer(15);
					}
					
					 // These two string checks only log and change nothing on screen.
					 if(result.equals("username Already Used")){
						 Log.d("user_name_ara","");
					}
					 if(result.equals("email Already Used")){
						 Log.d("emailarlready exist","");
					}
		  }

	} 
	/**
	 * Read from USERDATA in onCreate; null for a guest, and stripped of spaces at the first
	 * favourites tap.
	 */
	String username;
  
  /**
   * A new instance is made for each screen change. It reads the activity's arrays when its view is
   * built, so it shows whatever the last task stored there.
   */
  public class PreferencesFragment extends Fragment {
	  CustomList adapter;
		public PreferencesFragment(int pos) {
			screen=pos;
			// 0, 1 and 2 each get their own icon array; every other number, including the special
			// screens, gets booksIcon1111.
			if(pos==0){
				Log.d("postion",""+pos);
				booksIcon2=booksIcon1;
				}
			else if(pos==1){
				Log.d("postion",""+pos);
				booksIcon2=booksIcon11;
				}
			else if(pos==2){
				Log.d("postion",""+pos);
				booksIcon2=booksIcon111;
				}
			else{
				Log.d("postion",""+pos);
				booksIcon2=booksIcon1111;
				}
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View rootView;
			
			// 18: contact, 6: about, 20: no favourites, 15: favourites, 10: no books, otherwise a category
			if(screen==18){
				
				// Contact screen: the YouTube icon, the t2 text and the email icon each start an
				// outside activity.
				rootView = inflater.inflate(
						R.layout.contactus, container, false);
				TextView t2 =(TextView)rootView.findViewById(R.id.t2);
				
				ImageView youtube =(ImageView)rootView.findViewById(R.id.youtube);
				ImageView send_email =(ImageView)rootView.findViewById(R.id.email);
				
				youtube.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/CHANNEL_ID"));
						PreferencesFragment.this.startActivity(browserIntent);
					}
					
				});
				
				t2.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://company-site.example/"));
						PreferencesFragment.this.startActivity(browserIntent);
					}
					
				});
				
				send_email.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			        	
			            Intent i = new Intent(Intent.ACTION_SEND);
			            i.setType("message/rfc822");
			            i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"info@company-site.example"});
			            // Without a mail app the chooser cannot start; the caught
			            // ActivityNotFoundException becomes a short toast instead of a crash.
			            try {
			                startActivity(Intent.createChooser(i, "Send mail..."));
			            } catch (ActivityNotFoundException ex) {
			                Toast.makeText(Sec_activity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			            }
			        }
			    });
				
				// LinkMovementMethod makes URL spans in t2 respond to taps; stripUnderlines then
				// removes their underline.
				t2.setMovementMethod(LinkMovementMethod.getInstance());
				stripUnderlines(t2);
			
			}
			else if (screen==6)
			{	rootView = inflater.inflate(R.layout.aboutus, container, false);
			}
			else if (screen==20)
			{	rootView = inflater.inflate(R.layout.empty_fav, container, false);
			}
			else if (screen==15)
			{	rootView = inflater.inflate(R.layout.fragment_preferences, container, false);
				
				 // Stretching and shrinking every column splits the row width evenly between the
				 // two covers.
				 TableLayout tl = (TableLayout) rootView.findViewById(R.id.lastExpensesTable);  
				 	 tl.setStretchAllColumns(true);
					 tl.setShrinkAllColumns(true);
					 
					 int m=0;
				      // Six rows of two cells show at most 12 books; m is the index of a row's
				      // first item: 0, 2, 4 and so on.
				      for (int i = 0; i < 6; i++) {
				      TableRow row = new TableRow(Sec_activity.this); 
				      row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
				              TableRow.LayoutParams.WRAP_CONTENT));
				      row.setBackgroundResource(R.drawable.library2);
				      row.setPadding(10, 10, 10, 20);
				      
				 for(int j=0;j<2;j++){
					 	
					 HorizontalScrollView hz = new HorizontalScrollView(Sec_activity.this);
					 hz.setBackgroundResource(R.drawable.library2);
					
				// The test means j+m < length. Example: with 5 favourites, rows hold items 0-1,
				// 2-3 and 4, and the last three rows are empty.
				if(j<photo_names.length-m){
						Log.d("j=",""+j+"jj"+cover.length+"ll"+m);
				      ImageView i1 = new ImageView(Sec_activity.this);
				    	Log.d("PATH",photo_names[j]);
					  
				    	// A second load into the same ImageView takes over for large, normal and
				    	// small screens; on any other size this first 180x240 load stays.
				    	Picasso.with(Sec_activity.this).load(photo_names[j+m]).resize(180, 240).into(i1);
				    	
			    		i1.setPadding(10, 10, 10, 10);
			    		
			    		// The masked screenLayout bits give the device's size class, which picks
			    		// the cover size.
			    		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			    			Log.d("DD","LARGE");
			    			Picasso.with(Sec_activity.this).load(photo_names[j+m]).resize(400, 470).into(i1);
				    		i1.setPadding(10, 10, 10, 10);		    		
			    	
			    		} else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			    		 Log.d("dd","Normal sized screen");
			    		 Picasso.with(Sec_activity.this).load(photo_names[j+m]).resize(200,240).into(i1);
			    		 i1.setPadding(10, 10, 10, 10);
			    	
			    		} else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			    		    Log.d("dd2","Normal sized screen");
			    		    Picasso.with(Sec_activity.this).load(photo_names[j+m]).resize(200,150).into(i1);
			    		    i1.setPadding(10, 10, 10, 10);
			    	
			    		} else {
			    		  Log.d("dd4","Normal sized screen");
			    		}
			             
				      pos_cover=j+m;
						 Log.d("PPPP",""+pos_cover);
			              i1.setTag(pos_cover); // Tag the image with the position of the item in the list.

			              i1.setOnClickListener(new View.OnClickListener() {
			                  @Override
			                  public void onClick(View v) {
			                      clickHandlerCell(v);
			                  }
			              });

				      row.addView(i1);
				      }
				 }
				        // Moves to the next pair of items for the next row.
				        m=m+2;
				        
				      // Rows are added even when empty, so the table always has six rows with the
				      // shelf background.
				      tl.addView(row);
				      }
			}
			else if (screen==10)
			{
				// No books to show: the layout is inflated without a grid.
				rootView = inflater.inflate(
						R.layout.fragment_preferences, container, false);
			}
			else
			{
				
			// Category grid: the same six-by-two layout as the favourites grid, filled from cover
			// and sized the same way.
			rootView = inflater.inflate(
					R.layout.fragment_preferences, container, false);
			
			Resources res = getResources();
			int resID = res.getIdentifier("library2" , "drawable", getPackageName());
			res.getDrawable(resID);
			
			 TableLayout tl = (TableLayout) rootView.findViewById(R.id.lastExpensesTable);  
			 	 tl.setStretchAllColumns(true);
				 tl.setShrinkAllColumns(true);
				 
				 int m=0;
			      for (int i = 0; i < 6; i++) {
			      TableRow row = new TableRow(Sec_activity.this); 
			      row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
			              TableRow.LayoutParams.WRAP_CONTENT));
			      row.setBackgroundResource(R.drawable.library2);
			      row.setPadding(10, 10, 10, 20);
				 
			      if(screen!=10){
			      
			 for(int j=0;j<2;j++){
				 HorizontalScrollView hz = new HorizontalScrollView(Sec_activity.this);
							 hz.setBackgroundResource(R.drawable.library2);
			
			// Same bound as in the favourites grid, applied to the current category's covers.
			if(j<cover.length-m){
				Log.d("j=",""+j+"jj"+cover.length+"ll"+m);
		      ImageView i1 = new ImageView(Sec_activity.this);
		
		    	Log.d("PATH",cover[j]);
		   
		    	// Default size, kept only when the size class matches none of the branches below.
		    	Picasso.with(Sec_activity.this).load(cover[j+m]).resize(160, 240).into(i1);
		    	
	    		i1.setPadding(10, 10, 10, 10);
	    		
	    		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
	    			Log.d("DD","LARGE");
	    			Picasso.with(Sec_activity.this).load(cover[j+m]).resize(400, 470).into(i1);
		    		i1.setPadding(10, 10, 10, 10);		    		
	    	
	    		} else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
	    		 Log.d("dd","Normal sized screen");
	    		 Picasso.with(Sec_activity.this).load(cover[j+m]).resize(200,240).into(i1);
	    		 i1.setPadding(10, 10, 10, 10);
	    	
	    		} else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
	    		    Log.d("dd2","Normal sized screen");
	    		    Picasso.with(Sec_activity.this).load(cover[j+m]).resize(200,150).into(i1);
	    		    i1.setPadding(10, 10, 10, 10);
	    	
	    		} else {
	    		  Log.d("dd4","Normal sized screen");
	    		}
             
		      pos_cover=j+m;
			
              i1.setTag(pos_cover); // Tag the image with the position of the item in the list.

              i1.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      clickHandlerCell(v);
                  }
              });
					   
		      row.addView(i1);
				 }
				    }
				}
			        // Moves to the next pair of covers.
			        m=m+2;
			        
				      tl.addView(row);
			      }
		 }
		
		// Every branch above assigns rootView, so a view is always returned.
		return rootView;
	}
  }
}
