/*
 * Shows the cached event list in a ListView and narrows it with three groups of filter chips
 * (category, day, price) plus a title search carried over from another screen. Event JSON comes
 * from the static appconstant.json_event or, when that is empty, from an OkHttp GET whose reply
 * fills it. GetdataFromdb copies the JSON into the table behind DatabaseHelper, and the row
 * readers turn table rows into class_allEvent items for AllEventAdapter. Each chip click edits one
 * of three label lists and calls combineQuery, which builds one WHERE clause per group and runs
 * them in turn through getFilterdb; that method rewrites the table to the matching rows, so labels
 * within a group are ORed and the groups are ANDed. The drawer, the bottom bar and each row's like
 * and share buttons lead to other screens or to a Volley POST whose reply updates likedEvents.
 */
package com.normelin.eventile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.icu.util.Calendar;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.ClassFiles.class_allEvent;
import com.normelin.eventile.constatant.AppController;
import com.squareup.picasso.Picasso;
import com.squareup.timessquare.CalendarPickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class All_EventActivity extends AppCompatActivity implements View.OnClickListener {

    public static ArrayList<menu_outlets_model> gridaarrary = new ArrayList<>();

    /**
     * Replaced by a new AllEventAdapter each time rows are reloaded (getdatafromdatabase,
     * getFilterationData, showFilteredData). The no-result path and the like callbacks call
     * notifyDataSetChanged on whichever instance is current, so one must already exist when they
     * run.
     */
    AllEventAdapter adapter;
    View layout;
    ListView listView;
    /**
     * Points first at the "login" preferences, then at "city_" in onCreate, and back at "login" in
     * Drawermenu. logeditor follows it each time, so the logout handler clears the login file only
     * because Drawermenu runs after the city is read.
     */
    SharedPreferences loginpref;

    SharedPreferences.Editor logeditor;
    Toast toast;
    TextView text;
    /**
     * Userid is the empty string when nobody is logged in; the like button and the logout flow
     * test it that way, and it is sent as the userId query parameter. eventid holds the event of
     * the latest like tap, read by the like request's parameters and its reply. city feeds the
     * share link.
     */
    String  Userid, username, eventid = "",city="";
    DrawerLayout drawer;

    RelativeLayout rel_dashboard, rel_allevent;
    RelativeLayout rel_today, rel_tomorrow, rel_weekend, rel_planyourday, rel_purchase, rel_location, rel_support;
    RelativeLayout rel_settings, rel_aboutus, rel_notification, rel_help, rel_contactus, rel_referral;
    private RecyclerView rel_category;

    LayoutInflater inflater;
    RelativeLayout lbl_wait, rel_noresult;
    ProgressBar pbbar;

    SearchView editsearch;
    /**
     * Day chips. combineQuery compares their texts with the literals "Any day", "Today",
     * "Tomorrow", "This weekend" and "Next weekend", so a label change in the layout has to be
     * matched there or that chip stops filtering.
     */
    Button btnanyday, btntoday, btntomorrow, btnthisweekend, btnnextweekend, btncustomdate, btn_show_dates;
    /**
     * Price chips. Their texts must equal "Any price", "Free", "Below Rs. 1000", "Rs. 1000 to Rs.
     * 1999", "Rs. 2000 to Rs. 4999" and "Rs. 5000+", the strings combineQuery turns into price
     * ranges.
     */
    Button btnanyprice, btnfree, btnfirst, btnthird, btnfourth, btnfifth;
    /**
     * Category chips. Each one's text is used as-is as a category_name value in the SQL filter,
     * and btnshowall's text must be "Show all", the label combineQuery treats as no category
     * filter.
     */
    Button btnshowall, btncat_1, btncat_2, btncat_3, btncat_4, btncat_5, btncat_6, btncat_7, btncat_8, btncat_9, btncat_10, btncat_11, btncat_12;
    /**
     * Created in getAllEvent, not in onCreate, and closed in onDestroy; every filter method reads
     * and rewrites its table.
     */
    DatabaseHelper MYDB;
    Button btnDown, btn_filter, btn_filtercount, btn_clearfilter;

    /**
     * strDateQuery holds the custom-date SQL fragment built from the picker. The other four are
     * yyyyMMdd digit strings set in getAllEvent and compared with the integer date column.
     */
    String strDateQuery = "", strToday = "", strTomorrow = "", strWeekend = "", strNextWeekend = "";
    CalendarPickerView calendar_view;
    ImageView btnback;
    ArrayList<HashMap<String, String>> mylist = new ArrayList<>();
    /**
     * The list the adapter shows. Each AllEventAdapter keeps this same object as alleventlist, so
     * the adapter's filter() clears and refills it in place.
     */
    List<class_allEvent> itemlist;
    private LinearLayout linear_filter = null;

    /**
     * Category labels. getAllEvent replaces all three lists with the GlobleData lists themselves,
     * so edits here also change the shared lists. Besides labels they can hold empty strings added
     * when a chip is deselected.
     */
    ArrayList<String> string_arrData = new ArrayList<>();
    /**
     * Day labels; besides chip texts this can hold one custom-date fragment that starts with "
     * date == ".
     */
    ArrayList<String> string_arrData1 = new ArrayList<>();
    /**
     * Price labels. The "Any price" default is not removed when a range is added, so both can sit
     * here together.
     */
    ArrayList<String> string_arrData2 = new ArrayList<>();
    ArrayList<String> selCategory = new ArrayList<>();
    // Ids of the events liked on this screen, as the like replies said.
    HashSet<String> likedEvents = new HashSet<>();
    /**
     * Title search text from GlobleData.str_singlesearching; while non-empty, every combineQuery
     * pass ends with a LIKE filter on event_title.
     */
    String str_singlesearch;
    HorizontalScrollView scroll_amt, scroll_day,scroll_category;
    /**
     * r1 to r4 are the bottom-bar tabs handled in onClick; button1 to button4 are the icons spun
     * on a tap.
     */
    Button r1, r2, r3, r4,button1,button2,button3,button4;
    TextView txt2,txt1,txt3,txt4;
    int id;

    /**
     * Reads the user from the "login" preferences and the city from "city_", then builds the
     * screen in a fixed order: the toast views first, then the other views, then the listeners,
     * then the drawer, since each step uses fields the earlier ones fill. Loading the events is
     * left to a short delayed task.
     */
    @Override
    @SuppressLint({"ResourceType", "NewApi"})
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__event);
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid = loginpref.getString("userid", "");
        username = loginpref.getString("username", "");

        // From here loginpref and logeditor refer to the "city_" file until Drawermenu points them
        // back.
        loginpref = getSharedPreferences("city_", MODE_PRIVATE);
        logeditor = loginpref.edit();
        city  = loginpref.getString("city_","");

        Toastinitialize();
        Initialize();
        clickevent();
        setClickevent();
        Drawermenu();
        pbbar.setVisibility(View.VISIBLE);
        // The load decision runs 50 ms later on the main looper. The runOnUiThread inside runs its
        // body at once, because the caller is already the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // json_event is static, so a list fetched earlier, on this or another
                        // screen, is reused with no network call.
                        if (appconstant.json_event.length() > 0) {
                            pbbar.setVisibility(View.VISIBLE);
                            getAllEvent();
                        } else if (isNetworkAvailable(getApplicationContext())) {

                            pbbar.setVisibility(View.VISIBLE);
                            //Execute asynctask here
                            new Api_AllEvents().execute(appconstant.E_getAllEvents + "?userId=" + Userid);
                        } else {
                            // Offline with nothing cached: the custom toast shows the message and
                            // the list stays empty.
                            text.setText("No Internet Connection, You don't have Internet connection.");
                            pbbar.setVisibility(View.GONE);
                            toast.show();
                        }
                    }
                });
            }
        }, 50);
    }

    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window leaves the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The no-argument Handler uses the looper of the calling thread, here the main one, so the
        // reset runs on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    }

    /**
     * Empties the shared GlobleData selection lists and the search text, and closes the database
     * if getAllEvent opened it. These lists are the very objects that getAllEvent uses as its own
     * selection lists, so they are shared by every instance of this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobleData.searchData.clear();
        GlobleData.searchData1.clear();
        GlobleData.searchData2.clear();
        GlobleData.str_singlesearching = "";
        if (MYDB != null) {
            MYDB.close();
        }
    }

    /**
     * Prepares the date strings and the picker, rebuilds the table from json_event, then restores
     * chip selections from the GlobleData lists and applies them. calendar_view and btn_show_dates
     * are looked up only here, so the custom-date listeners depend on this having run.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void getAllEvent() {

        calendar_view = (CalendarPickerView) findViewById(R.id.calendar_view);
        btn_show_dates = (Button) findViewById(R.id.btn_show_dates);
        // The calendar starts at now plus one day, and all the week arithmetic below is done from
        // tomorrow rather than from today.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        java.util.Date tomorrow = calendar.getTime();

        // strToday formats with the default locale and strTomorrow with the no-argument
        // constructor, which also uses the default locale; both give eight digits that match the
        // integer date column.
        strToday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        strTomorrow = new SimpleDateFormat("yyyyMMdd").format(tomorrow);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        Log.v("Current Week", String.valueOf(week));
        // Moves to the Sunday inside the week that contains tomorrow. Which Sunday that is depends
        // on the calendar's first day of week for the current locale.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        System.out.println("Current week = " + Calendar.DAY_OF_WEEK);
        //start context
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String formattedCurentDate = df.format(calendar.getTime());
        // Six days after that Sunday gives strWeekend; where weeks start on Sunday this is the
        // Saturday of tomorrow's week.
        calendar.add(Calendar.DATE, 6);
        java.util.Date weekendDate = calendar.getTime();
        strWeekend = df.format(weekendDate);
        System.out.println("Start Date = " + formattedCurentDate);
        System.out.println("Weekend = " + strWeekend);

        //End context
        String weekendStart = df.format(calendar.getTime());
        // Seven more days gives the same weekday one week later for strNextWeekend.
        calendar.add(Calendar.DATE, 7);
        DateFormat dfs = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        weekendDate = calendar.getTime();
        strNextWeekend = dfs.format(weekendDate);
        System.out.println("Start = " + weekendStart);
        System.out.println("next weekend = " + strNextWeekend);

        // Hooks the Show-dates button and the picker's toasts; needs the two views found at the
        // top of this method.
        getCustomDate();
        MYDB = new DatabaseHelper(this);


        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        java.util.Date today = new java.util.Date();
        // The picker allows several dates between now and one year ahead; its selection is read
        // when the Show-dates button is pressed.
        calendar_view.init(today, nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE);

        // The table is emptied before GetdataFromdb refills it, so the first filter pass starts
        // from exactly the cached event list.
        MYDB.DeleteAllVelues();

        GetdataFromdb();

        // An empty origin marker becomes "0"; onClick's back button goes to the home screen only
        // when it is "1".
        if (GlobleData.str_isfrom.equals("") || GlobleData.str_isfrom.equals(null)) {
            GlobleData.str_isfrom = "0";
        }


        // From here the three selection lists are the GlobleData lists themselves, not copies, so
        // drawer items that edit GlobleData before opening this screen set its filters.
        string_arrData = GlobleData.searchData;
        string_arrData1 = GlobleData.searchData1;
        string_arrData2 = GlobleData.searchData2;

        // An empty group gets its default label, which combineQuery reads as no filter for that
        // group.
        if (string_arrData.size() == 0) {
            string_arrData.add("Show all");
        }

        if (string_arrData1.size() == 0) {
            string_arrData1.add("Any day");
        }
        if (string_arrData2.size() == 0) {
            string_arrData2.add("Any price");
        }

        str_singlesearch = GlobleData.str_singlesearching;

        if (str_singlesearch == null)
            str_singlesearch = "";


        // Counts the chips selected in all three groups, leaving out the three defaults. For
        // example, "Today" and "Tomorrow" in the day list plus one matching category label give 3.
        int count = 0;
        if (string_arrData.size() > 0) {

            for (int i = 0; i < string_arrData.size(); i++) {
                String labeldata = string_arrData.get(i);

                // "Show all" is not counted, and it is shown unselected while a search text is
                // pending, since the search will narrow the list.
                if (btnshowall.getText().toString().equals(labeldata)) {
                    if (str_singlesearch.length() > 0) {
                        btnshowall.setSelected(false);
                    } else {
                        btnshowall.setSelected(true);
                    }
                } else if (btncat_1.getText().toString().equals(labeldata)) {
                    btncat_1.setSelected(true);
                    count = count + 1;
                } else if (btncat_2.getText().toString().equals(labeldata)) {
                    btncat_2.setSelected(true);
                    count = count + 1;
                } else if (btncat_3.getText().toString().equals(labeldata)) {
                    btncat_3.setSelected(true);
                    count = count + 1;
                } else if (btncat_4.getText().toString().equals(labeldata)) {
                    btncat_4.setSelected(true);
                    count = count + 1;
                } else if (btncat_5.getText().toString().equals(labeldata)) {
                    btncat_5.setSelected(true);
                    count = count + 1;
                } else if (btncat_6.getText().toString().equals(labeldata)) {
                    btncat_6.setSelected(true);
                    count = count + 1;
                } else if (btncat_7.getText().toString().equals(labeldata)) {
                    btncat_7.setSelected(true);
                    count = count + 1;
                } else if (btncat_8.getText().toString().equals(labeldata)) {
                    btncat_8.setSelected(true);
                    count = count + 1;
                } else if (btncat_9.getText().toString().equals(labeldata)) {
                    btncat_9.setSelected(true);
                    count = count + 1;
                } else if (btncat_10.getText().toString().equals(labeldata)) {
                    btncat_10.setSelected(true);
                    count = count + 1;
                } else if (btncat_11.getText().toString().equals(labeldata)) {
                    btncat_11.setSelected(true);
                    count = count + 1;
                } else if (btncat_12.getText().toString().equals(labeldata)) {
                    btncat_12.setSelected(true);
                    count = count + 1;
                }

            }

            // combineQuery always runs all groups, not only this one, so getAllEvent can apply the
            // full filter set up to four times.
            combineQuery();
        }


        if (string_arrData1.size() > 0) {

            for (int i = 0; i < string_arrData1.size(); i++) {
                String labeldata = string_arrData1.get(i);

                if (btnanyday.getText().toString().equals(labeldata)) {
                    btnanyday.setSelected(true);
                } else if (btntoday.getText().toString().equals(labeldata)) {
                    btntoday.setSelected(true);
                    count = count + 1;
                } else if (btntomorrow.getText().toString().equals(labeldata)) {
                    btntomorrow.setSelected(true);
                    count = count + 1;
                } else if (btnthisweekend.getText().toString().equals(labeldata)) {
                    btnthisweekend.setSelected(true);
                    count = count + 1;
                } else if (btnnextweekend.getText().toString().equals(labeldata)) {
                    btnnextweekend.setSelected(true);
                    count = count + 1;
                } else if (btncustomdate.getText().toString().equals(labeldata) || labeldata.startsWith(" date == ")) {
                    btncustomdate.setSelected(true);
                    count = count + 1;
                }
            }

            combineQuery();
        }


        if (string_arrData2.size() > 0) {

            for (int i = 0; i < string_arrData2.size(); i++) {
                String labeldata = string_arrData2.get(i);

                // A separate if, not part of the chain below, because "Any price" stays in the
                // list beside the range labels.
                if (btnanyprice.getText().toString().equals(labeldata)) {
                    btnanyprice.setSelected(true);
                }
                if (btnfirst.getText().toString().equals(labeldata)) {
                    btnfirst.setSelected(true);
                    count = count + 1;
                } else if (btnthird.getText().toString().equals(labeldata)) {
                    btnthird.setSelected(true);
                    count = count + 1;
                } else if (btnfourth.getText().toString().equals(labeldata)) {
                    btnfourth.setSelected(true);
                    count = count + 1;
                } else if (btnfifth.getText().toString().equals(labeldata)) {
                    btnfifth.setSelected(true);
                    count = count + 1;
                } else if (btnfree.getText().toString().equals(labeldata)) {
                    btnfree.setSelected(true);
                    count = count + 1;
                }
            }

            combineQuery();

        }
        // With a search pending the filters run once more including the LIKE clause; the local
        // copy is then emptied, so later chip clicks no longer apply the search.
        if (!str_singlesearch.equals("")) {
            combineQuery();
            str_singlesearch = "";
        }

        // Replaces the count that combineQuery wrote with the one tallied from the selected chips
        // above.
        btn_filtercount.setText(String.valueOf(count));

    }

    /**
     * Copies each cached event into the table with a fixed positional mapping, then loads all
     * table rows into the list. Nothing here clears the table first, so the insert adds to
     * whatever it already holds; the outcome for a repeated event_id is decided by
     * DatabaseHelper.insertData. An empty cache instead starts a fetch, or shows the offline
     * toast.
     */
    public void GetdataFromdb() {
        JSONArray jsonArray = new JSONArray();
        jsonArray = appconstant.json_event;
        if (jsonArray != null) {
            if (jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject JsonObject = new JSONObject();

                    try {
                        JsonObject = jsonArray.getJSONObject(i);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String datestr = null;
                    try {
                        // event_date in yyyy-MM-dd form becomes yyyyMMdd digits for the integer
                        // date column that the day filters compare.
                        datestr = parseDateToyyyyMMdd(JsonObject.getString("event_date"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int intDateYearMonthDay = Integer.parseInt(datestr);

                    Float price = null;
                    try {
                        // The price column holds the rounded min_price, so "999.6" is stored as
                        // 1000 and matches the "Rs. 1000 to Rs. 1999" range, not "Below Rs. 1000".
                        price = Float.valueOf(JsonObject.getString("min_price"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    int min_price_int = Math.round(price);

                    try {
                        // The argument order follows getFilterdb's insert: event_name fills the
                        // title and several text columns, event_date fills start_date, end_date
                        // and end_time, image fills the name column, and venue fills both
                        // venue_city and venue_name. The row readers rely on this mapping.
                        MYDB.insertData(JsonObject.getInt("event_id"), JsonObject.getString("event_name"), JsonObject.getString("category"), 0, intDateYearMonthDay, JsonObject.getString("event_date"), JsonObject.getString("event_date"), JsonObject.getString("event_date"), JsonObject.getString("event_unique_id"), 0, JsonObject.getString("event_name"), JsonObject.getString("event_name"), JsonObject.getInt("isLike"), JsonObject.getString("event_name"), JsonObject.getString("latitude"), JsonObject.getString("event_name"), JsonObject.getString("longitude"), JsonObject.getString("min_price"), JsonObject.getString("image"), 0, JsonObject.getString("event_name"), min_price_int, JsonObject.getString("event_date"), JsonObject.getString("event_name"), 0, JsonObject.getString("event_name"), JsonObject.getString("event_name"), JsonObject.getString("venue"), 0, JsonObject.getString("venue"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Fills itemlist from the whole table before any filter; combineQuery's later
                // passes then replace it with the filtered rows.
                getdatafromdatabase();
            } else if (isNetworkAvailable(getApplicationContext())) {
                new Api_AllEvents().execute(appconstant.E_getAllEvents + "?userId=" + Userid);
                pbbar.setVisibility(View.VISIBLE);
            } else {
                text.setText("No Internet Connection, You don't have Internet connection.");
                pbbar.setVisibility(View.GONE);
                toast.show();
            }

        }


    }

    @SuppressLint("ResourceType")
    public void getdatafromdatabase() {

        String loc, date, date_end, minprice;
        class_allEvent itemdata1;
        Cursor res = MYDB.getAlldata();
        if (res.getCount() == 0) {
            Log.d("Sorry", "No event found!");
            res.close();
            return;
        }

        while (res.moveToNext()) {
            loc = res.getString(res.getColumnIndex("venue_name"));
            // start_date holds the raw event_date, shown as day and short month, so a day-08 March
            // value reads "08-Mar". A value that fails to parse gives null.
            date = parseDateToddMMyyyy(res.getString(res.getColumnIndex("start_date")));
            date_end = parseDateToddMMyyyy(res.getString(res.getColumnIndex("end_date")));
            minprice = res.getString(res.getColumnIndex("min_price"));
            // Only the text before the first dot is shown, so "1500.00" becomes "1500" and "0.00"
            // becomes "0", which the adapter shows as Free.
            StringTokenizer tk = new StringTokenizer(minprice, ".");
            String min_price_bf = tk.nextToken();
            // The fifth argument is the name column, which GetdataFromdb filled with the event's
            // image value.
            itemdata1 = new class_allEvent(res.getString(res.getColumnIndex("event_title")), res.getString(res.getColumnIndex
                    ("event_id")), loc, date, res.getString(res.getColumnIndex("name")
            ), min_price_bf, res.getString(res.getColumnIndex("category_name")), res.getString(res.getColumnIndex("sub_category_name")), res.getString(res.getColumnIndex("isLike")), res.getString(res.getColumnIndex("latitude")), res.getString(res.getColumnIndex("longitude")), res.getString(res.getColumnIndex("event_unique_id")));
            itemlist.add(itemdata1);
        }
        res.close();

        adapter = new AllEventAdapter(getApplicationContext(), R.layout.event_layout, itemlist);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Keeps only the rows matching strFilter, a clause such as "where price >= 5000" or "" for no
     * narrowing. It copies the matching rows into JSON, empties the table, inserts the copies back
     * and redraws the list from what remains. Because the table itself shrinks, each later call
     * filters only what earlier calls kept.
     */
    public void getFilterdb(String strFilter) {


        Cursor res = MYDB.getAlldataCustom(strFilter);
        res.moveToFirst();
        JSONArray jsonarr = new JSONArray();

        // Every one of the thirty columns is carried over, so the reinserted rows are the same as
        // the ones read.
        while (res.isAfterLast() == false) {

            Integer intevent_id = res.getInt(res.getColumnIndex("event_id"));
            String event_title = res.getString(res.getColumnIndex("event_title"));
            String category_name = res.getString(res.getColumnIndex("category_name"));
            Integer count = res.getInt(res.getColumnIndex("count"));
            Integer date = res.getInt(res.getColumnIndex("date"));
            String end_date = res.getString(res.getColumnIndex("end_date"));
            String end_time = res.getString(res.getColumnIndex("end_time"));
            String event_logo = res.getString(res.getColumnIndex("event_logo"));
            String event_unique_id = res.getString(res.getColumnIndex("event_unique_id"));
            Integer event_visibility_id = res.getInt(res.getColumnIndex("event_visibility_id"));
            String ext = res.getString(res.getColumnIndex("ext"));
            String first_name = res.getString(res.getColumnIndex("first_name"));
            Integer isLike = res.getInt(res.getColumnIndex("isLike"));
            String last_name = res.getString(res.getColumnIndex("last_name"));
            String latitude = res.getString(res.getColumnIndex("latitude"));
            String like_count = res.getString(res.getColumnIndex("like_count"));
            String longitude = res.getString(res.getColumnIndex("longitude"));
            String min_price = res.getString(res.getColumnIndex("min_price"));
            String name = res.getString(res.getColumnIndex("name"));
            Integer organizer_id = res.getInt(res.getColumnIndex("organizer_id"));
            String organizer_name = res.getString(res.getColumnIndex("organizer_name"));
            Integer price = res.getInt(res.getColumnIndex("price"));
            String start_date = res.getString(res.getColumnIndex("start_date"));
            String start_time = res.getString(res.getColumnIndex("start_time"));
            Integer status = res.getInt(res.getColumnIndex("status"));
            String sub_category_name = res.getString(res.getColumnIndex("sub_category_name"));
            String tag_name = res.getString(res.getColumnIndex("tag_name"));
            String venue_city = res.getString(res.getColumnIndex("venue_city"));
            Integer venue_id = res.getInt(res.getColumnIndex("venue_id"));
            String venue_name = res.getString(res.getColumnIndex("venue_name"));


            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("event_id", intevent_id);
                jsonobj.put("event_title", event_title);
                jsonobj.put("category_name", category_name);
                jsonobj.put("count", count);
                jsonobj.put("date", date);
                jsonobj.put("end_date", end_date);
                jsonobj.put("end_time", end_time);
                jsonobj.put("event_logo", event_logo);
                jsonobj.put("event_unique_id", event_unique_id);
                jsonobj.put("event_visibility_id", event_visibility_id);
                jsonobj.put("ext", ext);
                jsonobj.put("first_name", first_name);
                jsonobj.put("isLike", isLike);
                jsonobj.put("last_name", last_name);
                jsonobj.put("latitude", latitude);
                jsonobj.put("like_count", like_count);
                jsonobj.put("longitude", longitude);
                jsonobj.put("min_price", min_price);
                jsonobj.put("name", name);
                jsonobj.put("organizer_id", organizer_id);
                jsonobj.put("organizer_name", organizer_name);
                jsonobj.put("price", price);
                jsonobj.put("start_date", start_date);
                jsonobj.put("start_time", start_time);
                jsonobj.put("status", status);
                jsonobj.put("sub_category_name", sub_category_name);
                jsonobj.put("tag_name", tag_name);
                jsonobj.put("venue_city", venue_city);
                jsonobj.put("venue_id", venue_id);
                jsonobj.put("venue_name", venue_name);
                jsonarr.put(jsonobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            res.moveToNext();
        }
        res.close();
        Log.d("imhere=", "yes");
        // The rows have to be read out and the cursor closed before the table is emptied, since
        // they are written back from the JSON copies.
        MYDB.DeleteAllVelues();
        Log.d("imhere=", "again");

        boolean result = false;

        for (int i = 0; i < jsonarr.length(); i++) {

            JSONObject JsonObject = null;
            try {
                JsonObject = jsonarr.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {

                // If a row fails to convert, it is skipped and is gone from the table after this
                // pass.
                result = MYDB.insertData(JsonObject.getInt("event_id"), JsonObject.getString("event_title"), JsonObject.getString("category_name")
                        , JsonObject.getInt("count"), JsonObject.getInt("date"), JsonObject.getString("end_date"), JsonObject.getString("end_time"),
                        JsonObject.getString("event_logo"), JsonObject.getString("event_unique_id"), JsonObject.getInt("event_visibility_id"), JsonObject.getString("ext"),
                        JsonObject.getString("first_name"), JsonObject.getInt("isLike"), JsonObject.getString("last_name"), JsonObject.getString("latitude"), JsonObject.getString("like_count"),
                        JsonObject.getString("longitude"), JsonObject.getString("min_price"), JsonObject.getString("name"), JsonObject.getInt("organizer_id"),
                        JsonObject.getString("organizer_name"), JsonObject.getInt("price"), JsonObject.getString("start_date"), JsonObject.getString("start_time"), JsonObject.getInt("status"),
                        JsonObject.getString("sub_category_name"), JsonObject.getString("tag_name"), JsonObject.getString("venue_city"), JsonObject.getInt("venue_id"), JsonObject.getString("venue_name"));

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        // result holds only the outcome of the last insert, so this log line says nothing about
        // the earlier ones; with no matching rows it logs No.
        if (result) {
            Log.d("Data inserted=", "yes");

        } else {
            Log.d("Data inserted=", "No");
        }

        // An empty filter redraws the list from everything the table still holds.
        getFilterationData("");

    }

    /**
     * Rebuilds itemlist from the rows that match strFilter and puts them in a new adapter. With no
     * match it shows the no-result view, hides the progress views and notifies the current
     * adapter, which then draws the now-empty itemlist.
     */
    public void getFilterationData(String strFilter) {
        String location, mydate, mydate_end, min_price, min_price_bf;
        class_allEvent itemdata1;

        itemlist.clear();

        Log.d("Query=", strFilter);

        Cursor res = MYDB.getAlldataCustom(strFilter);
        // itemlist was cleared above, so the no-result path leaves an empty list behind the
        // no-result view.
        if (res.getCount() == 0) {
            res.close();
            rel_noresult.setVisibility(View.VISIBLE);
            lbl_wait.setVisibility(View.GONE);
            pbbar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

            return;
        } else {
            rel_noresult.setVisibility(View.GONE);
        }

        while (res.moveToNext()) {

            location = res.getString(res.getColumnIndex("venue_name"));
            mydate = parseDateToddMMyyyy(res.getString(res.getColumnIndex("start_date")));
            mydate_end = parseDateToddMMyyyy(res.getString(res.getColumnIndex("end_date")));
            min_price = res.getString(res.getColumnIndex("min_price"));
            StringTokenizer tkmin_price_bf = new StringTokenizer(min_price, ".");
            // Like getdatafromdatabase, only the text before the first dot of min_price is kept.
            min_price_bf = tkmin_price_bf.nextToken();


            itemdata1 = new class_allEvent(res.getString(res.getColumnIndex("event_title")), res.getString(res.getColumnIndex
                    ("event_id")), location, mydate, res.getString(res.getColumnIndex("name")
            ), min_price_bf, res.getString(res.getColumnIndex("category_name")), res.getString(res.getColumnIndex("sub_category_name")), res.getString(res.getColumnIndex("isLike")), res.getString(res.getColumnIndex("latitude")), res.getString(res.getColumnIndex("longitude")), res.getString(res.getColumnIndex("event_unique_id")));
            itemlist.add(itemdata1);

        }
        res.close();

        adapter = new AllEventAdapter(getApplicationContext(), R.layout.event_layout, itemlist);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pbbar.setVisibility(View.GONE);
        lbl_wait.setVisibility(View.GONE);


    }

    /**
     * Runs the same query as getFilterationData but only alerts when nothing matches; the rows
     * that do match are neither shown nor kept, and itemlist has already been cleared.
     */
    public void getFilterationDataAgain(String strFilter) {
        itemlist.clear();
        Log.d("Query=", strFilter);


        Cursor res = MYDB.getAlldataCustom(strFilter);
        if (res.getCount() == 0) {
            res.close();
            showmessage("Sorry", "No Events Found!");
            adapter.notifyDataSetChanged();
            return;
        }

        // the rows are only walked through, nothing is collected here
        while (res.moveToNext()) {
        }
        res.close();

    }

    /**
     * Plain cancelable alert with a title and a message and no buttons.
     */
    public void showmessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();

    }

    /**
     * Builds the custom-layout toast. Other methods first put their message into text and then
     * call toast.show(), so this must run before any of them.
     */
    private void Toastinitialize() {
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));
        text = (TextView) layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    /**
     * Wires the drawer toggle, shows the user's name and email from the "login" preferences,
     * switches between login and logout, and sets each menu row to open a screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Drawermenu() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Points loginpref and logeditor back at the "login" file, which the logout handler
        // clears.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();

        TextView d_username, user_email, txt_logout, txtDashboard, txtAllEvent, txtToday, txtTomorrow, txtWeekend, txtAboutUs, txtContact, txtPurchase, txtLocation, txtSupport, txtSetting, txtNotification, txtHelp, txtPlanYourDay, txtReferral;
        d_username = (TextView) findViewById(R.id.username);

        user_email = (TextView) findViewById(R.id.user_email);

        txt_logout = (TextView) findViewById(R.id.txt_logout);

        txtDashboard = (TextView) findViewById(R.id.txt_dashboard);
        txtAllEvent = (TextView) findViewById(R.id.txt_allevent);
        txtToday = (TextView) findViewById(R.id.txt_todayevent);
        txtTomorrow = (TextView) findViewById(R.id.txt_tomorrow);
        txtWeekend = (TextView) findViewById(R.id.txt_weekend);
        txtAboutUs = (TextView) findViewById(R.id.txtaboutus);
        txtContact = (TextView) findViewById(R.id.txtcontact);
        txtPurchase = (TextView) findViewById(R.id.txt_purchase);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        txtSupport = (TextView) findViewById(R.id.txt_support);
        txtSetting = (TextView) findViewById(R.id.txt_setting);
        txtNotification = (TextView) findViewById(R.id.txt_notification);
        txtHelp = (TextView) findViewById(R.id.txt_help);
        txtPlanYourDay = (TextView) findViewById(R.id.txt_planyourday);
        txtReferral = (TextView) findViewById(R.id.txt_referral);

        d_username.setTypeface(AppController.opensansbold);
        user_email.setTypeface(AppController.opensanssemibold);
        txt_logout.setTypeface(AppController.opensanregular);
        txtDashboard.setTypeface(AppController.opensanregular);
        txtAllEvent.setTypeface(AppController.opensanregular);
        txtToday.setTypeface(AppController.opensanregular);
        txtTomorrow.setTypeface(AppController.opensanregular);
        txtWeekend.setTypeface(AppController.opensanregular);
        txtAboutUs.setTypeface(AppController.opensanregular);
        txtContact.setTypeface(AppController.opensanregular);
        txtPurchase.setTypeface(AppController.opensanregular);
        txtLocation.setTypeface(AppController.opensanregular);
        txtSupport.setTypeface(AppController.opensanregular);
        txtSetting.setTypeface(AppController.opensanregular);
        txtNotification.setTypeface(AppController.opensanregular);
        txtHelp.setTypeface(AppController.opensanregular);
        txtPlanYourDay.setTypeface(AppController.opensanregular);
        txtReferral.setTypeface(AppController.opensanregular);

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

        LinearLayout llogin = (LinearLayout) findViewById(R.id.login);
        llogin.setVisibility(View.GONE);
        RelativeLayout llogout = (RelativeLayout) findViewById(R.id.logout);

        Log.d("username", loginpref.getString("username", ""));

        d_username.setText(loginpref.getString("username", ""));
        user_email.setText(loginpref.getString("useremail", ""));

        // No stored username means nobody is logged in: a welcome text, the Login label and the
        // login row, with purchases hidden.
        if (loginpref.getString("username", "").equals("")) {
            d_username.setText("Welcome to Eventile");
            txt_logout.setText("Login");
            rel_purchase.setVisibility(View.GONE);
            llogin.setVisibility(View.VISIBLE);
            llogout.setVisibility(View.GONE);
        }

        if (user_email.getText().toString().equals("")) {
            user_email.setVisibility(View.GONE);
        }
        llogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(All_EventActivity.this, LoginActivity.class));
            }
        });
        llogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logout row reads its own label; "Logout" only while someone is logged in,
                // since the block above replaced it with "Login" otherwise.
                if (txt_logout.getText().toString().matches("Logout")) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(All_EventActivity.this);
                    builder.setTitle("Alert!");
                    builder.setMessage("Are you sure you want to Logout!");
                    builder.setNegativeButton("Cancel", null);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            txt_logout.setText("Login");

                            d_username.setText("Welcome to Eventile");
                            user_email.setVisibility(View.GONE);

                            // clear() removes every key in the login file, so the remove before it
                            // adds nothing. Userid is also emptied, so likes from this instance
                            // now ask to log in.
                            logeditor.remove("login");
                            logeditor.clear();
                            logeditor.apply();
                            Userid = "";
                            Intent intent = new Intent(All_EventActivity.this, HomeActivity.class);
                            startActivity(intent);

                            overridePendingTransition(R.animator.rightin, R.animator.rightout);
                        }
                    });
                    builder.show();
                } else {
                    Intent logins = new Intent(All_EventActivity.this, LoginActivity.class);
                    startActivity(logins);
                }
            }
        });

        ImageButton editprofile = (ImageButton) findViewById(R.id.editprofile);

        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_EventActivity.this, AccountActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_EventActivity.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_EventActivity.this, ReferralActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        // Opens a new instance of this screen with only "Today" in the shared day list; that
        // instance's getAllEvent reads it and selects the Today chip.
        rel_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_EventActivity.this, All_EventActivity.class);
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("Today");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        // Clearing all three shared lists makes the new instance start with only the default
        // labels.
        rel_allevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_EventActivity.this, All_EventActivity.class);
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_EventActivity.this, All_EventActivity.class);
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("Tomorrow");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_weekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_EventActivity.this, All_EventActivity.class);
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("This weekend");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        // Reopens this screen without touching the shared lists, so the new instance keeps the
        // current selections.
        rel_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_EventActivity.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_planyourday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_EventActivity.this, Slider_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        // Also reopens this screen with its selections kept; the "isfrom" extra is not read in
        // this class.
        rel_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_EventActivity.this, All_EventActivity.class);
                intent.putExtra("isfrom", "no");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });


    }

    /**
     * Looks up the list, the filter panel and every chip, marks the second bottom tab red and
     * wires the bottom tabs to onClick. The chip listeners are set later in setClickevent, which
     * needs these fields.
     */
    @SuppressLint("ResourceType")
    private void Initialize() {
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.list_event);
        scroll_amt = (HorizontalScrollView) findViewById(R.id.scroll_amt);
        scroll_day = (HorizontalScrollView) findViewById(R.id.scroll_day);


        //back button
        btnback = (ImageView) findViewById(R.id.btn_back);
        //down button
        btnDown = (Button) findViewById(R.id.btn_down);

        //Day button
        btnanyday = (Button) findViewById(R.id.btn_any);
        //category layout
        btnshowall = (Button) findViewById(R.id.btn_showall);
        scroll_category = (HorizontalScrollView) findViewById(R.id.scroll_category);
        btncat_1 = (Button) findViewById(R.id.cat_1);
        btncat_2 = (Button) findViewById(R.id.cat_2);
        btncat_3 = (Button) findViewById(R.id.cat_3);
        btncat_4 = (Button) findViewById(R.id.cat_4);
        btncat_5 = (Button) findViewById(R.id.cat_5);
        btncat_6 = (Button) findViewById(R.id.cat_6);
        btncat_7 = (Button) findViewById(R.id.cat_7);
        btncat_8 = (Button) findViewById(R.id.cat_8);
        btncat_9 = (Button) findViewById(R.id.cat_9);
        btncat_10 = (Button) findViewById(R.id.cat_10);
        btncat_11 = (Button) findViewById(R.id.cat_11);
        btncat_12 = (Button) findViewById(R.id.cat_12);

        //day layout
        btntoday = (Button) findViewById(R.id.btn_today);
        btntomorrow = (Button) findViewById(R.id.btn_tomorrow);
        btnthisweekend = (Button) findViewById(R.id.btn_weekend);
        btnnextweekend = (Button) findViewById(R.id.btn_nextweekend);
        btncustomdate = (Button) findViewById(R.id.btn_customdate);

        //price layout
        btnanyprice = (Button) findViewById(R.id.btn_anyprice);
        btnfree = (Button) findViewById(R.id.btn_free);
        btnfirst = (Button) findViewById(R.id.btn_first);
        btnthird = (Button) findViewById(R.id.btn_third);
        btnfourth = (Button) findViewById(R.id.btn_fourth);
        btnfifth = (Button) findViewById(R.id.btn_fifth);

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
        txt2.setTextColor(Color.RED);

        r1.setOnClickListener(this);
        r2.setOnClickListener(this);
        r3.setOnClickListener(this);
        r4.setOnClickListener(this);


        // itemlist is created twice in this method; the second assignment at the end is the one
        // that remains.
        itemlist = new ArrayList<>();

        //filter tab
        scroll_day.setVisibility(View.GONE);
        scroll_amt.setVisibility(View.GONE);
        lbl_wait = (RelativeLayout) findViewById(R.id.rel_gif);
        Log.d("Url=", appconstant.E_Allevents + "?city_=Mumbai&userId=" + Userid);

        linear_filter = (LinearLayout) findViewById(R.id.linear_filter);
        linear_filter.setVisibility(View.GONE);
        btn_filter = (Button) findViewById(R.id.btn_filter);
        btn_filtercount = (Button) findViewById(R.id.btn_filtercount);
        btn_clearfilter = (Button) findViewById(R.id.btn_clearfilter);
        rel_noresult = (RelativeLayout) findViewById(R.id.rel_noresult);
        rel_noresult.setVisibility(View.GONE);
        itemlist = new ArrayList<>();

        //filter tab
        scroll_day.setVisibility(View.VISIBLE);
        scroll_amt.setVisibility(View.VISIBLE);


        // Opening the panel hides the two filter buttons and, since isUp starts false, runs
        // slideUp.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear_filter.setVisibility(View.VISIBLE);
                btn_filter.setVisibility(View.GONE);
                btn_filtercount.setVisibility(View.GONE);
                onSlideViewButtonClick(linear_filter);
            }
        });
    }

    /**
     * True while the filter panel is open; onSlideViewButtonClick flips it on each call.
     */
    boolean isUp;

    //show and hide filter action
    public void slideUp(View view) {
        // The panel is made visible first and moved from one panel height below its place up into
        // position; fill-after keeps the end state.
        view.setVisibility(View.VISIBLE);

        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        linear_filter.setVisibility(View.VISIBLE);

        scroll_category.setVisibility(View.VISIBLE);
        scroll_amt.setVisibility(View.VISIBLE);
        scroll_day.setVisibility(View.VISIBLE);

        btn_filter.setVisibility(View.GONE);
        btn_filtercount.setVisibility(View.GONE);

    }

    // slide the view from its current position to below itself
    public void slideDown(View view) {
        // The panel moves 180 pixels past its own height downward and is then hidden along with
        // its three rows, while the filter and count buttons come back.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight() + 180);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        linear_filter.setVisibility(View.GONE);

        scroll_category.setVisibility(View.GONE);
        scroll_amt.setVisibility(View.GONE);
        scroll_day.setVisibility(View.GONE);

        btn_filter.setVisibility(View.VISIBLE);
        btn_filtercount.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the panel on isUp, so every open and close must go through here to keep the flag
     * right.
     */
    public void onSlideViewButtonClick(View view) {
        if (isUp) {
            slideDown(linear_filter);
        } else {
            slideUp(linear_filter);
        }
        isUp = !isUp;
    }

    /**
     * Fetches the event JSON on a background thread and, on a usable reply, stores it in the
     * static cache and runs getAllEvent on the UI thread.
     */
    public class Api_AllEvents extends AsyncTask<String, Void, String> {

        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(params[0]);
            Request request = builder.build();

            String res = null;

            try {

                // Any failure, whether network, an empty body or a read error, is caught and
                // leaves null as the result.
                res = client.newCall(request).execute().body().string();
                return res;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return res;
        }
        @Override
        protected void onPreExecute() {

            pbbar.setVisibility(View.VISIBLE);

        }
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pbbar.setVisibility(View.GONE);
            // A null body means the request failed. It is told as a failed reply is.
            if (s == null) {
                Toast.makeText(All_EventActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                JSONObject json = new JSONObject(s);
                String code = json.getString("error");
                if (code.equals("1")) {
                    Toast.makeText(All_EventActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                } else {
                    JSONArray array = json.getJSONArray("evedetails");
                    // The array is copied by text into a fresh JSONArray before it is stored in
                    // the static cache.
                    appconstant.json_event = new JSONArray(array.toString());
                    getAllEvent();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the bottom tabs, back, the panel's down arrow and clear-filter. Each tab spins its
     * icon between 0 and 360 degrees, opens its screen with CLEAR_TOP and no animation, and
     * finishes this one.
     */
    @Override
    public void onClick(View v) {
        if (v == r1) {
            if (button1.getRotation() == 360) {
                button1.animate().rotation(0).setInterpolator(new AccelerateDecelerateInterpolator());
            } else {
                button1.animate().rotation(360).setInterpolator(new AccelerateDecelerateInterpolator());
            }

            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        } else if (v == r2) {

        } else if (v == r3) {
            if (button3.getRotation() == 360) {
                button3.animate().rotation(0).setInterpolator(new AccelerateDecelerateInterpolator());
            } else {
                button3.animate().rotation(360).setInterpolator(new AccelerateDecelerateInterpolator());
            }
            Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        } else if (v == r4) {
            if (button4.getRotation() == 360) {
                button4.animate().rotation(0).setInterpolator(new AccelerateDecelerateInterpolator());
            } else {
                button4.animate().rotation(360).setInterpolator(new AccelerateDecelerateInterpolator());
            }
            Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }


        // Back returns to the home screen only when the origin marker is "1"; otherwise it just
        // finishes.
        if (v == btnback) {
            if (GlobleData.str_isfrom.equals("1")) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            } else {
                finish();
            }

        }

        if (v == btnDown) {
            onSlideViewButtonClick(linear_filter);

        }

        // The three defaults are deselected first so that performClick takes the not-selected
        // branch of each listener, which clears that group and selects its default. Each of the
        // three clicks runs combineQuery, then the panel closes.
        if (v == btn_clearfilter) {
            btnshowall.setSelected(false);
            btnanyprice.setSelected(false);
            btnanyday.setSelected(false);
            btnshowall.performClick();
            btnanyprice.performClick();
            btnanyday.performClick();
            onSlideViewButtonClick(linear_filter);

        }

    }

    /**
     * Only these three go through the activity's onClick; the bottom tabs were wired in Initialize
     * and the chips get their own listeners in setClickevent.
     */
    private void clickevent() {

        btnback.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        btn_clearfilter.setOnClickListener(this);

    }

    /**
     * Sets a toggle listener on every chip. Each one edits its group's label list, keeps the
     * default chip in step, and ends in combineQuery through selected_data, selected_data1 or
     * selected_data2, except for the custom-date chip.
     */
    private void setClickevent() {
        //category click event
        btnshowall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping an already selected "Show all" does nothing; otherwise every category is
                // dropped and the list is rebuilt unfiltered.
                if (btnshowall.isSelected()) {

                } else {
                    string_arrData.clear();
                    btncat_1.setSelected(false);
                    btncat_2.setSelected(false);
                    btncat_3.setSelected(false);
                    btncat_4.setSelected(false);
                    btncat_5.setSelected(false);
                    btncat_6.setSelected(false);
                    btncat_7.setSelected(false);
                    btncat_8.setSelected(false);
                    btncat_9.setSelected(false);
                    btncat_10.setSelected(false);
                    btncat_11.setSelected(false);
                    btncat_12.setSelected(false);

                    btnshowall.setSelected(true);
                    selected_data(btnshowall.getText().toString());
                }
            }
        });

        btncat_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btncat_1.isSelected()) {
                    btncat_1.setSelected(false);
                    // remove drops one occurrence of the label. selected_data("") then adds an
                    // empty entry, which the filter count ignores and which becomes a
                    // category_name == '' term while real categories remain.
                    string_arrData.remove(btncat_1.getText().toString());
                    selected_data("");
                    // If this was the last category, checkonce selects "Show all"; with that label
                    // in the list combineQuery skips the category filter.
                    checkonce();
                } else {
                    btncat_1.setSelected(true);

                    selected_data(btncat_1.getText().toString());

                    // Deselecting "Show all" after selected_data is harmless, since selected_data
                    // has already removed its label from the list.
                    btnshowall.setSelected(false);
                }

            }
        });
        btncat_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btncat_2.isSelected()) {
                    btncat_2.setSelected(false);
                    string_arrData.remove(btncat_2.getText().toString());
                    selected_data("");
                    checkonce();
                } else {
                    btncat_2.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_2.getText().toString());


                }

            }
        });
        btncat_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btncat_3.isSelected()) {
                    btncat_3.setSelected(false);
                    string_arrData.remove(btncat_3.getText().toString());
                    selected_data("");
                    checkonce();
                } else {
                    btncat_3.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_3.getText().toString());

                }

            }
        });
        btncat_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btncat_4.isSelected()) {
                    btncat_4.setSelected(false);
                    string_arrData.remove(btncat_4.getText().toString());
                    selected_data("");
                    checkonce();
                } else {
                    btncat_4.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_4.getText().toString());


                }

            }
        });

        btncat_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btncat_5.isSelected()) {
                    btncat_5.setSelected(false);
                    string_arrData.remove(btncat_5.getText().toString());
                    selected_data("");
                    checkonce();
                } else {
                    btncat_5.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_5.getText().toString());

                }
            }
        });

        btncat_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btncat_6.isSelected()) {
                    btncat_6.setSelected(false);
                    string_arrData.remove(btncat_6.getText().toString());
                    selected_data("");
                    checkonce();
                } else {
                    btncat_6.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_6.getText().toString());
                }
            }
        });
        btncat_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btncat_7.isSelected()) {
                    btncat_7.setSelected(false);
                    string_arrData.remove(btncat_7.getText().toString());
                    selected_data("");
                    checkonce();
                } else {
                    btncat_7.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_7.getText().toString());
                }
            }
        });
        btncat_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btncat_8.isSelected()) {
                    btncat_8.setSelected(false);
                    string_arrData.remove(btncat_8.getText().toString());
                    selected_data("");
                    checkonce();


                } else {
                    btncat_8.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_8.getText().toString());
                }
            }
        });
        btncat_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btncat_9.isSelected()) {
                    btncat_9.setSelected(false);
                    string_arrData.remove(btncat_9.getText().toString());
                    selected_data("");
                    checkonce();
                } else {
                    btncat_9.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_9.getText().toString());
                }
            }
        });
        btncat_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btncat_10.isSelected()) {
                    btncat_10.setSelected(false);
                    string_arrData.remove(btncat_10.getText().toString());
                    selected_data("");
                    checkonce();
                } else {
                    btncat_10.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_10.getText().toString());
                }
            }
        });
        btncat_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btncat_11.isSelected()) {
                    btncat_11.setSelected(false);
                    string_arrData.remove(btncat_11.getText().toString());
                    selected_data("");
                    checkonce();
                } else {
                    btncat_11.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_11.getText().toString());
                }
            }
        });
        btncat_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btncat_12.isSelected()) {
                    btncat_12.setSelected(false);
                    string_arrData.remove(btncat_12.getText().toString());
                    selected_data("");
                    checkonce();
                } else {
                    btncat_12.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btncat_12.getText().toString());
                }
            }
        });

