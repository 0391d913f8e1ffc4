/*
 * Runs the search screen: a text box with live name suggestions, category chips, day chips and a
 * multi-date calendar, plus the navigation drawer and bottom tabs. onCreate binds every view in
 * Initional before the other setup methods attach listeners to them, and showFilteredData fills
 * the suggestion list from the shared event array appconstant.json_event. Chip clicks keep two
 * label lists, string_arrData for categories and string_arrData1 for days or a custom date query,
 * while the text box keeps str_serach current. findevent copies both lists and the text into
 * GlobleData and opens All_EventActivity.
 */
package com.normelin.eventile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.icu.util.Calendar;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.ClassFiles.class_allEvent;
import com.normelin.eventile.constatant.AppController;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener;
import com.squareup.timessquare.CalendarPickerView.SelectionMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself so the four bottom tabs and the search button share the single
 * onClick dispatch below, which tells them apart by view identity.
 */
public class SearchActivity extends AppCompatActivity implements OnClickListener {
	ListView listView;

	/**
	 * Suggestion rows built from the event JSON; the adapter keeps this same list object and
	 * rewrites it on every filter, so its contents follow the typed text.
	 */
	List<class_allEvent> itemlist;
	RelativeLayout relmain, relsearch;

	// Drawer Layout
	DrawerLayout drawer;

	RelativeLayout rel_dashboard, rel_allevent, rel_today, rel_tomorrow,
			rel_weekend, rel_location, rel_aboutus, rel_contactus,
			rel_purchase, rel_support, rel_settings, rel_notification,
			rel_help, rel_planyourday, rel_referral;

	/**
	 * Category chips (Show all plus nine others) and the Any day chip; a selected chip's text is
	 * kept in string_arrData or string_arrData1.
	 */
	Button btnanyday, btnoutdoor, btnadventure, btnwater, btnentertanment,
			btnworkshop, btnhealth, btneducation, btnbusiness, btnspecialocc,
			btnshowall;
	ImageView iv_clear_text;
	AllEventAdapter adapter;
	/**
	 * r1 to r4 are the clickable bottom tabs, button1 to button4 the icons spun on a tap, and txt1
	 * to txt4 the tab labels.
	 */
	Button r1, r2, r3, r4;
	Button button1, button2, button3, button4;
	TextView txt1, txt2, txt3, txt4;

	LinearLayout linearsearch;
	EditText edtSearchText;
	/**
	 * OR-joined date condition built by the Show dates button, for example " date == 20170310 OR
	 * date == 20170311"; preset day chips remove the list entry equal to it.
	 */
	String strDateQuery;
	CalendarPickerView calendar_view;

	/**
	 * Chosen category labels; findevent falls back to the Show all label when this is empty.
	 */
	ArrayList<String> string_arrData = new ArrayList<String>();
	/**
	 * Chosen day labels and the custom date query; findevent falls back to the Any day label when
	 * this is empty.
	 */
	ArrayList<String> string_arrData1 = new ArrayList<String>();

	/**
	 * True for two seconds after a first Back press; a second press inside that window exits.
	 */
	private boolean doubleBackToExitPressedOnce = false;

	SharedPreferences loginpref;
	SharedPreferences.Editor logeditor;

	/**
	 * Current search text, kept in step by the change watcher and by suggestion taps; findevent
	 * publishes it.
	 */
	String str_serach = "";

	/**
	 * Custom toast parts, built once by Toastinitialize and kept in fields.
	 */
	LayoutInflater inflater;
	View layout;
	TextView text;
	Toast toast;
	/**
	 * Day chips, the Show dates button and the search button; btn_show_dates is made visible
	 * together with the calendar when the custom date chip is selected.
	 */
	Button btn_show_dates, btncustomdate, btnthisweekend, btnnextweekend,
			btntoday, btntomorrow, btnsearch;

