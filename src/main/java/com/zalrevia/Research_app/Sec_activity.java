/*
 * Builds a drawer screen that fetches a research list over HTTP and shows it, the user's
 * favourites, a contact page or an about page in a fragment inside mainContent. onCreate checks
 * connectivity, shows a progress dialog and starts Api. Api fills the parallel arrays book_name,
 * urlarr, dec and by_author off the main thread, then calls selectItemFromDrawer(1).
 * selectItemFromDrawer builds a PreferencesFragment whose constructor writes the static screen
 * field, and onCreateView picks the layout from that field, so screen must be set before the view
 * is made. The favourites button runs getData, which fills a second set of parallel arrays and
 * then shows screen 15 or 20. Tapping a row opens Details_act with that entry's fields as extras.
 */
package com.zalrevia.Research_app;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class Sec_activity extends ActionBarActivity {
	private DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
	LinearLayout mDrawerPane;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Chooses both the view PreferencesFragment draws and the title selectItemFromDrawer sets; it
	 * is static, so every fragment instance reads the same value, and it is written only by the
	 * fragment constructor.
	 */
	static int screen;
	/**
	 * Set by the PreferencesFragment constructor: tag 0 gives booksIcon1, 1 gives booksIcon11, 2
	 * gives booksIcon111, and any other tag gives booksIcon1111.
	 */
	static int[] booksIcon2;
	private ConnectionDetector cd;
	ProgressDialog progress;
	CustomListview adapter;
	/**
	 * Holds the position of the most recently tapped drawer row.
	 */
	static int category;
	/**
	 * book_names, book_links and desc, with author_fav, are parallel arrays for the favourites
	 * list that getData fills: index i in each describes the same entry.
	 */
	String[] book_names = { "" };
	String[] book_links={""};
	String[] desc={""};
	String username;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * book_name, urlarr, dec and by_author are parallel arrays for the research list; Api replaces
	 * all four with arrays of one shared length.
	 */
	String[] book_name = { "" };
	String[] urlarr = { "" };
	String[] dec = { "" };
	String[] by_author = { "" };
	/**
	 * Filled by Api2 from the "researches" array, one category per index.
	 */
	String[] cat_name = { "" };
	String[] cat_id = { "" };
	ListView list;
	/**
	 * Stays null until getData parses a favourites reply.
	 */
	String[] author_fav;
	int pos_cover=0;
	/**
	 * Icon sets the PreferencesFragment constructor picks from by tag.
	 */
	static int[] booksIcon1 = {
			R.drawable.l1 };
	static int[] booksIcon11 = {
		R.drawable.l2,R.drawable.l3 };
	static int[] booksIcon111 = {
			R.drawable.l4 };
	static int[] booksIcon1111 = {
			R.drawable.l5 };
	
	public String[] book_name1 = { "Hydropowerenergy ",
			"100 terms and definitions in energy", "Renewable energy",
			"SOLAR ENERGY", "Wind power energy"

	};

	protected void onCreate(Bundle savedInstanceState) {
		// no fragment is restored: PreferencesFragment can't be made anew, and the screen loads afresh below
		super.onCreate(null);
		// The sidebar layout must be in place before any findViewById call below.
		setContentView(R.layout.sidebar);
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#c9ae36"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
		getSupportActionBar().setIcon(R.drawable.icon);
		// A null USERNAME means no one is logged in; it decides the favourites path and the drawer
		// header label.
		SharedPreferences prefs = getSharedPreferences("USERDATA", MODE_PRIVATE);
		username = prefs.getString("USERNAME", null);
		cd = new ConnectionDetector(getApplicationContext());
		
		progress = new ProgressDialog(this);
		progress.setMessage("Please Wait... ");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setIndeterminate(true);
		// get internet connection
		if (!cd.isConnectingToInternet()) {
			// When offline only this alert runs; the else branch is skipped, so mDrawerLayout and
			// mDrawerToggle stay null, which is why the menu and post-create callbacks test them
			// for null.
			alert.showAlertDialog(Sec_activity.this,
					"خطأ فى الإتصال بالإنترنت",
					"من فضلك قم بتفعيل الإتصال بالإنترنت", false);		
		}
		else{
		// Api.onPostExecute dismisses this dialog once the fetch ends.
		progress.show();
		Api a = new Api();
		String url = String.format("http://api.example/research/research.php");
		// The fetch runs in the background while onCreate goes on wiring views; the list fragment
		// appears only when onPostExecute calls selectItemFromDrawer(1).
		a.execute(url);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		ImageView logout=(ImageView)findViewById(R.id.logout);
		ImageView favo=(ImageView)findViewById(R.id.favourite);
		ImageView contact=(ImageView)findViewById(R.id.contact);
		ImageView aboutus=(ImageView)findViewById(R.id.about);
		
		// The drawer starts with this one row, so its click listener receives position 0.
		mNavItems.add(new NavItem("Researches", "(1) book ", R.drawable.research_menu));
		
		logout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// Logout removes every key in USERDATA, so USERNAME reads as null afterwards, then
				// opens MainActivity.
				SharedPreferences preferences =getSharedPreferences("USERDATA",MODE_PRIVATE);
				Editor editor=preferences.edit();
				editor.clear();
				editor.commit();
				Intent i=new Intent(Sec_activity.this,MainActivity.class);
				startActivity(i);		
				
			}
		});
		
	
		contact.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// 18 selects the contact layout in onCreateView and the "Contact Us" title.
				selectItemFromDrawer(18);
				
				
			}
		});
		aboutus.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// 6 selects the about layout and the "About Us " title.
				selectItemFromDrawer(6);
				
				
			}
		});
		favo.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				if(username !=null){
					// Spaces are stripped from the username field itself, so later taps reuse the
					// stripped value, and Uri.encode percent-encodes it for the query string.
					username=username.replace(" ", "");
					String url = String
							.format("http://api.example/research/select_fav.php?username=%s", Uri.encode(username));
					Log.d("url", url);
					// getData shows screen 15 or 20 depending on the reply.
					getData g = new getData();
					g.execute(url);
					
				
				}
				else{
					// With no stored username, a dialog asks the user to log in; OK opens
					// MainActivity with the extra page=Details.
					AlertDialog.Builder loginDialog = new AlertDialog.Builder(Sec_activity.this);
					loginDialog.setTitle("You Must Login First");
				
					loginDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									Intent intent = new Intent(Sec_activity.this,
											MainActivity.class);
									intent.putExtra("page","Details");
									startActivity(intent);							}
							});
					loginDialog.show();
				}
				
				
			}
		});
		
		
		mDrawerPane = (LinearLayout) findViewById(R.id.drawerPane);
		TextView t1=(TextView)findViewById(R.id.userName);
		if(username !=null){
			t1.setText(username);
		}
		else{
			t1.setText("Guest ");
		}
		
		mDrawerList = (ListView) findViewById(R.id.navList);
		// This local adapter shadows the CustomListview field named adapter; that field is left
		// unchanged.
		DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
		mDrawerList.setAdapter(adapter);
		
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every drawer tap rechecks connectivity with a fresh dialog and reruns the
				// research fetch.
				category=position;
				cd = new ConnectionDetector(getApplicationContext());
				
				// The field is replaced, so Api.onPostExecute dismisses this new dialog.
				progress = new ProgressDialog(Sec_activity.this);
				progress.setMessage("Please Wait... ");
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setIndeterminate(true);
				//get internet connection
				if (!cd.isConnectingToInternet()) {
					alert.showAlertDialog(Sec_activity.this,
							"خطأ فى الإتصال بالإنترنت",
							"من فضلك قم بتفعيل الإتصال بالإنترنت", false);		
				}
				else{
					progress.show();
					String url = String
							.format("http://api.example/research/research.php");
					Api a = new Api();
					a.execute(url);
					Log.d("position", "" + position);
				}
				

			}

		});

		// The toggle ties the action bar home button to the drawer; opening or closing invalidates
		// the options menu so onPrepareOptionsMenu runs again.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.drawer_open, R.string.drawer_close) {

			
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}

			
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				Log.d("close", "onDrawerClosed: " + getTitle());

				invalidateOptionsMenu();
			}
		};
		// Registered so the toggle's indicator follows the drawer's slide.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	}

	/**
	 * Replaces mainContent with a new PreferencesFragment for position. Its constructor sets the
	 * static screen field first, so the title chain below already sees the new value. Example: 15
	 * gives screen 15 and the title "Favourite Books"; values not listed, such as 0 or 2, leave
	 * the title unchanged. commitAllowingStateLoss lets the commit go through even when a task
	 * finishes after the activity's state was saved, at the cost of that change possibly being
	 * lost. mDrawerList and mDrawerLayout come from the connected branch of onCreate, the same
	 * branch that starts every caller.
	 */
	private void selectItemFromDrawer(int position) {
		android.app.Fragment fragment = new PreferencesFragment(position);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
		.replace(R.id.mainContent, fragment).commitAllowingStateLoss();
		mDrawerList.setItemChecked(position, true);
		
		
		
		if(screen ==1){
			setTitle("Researches");
			setTitleColor(Color.parseColor("#a0a0a0"));
			
		}
		else if(screen==18){
			setTitle("Contact Us");
		}
		else if(screen==15){
			setTitle("Favourite Books");		}
		else if(screen==6){

			setTitle("About Us ");
		}
		else if(screen ==20){
			
			setTitle("Favourite Books");
		}
		mDrawerLayout.closeDrawer(mDrawerPane);
	}

	public class PreferencesFragment extends android.app.Fragment {
		/**
		 * Writes tag into the shared static screen and picks booksIcon2. onCreateView later reads
		 * screen rather than a per-instance value, so building another fragment before this one's
		 * view exists changes what this one shows.
		 */
		public PreferencesFragment(int tag) {
			screen = tag;
			if (screen == 0) {
				Log.d("postion", "" + tag);
				booksIcon2=booksIcon1;
			} else if (screen == 1) {
				Log.d("postion", "" + tag);
				booksIcon2 = booksIcon11;
			} 
			else if (screen == 2) {
				Log.d("postion", "" + tag);
				booksIcon2 = booksIcon111;
			} else {
				Log.d("postion", "" + tag);
				booksIcon2 = booksIcon1111;
			}
		}

		
		/**
		 * The layout follows screen: 1 is the research list, 15 the favourites list, 18 contact
		 * and 6 about. Any other value, such as 20 or 0, returns null, which a Fragment may return
		 * to show no view, so mainContent stays empty.
		 */
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = null;
			
			if (screen == 1) {
				view = inflater.inflate(R.layout.fragment_preferences, container,
						false);
				list = (ListView) view.findViewById(R.id.listView);
				Log.d("size", "" + book_name.length);
				// The adapter is bound to the book_name array as it is now; Api replaces the
				// arrays rather than filling them, so this fragment has to be built after Api
				// finishes, as its onPostExecute does.
				adapter = new CustomListview(Sec_activity.this,book_name);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new OnItemClickListener() {

					
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes all four research arrays, which Api gives the same
						// length.
						Log.d("ook_name", book_name[position]);
						Intent intent = new Intent(Sec_activity.this,
								com.zalrevia.Research_app.Details_act.class);
						Log.d("tag", ""+position);
						Log.d("tag2", "" +screen);
						Log.d("namebook2", "" +book_name[position]);

						intent.putExtra("photo", by_author[position]);
						intent.putExtra("cat", screen);
						intent.putExtra("research_name", book_name[position]);
						Log.d("urk", urlarr[position]);
						intent.putExtra("down_url", urlarr[position]);
						intent.putExtra("dec", dec[position]);
						// A second putExtra with the key "cat" replaces the earlier value, so
						// Details_act receives 1.
						intent.putExtra("cat",1);
						startActivity(intent);
					}

				
				});

			} else if (screen ==15) {
				view = inflater.inflate(R.layout.fragment_preferences, container,
						false);
				list = (ListView) view.findViewById(R.id.listView);
				Log.d("size", "" + book_name.length);
				adapter = new CustomListview(Sec_activity.this,book_names);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new OnItemClickListener() {

					
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(Sec_activity.this,
								com.zalrevia.Research_app.Details_act.class);
						Log.d("tag", ""+position);
						Log.d("tag2", "" +screen);
						Log.d("namebook2", "" +book_names[position]);
						// author_fav fills the "photo" extra here as by_author does for screen 1.
						intent.putExtra("photo", author_fav[position]);
						intent.putExtra("cat", 15);
						intent.putExtra("research_name", book_names[position]);
						Log.d("urk", book_links[position]);
						intent.putExtra("down_url", book_links[position]);
						intent.putExtra("dec", desc[position]);
						
						startActivity(intent);
						
						
		

					}

					

				});

			}
			else if(screen ==18){
				view = inflater.inflate(R.layout.contactus, container,
						false);
				TextView t2 = (TextView) view.findViewById(R.id.t2);
				ImageView youtube=(ImageView)view.findViewById(R.id.youtube);
				ImageView logocontact=(ImageView)view.findViewById(R.id.logo_contact);
				int screenLayout = getResources().getConfiguration().screenLayout;
				// The mask isolates the size bits of screenLayout; only small screens switch to
				// the logo_above image.
				if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) { 
					logocontact.setImageResource(R.drawable.logo_above);
					Log.d("DD", "LARGE"); 
				}
				ImageView send_email = (ImageView) view.findViewById(R.id.email);
				
				youtube.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
						startActivity(browserIntent);
						
					}
				});
				t2.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://company.example/"));
						startActivity(browserIntent);
						
					}
				});
				send_email.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						// ACTION_SEND with type message/rfc822 goes through a chooser; if nothing
						// can handle it, ActivityNotFoundException is caught and a toast is shown
						// instead.
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("message/rfc822");
						i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"info@company.example"});
						try {
						    startActivity(Intent.createChooser(i, "Send mail..."));
						} catch (android.content.ActivityNotFoundException ex) {
						    Toast.makeText(Sec_activity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
				// LinkMovementMethod makes the URLSpans in t2's text respond to taps;
				// stripUnderlines then swaps each span for one drawn without an underline.
				t2.setMovementMethod(LinkMovementMethod.getInstance());
				
				stripUnderlines(t2);

				
			}
			else if (screen == 6) {
				view = inflater.inflate(R.layout.aboutus, container, false);
			}
			
		
			return view;
		}
	}

    /**
     * Copies the text into a SpannableString and replaces each URLSpan with a URLSpanNoUnderline
     * over the same start and end, so links keep their target but lose the underline. Text without
     * spans comes back unchanged.
     */
    private void stripUnderlines(TextView textView) {
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span: spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }
        
        /**
         * super applies URLSpan's usual link drawing first; only the underline is then switched
         * off.
         */
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

	/**
	 * Shares the activity's mNavItems list object rather than a copy, so the rows it shows are
	 * whatever that list holds.
	 */
	class DrawerListAdapter extends BaseAdapter {
		Context mContext;
		ArrayList<NavItem> mNavItems;

		public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
			mContext = context;
			mNavItems = navItems;
		}

		
		public int getCount() {
			return mNavItems.size();
		}

		
		public Object getItem(int position) {
			return mNavItems.get(position);
		}

		
		public long getItemId(int position) {
			return 0;
		}

		
		/**
		 * Reuses convertView when the list offers one and inflates drawer_item only for new rows;
		 * it sets just the title text and a grey colour.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.drawer_item, null);
			} else {
				view = convertView;
			}
			TextView titleView = (TextView) view.findViewById(R.id.title);
		
			titleView.setText(mNavItems.get(position).mTitle);
			titleView.setTextColor(Color.parseColor("#a0a0a0"));

			return view;
		}
	}

	/**
	 * Holds the fields for one drawer row; the constructor stores the title and icon.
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

	
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The null check is needed because mDrawerLayout is set only when onCreate found a
		// connection.
		if (mDrawerLayout != null) mDrawerLayout.isDrawerOpen(mDrawerPane);
		return super.onPrepareOptionsMenu(menu);
	}

	
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes home button taps to open or close the drawer and returns true when
		// it did.
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// syncState aligns the indicator with the drawer's restored open state; the toggle is null
		// when onCreate started offline.
		if (mDrawerToggle != null) mDrawerToggle.syncState();
	}
	


	public void clickHandlerCell(View v){
		
		// The clicked view's tag must be an Integer row index; it is unboxed and used in the
		// favourites arrays when screen is 15, otherwise in the research arrays.
		int tag = (Integer) v.getTag();
		Intent intent=new Intent(Sec_activity.this,Details_act.class);
		if(screen ==15){
			intent.putExtra("photo",author_fav[tag]);
			intent.putExtra("cat",screen);
			// These extras use the key "bookname", while the list listeners use "research_name".
			intent.putExtra("bookname",book_names[tag]);
			intent.putExtra("down_url",book_links[tag]);
			intent.putExtra("dec",desc[tag]);
		}
		else{
			Log.d("tag", "" +tag);
			Log.d("tag2", "" +screen);
			Log.d("photo", ""+by_author[tag]);
			intent.putExtra("photo",by_author[tag]);
			intent.putExtra("cat",screen);
			intent.putExtra("bookname",book_name[tag]);
			Log.d("urk", urlarr[tag]);
			intent.putExtra("down_url",urlarr[tag]);
			intent.putExtra("dec",dec[tag]);
			}
		startActivity(intent);
		
	}
	/**
	 * Works like Api but reads "researches" entries (cate_name, cate_id) into cat_name and cat_id.
	 * Its onPostExecute appends one drawer row per category to mNavItems.
	 */
	public class Api2 extends AsyncTask<String, Void, String> {
		HttpURLConnection urlConnection;
		String return_string_result;

		
		protected String doInBackground(String... args) {

			StringBuilder result = new StringBuilder();

			try {
				URL url = new URL(args[0]);
				return_string_result = "1";
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				InputStream in = new BufferedInputStream(urlConnection
						.getInputStream());

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line;

				while ((line = reader.readLine()) != null) {

					result.append(line);

				}
				try {

					JSONObject jsonRootObject = new JSONObject(
							result.toString());
					String success = jsonRootObject.optString("success");
					Log.d("names11", success);
					return_string_result = "1";

					Log.d("names", return_string_result);
					// optString returns an empty string for a missing key, so only an explicit "0"
					// skips reading the array.
					if (success.equals("0")) {

						Log.d("names", success);
						return_string_result = success;
					} else {
						Log.d("names3", success);
						JSONArray jsonArray = jsonRootObject
								.optJSONArray("researches");
						cat_name = new String[jsonArray.length()];
						cat_id = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String name = jsonObject.optString("cate_name");
							String id = jsonObject.optString("cate_id");
							cat_name[i] = name;
							cat_id[i] = id;
							Log.d("names", cat_name[i]);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block disconnects the connection whether the read succeeded or
				// threw.
				urlConnection.disconnect();
			}

			Log.d("result", result.toString());
			// Returns the raw body, which is empty if the request failed before any line was read.
			return result.toString();

		}

		
		protected void onPostExecute(String result) 
		  {
			progress.dismiss();
			Log.d("result", result);
			for(int i=0;i<cat_name.length;i++){
			mNavItems.add(new NavItem(cat_name[i],
					"(1) book ", R.drawable.logo_small));   	
		   }
		   
	  }


	}

	
	
	/**
	 * Fetches the research list. The body is read line by line and joined without line breaks,
	 * then parsed as one JSON object. If success is "0" the arrays are left alone. Otherwise each
	 * "books" entry writes name, link, descrp and byyy to the same index of the four arrays; for
	 * example, three entries give arrays of length 3, and the third entry's link lands in
	 * urlarr[2].
	 */
	public class Api extends AsyncTask<String, Void, String> {
		HttpURLConnection urlConnection;
		String return_string_result;

		protected String doInBackground(String... args) {

			StringBuilder result = new StringBuilder();

			try {
				URL url = new URL(args[0]);
				return_string_result = "1";
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				InputStream in = new BufferedInputStream(urlConnection
						.getInputStream());

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line;

				while ((line = reader.readLine()) != null) {

					result.append(line);

				}
				try {

					JSONObject jsonRootObject = new JSONObject(
							result.toString());
					String success = jsonRootObject.optString("success");
					Log.d("names11", success);
					return_string_result = "1";

					Log.d("names", return_string_result);
					if (success.equals("0")) {

						Log.d("names", success);
						return_string_result = success;
					} else {
						Log.d("names3", success);
						// If "books" is missing, optJSONArray gives null, and the
						// NullPointerException from length() is caught by the outer handler before
						// any array is replaced.
						JSONArray jsonArray = jsonRootObject
								.optJSONArray("books");
						book_name = new String[jsonArray.length()];
						urlarr = new String[jsonArray.length()];
						dec = new String[jsonArray.length()];
						by_author = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String name = jsonObject.optString("name");
							String urlar = jsonObject.optString("link");
							String decs = jsonObject.optString("descrp");
							String author = jsonObject.optString("byyy");
							book_name[i] = name;
							
							urlarr[i] = urlar;
							dec[i] = decs;
							by_author[i] = author;

							Log.d("names", book_name[i]);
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



		/**
		 * Runs on the main thread whatever the outcome: it dismisses the dialog and shows screen 1
		 * with whatever the arrays hold.
		 */
		protected void onPostExecute(String result) {
			progress.dismiss();
			selectItemFromDrawer(1);
		
		}

	}
	
	/**
	 * Fetches the user's favourites. return_string_result starts at "0", becomes "1" once the body
	 * parses as a JSON object, and returns to "0" when success is "0". A failed request or bad
	 * JSON therefore leads to screen 20. Example: {"success":"1","favorite":[two entries]} gives
	 * arrays of length 2 and screen 15.
	 */
	class getData extends AsyncTask<String, Void, String> {
		HttpURLConnection urlConnection;
		String return_string_result = "0";

		protected String doInBackground(String... args) {
			
			StringBuilder result = new StringBuilder();

			try {
				URL url = new URL(args[0]);
				
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				InputStream in = new BufferedInputStream(urlConnection.getInputStream());

				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				String line;

				while ((line = reader.readLine()) != null) {

					result.append(line);

				}
				Log.d("result", "" + result.toString());
				try {

					JSONObject jsonRootObject = new JSONObject(result.toString());
					
					String success = jsonRootObject.optString("success");
					Log.d("names11", success);
					return_string_result = "1";

					Log.d("names", return_string_result);
					if (success.equals("0")) {

						Log.d("names", success);
						return_string_result = success;
					} else {
						Log.d("names3", success);
						
						// Each favourite supplies bname, byy, link and des, stored at the same
						// index of book_names, author_fav, book_links and desc.
						JSONArray jsonArray = jsonRootObject.optJSONArray("favorite");
						book_names = new String[jsonArray.length()];
						author_fav = new String[jsonArray.length()];
						book_links=new String[jsonArray.length()];
						desc=new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String name = jsonObject.optString("bname");
							String byauthor = jsonObject.optString("byy");
							String link = jsonObject.optString("link");
							String dec=jsonObject.optString("des");
							
							book_names[i] = name;
							author_fav[i] = byauthor;
							book_links[i]=link;
							desc[i]=dec;
						
							

							Log.d("names", book_names[i]);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("result", "exception ");
			} finally {
				urlConnection.disconnect();
			}
			return result.toString();

		}



		protected void onPostExecute(String result) {
			// "0" shows screen 20, which has no view and the title "Favourite Books"; any other
			// value shows the favourites list on screen 15.
			if(return_string_result.equals("0")){
				selectItemFromDrawer(20);		

			}
			else{
				Log.d("emailarlready exist", "" + result);
				selectItemFromDrawer(15);		

				
			}
			// These exact-match checks on the raw body only write log lines.
			if (result.equals("username Already Used")) {		
			
				Log.d("user_name_ara", "");
			
			}
			if (result.equals("email Already Used")) {

				Log.d("emailarlready exist", "");

			}
		}

	}
	
	
}