//day
        btnanyday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An already selected "Any day" ignores the tap; otherwise every day chip is
                // cleared and the day filter is dropped.
                if (btnanyday.isSelected()) {

                } else {
                    btnanyday.setSelected(true);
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

        btntoday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap on Today removes its label and lets checkanyday fall back to "Any
                // day" when no other day chip is left.
                if (btntoday.isSelected()) {
                    btntoday.setSelected(false);
                    string_arrData1.remove(btntoday.getText().toString());
                    selected_data1("");
                    checkanyday();
                } else {
                    btntoday.setSelected(true);
                    btnanyday.setSelected(false);
                    btncustomdate.setSelected(false);
                    // With the custom-date chip deselected above, combineQuery no longer ORs a
                    // custom-date fragment into this day's query.
                    strDateQuery = "";
                    selected_data1(btntoday.getText().toString());
                    string_arrData1.remove(btnanyday.getText().toString());
                    // strDateQuery is now empty, so this removes one empty entry, such as one left
                    // by an earlier deselection; a custom-date fragment in the list stays but is
                    // skipped because its chip is off.
                    string_arrData1.remove(strDateQuery);
                }

            }
        });
        // Same toggle as Today, for the Tomorrow label and strTomorrow.
        btntomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btntomorrow.isSelected()) {
                    btntomorrow.setSelected(false);
                    string_arrData1.remove(btntomorrow.getText().toString());
                    selected_data1("");
                    checkanyday();
                } else {
                    btntomorrow.setSelected(true);
                    btnanyday.setSelected(false);
                    btncustomdate.setSelected(false);
                    strDateQuery = "";
                    selected_data1(btntomorrow.getText().toString());
                    string_arrData1.remove(btnanyday.getText().toString());
                    string_arrData1.remove(strDateQuery);
                }

            }
        });
        btnthisweekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnthisweekend.isSelected()) {
                    btnthisweekend.setSelected(false);
                    string_arrData1.remove(btnthisweekend.getText().toString());
                    selected_data1("");
                    checkanyday();
                } else {
                    btnthisweekend.setSelected(true);
                    btnanyday.setSelected(false);
                    btncustomdate.setSelected(false);
                    strDateQuery = "";
                    selected_data1(btnthisweekend.getText().toString());
                    string_arrData1.remove(btnanyday.getText().toString());
                    string_arrData1.remove(strDateQuery);
                }
            }
        });
        btnnextweekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnnextweekend.isSelected()) {
                    btnnextweekend.setSelected(false);
                    string_arrData1.remove(btnnextweekend.getText().toString());
                    // Deselecting next weekend also removes the current custom-date fragment, if
                    // any.
                    string_arrData1.remove(strDateQuery);
                    selected_data1("");
                    checkanyday();
                } else {
                    btnnextweekend.setSelected(true);
                    strDateQuery = "";
                    btnanyday.setSelected(false);
                    btncustomdate.setSelected(false);
                    selected_data1(btnnextweekend.getText().toString());
                    string_arrData1.remove(btnanyday.getText().toString());
                    string_arrData1.remove(strDateQuery);
                }

            }
        });
        // Selecting the custom date clears every other day chip and the day list and only shows
        // the picker; nothing is filtered until the Show-dates button builds a fragment.
        btncustomdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btncustomdate.isSelected()) {
                    btncustomdate.setSelected(false);
                    string_arrData1.remove(btncustomdate.getText().toString());
                    // Drops the fragment from the last Show-dates press. Since picking a custom
                    // date deselects the other day chips and they deselect it, checkanyday
                    // normally finds none selected and restores "Any day", which runs the filters.
                    string_arrData1.remove(strDateQuery);
                    checkanyday();
                } else {
                    btncustomdate.setSelected(true);
                    btnanyday.setSelected(false);
                    btntoday.setSelected(false);
                    btntomorrow.setSelected(false);
                    btnthisweekend.setSelected(false);
                    btnnextweekend.setSelected(false);
                    string_arrData1.clear();
                    calendar_view.setVisibility(View.VISIBLE);
                    btn_show_dates.setVisibility(View.VISIBLE);

                }
            }
        });


        //Amount
        btnanyprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An already selected "Any price" ignores the tap; otherwise the price list is
                // emptied and all price chips cleared.
                if (btnanyprice.isSelected()) {

                } else {
                    btnanyprice.setSelected(true);
                    string_arrData2.clear();

                    btnfree.setSelected(false);
                    btnfirst.setSelected(false);
                    btnthird.setSelected(false);
                    btnfourth.setSelected(false);
                    btnfifth.setSelected(false);

                    selected_data2(btnanyprice.getText().toString());
                }
            }
        });

        btnfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the category chips: a second tap removes the label, adds an empty
                // entry and falls back to "Any price" when no price chip is left.
                if (btnfree.isSelected()) {
                    btnfree.setSelected(false);
                    string_arrData2.remove(btnfree.getText().toString());
                    selected_data2("");
                    checkanyprice();
                } else {
                    btnfree.setSelected(true);
                    btnanyprice.setSelected(false);
                    selected_data2(btnfree.getText().toString());
                }
            }
        });

        btnfirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnfirst.isSelected()) {
                    btnfirst.setSelected(false);
                    string_arrData2.remove(btnfirst.getText().toString());
                    selected_data2("");
                    checkanyprice();
                } else {
                    btnfirst.setSelected(true);
                    btnanyprice.setSelected(false);
                    selected_data2(btnfirst.getText().toString());
                }
            }
        });
        btnthird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnthird.isSelected()) {
                    btnthird.setSelected(false);
                    string_arrData2.remove(btnthird.getText().toString());
                    selected_data2("");
                    checkanyprice();
                } else {
                    btnthird.setSelected(true);
                    btnanyprice.setSelected(false);
                    selected_data2(btnthird.getText().toString());
                }

            }
        });
        btnfourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnfourth.isSelected()) {
                    btnfourth.setSelected(false);
                    string_arrData2.remove(btnfourth.getText().toString());
                    selected_data2("");
                    checkanyprice();
                } else {
                    btnfourth.setSelected(true);
                    btnanyprice.setSelected(false);
                    selected_data2(btnfourth.getText().toString());

                }

            }
        });
        btnfifth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnfifth.isSelected()) {
                    btnfifth.setSelected(false);
                    string_arrData2.remove(btnfifth.getText().toString());
                    selected_data2("");
                    checkanyprice();
                } else {
                    btnfifth.setSelected(true);
                    btnanyprice.setSelected(false);
                    selected_data2(btnfifth.getText().toString());
                }

            }
        });

    }

    /**
     * Selects "Show all" and reruns the filters when no category chip is selected, so the category
     * group is never left empty.
     */
    public void checkonce() {
        if (!btncat_1.isSelected() && !btncat_2.isSelected() && !btncat_3.isSelected() && !btncat_4.isSelected() && !btncat_5.isSelected() && !btncat_6.isSelected() && !btncat_7.isSelected() && !btncat_8.isSelected() && !btncat_9.isSelected() && !btncat_10.isSelected() && !btncat_11.isSelected() && !btncat_12.isSelected()) {
            btnshowall.setSelected(true);
            selected_data(btnshowall.getText().toString());

        }
    }

    /**
     * Restores "Any day" when no day chip, custom date included, is selected.
     */
    public void checkanyday() {
        if (!btntoday.isSelected() && !btntomorrow.isSelected() && !btnthisweekend.isSelected() && !btnnextweekend.isSelected() && !btncustomdate.isSelected()) {
            selected_data1(btnanyday.getText().toString());
            btnanyday.setSelected(true);
        }
    }

    /**
     * Restores "Any price" when no price chip is selected.
     */
    public void checkanyprice() {
        if (!btnfree.isSelected() && !btnfirst.isSelected() && !btnthird.isSelected() && !btnfourth.isSelected() && !btnfifth.isSelected()) {
            selected_data2(btnanyprice.getText().toString());
            btnanyprice.setSelected(true);
        }
    }

    /**
     * Adds one label to the category list, dedupes it and reruns the filters. The loop appends
     * data once for every entry that differs from it, and the appended copies equal data, so it
     * ends. For example [A, C] with B becomes [A, C, B, B] and then {A, C, B}.
     */
    private void selected_data(String data) {

        // Any other label, the empty one included, drops "Show all", since a category and "Show
        // all" together would cancel the category filter.
        if (!data.equals("Show all")) {
            string_arrData.remove(btnshowall.getText().toString());
        }

        if (string_arrData.size() > 0) {

            for (int i = 0; i < string_arrData.size(); i++) {
                if (!data.equals(string_arrData.get(i).toString())) {
                    string_arrData.add(data);
                }
            }

        } else {
            string_arrData.add(data);
        }

        // The dedupe goes through a HashSet, so the order of the labels afterwards is the set's
        // order, not the order of clicks.
        HashSet<String> trackSet = new HashSet<String>();
        trackSet.addAll(string_arrData);
        string_arrData.clear();
        string_arrData.addAll(trackSet);
        Log.d("data=", String.valueOf(string_arrData));
        combineQuery();

    }

    /**
     * Same as selected_data for the day list, with "Any day" as the label dropped when another one
     * is added.
     */
    private void selected_data1(String data) {

        if (!data.equals("Any day")) {
            string_arrData1.remove(btnanyday.getText().toString());
        }

        if (string_arrData1.size() > 0) {

            for (int i = 0; i < string_arrData1.size(); i++) {
                if (!data.equals(string_arrData1.get(i).toString())) {
                    string_arrData1.add(data);
                }
            }

        } else {
            string_arrData1.add(data);
        }


        HashSet<String> trackSet = new HashSet<String>();
        trackSet.addAll(string_arrData1);
        string_arrData1.clear();
        string_arrData1.addAll(trackSet);
        Log.d("data=", String.valueOf(string_arrData1));
        combineQuery();


    }

    /**
     * Same as selected_data for the price list, except that "Any price" is not removed;
     * combineQuery skips it and the filter count leaves it out.
     */
    private void selected_data2(String data) {

        if (string_arrData2.size() > 0) {

            for (int i = 0; i < string_arrData2.size(); i++) {
                if (!data.equals(string_arrData2.get(i).toString())) {
                    string_arrData2.add(data);
                }
            }


        } else {
            string_arrData2.add(data);
        }


        HashSet<String> trackSet = new HashSet<String>();
        trackSet.addAll(string_arrData2);
        string_arrData2.clear();
        string_arrData2.addAll(trackSet);
        Log.d("data=", String.valueOf(string_arrData2));
        combineQuery();


    }

    /**
     * Reloads the table from the cache, then narrows it group by group: categories, days, prices
     * and the search text, each through getFilterdb. Within a group the labels are ORed into one
     * clause; across groups the clauses act as an AND, since each getFilterdb call only sees the
     * rows the previous one kept.
     */
    private void combineQuery() {

        // Reinserts every cached event into the table so the passes below start from the event
        // list.
        GetdataFromdb();

        int cntShowall = 0;

        if (string_arrData.size() > 0) {

            String sqlforall = "where";
            String combined = "";

            for (int i = 0; i < string_arrData.size(); i++) {
                String labeldata = string_arrData.get(i);
                if (labeldata.equals("Show all")) {
                    cntShowall = 1;
                } else {
                    // Quotes in a category are doubled for SQL, so a label such as Rock 'n' Roll
                    // stays one string literal. The first term gives "where category_name == 'A'",
                    // and each later term adds " OR category_name == 'B'".
                    sqlforall = sqlforall + combined + " category_name == " + "'" + labeldata.replace("'", "''") + "'";
                    combined = " OR";
                }
            }

            // Any "Show all" entry in the list turns the category filter off, whatever else is in
            // it.
            if (cntShowall == 0) {
                String sql = checkORword(sqlforall);
                getFilterdb(sql);
            } else {
                getFilterdb("");
            }


        }

        if (string_arrData1.size() > 0) {
            String sqlforall1 = "where";
            String combined1 = "";
            int cntShowallnew = 0;
            for (int i = 0; i < string_arrData1.size(); i++) {
                String labeldata = string_arrData1.get(i);

                if (labeldata.equals("Any day")) {
                    cntShowallnew = 1;

                } else {

                    if (labeldata.equals("Today")) {
                        // Only Today uses combined1; Tomorrow and the weekends always add " OR",
                        // which may leave "where OR date == ...", and checkORword removes that
                        // leading OR.
                        sqlforall1 = sqlforall1 + combined1 + " date == " + strToday;
                    }
                    if (labeldata.equals("Tomorrow")) {
                        sqlforall1 = sqlforall1 + " OR date == " + strTomorrow;
                    }
                    if (labeldata.equals("This weekend")) {
                        sqlforall1 = sqlforall1 + " OR date == " + strWeekend;
                    }
                    // A custom-date entry is itself the " date == ..." fragment, from this screen's
                    // picker or handed in by another screen. It applies while the custom-date chip
                    // is selected; the other day chips deselect it, so a fragment left in the list
                    // is not ORed into their dates.
                    if (labeldata.equals("Next weekend")) {
                        sqlforall1 = sqlforall1 + " OR date == " + strNextWeekend;
                    } else if (btncustomdate.isSelected() && labeldata.startsWith(" date == ")) {
                        // The fragment already contains its own inner ORs, so two picked dates D1
                        // and D2 give "where OR date == D1 OR date == D2" before cleanup.
                        sqlforall1 = sqlforall1 + " OR" + labeldata;
                        Log.d("sqlnew=", sqlforall1);
                    }

                    combined1 = " OR";

                }
            }

            Log.d("sqlforall", sqlforall1);
            // If nothing was appended, for example a list holding only an empty entry or an
            // inactive custom fragment, the clause is just "where", and checkORword turns that
            // into "", which does not narrow the table.
            if (cntShowallnew == 0) {
                String sqlagain = checkORword(sqlforall1);
                getFilterdb(sqlagain);
            } else {
                getFilterdb("");
            }

        }

        if (string_arrData2 != null) {

            if (string_arrData2.size() > 0) {
                String sqlnew = "";
                String sqlforall2 = "where";
                String combined2 = "";
                int cntShowallnew2 = 0;
                for (int i = 0; i < string_arrData2.size(); i++) {
                    String labeldata = string_arrData2.get(i);
                    if (labeldata.equals("Any price")) {
                    } else {

                        if (labeldata.equals("Free")) {
                            // "00" is read by SQL as the number 0, so this matches events whose
                            // rounded minimum price is zero.
                            sqlnew = sqlnew + combined2 + " price == 00";
                            combined2 = " OR";
                            cntShowallnew2 = 1;
                        }
                        if (labeldata.equals("Below Rs. 1000")) {
                            // The ranges work on the rounded price column: 999.4 counts as below
                            // 1000, 999.6 as 1000 to 1999.
                            sqlnew = sqlnew + combined2 + " price > 0 AND price < 1000";
                            combined2 = " OR";
                            cntShowallnew2 = 1;
                        }
                        if (labeldata.equals("Rs. 1000 to Rs. 1999")) {
                            sqlnew = sqlnew + combined2 + " price >= 1000 AND price <= 1999";
                            combined2 = " OR";
                            cntShowallnew2 = 1;
                        }
                        if (labeldata.equals("Rs. 2000 to Rs. 4999")) {
                            sqlnew = sqlnew + combined2 + " price >= 2000 AND price <= 4999";
                            combined2 = " OR";
                            cntShowallnew2 = 1;
                        }
                        if (labeldata.equals("Rs. 5000+")) {
                            sqlnew = sqlnew + combined2 + " price >= 5000";
                            combined2 = " OR";
                            cntShowallnew2 = 1;
                        }

                    }

                }

                sqlforall2 = sqlforall2 + sqlnew;

                // cntShowallnew2 is set only when a range label matched, so a list holding just
                // "Any price" or empty entries leaves the prices unfiltered.
                if (cntShowallnew2 == 1) {
                    String sqlagain = checkORword(sqlforall2);
                    getFilterdb(sqlagain);
                } else {
                    getFilterdb("");
                }

                Log.d("sqlforall", sqlforall2);

            }
        }

        if (!str_singlesearch.equals("")) {
            // The search is a case-sensitivity-free LIKE in SQLite for ASCII text, with quotes
            // doubled; it starts with "where event_title", so checkORword leaves it unchanged.
            String sqlagain = checkORword("where event_title LIKE '%" + str_singlesearch.replace("'", "''") + "%'");
            getFilterdb(sqlagain);
        }

        // Counts the entries in the three lists, leaving out the default "Show all", "Any day" and
        // "Any price" entries and the empty ones that a deselected chip leaves.
        ArrayList<String> total = new ArrayList<>(string_arrData);
        total.addAll(string_arrData1);
        total.addAll(string_arrData2);
        total.removeAll(Arrays.asList("Show all", "Any day", "Any price", ""));
        btn_filtercount.setText(String.valueOf(total.size()));
    }


    /**
     * Removes an "OR" found right after "where ", since the clause builders may put one there. For
     * "where OR date == T", characters 6 and 7 are "OR" and are replaced by a space, giving "where
     * date == T". A query of six characters or fewer, such as a bare "where", becomes "".
     */
    public String checkORword(String strquery) {

        String searchkey;
        String strsq = strquery;
        if (strsq.length() > 6) {

            searchkey = strquery.substring(6, 8);

            Log.d("first :", searchkey);

            // drop a leading "OR" right after "where "
            if (searchkey.equals("OR")) {
                StringBuffer finalsql = new StringBuffer(strsq);
                finalsql.replace(6, 8, " ");
                strsq = finalsql.toString();
                Log.d("SQL=", strsq);
            }

            return strsq;
        } else {
            return "";
        }


    }

    /**
     * Wires the Show-dates button, which turns the picked dates into a date-column fragment and
     * adds it to the day list, and the picker's toasts on each pick and unpick.
     */
    public void getCustomDate() {

        btn_show_dates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each press rebuilds the fragment from the current selection, so it always holds
                // every date picked at that moment.
                strDateQuery = "";

                List<java.util.Date> dateList = calendar_view.getSelectedDates();
                // The picker and button are hidden inside this loop, so with no date picked they
                // stay on screen.
                for (int i = 0; i < calendar_view.getSelectedDates().size(); i++) {
                    Log.d("dates:", String.valueOf(dateList));
                    calendar_view.setVisibility(View.GONE);
                    btn_show_dates.setVisibility(View.GONE);
                }

                String sqlnew = "";

                for (java.util.Date dates : dateList) {
                    // Each date goes through Date.toString and then changeDateFormate to become
                    // yyyyMMdd; later dates are joined with " OR", giving " date == D1 OR date ==
                    // D2".
                    sqlnew = sqlnew + " date == " + changeDateFormate(String.valueOf(dates));
                    strDateQuery = strDateQuery + sqlnew;
                    sqlnew = " OR";

                }

                // The fragment itself becomes the list entry, once a date was picked.
                if (dateList.size() > 0) {
                    selected_data1(strDateQuery);
                }


            }
        });

        // These toasts only confirm each pick or unpick; the selection is read when Show dates is
        // pressed.
        calendar_view.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                Toast.makeText(getApplicationContext(), "Selected Date is : " + date.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDateUnselected(Date date) {
                Toast.makeText(getApplicationContext(), "UnSelected Date is : " + date.toString(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Builds the list straight from the cached JSON using the keys venue_name, start_date,
     * end_date, min_price and the others, without the table. It appends to itemlist without
     * clearing it, and an empty cache starts a fetch instead.
     */
    public void showFilteredData() {
        JSONArray jsonArray = new JSONArray();
        jsonArray = appconstant.json_event;
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject JsonObject = new JSONObject();

                try {
                    JsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String locationdata = null;
                try {
                    locationdata = JsonObject.getString("venue_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String mydate_start = null;
                try {
                    mydate_start = parseDateToddMMyyyy(JsonObject.getString("start_date"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String mydate_end = null;
                try {
                    mydate_end = parseDateToddMMyyyy(JsonObject.getString("end_date"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String min_price = null;

                try {
                    String mymin_price = JsonObject.getString("min_price");
                    StringTokenizer tkmin_price_bf = new StringTokenizer(mymin_price, ".");
                    // Keeps the part before the first dot, so "0.00" becomes "0" and shows as
                    // Free.
                    min_price = tkmin_price_bf.nextToken();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                class_allEvent itemdata1 = null;
                try {
                    itemdata1 = new class_allEvent(JsonObject.getString("event_title"), JsonObject.getString
                            ("event_id"), locationdata, mydate_start, JsonObject.getString("name"
                    ), min_price, JsonObject.getString("category_name"), JsonObject.getString("sub_category_name"), JsonObject.getString("isLike"), JsonObject.getString("latitude"), JsonObject.getString("longitude"), JsonObject.getString("event_unique_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If any key is missing, the constructor call fails and a null item is added to
                // the list.
                itemlist.add(itemdata1);
            }

            adapter = new All_EventActivity.AllEventAdapter(getApplicationContext(), R.layout.event_layout, itemlist);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (isNetworkAvailable(getApplicationContext())) {
            new All_EventActivity.Api_AllEvents().execute(appconstant.E_getAllEvents + "?userId=" + Userid);
            pbbar.setVisibility(View.VISIBLE);
        } else {
            text.setText("No Internet Connection, You don't have Internet connection.");
            pbbar.setVisibility(View.GONE);
            toast.show();
        }

    }

    /**
     * Adapter over the list it is given, plus a copy taken at construction that filter() searches.
     * Rows show name, place, date, price, category and image and carry click, like, share and
     * category actions.
     */
    public class AllEventAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        private List<class_allEvent> alleventlist = null;
        private ArrayList<class_allEvent> arraylist;

        public AllEventAdapter(Context context, int resourceId, List<class_allEvent> alleventlist) {
            mContext = context;
            this.alleventlist = alleventlist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<class_allEvent>();
            // The snapshot is fixed at construction, so filter() can only return events that were
            // in the list at that moment.
            this.arraylist.addAll(alleventlist);
        }

        /**
         * Holds the row's views so a recycled row skips the lookups.
         */
        public class ViewHolder {
            TextView eventname;
            TextView location, date;
            TextView amount, subcategory,txtsign,txtonwards;

            ImageView imageview;
            Button category;
            ImageButton btnlike, btnshare;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;


            View view = convertView;

            // A new row is inflated only when there is no recycled view; otherwise the views come
            // from the tag.
            if (view == null) {

                holder = new ViewHolder();
                view = inflater.inflate(R.layout.event_layout, null);

                holder.eventname = (TextView) view.findViewById(R.id.txteventname);
                holder.location = (TextView) view.findViewById(R.id.txtlocation);
                holder.amount = (TextView) view.findViewById(R.id.txtprice);
                holder.imageview = (ImageView) view.findViewById(R.id.imageView);
                holder.category = (Button) view.findViewById(R.id.btnCategory);
                holder.subcategory = (TextView) view.findViewById(R.id.txtTag);
                holder.date = (TextView) view.findViewById(R.id.txtdate);
                holder.btnlike = (ImageButton) view.findViewById(R.id.btnlike);
                holder.btnshare = (ImageButton) view.findViewById(R.id.btnshare);
                holder.txtsign = (TextView) view.findViewById(R.id.txtsign);
                holder.txtonwards = (TextView) view.findViewById(R.id.onwards);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.eventname.setText(alleventlist.get(position).getEventname());
            holder.location.setText(alleventlist.get(position).getLocation());

            holder.category.setText(alleventlist.get(position).getCategory());
            holder.subcategory.setText(alleventlist.get(position).getSubcategory());
            holder.date.setText(alleventlist.get(position).getDate());
            holder.amount.setText(alleventlist.get(position).getEventcost());


            // A cost of "0" shows as Free and hides the currency sign and the onwards label; any
            // other value shows both again, which a recycled row needs.
            if (alleventlist.get(position).getEventcost().equals("0")) {
                holder.amount.setText("Free");
                holder.txtsign.setVisibility(View.GONE);
                holder.txtonwards.setVisibility(View.GONE);

            } else {
                holder.txtsign.setVisibility(View.VISIBLE);
                holder.txtonwards.setVisibility(View.VISIBLE);
            }

            holder.txtsign.setText("\u20B9");
            // A reused row view keeps the icon of the event it showed before, so it is set for
            // this event.
            holder.btnlike.setBackgroundResource(likedEvents.contains(alleventlist.get(position).getId()) ? R.drawable.like : R.drawable.heart2);




            // The image URL is the configured base plus the item's image value; Picasso shows a
            // placeholder until it loads.
            String imageurls = alleventlist.get(position).getImagulr();
            String imagepath = appconstant.imageurl + imageurls;
            Picasso.get().load(imagepath).placeholder(R.drawable.progress_animation).into(holder.imageview);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String item = alleventlist.get(position).getUnique_id();
                    Intent intent = new Intent(mContext.getApplicationContext(), EventDetailActivity.class);
                    intent.putExtra("id", item);
                    // The adapter's context is the application context, and starting an activity
                    // from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            holder.category.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onClick(View v) {
                    // After getAllEvent, GlobleData.searchData and string_arrData are the same
                    // list, so the clear below also removes the category just added; selected_data
                    // then puts it back as the only entry.
                    GlobleData.searchData.clear();
                    GlobleData.searchData.add(alleventlist.get(position).getCategory());
                    string_arrData.clear();
                    Log.d("category=", alleventlist.get(position).getCategory());
                    selected_data(alleventlist.get(position).getCategory());
                    // The other category chips are deselected, so getfilter marks only this one.
                    ViewGroup chips = (ViewGroup) btnshowall.getParent();
                    for (int i = 0; i < chips.getChildCount(); i++) {
                        chips.getChildAt(i).setSelected(false);
                    }
                    // getfilter selects the chip whose text equals the category, if there is one,
                    // and runs the filters again.
                    getfilter();
                }
            });

            holder.btnlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // eventid is a single field, so a second like tap before the first reply
                    // arrives changes which event that reply records.
                    eventid = alleventlist.get(position).getId();
                    if (!Userid.equals("")) {
                        like_eventClicked();
                        // The like icon changes at once, before the server replies. The reply
                        // redraws the rows, which puts it back if the like was not stored.
                        holder.btnlike.setBackgroundResource(R.drawable.like);


                    } else {
                        // Without a user id the like is not sent and a dialog offers the login
                        // screen instead.
                        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(All_EventActivity.this).create();
                        alertDialog.setTitle("Alert!");
                        alertDialog.setMessage("You are not logged in. Please log in to like the events.");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        All_EventActivity.this.startActivity(new Intent(All_EventActivity.this, LoginActivity.class));
                                    }
                                });

                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();

                    }
                }
            });
            holder.btnshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Eventile");
                    String shareBody = "\nHey! Found a nice event on events-portal.example, check it out. Shall we go to this? Come on it'll be fun! \n\n " + alleventlist.get(position).getEventname() + "\n\n";
                    String name = alleventlist.get(position).getEventname();
                    // Spaces become hyphens and any triple hyphen is then folded, so "Jazz -
                    // Night" becomes "Jazz---Night" and then "Jazz-Night".
                    String titlename =  name.replace(" ", "-").replace("---","-");

                    // The shared link is built from the stored city, the event's unique id and the
                    // hyphenated title.
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody +"https://events-portal.example/event-details/"+city+"/"+alleventlist.get(position).getUnique_id()+"/"+titlename+"\n\n");
                    startActivity(Intent.createChooser(intent, "choose one"));
                }
            });


            return view;
        }

        /**
         * Case-insensitive substring match on event names against the snapshot, using the default
         * locale. Empty text restores the snapshot. alleventlist is the activity's itemlist, so
         * that list changes too.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            alleventlist.clear();
            if (charText.length() == 0) {
                alleventlist.addAll(arraylist);
            } else {
                for (class_allEvent AE : arraylist) {
                    if (AE.getEventname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        alleventlist.add(AE);
                    }
                }
            }
            notifyDataSetChanged();
        }

    }

    //set Focus
    private void setFocus(Button btnclick, Button btndesfocus) {
        // Gives the first button the dark-on-grey look and the second the white-on-blue look.
        btnclick.setTextColor(Color.rgb(49, 50, 51));
        btnclick.setBackgroundColor(Color.rgb(207, 207, 207));


        //desfocus
        btndesfocus.setTextColor(Color.rgb(255, 255, 255));
        btndesfocus.setBackgroundColor(Color.rgb(3, 106, 150));

    }

    /**
     * Builds one button per entry in GlobleData.arrayCategory, each in its own horizontal wrapper
     * tagged with its index, and adds the row to linear_category. Each button's id is the entry's
     * "id" parsed as an integer, so a non-numeric id throws.
     */
    private void ShowCategory() {
        LinearLayout linear_category = (LinearLayout) findViewById(R.id.linear_category);
        LayoutInflater inflator = getLayoutInflater();
        ArrayList<HashMap<String, String>> categorydata = new ArrayList<HashMap<String, String>>();
        categorydata = GlobleData.arrayCategory;

        LinearLayout createLayout = new LinearLayout(this);
        createLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < categorydata.size(); i++) {
            HashMap<String, String> data = categorydata.get(i);
            final Button button = new Button(this);

            LinearLayout linear_category_item = new LinearLayout(this);
            linear_category_item.setOrientation(LinearLayout.HORIZONTAL);

            linear_category_item.setTag(i);
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            button.setText(data.get("name"));
            button.setClickable(true);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setId(Integer.parseInt(data.get("id")));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.setMargins(10, 0, 10, 0);
            button.setLayoutParams(layoutParams);


            linear_category_item.addView(button);
            createLayout.addView(linear_category_item);
        }


        linear_category.addView(createLayout);
    }

    /**
     * Posts the like for eventid and Userid through the app's Volley queue. Only a reply with
     * error "0" changes likedEvents; every other outcome redraws the rows, which puts back the
     * icon the tap changed early.
     */
    public void like_eventClicked() {

        pbbar.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, appconstant.E_like_events, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("address", "" + response.toString());

                try {
                    JSONObject jsonRootObject = new JSONObject(response.toString());

                    String code = jsonRootObject.getString("error");

                    if (code.equals("0")) {
                        pbbar.setVisibility(View.GONE);
                        String i = jsonRootObject.getString("isLike");

                        // isLike "1" marks the event as liked and anything else unmarks it, so the
                        // same request serves to like and to unlike.
                        if (i.equals("1")) {
                            likedEvents.add(eventid);
                        } else {
                            likedEvents.remove(eventid);
                        }
                        adapter.notifyDataSetChanged();
                        text.setText("Thank you!");
                        toast.show();

                    } else {
                        // A refusal from the server leaves likedEvents unchanged and shows a retry
                        // message.
                        pbbar.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        text.setText("Something wrong. Please try again");
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pbbar.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }

            }
        }, new Response.ErrorListener() {
            // On a network error no message is shown; the rows are redrawn from likedEvents as it
            // was.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }) {
            // Volley sends these as form fields; eventid is read when the request is sent, not
            // when it was queued.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Userid);
                params.put("event_id", eventid);

                Log.e("address", appconstant.E_like_events + params);


                return params;
            }
        };

        // The request goes into the shared queue under the tag "req".
        AppController.getInstance().addToRequestQueue(stringRequest, "req");
    }

    /**
     * Parses yyyy-MM-dd and formats it as a two-digit day and short month name in the default
     * locale. DateFormat.parse reads from the start and ignores trailing text, so a value with a
     * time after the date still works; unparseable input gives null.
     */
    public String parseDateToddMMyyyy(String time) {
        String outputPattern = "dd-MMM";
        String inputPattern = "yyyy-MM-dd";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        java.util.Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Same parse as above but gives eight digits, for example a day-08 March value becomes year +
     * "0308". It returns null on unparseable input.
     */
    public String parseDateToyyyyMMdd(String time) {
        String outputPattern = "yyyyMMdd";
        String inputPattern = "yyyy-MM-dd";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        java.util.Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Turns Date.toString() output ("EEE MMM dd HH:mm:ss zzz yyyy") into the yyyyMMdd form of the
     * date column. The month is characters 4–6, the day 8–9 and the year the last four, whatever
     * the length of the zone text.
     */
    public String changeDateFormate(String bigDate) {


        String strdate = bigDate;

        // Date.toString always uses English month abbreviations and a two-digit day, so these
        // fixed positions hold. A March date yields "Mar", turned into "03" below, and the day
        // keeps its leading zero.
        String month = strdate.substring(4, 7);
        String day = strdate.substring(8, 10);
        String year = strdate.substring(strdate.length() - 4);
        String strmonth = "";

        if (month.equals("Jan")) {
            strmonth = "01";
        } else if (month.equals("Feb")) {
            strmonth = "02";
        } else if (month.equals("Mar")) {
            strmonth = "03";
        } else if (month.equals("Apr")) {
            strmonth = "04";
        } else if (month.equals("May")) {
            strmonth = "05";
        } else if (month.equals("Jun")) {
            strmonth = "06";
        } else if (month.equals("Jul")) {
            strmonth = "07";
        } else if (month.equals("Aug")) {
            strmonth = "08";
        } else if (month.equals("Sep")) {
            strmonth = "09";
        } else if (month.equals("Oct")) {
            strmonth = "10";
        } else if (month.equals("Nov")) {
            strmonth = "11";
        } else if (month.equals("Dec")) {
            strmonth = "12";
        }

        // Year, month and day are joined in the order of the date column's digits.
        String finalDate = year + strmonth + day;

        Log.d("Date=", finalDate);

        return finalDate;
    }

    /**
     * Selects every category chip whose text is in the category list and then runs the filters.
     * "Show all" is deselected on every pass of the loop, so it ends unselected even when its own
     * label is in the list.
     */
    public void getfilter() {

        for (int i = 0; i < string_arrData.size(); i++) {

            String labeldata = string_arrData.get(i).toString();

            if (btnshowall.getText().toString().equals(labeldata)) {

                btnshowall.setSelected(true);
            } else if (btncat_1.getText().toString().equals(labeldata)) {
                btncat_1.setSelected(true);

            } else if (btncat_2.getText().toString().equals(labeldata)) {
                btncat_2.setSelected(true);
            } else if (btncat_3.getText().toString().equals(labeldata)) {
                btncat_3.setSelected(true);
            } else if (btncat_4.getText().toString().equals(labeldata)) {
                btncat_4.setSelected(true);
            } else if (btncat_5.getText().toString().equals(labeldata)) {
                btncat_5.setSelected(true);
            } else if (btncat_6.getText().toString().equals(labeldata)) {
                btncat_6.setSelected(true);
            } else if (btncat_7.getText().toString().equals(labeldata)) {
                btncat_7.setSelected(true);
            } else if (btncat_8.getText().toString().equals(labeldata)) {
                btncat_8.setSelected(true);
            } else if (btncat_9.getText().toString().equals(labeldata)) {
                btncat_9.setSelected(true);
            } else if (btncat_10.getText().toString().equals(labeldata)) {
                btncat_10.setSelected(true);
            } else if (btncat_11.getText().toString().equals(labeldata)) {
                btncat_11.setSelected(true);
            } else if (btncat_12.getText().toString().equals(labeldata)) {
                btncat_12.setSelected(true);
            }

            // This runs inside the loop, so with an empty list nothing changes, not even "Show
            // all".
            btnshowall.setSelected(false);

        }

        combineQuery();

    }

    /**
     * True only if there is an active network and it reports connected-or-connecting, available
     * and connected. Each later check asks the ConnectivityManager again.
     */
    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo i = connectivityManager.getActiveNetworkInfo();
        if (i == null)
            return false;
        if (!i.isConnectedOrConnecting())
            return false;
        if (!connectivityManager.getActiveNetworkInfo().isAvailable())
            return false;
        if (!connectivityManager.getActiveNetworkInfo().isConnected())
            return false;
        return true;
    }
}