	/**
	 * Initional has to run first because it binds the views and creates itemlist, which every
	 * later step uses; setClickevent and getCustomDate only attach listeners, and showFilteredData
	 * builds the adapter that the search box's watcher filters.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@RequiresApi(api = Build.VERSION_CODES.N)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		Initional();
		Toastinitialize();
		setClickevent();
		getCustomDate();
		Drawermenu();
		showFilteredData();

		// Any touch on the outer layout hides the suggestion panel; see handleTouch.
		linearsearch.setOnTouchListener(handleTouch);

	}
	/**
	 * Turns each object of appconstant.json_event into a class_allEvent row and binds a fresh
	 * AllEventAdapter over itemlist. With an empty array nothing is built and adapter stays null,
	 * which is why the text watcher checks the same length before filtering.
	 */
	public void showFilteredData() {
		JSONArray jArray = new JSONArray();
		jArray = appconstant.json_event;
		if (jArray.length()>0)
		{
			// Rows are appended to itemlist, so this is meant to run once, from onCreate.
			for (int i=0; i<jArray.length();i++) {
				JSONObject object=new JSONObject();
				// If getJSONObject fails, object stays the empty JSONObject created above, so the
				// getString calls below throw as well and their catch leaves objalleven null for
				// this row.
				try {
					object = jArray.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				class_allEvent objalleven = null;
				try {
					// Ten of the twelve constructor arguments take event_name; only the second
					// takes event_id and the last takes event_unique_id.
					objalleven = new class_allEvent(
							object.getString("event_name"),
							object.getString("event_id"),

							object.getString("event_name"),
							object.getString("event_name"),
							object.getString("event_name"),
							object.getString("event_name"),
							object.getString("event_name"),

							object.getString("event_name"),
							object.getString("event_name"),
							object.getString("event_name"),
							object.getString("event_name"),
							object.getString("event_unique_id"));

				} catch (JSONException e) {
					e.printStackTrace();
				}

				itemlist.add(objalleven);
			}
			// The layout id is passed, but the adapter inflates pop_list_label itself in getView.
			adapter = new AllEventAdapter(getApplicationContext(),
					R.layout.pop_list_label, itemlist);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * Logs the raw touch position and returns false, so the activity never consumes the event; the
	 * ACTION_UP case does nothing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		final int X = (int) ev.getX();
		final int Y = (int) ev.getY();
		Log.d("x=", String.valueOf(X));
		Log.d("y=", String.valueOf(Y));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			break;
		}

		return false;
	}

	/**
	 * Binds the views and wires the search box; setClickevent, getCustomDate and showFilteredData
	 * rely on the fields set here.
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	public void Initional() {

		button1 = (Button) findViewById(R.id.imageButton1);
		button2 = (Button) findViewById(R.id.imageButton2);
		button3 = (Button) findViewById(R.id.imageButton3);
		button4 = (Button) findViewById(R.id.imageButton4);

		txt1 = (TextView) findViewById(R.id.m1);
		txt2 = (TextView) findViewById(R.id.m2);
		txt3 = (TextView) findViewById(R.id.m3);
		txt4 = (TextView) findViewById(R.id.m4);

		r1 = (Button) findViewById(R.id.b1);
		r2 = (Button) findViewById(R.id.b2);
		r3 = (Button) findViewById(R.id.b3);
		r4 = (Button) findViewById(R.id.b4);
		// The red label marks the third tab as this screen, which is also why onClick ignores r3.
		txt3.setTextColor(Color.RED);
		r1.setOnClickListener(this);
		r2.setOnClickListener(this);
		r3.setOnClickListener(this);
		r4.setOnClickListener(this);
		calendar_view = (CalendarPickerView) findViewById(R.id.calendar_view);
		btn_show_dates = (Button) findViewById(R.id.btn_show_dates);
		btnanyday = (Button) findViewById(R.id.btn_any);
		btnshowall = (Button) findViewById(R.id.btn_showall);
		btnoutdoor = (Button) findViewById(R.id.btnoutdoor);
		btnadventure = (Button) findViewById(R.id.btnadventure);
		btnwater = (Button) findViewById(R.id.btnwatersport);
		btnentertanment = (Button) findViewById(R.id.btnentetainment);
		btnworkshop = (Button) findViewById(R.id.btnworkshop);
		btnhealth = (Button) findViewById(R.id.btnhealth);
		btneducation = (Button) findViewById(R.id.btneduction);
		btnbusiness = (Button) findViewById(R.id.btnbusiness);
		btnspecialocc = (Button) findViewById(R.id.btnspecial);
		btntoday = (Button) findViewById(R.id.btn_today);
		btntomorrow = (Button) findViewById(R.id.btn_tomorrow);
		btnthisweekend = (Button) findViewById(R.id.btn_weekend);
		btnnextweekend = (Button) findViewById(R.id.btn_nextweekend);
		btncustomdate = (Button) findViewById(R.id.btn_customdate);
		btnsearch = (Button) findViewById(R.id.btnsearch);
		btnsearch.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview_suggestion);

		relsearch = (RelativeLayout) findViewById(R.id.relsearch);
		relmain = (RelativeLayout) findViewById(R.id.relmain);
		linearsearch = (LinearLayout) findViewById(R.id.lineartouch);
		edtSearchText = (EditText) findViewById(R.id.edt_search_text);
		iv_clear_text = (ImageView) findViewById(R.id.iv_clear_text);
		// Created here, before showFilteredData adds rows, and handed by reference to the adapter.
		itemlist = new ArrayList<class_allEvent>();

		edtSearchText.clearFocus();
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edtSearchText, 0);

		// custom date range: from today up to one year ahead
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		Date today = new Date();
		// MULTIPLE mode lets getSelectedDates return several days, which the Show dates button
		// joins with OR.
		calendar_view.init(today, nextYear.getTime())
				.inMode(SelectionMode.MULTIPLE);

		// Keyboard search action: hides the keyboard and runs findevent through performSearch.
		// str_serach is already current from the change watcher below, so reading it again after
		// the search only refreshes the log.
		edtSearchText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();
					str_serach = v.getText().toString();
					Log.d("search=", str_serach);
					return true;

				} else {
					// Other editor actions return false so the default handling still runs.
					return false;
				}
			}
		});

		// Two watchers on the same box: this one toggles the clear icon, the next one drives the
		// suggestions.
		edtSearchText.addTextChangedListener(searchViewTextWatcher);
		edtSearchText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
						str_serach = String.valueOf(s);

						Log.d("search=", str_serach);
						// The adapter exists only when showFilteredData found events, so this
						// guard keeps filter from running on a null adapter.
						if (appconstant.json_event.length()>0)
						{
							// Suggestions need at least three characters: "yo" hides the panel,
							// while "yog" filters to names containing "yog" in any case and shows
							// it.
							if (s.length() > 2) {
								adapter.filter(str_serach);
								relsearch.setVisibility(View.VISIBLE);

							} else {
								relsearch.setVisibility(View.GONE);
							}
						}
					}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Clearing the text fires both watchers with an empty string, which hides the icon and,
		// when events exist, the suggestion panel.
		iv_clear_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edtSearchText.setText("");
			}
		});
	}

	/**
	 * Every touch action on the outer layout hides the suggestion panel; the switch only logs.
	 * Returning true consumes the gesture, so its later MOVE and UP events keep arriving here.
	 */
	private View.OnTouchListener handleTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int x = (int) event.getX();
			int y = (int) event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.i("TAG", "touched down");
				break;
			case MotionEvent.ACTION_MOVE:
				Log.i("TAG", "moving: (" + x + ", " + y + ")");

				break;
			case MotionEvent.ACTION_UP:
				Log.i("TAG", "touched up");
				break;

			case MotionEvent.ACTION_CANCEL:
				Log.i("TAG", "touched up");

				break;
			}

