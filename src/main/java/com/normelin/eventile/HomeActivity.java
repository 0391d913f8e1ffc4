/*
 * Home screen of the event app: it shows the chosen city, a top image slider, mood and category
 * grids, and a horizontal list of popular events, with a navigation drawer and a bottom bar
 * leading to the other screens. onCreate binds the views and then either redraws from lists
 * already held in GlobleData and appconstant or fetches everything through Homeviewevents. That
 * single Volley response refills the slider, mood, category and event data in turn and redraws
 * each section. Picking a city loads the city list once through get_cityApi, stores the pick in
 * the "city_" preferences and fetches the home data again. Grid and category taps pass their
 * filter to All_EventActivity by replacing GlobleData.searchData, while the drawer's day entries
 * reset all three search lists and put the day into searchData1. The loginpref and logeditor
 * fields are pointed at different preference files during setup, so the order in which onCreate
 * calls Initional and Drawermenu decides which file logout clears.
 */
package com.normelin.eventile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.ClassFiles.class_allEvent;
import com.normelin.eventile.Model.upcoming_model;
import com.normelin.eventile.constatant.AppController;
import com.normelin.eventile.pageindicator.CircleIndicator;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Timer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the four bottom-bar buttons and the explore card
 * registered in Initional; every drawer row and grid cell gets its own anonymous listener instead.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    Button button1, button2, button3, button4;
    TextView txt1, txt2, txt3, txt4;
    Button r1, r2, r3, r4;
    Timer timer;
    Animation animation;
    ProgressBar pbbar;
    /**
     * Points at three preference files in turn: "login" in onCreate, "city_" in Initional, then
     * "login" again in Drawermenu, which is the value it keeps after onCreate.
     */
    SharedPreferences loginpref;
    /**
     * Editor for whichever file loginpref was last pointed at; the logout dialog clears through
     * this field, so it must hold the "login" editor by the time the drawer is usable, which
     * Drawermenu running after Initional ensures.
     */
    SharedPreferences.Editor logeditor;
    /**
     * Read once in onCreate from the "login" file and sent as the userId query of the all-events
     * request; it stays "" for a guest, giving "?userId=" with no value.
     */
    String Userid = "";
    SharedPreferences sharedpreferences;
    private RecyclerView eventList;
    //loader toast
    LayoutInflater inflater;
    /**
     * Filled once by Toastinitialize: layout is the inflated custom view, text the label inside
     * it, and toast the single Toast that shows it, so callers set text and then call
     * toast.show().
     */
    View layout;
    Toast toast;
    TextView text;

    TextView txtcity, txteventcity;
    SectionListDataAdapter adapter;
    ExpandedGridView gridview, gridCategory, gridviewevent;
    /**
     * Set by the first Back press and reset by a Runnable posted 2000 ms later; a second press
     * while it is true closes the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;
    ImageView imgslider;
    Button btnviewall;
    CardView card_explore;
    RelativeLayout rel_gif;

    /**
     * Static, so the rows outlive this activity; Outlet_Menu clears and refills it, and
     * listdaptertesti holds this same list object as its backing list.
     */
    public static ArrayList<menu_outlets_model> gridaarrary = new ArrayList<menu_outlets_model>();
    /**
     * Static backing list of the mood grid, cleared and refilled by homemood and held by the
     * gridHomeMood adapter.
     */
    public static ArrayList<menu_outlets_model> gridhomemood = new ArrayList<menu_outlets_model>();
    public static ArrayList<class_allEvent> eventarray = new ArrayList<class_allEvent>();

    ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
    /**
     * Starts empty, but onCreate replaces it with GlobleData.arrayevent when online, so from then
     * on both names can refer to one list; Homeviewevents clears and refills it and
     * SectionListDataAdapter binds its rows from it.
     */
    ArrayList<upcoming_model> arrayevent = new ArrayList<upcoming_model>();
    ArrayList<String> category = new ArrayList<>();
    listdaptertesti adaptergrid;
    gridHomeMood gridHomeMood;

    //drawer
    DrawerLayout drawer;
    String username;
    RelativeLayout rel_dashboard, rel_allevent, rel_today, rel_tomorrow, rel_weekend, rel_purchase, rel_location, rel_support,
            rel_settings, rel_aboutus, rel_contactus, rel_notification, rel_help, rel_planyourday, rel_referral;

    /**
     * Sets up the screen and decides between drawing from cached shared data and fetching it; the
     * listeners it registers are the only way the screen changes afterwards.
     */
    @SuppressLint("CommitPrefEdits")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findViewById call below, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Hidden until a request starts; get_cityApi, Homeviewevents and Api_AllEvents show or
        // hide it, and it is found here before Initional, which can already start get_cityApi.
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);

        ClickEvents();
        eventList = (RecyclerView) findViewById(R.id.Listview1);
        eventList.setVisibility(View.VISIBLE);

        // Userid is read from the "login" file here, before Initional repoints loginpref at
        // "city_".
        loginpref = getSharedPreferences("login", Context.MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid = loginpref.getString("userid", "");

        //subscribe fcm tokens
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // The token is only logged as present or absent; its value is not stored or sent anywhere
        // in this class.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("FCMToken", "token " + (token != null ? "received" : "null"));

        //Request location permission
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        } else {
            // Both location permissions are requested under code 101 when neither is granted; the
            // request is asynchronous, so the rest of onCreate runs before the user answers.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 101);
        }

        // Order matters: Initional loads the stored city before the home sections are drawn,
        // Toastinitialize must precede any toast.show() below, and Drawermenu must follow
        // Initional so loginpref and logeditor end on the "login" file.
        Initional();
        Toastinitialize();
        Drawermenu();

        // Online, each section is drawn from data already in GlobleData when it has entries and
        // refetched otherwise; offline, only the no-connection toast appears and nothing is
        // loaded.
        if (isNetworkAvailable(getApplicationContext())) {
            // A non-empty category list means an earlier Homeviewevents succeeded in this process,
            // so both grids are rebuilt without a request.
            if (GlobleData.arrayHomeCategory.size() > 0) {
                Outlet_Menu();
                homemood();
            } else {
                //Network Call
                pbbar.setVisibility(View.VISIBLE);
                rel_gif.setVisibility(View.VISIBLE);
                Homeviewevents();
            }
            // Takes the shared list object itself, so a later clear in Homeviewevents empties both
            // names at once.
            arrayevent = GlobleData.arrayevent;
            if (arrayevent.size() > 0) {
                // txtcity already holds the stored city from Initional at this point, so the
                // heading names it.
                txteventcity.setText("Popular Events in " + txtcity.getText().toString());
                adapter = new SectionListDataAdapter(HomeActivity.this, arrayevent);
                eventList.setHasFixedSize(true);
                eventList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                eventList.setAdapter(adapter);
                slider();
            } else {
                // With no cached events and no stored city the label falls back to Mumbai, so the
                // heading written after the fetch still names a city.
                if(txtcity.getText().toString().equals(""))
                {
                    txtcity.setText("Mumbai");
                }
                Homeviewevents();
            }
        } else {
            text.setText("No Internet Connection, You don't have Internet connection.");
            toast.show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the drawer header and re-registers every drawer listener, so a login or logout
        // done on another screen shows when the user comes back.
        Drawermenu();
    }

    @Override
    public void onBackPressed() {
        // Example: Back at 0 ms shows the toast; Back again at 1500 ms closes the screen; a press
        // at 2500 ms comes after the reset and only shows the toast again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The Handler is created on the main thread, so the reset runs there after 2000 ms and
            // needs no synchronisation with the Back handler.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Binds the bottom bar, the explore card and the city views, then loads the stored city; an
     * empty city opens the chooser straight away through SelectLocation.
     */
    @SuppressLint("CommitPrefEdits")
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
        // Red text on txt1 marks this screen's tab as the current one in the bottom bar.
        txt1.setTextColor(Color.RED);

        // r1 to r4 are the touch targets; button1 to button4 are the icons that onClick rotates.
        r1.setOnClickListener(this);
        r2.setOnClickListener(this);
        r3.setOnClickListener(this);
        r4.setOnClickListener(this);

        imgslider = (ImageView) findViewById(R.id.imgslider);
        card_explore = (CardView) findViewById(R.id.card_explor);
        card_explore.setOnClickListener(this);

        rel_gif = (RelativeLayout) findViewById(R.id.rel_gif);

        txtcity = (TextView) findViewById(R.id.txtcity);
        txteventcity = (TextView) findViewById(R.id.txteventcity);
        gridCategory = (ExpandedGridView) findViewById(R.id.gridviewCategory);

        btnCityClick();

        // Repoints the shared loginpref field at the "city_" file; Drawermenu later points it back
        // at "login".
        loginpref = getSharedPreferences("city_", Context.MODE_PRIVATE);
        logeditor = loginpref.edit();
        // The city is stored under the key "city_" in the file of the same name; "" means none has
        // been picked yet.
        txtcity.setText(loginpref.getString("city_", ""));

        if (txtcity.getText().toString().equals("")) {
            SelectLocation();
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on r1, this screen's own tab, matches none of the branches below and does nothing.
        if (view != r1) {
            if (view == r2) {

                // Turns the icon to 360 degrees, or back to 0 when it is already at 360, so
                // repeated taps alternate direction.
                if (button2.getRotation() != 360.0f) {
                    button2.animate().rotation(360).setInterpolator(new AccelerateDecelerateInterpolator());
                } else {
                    button2.animate().rotation(0).setInterpolator(new AccelerateDecelerateInterpolator());
                }

                Intent i = new Intent(getApplicationContext(), All_EventActivity.class);
                // CLEAR_TOP together with finish() replaces the home screen instead of stacking on
                // it, and NO_ANIMATION suppresses the window transition.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();

            } else if (view == r3) {
                if (button3.getRotation() != 360.0f) {
                    button3.animate().rotation(360).setInterpolator(new AccelerateDecelerateInterpolator());
                } else {
                    button3.animate().rotation(0).setInterpolator(new AccelerateDecelerateInterpolator());
                }

                Intent i = new Intent(getApplicationContext(), SearchActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();

            } else if (view == r4) {

                if (button4.getRotation() != 360.0f) {
                    button4.animate().rotation(360).setInterpolator(new AccelerateDecelerateInterpolator());
                } else {
                    button4.animate().rotation(0).setInterpolator(new AccelerateDecelerateInterpolator());
                }
                Intent i = new Intent(getApplicationContext(), AccountActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();

            }
        }

        // Checked outside the r1 to r4 block; unlike the bottom bar, this keeps the home screen in
        // the back stack.
        if (view == card_explore) {
            startActivity(new Intent(HomeActivity.this, All_EventActivity.class));
        }
    }

    /**
     * Hides the parent of the platform title view when there is one; any exception, such as from a
     * missing title view, is ignored, and the window is then made fullscreen.
     */
    private void hideTitle() {
        try {
            ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        } catch (Exception e) {

        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Builds the single custom Toast reused for every message on this screen, centred vertically
     * and shown for the long duration.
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

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Drawermenu() {
        //drawer
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle listens to the drawer and draws the toolbar's drawer icon; syncState matches
        // that icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Points loginpref back at "login", so the header text below and the logout editor both
        // use the login file.
        loginpref = getSharedPreferences("login", Context.MODE_PRIVATE);
        logeditor = loginpref.edit();

        final TextView d_username = (TextView) findViewById(R.id.username);
        final TextView user_email = (TextView) findViewById(R.id.user_email);
        final TextView txtLogout = (TextView) findViewById(R.id.txt_logout);
        TextView txtDashboard = (TextView) findViewById(R.id.txt_dashboard);
        TextView txtAllEvent = (TextView) findViewById(R.id.txt_allevent);
        TextView txtTodayEvent = (TextView) findViewById(R.id.txt_todayevent);
        TextView txtTomorrow = (TextView) findViewById(R.id.txt_tomorrow);
        TextView txtWeekend = (TextView) findViewById(R.id.txt_weekend);
        TextView txtAboutUs = (TextView) findViewById(R.id.txtaboutus);
        TextView txtContact = (TextView) findViewById(R.id.txtcontact);
        TextView txtPurchase = (TextView) findViewById(R.id.txt_purchase);
        TextView txtLocation = (TextView) findViewById(R.id.txt_location);
        TextView txtSupport = (TextView) findViewById(R.id.txt_support);
        TextView txtSetting = (TextView) findViewById(R.id.txt_setting);
        TextView txtNotification = (TextView) findViewById(R.id.txt_notification);
        TextView txtHelp = (TextView) findViewById(R.id.txt_help);
        TextView txtPlanYourDay = (TextView) findViewById(R.id.txt_planyourday);
        TextView txtReferral = (TextView) findViewById(R.id.txt_referral);

        d_username.setTypeface(AppController.opensansbold);
        user_email.setTypeface(AppController.opensanssemibold);
        txtLogout.setTypeface(AppController.opensanregular);
        txtDashboard.setTypeface(AppController.opensanregular);
        txtAllEvent.setTypeface(AppController.opensanregular);
        txtTodayEvent.setTypeface(AppController.opensanregular);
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

        Log.d("username", loginpref.getString("username", ""));
        d_username.setText(loginpref.getString("username", ""));
        user_email.setText(loginpref.getString("useremail", ""));

        final LinearLayout l_login = (LinearLayout) findViewById(R.id.login);
        // Hidden first so that a rerun from onRestart after a login does not keep the login row
        // visible from an earlier guest state.
        l_login.setVisibility(View.GONE);
        final RelativeLayout logout = (RelativeLayout) findViewById(R.id.logout);
        final TextView login = (TextView) findViewById(R.id.txt_logout);

        // An empty stored username is treated as a guest: generic welcome heading, "Login" label,
        // no purchase history, login row shown and logout row hidden.
        if (loginpref.getString("username", "").equals("")) {
            d_username.setText("Welcome to Eventile");
            login.setText("Login");
            rel_purchase.setVisibility(View.GONE);

            l_login.setVisibility(View.VISIBLE);
            logout.setVisibility(View.GONE);
        }

        // Hidden when no email is stored, so no empty line shows under the name.
        if (user_email.getText().toString().equals("")) {
            user_email.setVisibility(View.GONE);
        }

        l_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // matches needs the whole label to equal "Logout"; any other label, such as
                // "Login", opens the login screen instead of the dialog.
                if (login.getText().toString().matches("Logout")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(HomeActivity.this);
                    dialog.setTitle("Alert!");
                    dialog.setMessage("Are you sure you want to Logout!");
                    dialog.setNegativeButton("Cancel", null);

                    dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            login.setText("Login");
                            d_username.setText("Welcome to Eventile");
                            user_email.setVisibility(View.GONE);
                            // clear() empties every key in the "login" file, username and userid
                            // included, and apply() writes it asynchronously; the view changes
                            // below mirror the guest state set up above.
                            logeditor.remove("login");
                            logeditor.clear();
                            logeditor.apply();
                            drawer.closeDrawer(Gravity.START);
                            logout.setVisibility(View.GONE);
                            l_login.setVisibility(View.VISIBLE);
                            rel_purchase.setVisibility(View.GONE);
                        }
                    });
                    dialog.show();
                } else {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                }
            }
        });

        // Goes to the account screen with a slide transition and finishes this one, so Back there
        // does not return here.
        ImageButton editProfile = (ImageButton) findViewById(R.id.editprofile);
        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, AccountActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dashboard is this screen, so the row only closes the drawer.
                drawer.closeDrawer(Gravity.START);
            }
        });
        rel_allevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                // The shared filter lists are emptied first, so only this day reaches
                // All_EventActivity.
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                // The day goes into searchData1, while grid and category taps write searchData;
                // the reset above keeps an earlier grid filter from combining with the day.
                GlobleData.searchData1.add("Today");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_allevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        // Same reset as the Today row, with "Tomorrow" as the only day entry.
        rel_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("Tomorrow");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        // Same reset again, with "This weekend" as the only day entry.
        rel_weekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("This weekend");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        // Opens the event list without touching the search lists, so whatever filter values
        // GlobleData holds stay as they are.
        rel_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, PurchaseHistory.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_planyourday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, Slider_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        // The only drawer row that sends an extra, "isfrom" set to "no"; the search lists are left
        // unchanged.
        rel_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                intent.putExtra("isfrom", "no");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, ReferralActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
    }

    /**
     * Called first in onCreate and needs only the content view to be set.
     */
    public void ClickEvents() {
        btnviewall = (Button) findViewById(R.id.btn_viewall);
        btnviewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search lists are cleared so All_EventActivity opens with no filter left
                // over from the drawer or the grids.
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Lets the user reopen the city chooser at any time by tapping the city label.
     */
    public void btnCityClick() {
        txtcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectLocation();
            }
        });
    }

    /**
     * Uses the city list already in GlobleData when it has entries, so the network is used only
     * while that list is empty.
     */
    public void SelectLocation() {
        if (GlobleData.city.size() > 0) {
            setCity();
        } else {
            get_cityApi();
        }
    }

    public void get_cityApi() {
        pbbar.setVisibility(View.VISIBLE);
        // Plain GET with the whole query built into the URL; the getParams override below adds
        // nothing.
        StringRequest strRequest = new StringRequest(com.android.volley.Request.Method.GET, appconstant.E_activeCity + "?email=user@mail.example&password=YOUR_PASSWORD",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pbbar.setVisibility(View.GONE);
                            JSONObject result = new JSONObject(response.toString());
                            // Cities are added only when error is "0"; any other value just hides
                            // the progress bar and opens no dialog.
                            String status = result.getString("error");
                            if (status.equals("0")) {
                                JSONArray array1 = result.getJSONArray("data");
                                for (int i = 0; i < array1.length(); i++) {
                                    JSONObject object1 = array1.getJSONObject(i);
                                    String city = object1.getString("city_name");
                                    // Appends to the shared list rather than replacing it;
                                    // SelectLocation calls this only while that list is empty.
                                    GlobleData.city.add(city);
                                }
                                setCity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP failure: only the progress bar is hidden, so no city dialog
                // appears and the label keeps its text.
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Queued on the app-wide Volley queue under the tag "req", the same tag Homeviewevents
        // uses.
        AppController.getInstance().addToRequestQueue(strRequest, "req");
    }

    public void setCity() {
        // The adapter shows GlobleData.city directly, so the index i passed to the click is the
        // city's index in that list.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(HomeActivity.this, android.R.layout.simple_spinner_dropdown_item, GlobleData.city);
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Select City").setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                txtcity.setText(GlobleData.city.get(i));
                txteventcity.setText("Popular Events in " + txtcity.getText().toString());
                // Saved in the "city_" file under the "city_" key, the same place Initional reads
                // at startup.
                SharedPreferences.Editor editor = getSharedPreferences("city_", Context.MODE_PRIVATE).edit();
                editor.putString("city_", txtcity.getText().toString());
                editor.apply();
                dialogInterface.dismiss();
                // Reloads every home section after a pick; the heading above is already updated
                // before the response arrives.
                Homeviewevents();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Adapter for the category grid: it keeps the list it is given, inflates a fresh menu_outlets
     * row for each position without reusing convertView, and on tap opens the event list filtered
     * by that row's getStr_img value.
     */
    public class listdaptertesti extends ArrayAdapter<menu_outlets_model> {
        public Context mContext;
        private ArrayList<menu_outlets_model> arraylist = new ArrayList<menu_outlets_model>();
        public ImageView imgremovemember;

        public listdaptertesti(Context context, ArrayList<menu_outlets_model> objects) {
            super(context, R.layout.menu_outlets, objects);
            mContext = context;
            arraylist = objects;
        }

        /**
         * Clears the backing list, which is the shared gridaarrary, without notifying the grid of
         * the change.
         */
        @Override
        public void clear() {
            arraylist.clear();
        }

        @Override
        public int getCount() {
            return arraylist.size();
        }

        @Override
        public menu_outlets_model getItem(int position) {
            return arraylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every position reports 0.
            return 0;
        }

        @SuppressLint({"InflateParams", "ViewHolder"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.menu_outlets, null);
            menu_outlets_model currentItem = arraylist.get(position);
            String img = currentItem.getStrid();

            TextView mtextview = (TextView) rowView.findViewById(R.id.txt_heading);
            mtextview.setText(currentItem.getStr_img());

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces searchData with a new one-item list; searchData1 and searchData2
                    // keep whatever a drawer day entry put there.
                    ArrayList<String> arrayList = new ArrayList<String>();
                    arrayList.add(arraylist.get(position).getStr_img());
                    GlobleData.searchData = arrayList;
                    Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.animator.rightin, R.animator.rightout);
                }
            });
            return rowView;
        }
    }

    /**
     * Same row layout and behaviour as listdaptertesti, here for the mood grid, except that a tap
     * filters by getStrid instead of getStr_img.
     */
    public class gridHomeMood extends ArrayAdapter<menu_outlets_model> {
        public Context mContext;
        private ArrayList<menu_outlets_model> arraylist = new ArrayList<menu_outlets_model>();
        public ImageView imgremovemember;

        public gridHomeMood(Context context, ArrayList<menu_outlets_model> objects) {
            super(context, R.layout.menu_outlets, objects);
            mContext = context;
            arraylist = objects;
        }

        @Override
        public void clear() {
            arraylist.clear();
        }

        @Override
        public int getCount() {
            return arraylist.size();
        }

        @Override
        public menu_outlets_model getItem(int position) {
            return arraylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"InflateParams", "ViewHolder"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.menu_outlets, null);
            menu_outlets_model currentItem = arraylist.get(position);
            String img = currentItem.getStrid();
            TextView mtextview = (TextView) rowView.findViewById(R.id.txt_heading);
            mtextview.setText(currentItem.getStr_img());

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> arrayList = new ArrayList<String>();
                    // The id field is sent here where the category grid sends getStr_img, so the
                    // two grids put different values into searchData.
                    arrayList.add(arraylist.get(position).getStrid());
                    GlobleData.searchData = arrayList;
                    Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.animator.rightin, R.animator.rightout);
                }
            });
            return rowView;
        }
    }

    /**
     * Rebuilds gridaarrary from the cached category maps, passing each map's "name" and "id" to
     * setStr_img, then binds a new adapter over it.
     */
    private void Outlet_Menu() {

        gridview = (ExpandedGridView) findViewById(R.id.gridview);
        gridview.setExpanded(true);

        gridaarrary.clear();
        for (int i = 0; i < GlobleData.arrayHomeCategory.size(); i++) {
            HashMap<String, String> hmap = GlobleData.arrayHomeCategory.get(i);
            menu_outlets_model space = new menu_outlets_model();
            space.setStr_img(hmap.get("name"), hmap.get("id"), "");
            gridaarrary.add(space);
        }
        adaptergrid = new listdaptertesti(HomeActivity.this, gridaarrary);
        gridview.setAdapter(adaptergrid);
        // The all-events download starts only while appconstant.json_event is empty; once
        // Api_AllEvents stores a non-empty array, later calls skip it.
        if (appconstant.json_event.length() == 0) {
            new Api_AllEvents().execute(appconstant.E_getAllEvents + "?userId=" + Userid);
        }
    }

    /**
     * Same rebuild for the mood maps, whose rows go into the gridCategory view through a
     * gridHomeMood adapter.
     */
    public void homemood() {
        gridCategory.setExpanded(true);
        gridhomemood.clear();
        for (int i = 0; i < GlobleData.arrayHomemood.size(); i++) {
            HashMap<String, String> hmap = GlobleData.arrayHomemood.get(i);
            menu_outlets_model space = new menu_outlets_model();
            space.setStr_img(hmap.get("name"), hmap.get("id"), "");
            gridhomemood.add(space);
        }
        gridHomeMood = new gridHomeMood(HomeActivity.this, gridhomemood);
        gridCategory.setAdapter(gridHomeMood);
    }

    /**
     * Fetches the whole home configuration in one GET and redraws each section from it; called
     * from onCreate when the caches are empty and after every city pick.
     */
    public void Homeviewevents() {
        pbbar.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(com.android.volley.Request.Method.GET, appconstant.E_getEconfigHome,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pbbar.setVisibility(View.GONE);
                            gridviewevent = (ExpandedGridView) findViewById(R.id.gridevent);
                            gridviewevent.setExpanded(true);
                            eventarray.clear();
                            JSONObject result = new JSONObject(response.toString());
                            String status = result.getString("error");

                            // Sections are applied in this order: slider, mood, categories,
                            // events. A JSONException in a later section leaves the earlier ones
                            // already replaced. The loading GIF is hidden after the events
                            // section succeeds or when the server reports an error.
                            if (status.equals("0")) {
                                //for slider
                                appconstant.array_slider = result.getJSONArray("home_slider");
                                // slider() must follow the assignment above, because SlideAdapter
                                // reads its page count and images from appconstant.array_slider.
                                slider();

                                //Mood
                                GlobleData.arrayHomemood.clear();
                                // Only entries whose type is "5" are kept; meta_value becomes "id"
                                // and meta_key becomes "name", the keys homemood reads.
                                JSONArray array = result.getJSONArray("home_mood");
                                for (int i = 0; i < array.length(); i++) {
                                    HashMap<String, String> hmap = new HashMap<String, String>();
                                    JSONObject object = array.getJSONObject(i);
                                    String type = object.getString("type");
                                    if (type.equals("5")) {
                                        hmap.put("id", object.getString("meta_value"));
                                        hmap.put("name", object.getString("meta_key"));
                                        GlobleData.arrayHomemood.add(hmap);
                                    }
                                }
                                homemood();

                                //Category
                                GlobleData.arrayHomeCategory.clear();
                                // Same mapping for entries whose type is "7", which Outlet_Menu
                                // reads; other types are skipped.
                                JSONArray arrayCategory = result.getJSONArray("categories");
                                for (int i = 0; i < arrayCategory.length(); i++) {
                                    HashMap<String, String> hmap = new HashMap<String, String>();
                                    JSONObject object = arrayCategory.getJSONObject(i);
                                    String type = object.getString("type");
                                    if (type.equals("7")) {
                                        hmap.put("id", object.getString("meta_value"));
                                        hmap.put("name", object.getString("meta_key"));
                                        GlobleData.arrayHomeCategory.add(hmap);
                                    }
                                }
                                // Outlet_Menu may also start the all-events download here if none
                                // has been stored yet.
                                Outlet_Menu();

                                //Event
                                arrayevent.clear();
                                // The two names usually share one list after onCreate, but not
                                // when onCreate ran offline; clearing both empties the shared data
                                // in either case.
                                GlobleData.arrayevent.clear();
                                JSONArray array2 = result.getJSONArray("event_details");
                                for (int i = 0; i < array2.length(); i++) {
                                    JSONObject object2 = array2.getJSONObject(i);
                                    String venue = object2.getString("venue");

                                    String stropendate = object2.getString("event_date");
                                    // parseDateToddMMyyyy returns null for a date it cannot parse,
                                    // and the model then carries a null date.
                                    String date = parseDateToddMMyyyy(stropendate);

                                    String price = object2.getString("min_price");
                                    // Keeps only the part before the first dot, so "499.00"
                                    // becomes "499" and "499" stays "499". If min_price has no
                                    // characters other than dots, the amount is "".
                                    StringTokenizer tokens = new StringTokenizer(price, ".");
                                    String first = tokens.hasMoreTokens() ? tokens.nextToken() : "";

                                    upcoming_model model = new upcoming_model();
                                    model.setEventname(object2.getString("event_name"));
                                    model.setEventid(object2.getString("event_unique_id"));
                                    model.setLocation(venue);
                                    model.setDate(date);
                                    model.setImgname(object2.getString("image"));
                                    model.setAmount(first);
                                    model.setCategoryname(object2.getString("category"));
                                    // This response carries no coordinates, so both are set to
                                    // empty strings.
                                    model.setLatitude("");
                                    model.setLongitude("");

                                    //Add Array
                                    arrayevent.add(model);
                                }

                                // Publishes the refilled list so a later onCreate draws events
                                // from it without a request.
                                GlobleData.arrayevent = arrayevent;
                                // A new adapter over the refilled list replaces the old one, so no
                                // change notification is needed.
                                adapter = new SectionListDataAdapter(HomeActivity.this, arrayevent);
                                eventList.setHasFixedSize(true);
                                eventList.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                eventList.setAdapter(adapter);
                                txteventcity.setText("Popular Events in " + txtcity.getText().toString());
                                rel_gif.setVisibility(View.GONE);
                            } else {
                                rel_gif.setVisibility(View.GONE);
                                text.setText("Something wrong. Please try again");
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                rel_gif.setVisibility(View.GONE);
                text.setText("Something wrong. Please try again");
                toast.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strRequest, "req");
    }

    /**
     * Horizontal list of popular events: each row shows image, venue, name, category, date and a
     * rupee-prefixed price; tapping a row opens that event's detail screen and tapping its
     * category button opens the event list filtered by that category.
     */
    public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

        private ArrayList<upcoming_model> arraylist;
        private Context mContext;
        int selected_position = 0;

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            TextView eventname, location, subcategory, date, amount;
            ImageView imageview;
            Button category;
            TextView txtsign;

            public SingleItemRowHolder(final View view) {
                super(view);

                this.eventname = (TextView) view.findViewById(R.id.txteventname);
                this.location = (TextView) view.findViewById(R.id.txtlocation);
                this.amount = (TextView) view.findViewById(R.id.txtprice);
                this.imageview = (ImageView) view.findViewById(R.id.imageView);
                this.category = (Button) view.findViewById(R.id.btnCategory);
                this.subcategory = (TextView) view.findViewById(R.id.txtTag);
                this.date = (TextView) view.findViewById(R.id.txtdate);
                this.txtsign = (TextView) view.findViewById(R.id.txtsign);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from eventList, so these handlers only work for rows
                        // shown in that RecyclerView.
                        int position = eventList.getChildAdapterPosition(view);
                        upcoming_model model = new upcoming_model();
                        Intent intent = new Intent(HomeActivity.this, EventDetailActivity.class);
                        // Only the event id is passed to the detail screen.
                        intent.putExtra("id", arraylist.get(position).getEventid());
                        startActivity(intent);
                        overridePendingTransition(R.animator.rightin, R.animator.rightout);
                    }
                });
                category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = eventList.getChildAdapterPosition(view);
                        ArrayList<String> arrayList = new ArrayList<String>();
                        arrayList.add(arraylist.get(position).getCategoryname());
                        // Replaces searchData with just this category; the other two search lists
                        // are left unchanged.
                        GlobleData.searchData = arrayList;
                        Intent intent = new Intent(HomeActivity.this, All_EventActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.animator.rightin, R.animator.rightout);
                    }
                });
            }
        }

        public SectionListDataAdapter(Context context, ArrayList<upcoming_model> mlist) {
            this.arraylist = mlist;
            this.mContext = context;
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the row root's XML layout parameters are not
            // resolved against the list.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_event_layout, null);
            return new SingleItemRowHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, int i) {
            // Binding reads the activity's arrayevent while the count and click handlers read
            // arraylist; both constructions in this class pass arrayevent, which keeps the two in
            // step.
            upcoming_model model = arrayevent.get(i);
            String imgname = model.getImgname();
            String url = appconstant.imageurl + imgname;
            // The placeholder animation shows until Picasso finishes loading imageurl followed by
            // the stored image name.
            Picasso.get().load(url).placeholder(R.drawable.progress_animation).into(holder.imageview);
            holder.location.setText(model.getLocation());
            holder.eventname.setText(model.getEventname());
            holder.category.setText(model.getCategoryname());
            holder.date.setText(model.getDate());
            holder.amount.setText(model.getAmount());
            holder.txtsign.setText("₹");
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the list then shows no rows.
            return (null != arraylist ? arraylist.size() : 0);
        }
    }

    //slider
    private ViewPager viewPager;
    private CircleIndicator mIndicator;
    private SlideAdapter myadapter;
    int currentPage = 0;
    final long DELAY_MS = 2000;
    final long PERIOD_MS = 5000;
    int NUM_PAGES = 0;

    /**
     * Pages of the top slider, one per entry in appconstant.array_slider; each page shows the
     * image named by the entry's meta_value over one of four background colours.
     */
    public class SlideAdapter extends PagerAdapter {
        public int[] lst_backgroundcolor = {Color.rgb(55, 55, 55), Color.rgb(239, 85, 85),
                Color.rgb(110, 49, 89), Color.rgb(1, 188, 212)};

        Context context;
        LayoutInflater inflater;

        public SlideAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Read on every call, so the count always reflects the current array; slider()
            // installs a new adapter whenever that array is replaced.
            return appconstant.array_slider.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the inflated root view itself, so identity
            // is enough; the cast expects that root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.slide_home, container, false);
            LinearLayout lineari = (LinearLayout) itemView
                    .findViewById(R.id.slidelinearlayout);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.img_home);

            JSONObject jitem = null;
            try {
                jitem = appconstant.array_slider.getJSONObject(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String img = null;
            try {
                img = jitem.getString("meta_value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: a meta_value of "banner1" gives imgsliderpath followed by "banner1.jpg".
            String img_url = appconstant.imgsliderpath + img + ".jpg";
            Picasso.get().load(img_url).into(imageView);

            // The colour array is indexed by page position, its four colours repeating from the
            // fifth page on.
            lineari.setBackgroundColor(lst_backgroundcolor[position % lst_backgroundcolor.length]);
            // A PagerAdapter must add the page to the container itself before returning it.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the root added in instantiateItem; the cast again requires the slide_home
            // root to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }

    }

    /**
     * Installs a fresh SlideAdapter and rebinds the circle indicator to the pager; called after
     * each change of appconstant.array_slider and when cached events are drawn.
     */
    public void slider() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        myadapter = new SlideAdapter(this);
        viewPager.setAdapter(myadapter);
        mIndicator = (CircleIndicator) findViewById(R.id.indicator_slide);
        mIndicator.setViewPager(viewPager);
    }

    /**
     * Downloads the full event list off the main thread with OkHttp and stores it in
     * appconstant.json_event; Outlet_Menu starts it only while that array is empty.
     */
    public class Api_AllEvents extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            Request.Builder builder = new Request.Builder();
            builder.url(params[0]);
            Request request = builder.build();
            try {
                // A blocking call is allowed here because doInBackground runs on a worker thread;
                // any failure, a missing body included, becomes null.
                return client.newCall(request).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread, so views can be changed here; a null result
            // leaves the stored events as they were.
            pbbar.setVisibility(View.GONE);
            // request failed
            if (s == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Only "1" counts as an error; any other value is read as success, and a missing
                // evedetails then ends in the JSONException branch.
                if (jsonObject.getString("error").equals("1")) {
                    Toast.makeText(HomeActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                } else {
                    JSONArray jsonarray = jsonObject.getJSONArray("evedetails");
                    // Parsing the text again stores a separate JSONArray in the shared field
                    // rather than the response's own array.
                    appconstant.json_event = new JSONArray(jsonarray.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //Date format change
    public String parseDateToddMMyyyy(String time) {
        // Turns a year-month-day string into a two-digit day and a short month name, dropping the
        // year; the month name follows the device's default locale.
        String outputPattern = "dd-MMM";
        String inputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;
        try {
            // parse reads from the start of the string and ignores trailing text, so a value with
            // a time after the date still parses; text that does not match leaves str null.
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * True only when an active network exists and reports connected-or-connecting, available and
     * connected; no active network at all gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
