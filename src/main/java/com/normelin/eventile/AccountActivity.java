/*
 * Shows the account screen: with a stored user id it fetches the wallet amount, booked-ticket
 * count and like count from the server and shows them beside the stored name, email and interest
 * count, and with no user id it shows a login panel instead. onCreate reads the login preferences
 * into fields, then builds the custom toast, binds the views and starts the request in Initional,
 * and finally wires the navigation drawer. Initional needs the toast from Toastinitialize and the
 * user fields read just before it. Four bottom tab buttons and four summary tiles route to other
 * screens. Drawer items can fill the shared GlobleData filter lists before opening the event list,
 * and logging out empties the login preferences.
 */
package com.normelin.eventile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.constatant.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Summary counters filled by Api_Account or from the stored category list, plus the name and
     * email taken from the login preferences.
     */
    TextView txt_booking, txt_wallet, txt_favourite, txt_interest,txt_email,txt_name;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    RelativeLayout rellogin, relaccount, relindicator;
    /**
     * Bottom tab buttons; tapping r1 to r3 spins button1 to button3 in turn before leaving this
     * screen.
     */
    Button r1, r2, r3, r4;
    ProgressBar pbbar;
    TextView txt1, txt2, txt3, txt4;
    /**
     * Custom toast built once by Toastinitialize; Initional sets its text through the text view
     * and shows it when there is no network.
     */
    Toast toast;
    View layout;
    LayoutInflater inflater;
    TextView text;
    Button button1, button2, button3, button4;

    LinearLayout linearwallet, linear_favourite, linear_interests, linear_tickets;
    DrawerLayout drawer;
    RelativeLayout rel_dashboard, rel_allevent, rel_today, rel_tomorrow, rel_weekend, rel_purchase, rel_location, rel_support, rel_aboutus, rel_referral;
    RelativeLayout rel_settings, rel_notification, rel_help, rel_contactus, rel_planyourday;
    /**
     * Copied from the "login" preferences in onCreate; an empty userid means logged out and also
     * stops Api_Account from being called.
     */
    String userid, username, useremail;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        relaccount = (RelativeLayout) findViewById(R.id.relaccount);

        rellogin = (RelativeLayout) findViewById(R.id.rellogin);

        // Every value read below defaults to "", and an empty user id is what marks the user as
        // logged out.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();

        userid = loginpref.getString("userid", "");
        username = loginpref.getString("username", "");
        useremail = loginpref.getString("useremail", "");
        // Order matters: Initional writes into text and shows toast when offline, so
        // Toastinitialize must come first, and Initional also reads userid and username, which are
        // set just above.
        Toastinitialize();
        Initional();
        Drawermenu();


        // Runs after Initional, so relindicator is already bound; a logged-out user gets the login
        // panel with the indicator hidden.
        if (userid.equals("")) {
            rellogin.setVisibility(View.VISIBLE);
            relaccount.setVisibility(View.GONE);
            relindicator.setVisibility(View.GONE);
        } else {
            rellogin.setVisibility(View.GONE);
            relaccount.setVisibility(View.VISIBLE);
        }
        Button btnlogin = (Button) findViewById(R.id.btnlogin);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Btnacl = new Intent(getApplicationContext(), LoginActivity.class);
                // CLEAR_TOP drops any activities above an existing LoginActivity in the task, and
                // finish() removes this screen from the back stack.
                Btnacl.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(Btnacl);
                finish();
            }
        });

    }

    /**
     * Binds the tab bar, tiles and counters, fills the interest count from the stored category
     * list, and starts the account request only when there is a network and a user id. It must run
     * after Toastinitialize and after the user fields are read.
     */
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

        // Marks the fourth tab as the current one; its button r4 does nothing in onClick because
        // this screen is that tab.
        txt4.setTextColor(Color.RED);
        r1.setOnClickListener(this);
        r2.setOnClickListener(this);
        r3.setOnClickListener(this);
        r4.setOnClickListener(this);
        linearwallet = (LinearLayout) findViewById(R.id.mywallet);
        linear_favourite = (LinearLayout) findViewById(R.id.myfavourite);
        linear_interests = (LinearLayout) findViewById(R.id.myinterest);
        linear_tickets = (LinearLayout) findViewById(R.id.mytickets);
        linearwallet.setOnClickListener(this);
        linear_favourite.setOnClickListener(this);
        linear_interests.setOnClickListener(this);
        linear_tickets.setOnClickListener(this);

        txt_booking = (TextView) findViewById(R.id.txt_ticket);
        txt_wallet = (TextView) findViewById(R.id.txt_wallet);
        txt_favourite = (TextView) findViewById(R.id.txt_myfav);
        txt_interest = (TextView) findViewById(R.id.txt_interest);
        txt_name = (TextView) findViewById(R.id.txtname);
        txt_email = (TextView) findViewById(R.id.txtemail);

        txt_name.setText(username);
        txt_email.setText(useremail);

        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);
        relindicator = (RelativeLayout) findViewById(R.id.relindicator);

        // The "category" preference holds a JSON string array, for example ["Music","Sports"],
        // which parses to two entries and shows "2".
        Gson gson = new Gson();
        String json = loginpref.getString("category", "");
        final String[] categories = gson.fromJson(json, String[].class);
        Log.d("Test=", String.valueOf(categories));
        // Gson returns null for the empty default string, so a missing category list shows 0 and
        // hides the indicator.
        if (categories == null) {
            txt_interest.setText("0");
            relindicator.setVisibility(View.GONE);
        } else {
            txt_interest.setText(String.valueOf(categories.length));
        }


        boolean isNetConnected;
        isNetConnected = isNetworkAvailable(getApplicationContext());

        // Offline, the custom toast is shown whether or not the user is logged in; online, the
        // request is sent only for a logged-in user.
        if (isNetConnected) {
            if (!(userid.equals(""))) {
                pbbar.setVisibility(View.VISIBLE);
                Api_Account();
            }
        } else {
            text.setText("No Internet Connection, You don't have Internet connection.");
            pbbar.setVisibility(View.GONE);
            toast.show();
        }
    }

    /**
     * Dispatches every click registered with this activity by comparing the view identity: tabs r1
     * to r3 leave this screen, r4 is ignored, and the four tiles open their detail screens on top
     * of it.
     */
    @Override
    public void onClick(View v) {
        if (v == r1) {
            // Toggles the spin: a button resting at 0 turns to 360 degrees, and one already at 360
            // turns back to 0. The animation starts just before the next screen opens and this one
            // finishes.
            float toDegrees = 360f;
            if (button1.getRotation() == 360f) {
                toDegrees = 0f;
            }
            button1.animate().rotation(toDegrees).setInterpolator(new AccelerateDecelerateInterpolator());
            Intent homkbtn = new Intent(getApplicationContext(), HomeActivity.class);
            homkbtn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(homkbtn);
            finish();
        } else if (v == r2) {
            float toDegree = 360f;
            if (button2.getRotation() == 360f) {
                toDegree = 0f;
            }
            button2.animate().rotation(toDegree).setInterpolator(new AccelerateDecelerateInterpolator());
            Intent eventbtn = new Intent(getApplicationContext(), All_EventActivity.class);
            eventbtn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(eventbtn);
            finish();
        } else if (v == r3) {
            float toDegre = 360f;
            if (button3.getRotation() == 360f) {
                toDegre = 0f;
            }
            button3.animate().rotation(toDegre).setInterpolator(new AccelerateDecelerateInterpolator());
            Intent seachbtn = new Intent(getApplicationContext(), SearchActivity.class);
            seachbtn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(seachbtn);
            finish();
        } else if (v == r4) {
            // this tab is the current screen
        } else if (v == linearwallet) {
            Intent wallactivity = new Intent(AccountActivity.this, Wallet_Activity.class);
            startActivity(wallactivity);
        } else if (v == linear_favourite) {
            Intent favoiurite = new Intent(AccountActivity.this, MyFavouriteActivity.class);
            startActivity(favoiurite);
        } else if (v == linear_interests) {
            // The default here is null instead of "", but either way a missing list parses to null
            // and only a toast is shown.
            Gson gson = new Gson();
            String json = loginpref.getString("category", null);
            final String[] categories = gson.fromJson(json, String[].class);
            if (categories == null) {
                Toast.makeText(this, "Sorry you have no any interests list", Toast.LENGTH_LONG).show();
            } else {
                Intent interest = new Intent(AccountActivity.this, MyInterestsActivity.class);
                startActivity(interest);
            }
        } else if (v == linear_tickets) {
            // Sets the shared str_isfrom value to "1" before opening the purchase history.
            appconstant.str_isfrom="1";
            Intent tickets = new Intent(AccountActivity.this, PurchaseHistory.class);
            startActivity(tickets);
        }

    }


    private void hideTitle() {

        try {
            View title = findViewById(android.R.id.title);
            ((View) title.getParent()).setVisibility(View.GONE);
        } catch (final Exception e) {

        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Builds the toast once from the customtoast layout, centred vertically with a long duration;
     * later callers only change the text view's content and call show.
     */
    private void Toastinitialize() {
        // Get the layout inflater
        inflater = getLayoutInflater();
        // Inflate the Layout
        layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));
        // Declare the text view to set the text
        text = (TextView) layout.findViewById(R.id.text);
        // Making the toast object
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    /**
     * Becomes true on a first back press and is reset 2000 ms later; a second press within that
     * window closes the screen.
     */
    private boolean doubleBackToExitPressedOnce;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Handler here runs on the main thread, so the reset happens on the same thread that reads
        // the flag in onBackPressed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Sets up the drawer toggle on the toolbar, applies the shared fonts, fills the header from
     * the login preferences and attaches a click handler to each drawer item. Guest users get a
     * login row in place of the logout row and no purchase entry.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Drawermenu() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Reopens the same "login" file as onCreate, replacing loginpref and logeditor with
        // handles to it.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        TextView d_username = (TextView) findViewById(R.id.username);
        TextView user_email = (TextView) findViewById(R.id.user_email);
        final TextView txt_logout = (TextView) findViewById(R.id.txt_logout);
        final TextView d_dadhboard = (TextView) findViewById(R.id.txt_dashboard);
        TextView d_allevent = (TextView) findViewById(R.id.txt_allevent);
        TextView d_todayevent = (TextView) findViewById(R.id.txt_todayevent);
        TextView d_tomorrwo = (TextView) findViewById(R.id.txt_tomorrow);
        TextView d_weekend = (TextView) findViewById(R.id.txt_weekend);
        TextView d_aboutus = (TextView) findViewById(R.id.txtaboutus);
        TextView d_contactus = (TextView) findViewById(R.id.txtcontact);
        TextView d_purcase = (TextView) findViewById(R.id.txt_purchase);
        TextView d_location = (TextView) findViewById(R.id.txt_location);
        TextView d_support = (TextView) findViewById(R.id.txt_support);
        TextView d_settings = (TextView) findViewById(R.id.txt_setting);
        TextView d_notification = (TextView) findViewById(R.id.txt_notification);
        TextView d_help = (TextView) findViewById(R.id.txt_help);
        TextView d_planyourday = (TextView) findViewById(R.id.txt_planyourday);
        TextView d_referral = (TextView) findViewById(R.id.txt_referral);

        //Font set
        d_username.setTypeface(AppController.opensansbold);
        user_email.setTypeface(AppController.opensanssemibold);
        txt_logout.setTypeface(AppController.opensanregular);
        d_dadhboard.setTypeface(AppController.opensanregular);
        d_allevent.setTypeface(AppController.opensanregular);
        d_todayevent.setTypeface(AppController.opensanregular);
        d_tomorrwo.setTypeface(AppController.opensanregular);
        d_weekend.setTypeface(AppController.opensanregular);
        d_aboutus.setTypeface(AppController.opensanregular);
        d_contactus.setTypeface(AppController.opensanregular);
        d_purcase.setTypeface(AppController.opensanregular);
        d_location.setTypeface(AppController.opensanregular);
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

        final LinearLayout login = (LinearLayout) findViewById(R.id.login);
        login.setVisibility(View.GONE);
        final RelativeLayout logout = (RelativeLayout) findViewById(R.id.logout);
        Log.d("username", loginpref.getString("username", ""));
        d_username.setText(loginpref.getString("username", ""));

        final TextView login_text = (TextView) findViewById(R.id.txt_logout);
        // An empty stored username switches the drawer into guest mode: a welcome header, a
        // "Login" label, no purchase entry and the login row instead of logout.
        if (loginpref.getString("username", "").equals("")) {
            d_username.setText("Welcome to Eventile");
            login_text.setText("Login");
            rel_purchase.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            logout.setVisibility(View.GONE);
        }
        user_email.setText(loginpref.getString("useremail", ""));
        // An email that is empty in the preferences is hidden instead of shown as a blank line.
        if (user_email.getText().toString().equals("")) {
            user_email.setVisibility(View.GONE);
        }

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, LoginActivity.class));
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches with this plain text is a whole-string comparison, so only a label
                // reading exactly "Logout" asks for confirmation; any other label opens the login
                // screen.
                if (login_text.getText().toString().matches("Logout")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AccountActivity.this);
                    builder.setTitle("Alert!");
                    builder.setMessage("Are you sure you want to Logout!");
                    builder.setNegativeButton("Cancel", null);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            login_text.setText("Login");
                            d_username.setText("Welcome to Eventile");
                            user_email.setVisibility(View.GONE);
                            // clear() drops every key in the login file, including userid,
                            // username, useremail and category. apply() then writes the change
                            // asynchronously, so a later AccountActivity shows the login panel.
                            logeditor.remove("login");
                            logeditor.clear();
                            logeditor.apply();
                            Intent intent = new Intent(AccountActivity.this, HomeActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.animator.rightin, R.animator.rightout);
                        }
                    });
                    builder.show();
                } else {
                    startActivity(new Intent(AccountActivity.this, LoginActivity.class));
                }

            }
        });

        ImageButton imgeditprofile = (ImageButton) findViewById(R.id.editprofile);
        imgeditprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh AccountActivity and finishes this one, so the screen is rebuilt
                // from the current preferences.
                Intent eventbtn = new Intent(AccountActivity.this, AccountActivity.class);

                startActivity(eventbtn);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homkbtn = new Intent(AccountActivity.this, HomeActivity.class);
                startActivity(homkbtn);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homkbtn = new Intent(AccountActivity.this, ReferralActivity.class);
                startActivity(homkbtn);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        // Today, Tomorrow and This weekend each empty all three GlobleData lists and then add a
        // single day label to searchData1, so only that day is passed on to All_EventActivity.
        rel_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intenttoday = new Intent(AccountActivity.this, All_EventActivity.class);
                // The shared filter lists are emptied first, so only this day reaches
                // All_EventActivity.
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("Today");
                startActivity(intenttoday);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        // Unlike the day items, this one leaves the GlobleData lists untouched, so
        // All_EventActivity receives whatever filters they already hold; the location item below
        // does the same.
        rel_allevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentallevent = new Intent(AccountActivity.this, All_EventActivity.class);
                startActivity(intentallevent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);


            }
        });
        rel_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intenttomorrow = new Intent(AccountActivity.this, All_EventActivity.class);
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("Tomorrow");
                startActivity(intenttomorrow);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_weekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentweekend = new Intent(AccountActivity.this, All_EventActivity.class);
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("This weekend");
                startActivity(intentweekend);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentlocation = new Intent(AccountActivity.this, All_EventActivity.class);
                startActivity(intentlocation);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);

            }
        });
        rel_planyourday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentplanyourday = new Intent(AccountActivity.this, Slider_Activity.class);
                startActivity(intentplanyourday);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);

            }
        });
        rel_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentpurchase = new Intent(AccountActivity.this, PurchaseHistory.class);
                startActivity(intentpurchase);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);

            }
        });
        rel_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only drawer item that passes an extra, "isfrom" set to "no".
                Intent intentnotification = new Intent(AccountActivity.this, All_EventActivity.class);
                intentnotification.putExtra("isfrom", "no");
                startActivity(intentnotification);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);

            }
        });


    }


    /**
     * Sends a GET for the current user's account summary with userid in the query string and shows
     * the progress bar until a reply or an error arrives. On error code "1" it shows a "No Data
     * Found" toast; otherwise it fills the wallet, ticket and like counters.
     */
    public void Api_Account() {
        pbbar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                appconstant.E_myAccount + "?" + "user_id=" + userid, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject job_res = new JSONObject(response);
                    // getString throws when "error" is missing, which lands in the catch below,
                    // where the progress bar is hidden but the counters are left as they were.
                    final String errorcode = job_res.getString("error");
                    if (errorcode.equals("1")) {
                        Toast.makeText(AccountActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
                        pbbar.setVisibility(View.GONE);
                    } else {
                        // optString gives "" for a missing key, so an absent field blanks its
                        // counter instead of failing the whole response.
                        txt_wallet.setText(job_res.optString("WalletAmount"));
                        txt_booking.setText(job_res.optString("BookedTicket"));
                        txt_favourite.setText(job_res.optString("LikeCounts"));
                        pbbar.setVisibility(View.GONE);
                    }

                    // Runs for every response that parses as JSON, whatever the error code, and
                    // the error listener hides it too. After a parse failure, the indicator keeps
                    // its current visibility.
                    relindicator.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    pbbar.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                relindicator.setVisibility(View.GONE);


            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        // Initial timeout of 0 with the default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide Volley queue under the tag "req".
        AppController.getInstance().addToRequestQueue(strReq, "req");
    }

    /**
     * Reports a network only when an active network exists and is connected or connecting,
     * available and connected; with no active network, getActiveNetworkInfo gives null and the
     * result is false.
     */
    public static boolean isNetworkAvailable(Context mcontext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetInfo != null
                && activeNetInfo.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