			relsearch.setVisibility(View.GONE);

			return true;
		}
	};

	/**
	 * Shows the clear icon only while the box holds non-blank text; "  " counts as blank because
	 * of trim.
	 */
	TextWatcher searchViewTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.toString().trim().length() == 0) {
				iv_clear_text.setVisibility(View.GONE);

			} else {
				iv_clear_text.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}
	};

	/**
	 * Drops focus and hides the keyboard before leaving for the results, then runs the same
	 * hand-off as the search button.
	 */
	private void performSearch() {
		edtSearchText.clearFocus();
		InputMethodManager in = (InputMethodManager) this.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(edtSearchText.getWindowToken(), 0);
		findevent();
	}

	/**
	 * Sets up the navigation drawer: the toolbar toggle, fonts, a guest or signed-in header read
	 * from the "login" preferences, and one click handler per menu row.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private void Drawermenu() {

		// Navigation Drawer menu coding from here
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
				toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		// syncState runs after the listener is set so the toolbar icon matches the drawer's
		// current open or closed state.
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		loginpref = getSharedPreferences("login", MODE_PRIVATE);
		logeditor = loginpref.edit();

		TextView d_username, user_email, d_logout, d_dashboard, d_allevent, d_today, d_tomorrow, d_weekend, d_changelocation, d_about, d_contact, d_support, d_purchase, d_settings, d_notification, d_help, d_planyourday,d_referral;

		d_username = (TextView) findViewById(R.id.username);
		user_email = (TextView) findViewById(R.id.user_email);
		d_logout = (TextView) findViewById(R.id.txt_logout);
		d_dashboard = (TextView) findViewById(R.id.txt_dashboard);

		d_allevent = (TextView) findViewById(R.id.txt_allevent);
		d_today = (TextView) findViewById(R.id.txt_todayevent);
		d_tomorrow = (TextView) findViewById(R.id.txt_tomorrow);
		d_weekend = (TextView) findViewById(R.id.txt_weekend);

		d_about = (TextView) findViewById(R.id.txtaboutus);
		d_contact = (TextView) findViewById(R.id.txtcontact);
		d_purchase = (TextView) findViewById(R.id.txt_purchase);
		d_changelocation = (TextView) findViewById(R.id.txt_location);
		d_support = (TextView) findViewById(R.id.txt_support);
		d_settings = (TextView) findViewById(R.id.txt_setting);
		d_notification = (TextView) findViewById(R.id.txt_notification);
		d_help = (TextView) findViewById(R.id.txt_help);
		d_planyourday = (TextView) findViewById(R.id.txt_planyourday);
		d_referral = (TextView)findViewById(R.id.txt_referral);

		d_username.setTypeface(AppController.opensansbold);
		user_email.setTypeface(AppController.opensanssemibold);
		d_logout.setTypeface(AppController.opensanregular);
		d_dashboard.setTypeface(AppController.opensanregular);

		d_allevent.setTypeface(AppController.opensanregular);
		d_today.setTypeface(AppController.opensanregular);
		d_tomorrow.setTypeface(AppController.opensanregular);
		d_weekend.setTypeface(AppController.opensanregular);
		d_about.setTypeface(AppController.opensanregular);
		d_contact.setTypeface(AppController.opensanregular);
		d_purchase.setTypeface(AppController.opensanregular);
		d_changelocation.setTypeface(AppController.opensanregular);
		d_support.setTypeface(AppController.opensanregular);
		d_settings.setTypeface(AppController.opensanregular);
		d_notification.setTypeface(AppController.opensanregular);
		d_help.setTypeface(AppController.opensanregular);
		d_planyourday.setTypeface(AppController.opensanregular);
		d_referral.setTypeface(AppController.opensanregular);

		rel_dashboard = (RelativeLayout) findViewById(R.id.rel_dashboard);
		rel_allevent = (RelativeLayout) findViewById(R.id.rel_allevent);
		rel_today = (RelativeLayout) findViewById(R.id.rel_todayevent);
		rel_tomorrow = (RelativeLayout) findViewById(R.id.rel_tomorrow);
		rel_weekend = (RelativeLayout) findViewById(R.id.rel_weekend);
		rel_purchase = (RelativeLayout) findViewById(R.id.rel_purchase);
		rel_location = (RelativeLayout) findViewById(R.id.rel_changelocation);
		rel_support = (RelativeLayout) findViewById(R.id.rel_support);
		rel_settings = (RelativeLayout) findViewById(R.id.rel_settings);
		rel_aboutus = (RelativeLayout) findViewById(R.id.relaboutus);
		rel_notification = (RelativeLayout) findViewById(R.id.rel_notifaction);
		rel_help = (RelativeLayout) findViewById(R.id.rel_help);
		rel_contactus = (RelativeLayout) findViewById(R.id.relcontact);
		rel_planyourday = (RelativeLayout) findViewById(R.id.rel_planyourday);
		rel_referral = (RelativeLayout) findViewById(R.id.rel_referral);

		// The login row starts hidden and is shown only in guest mode below, where the logout row
		// is hidden instead.
		final LinearLayout layput_login = (LinearLayout) findViewById(R.id.login);
		layput_login.setVisibility(View.GONE);
		final RelativeLayout layout_logout = (RelativeLayout) findViewById(R.id.logout);
		Log.d("username", loginpref.getString("username", ""));
		d_username.setText(loginpref.getString("username", ""));
		user_email.setText(loginpref.getString("useremail", ""));
		// A missing and an empty username both read as "" here, so either shows the guest header,
		// the Login label and no purchase row.
		if (loginpref.getString("username", "").equals("")) {
			d_username.setText("Welcome to Eventile");
			d_logout.setText("Login");
			layput_login.setVisibility(View.VISIBLE);
			layout_logout.setVisibility(View.GONE);
			rel_purchase.setVisibility(View.GONE);
		}
		if (user_email.getText().toString().equals("")) {
			user_email.setVisibility(View.GONE);
		}

		layput_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SearchActivity.this, LoginActivity.class));
			}
		});

		layout_logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label decides the action: exactly "Logout" asks for confirmation, and any
				// other label, such as the "Login" set for guests, opens LoginActivity.
				if (d_logout.getText().toString().matches("Logout")) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							SearchActivity.this);
					alertDialogBuilder.setTitle("Alert!");
					alertDialogBuilder
							.setMessage("Are you sure you want to Logout!");
					alertDialogBuilder.setNegativeButton("Cancel", null);
					alertDialogBuilder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
                                                    int which) {

									d_logout.setText("Login");
									d_username.setText("Welcome to Eventile");
									user_email.setVisibility(View.GONE);
									// clear removes every key in the "login" file, not only
									// "login"; apply updates the in-memory preferences at once and
									// writes the file in the background.
									logeditor.remove("login");
									logeditor.clear();
									logeditor.apply();

									Intent intent = new Intent(
											SearchActivity.this,
											HomeActivity.class);
									startActivity(intent);
									overridePendingTransition(R.animator.rightin, R.animator.rightout);
								}
							});

					alertDialogBuilder.show();
				} else {
					startActivity(new Intent(SearchActivity.this, LoginActivity.class));
				}
			}
		});

		ImageButton editprofile = (ImageButton) findViewById(R.id.editprofile);
		editprofile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchActivity.this, AccountActivity.class);
				startActivity(intent);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				// Unlike the drawer rows, the profile button finishes this screen, so Back from
				// the account screen does not return here.
				finish();

			}
		});

		rel_dashboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
			}
		});

		// Referral only closes the drawer.
		rel_referral.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(Gravity.START);
			}
		});

		rel_today.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						All_EventActivity.class);
				// The shared filter lists are emptied first, so only this day reaches
				// All_EventActivity.
				GlobleData.searchData.clear();
				GlobleData.searchData1.clear();
				GlobleData.searchData2.clear();
				GlobleData.searchData1.add("Today");
				startActivity(intent);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
			}
		});

		// All events here, and Change location below, open All_EventActivity without touching
		// GlobleData, so the filter lists already there stay as they are.
		rel_allevent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						All_EventActivity.class);

				startActivity(intent);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
			}
		});

		rel_tomorrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						All_EventActivity.class);
				// Same reset as the Today row, with "Tomorrow" as the one day filter.
				GlobleData.searchData.clear();
				GlobleData.searchData1.clear();
				GlobleData.searchData2.clear();
				GlobleData.searchData1.add("Tomorrow");
				startActivity(intent);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
			}
		});

		rel_weekend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						All_EventActivity.class);
				// Same reset again, with "This weekend" as the one day filter.
				GlobleData.searchData.clear();
				GlobleData.searchData1.clear();
				GlobleData.searchData2.clear();
				GlobleData.searchData1.add("This weekend");
				startActivity(intent);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
			}
		});

		rel_location.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						All_EventActivity.class);
				startActivity(intent);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
			}
		});

		rel_planyourday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						PlanYourDayActivity.class);

				startActivity(intent);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
			}
		});
		rel_notification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						All_EventActivity.class);
				// Notification opens the same screen, adding the extra isfrom set to "no".
				intent.putExtra("isfrom", "no");
				startActivity(intent);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
			}
		});
		rel_purchase.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						PurchaseHistory.class);
				startActivity(intent);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
			}
		});
	}

	/**
	 * The first press sets the flag and shows a hint; a second press within 2000 ms reaches
	 * super.onBackPressed. Presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
	 * show the hint twice, because the Handler cleared the flag at 2000 ms.
	 */
	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, "Please click BACK again to exit",
				Toast.LENGTH_SHORT).show();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}

	/**
	 * Bottom tabs r1, r2 and r4 each spin their icon, open their screen with CLEAR_TOP and no
	 * animation, and finish this one. The separate btnsearch test runs findevent.
	 */
	@Override
	public void onClick(View v) {
		if (v == r1) {
			// An icon at 360 degrees turns back to 0 and any other angle turns to 360, so repeated
			// taps alternate the spin direction.
			float rotate = 360;
			if (button1.getRotation() == 360) {
				rotate = 0;
			}
			button1.animate()
					.rotation(rotate)
					.setInterpolator(new AccelerateDecelerateInterpolator());
			Intent intent = new Intent(getApplicationContext(),
					HomeActivity.class);
			// If HomeActivity is already in the task, CLEAR_TOP clears the activities above it
			// rather than stacking another copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		} else if (v == r2) {
			float rotate = 360;
			if (button2.getRotation() == 360) {
				rotate = 0;
			}
			button2.animate()
					.rotation(rotate)
					.setInterpolator(new AccelerateDecelerateInterpolator());
			Intent intent = new Intent(getApplicationContext(),
					All_EventActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		} else if (v == r3) {
			// the current tab does nothing
		} else if (v == r4) {
			float rotate = 360;
			if (button4.getRotation() == 360) {
				rotate = 0;
			}
			button4.animate()
					.rotation(rotate)
					.setInterpolator(new AccelerateDecelerateInterpolator());
			Intent intent = new Intent(getApplicationContext(),
					AccountActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		}
		if (v == btnsearch) {
			findevent();
		}
	}

	/**
	 * Suggestion adapter over two lists: alleventlist is the list passed in, shown as is and
	 * rewritten by filter, while arraylist is a snapshot taken at construction that filter always
	 * reads from. Rows added to the passed list after construction never reach the snapshot.
	 */
	public class AllEventAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflater;
		private List<class_allEvent> alleventlist = null;
		private ArrayList<class_allEvent> arraylist;

		public AllEventAdapter(Context context, int resource,
				List<class_allEvent> eve) {

			this.mContext = context;
			this.alleventlist = eve;
			inflater = LayoutInflater.from(mContext);
			this.arraylist = new ArrayList<class_allEvent>();
			// The copy fixes the full set of suggestions; filter restores from it, so clearing
			// alleventlist never loses events.
			this.arraylist.addAll(eve);

		}

		public class ViewHolder {
			TextView eventname;
		}

		@Override
		public int getCount() {
			return alleventlist.size();
		}

		@Override
		public class_allEvent getItem(int position) {
			return alleventlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;

			// ViewHolder pattern: a recycled row reuses its tagged holder, so findViewById runs
			// only once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.pop_list_label, null);

				holder.eventname = (TextView) convertView
						.findViewById(R.id.lblproname);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.eventname.setText(alleventlist.get(position).getEventname());
			// A new listener is attached on every bind so the captured position matches the row
			// now shown. setText below also fires the watchers, which for three or more characters
			// reopen the panel, so the panel is hidden only after it.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					String eventname = alleventlist.get(position).getEventname();
					edtSearchText.setText(eventname);
					edtSearchText.clearFocus();
					str_serach = eventname;
					Log.d("search=", str_serach);
					relsearch.setVisibility(View.GONE);
				}
			});

			return convertView;
		}

		// Filters the list by event name
		public void filter(String charText) {
			// Both sides are lowercased with the default locale, so "Run" matches "Fun run". Empty
			// input restores every snapshot row, and notifyDataSetChanged redraws the list after
			// the rebuild.
			charText = charText.toLowerCase(Locale.getDefault());
			alleventlist.clear();
			if (charText.length() == 0) {
				alleventlist.addAll(arraylist);
			} else {
				for (class_allEvent wp : arraylist) {
					if (wp.getEventname().toLowerCase(Locale.getDefault()).contains(
							charText)) {
						alleventlist.add(wp);

					}

				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Publishes the current filters and opens All_EventActivity. Empty lists first get a default,
	 * Show all for categories and Any day for days, so each list handed over holds at least one
	 * label, and the default stays in this screen's list afterward.
	 */
	public void findevent() {
		if (string_arrData.size() == 0) {
			string_arrData.add(btnshowall.getText().toString());
		}
		if (string_arrData1.size() == 0) {
			string_arrData1.add(btnanyday.getText().toString());
		}
		Log.d("search=", str_serach);
		// The lists are handed over as copies, so All events emptying them on its way out leaves
		// this screen's chips in force for the next search.
		GlobleData.searchData = new ArrayList<String>(string_arrData);
		GlobleData.searchData1 = new ArrayList<String>(string_arrData1);
		// The text goes as is; when nothing was typed it is the initial empty string.
		GlobleData.str_singlesearching = str_serach;

		Intent i = new Intent(getApplicationContext(), All_EventActivity.class);
		startActivity(i);
	}

	/** Method to hide title bar of activity */
	@SuppressLint("NewApi")
	private void hideTitle() {

		// Any exception while reaching the title view's parent is swallowed, and the fullscreen
		// flags are still applied after it.
		try {

			((View) findViewById(android.R.id.title).getParent())
					.setVisibility(View.GONE);

		} catch (Exception e) {

		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

	}

	/**
	 * Builds a centred, long-duration toast from the customtoast layout, with text as its message
	 * view.
	 */
	private void Toastinitialize() {

		inflater = getLayoutInflater();
		layout = inflater.inflate(R.layout.customtoast,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		text = (TextView) layout.findViewById(R.id.text);

		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);

	}

	/**
	 * Chip rules: Show all is exclusive and tapping it again does nothing; any other category chip
	 * toggles and clears Show all, and turning the last one off reselects Show all through
	 * checkonce. Day chips follow the same shape with Any day and checkanyday.
	 */
	private void setClickevent() {
		btnshowall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// Selecting Show all empties the list and deselects every other category chip,
				// leaving only its own label.
				if (!btnshowall.isSelected()) {
					string_arrData.clear();
					btnoutdoor.setSelected(false);
					btnadventure.setSelected(false);
					btnwater.setSelected(false);
					btnentertanment.setSelected(false);
					btnworkshop.setSelected(false);
					btnhealth.setSelected(false);
					btneducation.setSelected(false);
					btnbusiness.setSelected(false);
					btnspecialocc.setSelected(false);
					btnshowall.setSelected(true);
					selected_data(btnshowall.getText().toString());
				}

			}
		});
		btnoutdoor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// Show all is deselected before selected_data runs, so that call removes the Show
				// all label from the list.
				if (!btnoutdoor.isSelected()) {
					btnoutdoor.setSelected(true);
					btnshowall.setSelected(false);
					selected_data(btnoutdoor.getText().toString());

				} else {
					btnoutdoor.setSelected(false);
					string_arrData.remove(btnoutdoor.getText().toString());
					checkonce();
				}

			}
		});
		btnadventure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btnadventure.isSelected()) {
					btnadventure.setSelected(true);
					btnshowall.setSelected(false);
					selected_data(btnadventure.getText().toString());
				} else {
					btnadventure.setSelected(false);
					string_arrData.remove(btnadventure.getText().toString());
					// The empty string goes through the same add and de-duplicate path as any
					// label.
					selected_data("");
					checkonce();
				}

			}
		});
		btnwater.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btnwater.isSelected()) {
					btnwater.setSelected(true);
					btnshowall.setSelected(false);
					selected_data(btnwater.getText().toString());
				} else {
					btnwater.setSelected(false);
					string_arrData.remove(btnwater.getText().toString());
					selected_data("");
					checkonce();
				}

			}
		});
		btnentertanment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btnentertanment.isSelected()) {
					btnentertanment.setSelected(true);
					btnshowall.setSelected(false);

					selected_data(btnentertanment.getText().toString());
				} else {
					btnentertanment.setSelected(false);
					string_arrData.remove(btnentertanment.getText().toString());
					selected_data("");
					checkonce();

				}

			}
		});
		btnworkshop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btnworkshop.isSelected()) {
					btnworkshop.setSelected(true);
					btnshowall.setSelected(false);
					selected_data(btnworkshop.getText().toString());
				} else {
					btnworkshop.setSelected(false);
					string_arrData.remove(btnworkshop.getText().toString());
					selected_data("");
					checkonce();
				}

			}
		});
		btnhealth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btnhealth.isSelected()) {
					btnhealth.setSelected(true);
					btnshowall.setSelected(false);
					selected_data(btnhealth.getText().toString());
				} else {
					btnhealth.setSelected(false);
					string_arrData.remove(btnhealth.getText().toString());
					selected_data("");
					checkonce();
				}

			}
		});

		btneducation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btneducation.isSelected()) {
					btneducation.setSelected(true);
					btnshowall.setSelected(false);
					selected_data(btneducation.getText().toString());
				} else {
					btneducation.setSelected(false);
					string_arrData.remove(btneducation.getText().toString());
					selected_data("");
					checkonce();
				}
			}
		});

		btnbusiness.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btnbusiness.isSelected()) {
					btnbusiness.setSelected(true);
					btnshowall.setSelected(false);
					selected_data(btnbusiness.getText().toString());
				} else {
					btnbusiness.setSelected(false);
					string_arrData.remove(btnbusiness.getText().toString());
					selected_data("");
					checkonce();
				}
			}
		});
		btnspecialocc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btnspecialocc.isSelected()) {
					btnspecialocc.setSelected(true);
					btnshowall.setSelected(false);
					selected_data(btnspecialocc.getText().toString());
				} else {
					btnspecialocc.setSelected(false);
					string_arrData.remove(btnspecialocc.getText().toString());
					selected_data("");
					checkonce();
				}
			}
		});

		btnanyday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btnanyday.isSelected()) {
					btnanyday.setSelected(true);
					// Any day clears every day label and any custom date query before adding its
					// own label.
					string_arrData1.clear();
					btntoday.setSelected(false);
					btntomorrow.setSelected(false);
					btnthisweekend.setSelected(false);
					btnnextweekend.setSelected(false);
					btncustomdate.setSelected(false);
					selected_data1(btnanyday.getText().toString());
				}

			}
		});
		btntoday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btntoday.isSelected()) {
					btntoday.setSelected(true);
					btnanyday.setSelected(false);
					selected_data1(btntoday.getText().toString());
					// A preset day replaces Any day and the current custom date query in the list;
					// the custom date chip keeps its selected state.
					string_arrData1.remove(btnanyday.getText().toString());
					string_arrData1.remove(strDateQuery);
				} else {
					btntoday.setSelected(false);
					string_arrData1.remove(btntoday.getText().toString());
					checkanyday();

				}
			}
		});
		btntomorrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btntomorrow.isSelected()) {
					btntomorrow.setSelected(true);
					btnanyday.setSelected(false);
					selected_data1(btntomorrow.getText().toString());
					string_arrData1.remove(btnanyday.getText().toString());
					string_arrData1.remove(strDateQuery);
				} else {
					btntomorrow.setSelected(false);
					string_arrData1.remove(btntomorrow.getText().toString());
					checkanyday();
				}
			}
		});
		btnthisweekend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btnthisweekend.isSelected()) {
					btnthisweekend.setSelected(true);
					btnanyday.setSelected(false);
					selected_data1(btnthisweekend.getText().toString());
					string_arrData1.remove(btnanyday.getText().toString());
					string_arrData1.remove(strDateQuery);
				} else {
					btnthisweekend.setSelected(false);
					string_arrData1.remove(btnthisweekend.getText().toString());
					checkanyday();
				}
			}
		});

		btnnextweekend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btnnextweekend.isSelected()) {
					btnnextweekend.setSelected(true);
					btnanyday.setSelected(false);
					selected_data1(btnnextweekend.getText().toString());
					string_arrData1.remove(btnanyday.getText().toString());
					string_arrData1.remove(strDateQuery);
				} else {
					btnnextweekend.setSelected(false);
					string_arrData1.remove(btnnextweekend.getText().toString());
					checkanyday();
				}
			}
		});

		// Selecting only opens the calendar and the Show dates button; the query enters the list
		// later, when Show dates is pressed. Turning the chip off removes the current query and
		// falls back to Any day if no other day chip is chosen.
		btncustomdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!btncustomdate.isSelected()) {
					btncustomdate.setSelected(true);
					btnanyday.setSelected(false);
					calendar_view.setVisibility(View.VISIBLE);
					btn_show_dates.setVisibility(View.VISIBLE);
				} else {
					btncustomdate.setSelected(false);
					string_arrData1.remove(strDateQuery);
					checkanyday();
				}
			}
		});

	}

	/**
	 * Adds s to the category list and drops duplicates; unless Show all is selected, its label is
	 * removed first. The loop adds s once for each differing entry, and it also visits the copies
	 * it added: with [A, B] and s = C, k=0 adds C, k=1 adds C, k=2 and k=3 match, giving [A, B, C,
	 * C]. The HashSet pass leaves A, B and C, in the set's own order rather than insertion order.
	 */
	private void selected_data(String s) {
		if (!btnshowall.isSelected()) {
			string_arrData.remove(btnshowall.getText().toString());
		}

		if (string_arrData.size() > 0) {
			for (int k = 0; k < string_arrData.size(); k++) {
				if (!s.equals(string_arrData.get(k))) {

					string_arrData.add(s);
				}
			}

		} else {
			string_arrData.add(s);
		}

		HashSet hs = new HashSet();
		hs.addAll(string_arrData);
		string_arrData.clear();
		string_arrData.addAll(hs);
		Log.d("data=", String.valueOf(string_arrData));

	}

	/**
	 * Same add-then-dedupe steps for the day list, without the Show all removal: with ["Today"]
	 * and s = "Tomorrow", k=0 adds "Tomorrow", k=1 matches, and two labels remain.
	 */
	private void selected_data1(String s) {
		if (string_arrData1.size() > 0) {
			for (int k = 0; k < string_arrData1.size(); k++) {
				if (!s.equals(string_arrData1.get(k))) {

					string_arrData1.add(s);
				}
			}

		} else {
			string_arrData1.add(s);
		}

		HashSet hs1 = new HashSet();
		hs1.addAll(string_arrData1);
		string_arrData1.clear();
		string_arrData1.addAll(hs1);
		Log.d("data=", String.valueOf(string_arrData1));

	}

	/**
	 * Falls back to Show all when none of the nine category chips is selected; otherwise it
	 * changes nothing.
	 */
	public void checkonce() {
		if (btnoutdoor.isSelected() || btnadventure.isSelected()
				|| btnwater.isSelected() || btnentertanment.isSelected()
				|| btnworkshop.isSelected() || btnhealth.isSelected()
				|| btneducation.isSelected() || btnbusiness.isSelected()
				|| btnspecialocc.isSelected()) {

		} else {
			btnshowall.setSelected(true);
			selected_data(btnshowall.getText().toString());

		}
	}

	/**
	 * Falls back to Any day when none of the five day chips, custom date included, is selected.
	 */
	public void checkanyday() {
		if (btntoday.isSelected() || btntomorrow.isSelected()
				|| btnthisweekend.isSelected() || btnnextweekend.isSelected()
				|| btncustomdate.isSelected()) {

		} else {
			selected_data1(btnanyday.getText().toString());
			btnanyday.setSelected(true);

		}
	}

	/**
	 * Wires the Show dates button, which turns the calendar selection into one OR-joined query,
	 * and the calendar's select and unselect toasts.
	 */
	public void getCustomDate() {

		btn_show_dates.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset on each press so the query built below holds only the current selection.
				strDateQuery = "";
				List<Date> dates = calendar_view.getSelectedDates();
				String strOr = "";
				// Hides the calendar and its button once per selected date; with no dates selected
				// both stay visible.
				for (int i = 0; i < calendar_view.getSelectedDates().size(); i++) {
					Log.d("dates:", String.valueOf(dates));
					calendar_view.setVisibility(View.GONE);
					btn_show_dates.setVisibility(View.GONE);
				}

				// Each date becomes " date == yyyyMMdd", and every date after the first is
				// prefixed by " OR": 10 and 11 March 2017 give " date == 20170310 OR date ==
				// 20170311".
				for (Date d : dates) {
					String strorParameter = strOr + " date == "
							+ changeDateFormate(String.valueOf(d));

					strDateQuery = strDateQuery + strorParameter;
					strOr = " OR";
				}
				// The picked dates join the day list, which findevent hands to All events.
				if (dates.size() > 0) {
					selected_data1(strDateQuery);
					string_arrData1.remove(btnanyday.getText().toString());
				}
			}
		});
		calendar_view.setOnDateSelectedListener(new OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				// Toasts only; the selection itself is read later through getSelectedDates.
				Toast.makeText(getApplicationContext(),
						"Selected Date is : " + (date.toString()),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onDateUnselected(Date date) {
				Toast.makeText(getApplicationContext(),
						"UnSelected Date is : " + (date.toString()),
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Reads fixed positions: the month name at 4 to 7, the day at 8 to 10, the year as the last
	 * four characters. For the example below this gives "2017", "Mar" as "03" and "10", so
	 * "20170310". An unrecognised month name leaves month empty, and input shorter than ten
	 * characters throws StringIndexOutOfBoundsException.
	 */
	public String changeDateFormate(String str_date) {
		// Input looks like "Fri Mar 10 00:00:00 GMT+05:30 2017"; output is yyyyMMdd
		String year = str_date.substring(str_date.length() - 4);
		String getMonth = str_date.substring(4, 7);
		String day = str_date.substring(8, 10);

		String month = "";
		if (getMonth.equals("Jan")) {
			month = "01";
		} else if (getMonth.equals("Feb")) {
			month = "02";
		} else if (getMonth.equals("Mar")) {
			month = "03";
		} else if (getMonth.equals("Apr")) {
			month = "04";
		} else if (getMonth.equals("May")) {
			month = "05";
		} else if (getMonth.equals("Jun")) {
			month = "06";
		} else if (getMonth.equals("Jul")) {
			month = "07";
		} else if (getMonth.equals("Aug")) {
			month = "08";
		} else if (getMonth.equals("Sep")) {
			month = "09";
		} else if (getMonth.equals("Oct")) {
			month = "10";
		} else if (getMonth.equals("Nov")) {
			month = "11";
		} else if (getMonth.equals("Dec")) {
			month = "12";
		}
		return year + month + day;
	}

	/**
	 * Builds one horizontal row of buttons from GlobleData.arrayCategory, using each map's "name"
	 * as the label and "id" as the view id, and appends that row to linear_categories. Each call
	 * appends another row, and an "id" that is not an integer throws NumberFormatException from
	 * parseInt.
	 */
	private void ShowCategory() {
		LinearLayout objLinearSubChild2 = (LinearLayout) findViewById(R.id.linear_categories);
		LayoutInflater objInflaterChild2 = getLayoutInflater();
		ArrayList<HashMap<String, String>> arrayListSubChild2 = new ArrayList<HashMap<String, String>>();
		arrayListSubChild2 = GlobleData.arrayCategory;
		LinearLayout objLinearChild2 = new LinearLayout(SearchActivity.this);
		objLinearChild2.setOrientation(LinearLayout.HORIZONTAL);

		for (int k = 0; k < arrayListSubChild2.size(); k++) {
			HashMap<String, String> arrayListSubChild3 = arrayListSubChild2
					.get(k);

			Button objTextViewApps = new Button(SearchActivity.this);
			LinearLayout objLinearSubChild3 = new LinearLayout(
					SearchActivity.this);
			LinearLayout.LayoutParams objParamsApps = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			objLinearSubChild3.setOrientation(LinearLayout.HORIZONTAL);
			objLinearSubChild3.setTag(k);
			objTextViewApps.setLayoutParams(objParamsApps);
			objTextViewApps.setText(arrayListSubChild3.get("name"));
			objTextViewApps.setClickable(true);
			objTextViewApps.setTextColor(Color.BLACK);
			objTextViewApps.setGravity(Gravity.CENTER);
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.BLACK); // Changes this drawbale to use a single
										// color instead of a gradient
			gd.setCornerRadius(5);
			gd.setStroke(1, Color.BLACK);
			objTextViewApps.setBackground(gd);
			objTextViewApps.setBackgroundColor(Color.TRANSPARENT);
			objTextViewApps.setId(Integer.parseInt(arrayListSubChild3
					.get("id")));

			LinearLayout.LayoutParams txtparams = (LinearLayout.LayoutParams) objTextViewApps
					.getLayoutParams();
			// Margins are in pixels: 10 on the left and right, none above or below.
			txtparams.setMargins(10, 0, 10, 0);
			objTextViewApps.setLayoutParams(txtparams);
			objLinearSubChild3.addView(objTextViewApps);
			objLinearChild2.addView(objLinearSubChild3);

		}
		objLinearSubChild2.addView(objLinearChild2);

	}

	/**
	 * Returns 1 when mobile data or Wi-Fi is connected or connecting; otherwise it shows an error
	 * dialog and returns 0.
	 */
	public int checkNet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo.State stategprs = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState();
		NetworkInfo.State statewifi = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		if (stategprs == NetworkInfo.State.CONNECTED
				|| stategprs == NetworkInfo.State.CONNECTING
				|| statewifi == NetworkInfo.State.CONNECTED
				|| statewifi == NetworkInfo.State.CONNECTING) {
			return 1;
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(SearchActivity.this)
					.create();
			alertDialog.setTitle("ERROR!");
			alertDialog
					.setMessage("Please check your Internet Connection and try again");
			alertDialog.show();
			return 0;
		}
	}

}
