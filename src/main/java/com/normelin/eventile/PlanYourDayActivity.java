/*
 * Collects a user's event filters on one screen and hands them to the All events screen. Category
 * chips fill string_arrData and day chips fill string_arrData1. Show all and Any day act as
 * fallbacks that switch back on whenever every other chip in their group is off. Dates picked in
 * the CalendarPickerView become one query string that joins the day list. Search copies both lists
 * into GlobleData and saves the categories as JSON in the "login" preferences, Skip saves only the
 * categories, and a navigation drawer built from the same preferences links to the app's other
 * screens.
 */
package com.normelin.eventile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.constatant.AppController;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Only btnskip and btnsearch are routed to onClick here; every chip, drawer row and the Show dates
 * button gets its own anonymous listener.
 */
public class PlanYourDayActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnskip,btnsearch;
    /**
     * Category chips. Their on/off state lives in View.setSelected, and btnshowall stands for no
     * category filter.
     */
    Button btnoutdoor,btnadventure,btnwater,btnentertanment,btnworkshop,btnhealth,btneducation,btnbusiness,btnspecialocc,btnshowall;
    /**
     * Day chips. btnanyday is the day fallback, and btncustomdate opens the date picker.
     */
    Button btnanyday,btntoday,btntomorrow,btnthisweekend,btnnextweekend,btncustomdate;
    /**
     * The two city buttons switch each other off, but their state is never put into either filter
     * list.
     */
    Button btncity1,btncity2;
    /**
     * inflater, layout, toast and text are the custom toast pieces built once by Toastinitialize.
     */
    LayoutInflater inflater;
    View layout;
    Toast toast;
    TextView text;
    /**
     * Drawer rows, looked up and given click listeners in Drawermenu.
     */
    RelativeLayout rel_dashboard,rel_allevent,rel_location,rel_purchase,rel_settings,
            rel_support,rel_help,rel_contactus, rel_aboutus,rel_notification,rel_today,rel_tomorrow,rel_weekend,rel_planyourday;

    //Temp variable
    ArrayList<String> string_arrData  = new ArrayList<>();
    /**
     * string_arrData holds the texts of the selected category chips, and string_arrData1 holds the
     * selected day texts plus strDateQuery. Both are rebuilt through a HashSet after each add, so
     * they hold no duplicates and their order is not click order.
     */
    ArrayList<String> string_arrData1 = new ArrayList<>();

    /**
     * True only during the two seconds after a first Back press; a second press in that window
     * exits.
     */
    private boolean doubleBackToExitPressedOnce=false;
    /**
     * Both point at the "login" preferences file. logeditor is shared by Skip, Search and the
     * drawer's logout.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    DrawerLayout drawer;

    /**
     * Stays hidden until the Custom date chip is switched on.
     */
    CalendarPickerView calendar_view;

    /**
     * btn_show_dates is shown and hidden together with the calendar. strDateQuery is null until
     * the first Show dates press and holds the last built date query after that.
     */
    Button btn_show_dates;
    String  strDateQuery;

    /**
     * The N requirement follows from Initional, which uses android.icu.util.Calendar, available
     * from API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_your_day);

        // Initional must run before setClickevent and getCustomDate, because both attach listeners
        // to the views that Initional looks up.
        Initional();
        Toastinitialize();
        setClickevent();
        getCustomDate();
        Drawermenu();

        // This reopens the same "login" file that Drawermenu already opened and replaces its editor.
        loginpref = this.getSharedPreferences("login",MODE_PRIVATE);
        logeditor = loginpref.edit();

        // "category" holds the JSON array of chip texts that Skip or Search wrote earlier.
        String arr = loginpref.getString("category", null) ;
        Gson gson = new Gson();
        String []category = gson.fromJson(arr,String[].class);

        // Written every time this screen is created, whatever the user picks.
        logeditor.putString("isfirst","yes");
        logeditor.apply();
        // String.valueOf on an array logs its type and identity hash, not the category texts.
        Log.d("Category=", String.valueOf(category));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void Initional(){
        // The two buttons get this activity as their listener, so onClick compares the clicked
        // view against these fields.
        btnskip           = (Button)findViewById(R.id.b4);
        btnskip.setOnClickListener(this);

        calendar_view     = (CalendarPickerView) findViewById(R.id.calendar_view);
        btn_show_dates    = (Button)findViewById(R.id.btn_show_dates);

        btnanyday         = (Button)findViewById(R.id.btn_any);
        btnshowall        = (Button)findViewById(R.id.btn_showall);
        btnoutdoor        = (Button)findViewById(R.id.btnoutdoor);
        btnadventure      = (Button)findViewById(R.id.btnadventure);
        btnwater          = (Button)findViewById(R.id.btnwatersport);
        btnentertanment   = (Button)findViewById(R.id.btnentetainment);
        btnworkshop       = (Button)findViewById(R.id.btnworkshop);
        btnhealth         = (Button)findViewById(R.id.btnhealth);
        btneducation      = (Button)findViewById(R.id.btneduction);
        btnbusiness       = (Button)findViewById(R.id.btnbusiness);
        btnspecialocc     = (Button)findViewById(R.id.btnspecial);
        btntoday          = (Button)findViewById(R.id.btn_today);
        btntomorrow       = (Button)findViewById(R.id.btn_tomorrow);
        btnthisweekend    = (Button)findViewById(R.id.btn_weekend);
        btnnextweekend    = (Button)findViewById(R.id.btn_nextweekend);
        btncustomdate     = (Button)findViewById(R.id.btn_customdate);
        btncity1          = (Button)findViewById(R.id.button10);
        btncity2          = (Button)findViewById(R.id.button11);

        btnsearch = (Button)findViewById(R.id.b1);
        btnsearch.setOnClickListener(this);

        // The picker allows dates from today through one year ahead, and MULTIPLE mode lets
        // several dates be picked at once. It has to be initialised before getSelectedDates is
        // called in getCustomDate.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        final Date today = new Date();
        calendar_view.init(today, nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
    }

    /**
     * Back exits only when pressed twice within two seconds; the first press just shows a hint.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs there after 2000 ms and
        // reopens the two-press window.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Builds the drawer header from the saved user and wires each drawer row to another screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Drawermenu(){

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        drawer = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The toggle links the toolbar's menu icon to the drawer, and syncState draws the icon for
        // the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        loginpref = this.getSharedPreferences("login",MODE_PRIVATE);
        logeditor = loginpref.edit();


        final TextView d_username = (TextView) findViewById(R.id.username);
        final TextView user_email = (TextView) findViewById(R.id.user_email);
        final TextView  login     = (TextView)findViewById(R.id.txt_logout);
        TextView  dashboard       = (TextView)findViewById(R.id.txt_dashboard);
        TextView  allevent        = (TextView)findViewById(R.id.txt_allevent);
        TextView  today_event     = (TextView)findViewById(R.id.txt_todayevent);
        TextView  tomorrow        = (TextView)findViewById(R.id.txt_tomorrow);
        TextView  weekend         = (TextView)findViewById(R.id.txt_weekend);
        TextView  aboutus         = (TextView)findViewById(R.id.txtaboutus);
        TextView  contactus       = (TextView)findViewById(R.id.txtcontact);
        TextView  purchasehistory = (TextView)findViewById(R.id.txt_purchase);
        TextView  location        = (TextView)findViewById(R.id.txt_location);
        TextView  support         = (TextView)findViewById(R.id.txt_support);
        TextView  settings        = (TextView)findViewById(R.id.txt_setting);
        TextView  notifications   = (TextView)findViewById(R.id.txt_notification);
        TextView  help            = (TextView)findViewById(R.id.txt_help);
        TextView  planyourday     = (TextView)findViewById(R.id.txt_planyourday);

        d_username.setTypeface(AppController.opensansbold);
        user_email.setTypeface(AppController.opensanssemibold);
        login.setTypeface(AppController.opensanregular);
        dashboard.setTypeface(AppController.opensanregular);
        allevent.setTypeface(AppController.opensanregular);
        today_event.setTypeface(AppController.opensanregular);
        tomorrow.setTypeface(AppController.opensanregular);
        weekend.setTypeface(AppController.opensanregular);
        aboutus.setTypeface(AppController.opensanregular);
        contactus.setTypeface(AppController.opensanregular);
        purchasehistory.setTypeface(AppController.opensanregular);
        location.setTypeface(AppController.opensanregular);
        support.setTypeface(AppController.opensanregular);
        settings.setTypeface(AppController.opensanregular);
        notifications.setTypeface(AppController.opensanregular);
        help.setTypeface(AppController.opensanregular);
        planyourday.setTypeface(AppController.opensanregular);

        rel_dashboard = (RelativeLayout)findViewById(R.id.rel_dashboard);
        rel_allevent = (RelativeLayout)findViewById(R.id.rel_allevent);
        rel_today = (RelativeLayout)findViewById(R.id.rel_todayevent);
        rel_tomorrow = (RelativeLayout)findViewById(R.id.rel_tomorrow);
        rel_weekend = (RelativeLayout)findViewById(R.id.rel_weekend);
        rel_purchase = (RelativeLayout)findViewById(R.id.rel_purchase);
        rel_location = (RelativeLayout)findViewById(R.id.rel_changelocation);
        rel_support = (RelativeLayout)findViewById(R.id.rel_support);
        rel_settings = (RelativeLayout)findViewById(R.id.rel_settings);
        rel_aboutus = (RelativeLayout)findViewById(R.id.relaboutus);
        rel_notification = (RelativeLayout)findViewById(R.id.rel_notifaction);
        rel_help = (RelativeLayout)findViewById(R.id.rel_help);
        rel_contactus = (RelativeLayout)findViewById(R.id.relcontact);
        rel_planyourday = (RelativeLayout)findViewById(R.id.rel_planyourday);

        Log.d("username",  loginpref.getString("username", ""));
        d_username.setText(loginpref.getString("username", "") );
        user_email.setText(loginpref.getString("useremail", ""));

        // An empty saved username is treated as logged out: the header shows a welcome text, the
        // bottom row reads Login and Purchase history is hidden.
        if (loginpref.getString("username", "").equals("")) {

            d_username.setText("Welcome to Eventile");
            login.setText("Login");
            rel_purchase.setVisibility(View.GONE);
        }
        // Runs after the email text is set, so an empty saved email hides the whole line.
        if (user_email.getText().toString().equals("")){

            user_email.setVisibility(View.GONE);
        }



        LinearLayout logout = (LinearLayout) findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged-in state is read back from the row's label, not from the preferences.
                String check_login = ((TextView) findViewById(R.id.txt_logout)).getText().toString();

                // String.matches needs the whole label to equal Logout; any other text falls
                // through to the Login screen.
                if (check_login.matches("Logout")) {
                    login.setText("Login");
                    d_username.setText("Welcome to Eventile");
                    user_email.setVisibility(View.GONE);
                    logeditor.remove("login");
                    // clear() marks every key in the login file for removal, so username, email,
                    // category and isfirst are all gone once apply runs.
                    logeditor.clear();
                    logeditor.apply();
                    startActivity(new Intent(PlanYourDayActivity.this, HomeActivity.class));
                    overridePendingTransition(R.animator.rightin, R.animator.rightout);
                }
                else{
                    startActivity(new Intent(PlanYourDayActivity.this, LoginActivity.class));
                }
            }
        });

        ImageButton editprofile = (ImageButton) findViewById(R.id.editprofile);
        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, this one also finishes this screen after opening the
                // account screen.
                Intent intent = new Intent(PlanYourDayActivity.this, AccountActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home screen and leaves this screen on the back stack.
                Intent intent = new Intent(PlanYourDayActivity.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_allevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanYourDayActivity.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanYourDayActivity.this, All_EventActivity.class);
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
        // A view keeps only its latest click listener, so this one is the listener that runs for
        // the All events row.
        rel_allevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanYourDayActivity.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanYourDayActivity.this, All_EventActivity.class);
                // Works like the Today row: all three shared lists are emptied, then only
                // "Tomorrow" is put in searchData1.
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
                Intent intent = new Intent(PlanYourDayActivity.this, All_EventActivity.class);
                // Same pattern, with "This weekend" as the only day filter.
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("This weekend");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        // The location row opens All events without touching the shared filter lists.
        rel_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanYourDayActivity.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanYourDayActivity.this, PurchaseHistory.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        // This screen is already the Plan your day screen, so the row only closes the drawer.
        rel_planyourday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
            }
        });
        rel_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanYourDayActivity.this, All_EventActivity.class);
                // All events gets an "isfrom" extra of "no" when it is opened from the
                // notifications row.
                intent.putExtra("isfrom","no");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

    }


    @Override
    public void onClick(View v) {

        // Skip stores the current category chips and goes home without a search; the day chips are
        // not saved.
        if(v==btnskip){

            Gson gson          = new Gson();
            List<String> list  = new ArrayList<String>();

            // A fresh List is filled from the chip list and turned into a JSON array string, such
            // as ["Outdoor","Health"] for two chips.
            list.addAll(string_arrData);

            String jsonJA = gson.toJson(list);
            logeditor.putString("category",jsonJA);
            logeditor.apply();

            startActivity(new Intent(PlanYourDayActivity.this, HomeActivity.class));
            overridePendingTransition(R.animator.rightin, R.animator.rightout);
            finish();

        }
        else  if(v==btnsearch){

            // With no category chip on, Show all's text becomes the category filter, and nothing
            // is written to preferences in that case.
            if (string_arrData.size()==0){

                string_arrData.add(btnshowall.getText().toString());

            }
            else {

                // Otherwise the chosen categories are saved under "category" in the same JSON form
                // Skip uses.
                Gson gson          = new Gson();
                List<String> list  = new ArrayList<String>();

                list.addAll(string_arrData);

                String jsonJA = gson.toJson(list);
                logeditor.putString("category",jsonJA);
                logeditor.apply();

            }
            // With no day chip on, Any day's text becomes the day filter.
            if (string_arrData1.size()==0){
                string_arrData1.add(btnanyday.getText().toString());
            }

            // GlobleData gets copies, so All events emptying them leaves this screen's chips.
            GlobleData.searchData      = new ArrayList<>(string_arrData);
            GlobleData.searchData1     = new ArrayList<>(string_arrData1);
            GlobleData.str_isfrom      = "1";

            startActivity(new Intent(PlanYourDayActivity.this,All_EventActivity.class));
            // finish removes this screen, so Back from All events does not return to it.
            finish();
        }
    }

    /**
     * Hides the window title bar and switches the window to full screen.
     */
    private void hideTitle(){
        try {
            // findViewById returns null when the layout has no title view, so getParent throws and
            // the catch skips the hiding.
            View view = (View) findViewById(android.R.id.title).getParent();
            view.setVisibility(View.GONE);
        }
        catch (Exception e) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Builds one custom toast that reuses the customtoast layout, centred vertically and shown for
     * the long duration.
     */
    private void Toastinitialize(){
        inflater = getLayoutInflater();

        layout = inflater.inflate(R.layout.customtoast,
                (ViewGroup)findViewById(R.id.toast_layout_root));

        text = (TextView) layout.findViewById(R.id.text);

        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    private void setClickevent(){

        // Show all is exclusive: switching it on clears the category list and switches every other
        // category chip off.
        btnshowall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No else branch, so tapping Show all while it is on leaves it on; it goes off
                // only when another category is picked.
                if(!btnshowall.isSelected()){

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

                    // With the list just cleared, Show all's text becomes its only entry.
                    selected_data(btnshowall.getText().toString());
                }
            }
        });

        btnoutdoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each category chip toggles. Switching one on adds its text, and selected_data
                // also drops Show all's entry.
                if(!btnoutdoor.isSelected()){

                    btnoutdoor.setSelected(true);
                    selected_data(btnoutdoor.getText().toString());
                    btnshowall.setSelected(false);
                }
                else{
                    // Switching a chip off removes its text; checkonce then brings back Show all
                    // if no category is left on.
                    btnoutdoor.setSelected(false);
                    string_arrData.remove(btnoutdoor.getText().toString());
                    checkonce();
                }
            }
        });
        btnadventure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btnadventure.isSelected()){

                    btnadventure.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btnadventure.getText().toString());
                }
                else{
                    btnadventure.setSelected(false);
                    string_arrData.remove(btnadventure.getText().toString());
                    // Passing the empty text makes selected_data drop Show all's entry and
                    // deduplicate, and the empty entry is then removed again.
                    selected_data("");
                    checkonce();
                }
            }
        });
        btnwater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btnwater.isSelected()){

                    btnwater.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btnwater.getText().toString());
                }
                else{
                    btnwater.setSelected(false);
                    string_arrData.remove(btnwater.getText().toString());
                    selected_data("");
                    checkonce();
                }
            }
        });
        btnentertanment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btnentertanment.isSelected()){

                    btnentertanment.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btnentertanment.getText().toString());
                }
                else{
                    btnentertanment.setSelected(false);
                    string_arrData.remove(btnentertanment.getText().toString());
                    selected_data("");
                    checkonce();
                }
            }
        });
        btnworkshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btnworkshop.isSelected()){

                    btnworkshop.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btnworkshop.getText().toString());
                }
                else{
                    btnworkshop.setSelected(false);
                    string_arrData.remove(btnworkshop.getText().toString());
                    selected_data("");
                    checkonce();
                }
            }
        });
        btnhealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btnhealth.isSelected()){

                    btnhealth.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btnhealth.getText().toString());
                }
                else{
                    btnhealth.setSelected(false);
                    string_arrData.remove(btnhealth.getText().toString());
                    selected_data("");
                    checkonce();
                }
            }
        });
        btneducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btneducation.isSelected()){

                    btneducation.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btneducation.getText().toString());
                }
                else{
                    btneducation.setSelected(false);
                    string_arrData.remove(btneducation.getText().toString());
                    selected_data("");
                    checkonce();
                }
            }
        });
        btnbusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btnbusiness.isSelected()){

                    btnbusiness.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btnbusiness.getText().toString());
                }
                else{
                    btnbusiness.setSelected(false);
                    string_arrData.remove(btnbusiness.getText().toString());
                    selected_data("");
                    checkonce();
                }
            }
        });
        btnspecialocc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btnspecialocc.isSelected()){

                    btnspecialocc.setSelected(true);
                    btnshowall.setSelected(false);
                    selected_data(btnspecialocc.getText().toString());
                }
                else{
                    btnspecialocc.setSelected(false);
                    string_arrData.remove(btnspecialocc.getText().toString());
                    selected_data("");
                    checkonce();
                }
            }
        });

        // Any day is exclusive, like Show all: it empties the day list, including any custom date
        // query, and switches the other day chips off.
        btnanyday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No else branch, so Any day cannot be switched off by tapping it again.
                if(!btnanyday.isSelected()){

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
                if(!btntoday.isSelected()){

                    btntoday.setSelected(true);
                    btnanyday.setSelected(false);
                    selected_data1(btntoday.getText().toString());
                    // Choosing a specific day drops the Any day entry and any custom date query.
                    // Before the first Show dates press strDateQuery is null, and removing null
                    // from a list without a null entry changes nothing.
                    string_arrData1.remove(btnanyday.getText().toString());
                    string_arrData1.remove(strDateQuery);

                }
                else{
                    // Switching a day off removes its text; checkanyday then restores Any day if
                    // no day chip is on.
                    btntoday.setSelected(false);
                    string_arrData1.remove(btntoday.getText().toString());
                    checkanyday();
                }
            }
        });
        btntomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btntomorrow.isSelected()){

                    btntomorrow.setSelected(true);
                    btnanyday.setSelected(false);
                    selected_data1(btntomorrow.getText().toString());
                    string_arrData1.remove(btnanyday.getText().toString());
                    string_arrData1.remove(strDateQuery);

                }
                else{
                    btntomorrow.setSelected(false);
                    string_arrData1.remove(btntomorrow.getText().toString());
                    checkanyday();
                }
            }
        });
        btnthisweekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btnthisweekend.isSelected()){

                    btnthisweekend.setSelected(true);
                    btnanyday.setSelected(false);
                    selected_data1(btnthisweekend.getText().toString());
                    string_arrData1.remove(btnanyday.getText().toString());
                    string_arrData1.remove(strDateQuery);
                }
                else{
                    btnthisweekend.setSelected(false);
                    string_arrData1.remove(btnthisweekend.getText().toString());
                    checkanyday();
                }
            }
        });
        btnnextweekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btnnextweekend.isSelected()){

                    btnnextweekend.setSelected(true);
                    btnanyday.setSelected(false);
                    selected_data1(btnnextweekend.getText().toString());
                    string_arrData1.remove(btnanyday.getText().toString());
                    string_arrData1.remove(strDateQuery);
                }
                else{
                    btnnextweekend.setSelected(false);
                    string_arrData1.remove(btnnextweekend.getText().toString());
                    checkanyday();

                }
            }
        });

        btncustomdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if(!btncustomdate.isSelected()){

                        // Switching Custom date on only shows the picker and its button; the
                        // picked dates join the day list when Show dates is pressed.
                        btncustomdate.setSelected(true);
                        btnanyday.setSelected(false);
                        calendar_view.setVisibility(View.VISIBLE);
                        btn_show_dates.setVisibility(View.VISIBLE);

                    }
                    else{
                        // Switching it off drops the built date query and falls back to Any day if
                        // no other day chip is on. The picker's visibility is left as it is.
                        btncustomdate.setSelected(false);
                        string_arrData1.remove(strDateQuery);
                        checkanyday();

                    }


            }
        });

        btncity1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching one city on switches the other off, and tapping the active city
                // switches it off, so at most one city is on.
                if(!btncity1.isSelected()){

                    btncity1.setSelected(true);
                    btncity2.setSelected(false);
                }
                else{
                    btncity1.setSelected(false);
                }

            }
        });
        btncity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btncity2.isSelected()){

                    btncity2.setSelected(true);
                    btncity1.setSelected(false);
                }
                else{
                    btncity2.setSelected(false);
                }

            }
        });
    }

    /**
     * Adds one category text to string_arrData and keeps the list free of duplicates.
     */
    private void selected_data(String data){
        // Any other choice removes the Show all entry, so the category filter is not switched off.
        if(!data.equals(btnshowall.getText().toString())){
            string_arrData.remove(btnshowall.getText().toString());
        }
        //check same string in arraylist
        if(string_arrData.size()>0 ){
            // The loop appends data once for each entry that differs from it, then stops because
            // the appended entries equal data. For example, [A, B] plus C gives [A, B, C, C] and
            // the HashSet below leaves A, B and C.
            for(int i=0;i<string_arrData.size();i++){
                if(!data.equals(string_arrData.get(i))){
                    string_arrData.add(data);
                }
            }
        }
        else{
            string_arrData.add(data);
        }
        //clean data from arraylist, including the empty entry that a deselect passes
        HashSet<String> cleandata = new HashSet<>();
        // A HashSet has no fixed order, so after this step the list order need not match the order
        // of the clicks.
        cleandata.addAll(string_arrData);
        cleandata.remove("");
        string_arrData.clear();
        string_arrData.addAll(cleandata);
        Log.d("data=", String.valueOf(string_arrData));
    }

    /**
     * Same add-then-deduplicate steps as selected_data for the day list, but it neither removes
     * Any day's entry nor strips empty texts; callers remove Any day themselves.
     */
    private void selected_data1(String data){
        //check same string in arraylist
        if(string_arrData1.size()>0 ){
            for(int i=0;i<string_arrData1.size();i++){
                if(!data.equals(string_arrData1.get(i))){
                    string_arrData1.add(data);
                }
            }
        }
        else{
            string_arrData1.add(data);
        }
        //clean data from arraylist
        HashSet<String> cleandata = new HashSet<>();
        cleandata.addAll(string_arrData1);
        string_arrData1.clear();
        string_arrData1.addAll(cleandata);
        Log.d("data=", String.valueOf(string_arrData1));
    }

    /**
     * Called after a category chip is switched off; it makes Show all the filter again when no
     * category chip is left on.
     */
    public void checkonce(){
        // The empty branch is the case where some category is still on, and nothing needs to
        // change.
        if(btnoutdoor.isSelected() ||
                btnadventure.isSelected() ||
                btnwater.isSelected() ||
                btnentertanment.isSelected() ||
                btnworkshop.isSelected() ||
                btnhealth.isSelected() ||
                btneducation.isSelected() ||
                btnbusiness.isSelected() ||
                btnspecialocc.isSelected()){

        }
        else{
            btnshowall.setSelected(true);
            selected_data(btnshowall.getText().toString());
        }
    }

    /**
     * Day-list counterpart of checkonce; Custom date counts as an active day chip while it is
     * switched on.
     */
    public void checkanyday(){
        if(btntoday.isSelected() ||
                btntomorrow.isSelected() ||
                btnthisweekend.isSelected() ||
                btnnextweekend.isSelected() ||
                btncustomdate.isSelected())  {

        }
        else{
            // Any day's text is added next to whatever is still in the list, because this path
            // does not clear it first.
            selected_data1(btnanyday.getText().toString());
            btnanyday.setSelected(true);
        }
    }

    /**
     * Wires the Show dates button to build strDateQuery from the picked dates and add it to the
     * day list. It also makes the picker toast each date as it is picked or unpicked.
     */
    public void getCustomDate(){
        btn_show_dates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // qDate holds the next piece to append: empty before the first date and " OR"
                // before each later one.
                String qDate ="";
                strDateQuery = "";
                // The picked dates are read once; the loop below calls getSelectedDates again only
                // for its size.
                List<Date> dates = calendar_view.getSelectedDates();
                // The hide calls repeat once per picked date, so with no date picked the picker
                // and its button stay on screen.
                for (int i = 0; i < calendar_view.getSelectedDates().size(); i++) {
                    Log.d("dates:", String.valueOf(dates));
                    calendar_view.setVisibility(View.GONE);
                    btn_show_dates.setVisibility(View.GONE);
                }

                // builds " date == yyyyMMdd OR date == yyyyMMdd ..."
                for (Date date : dates) {

                    // Each Date is turned into yyyyMMdd text by changeDateFormate, which parses
                    // the Date.toString form.
                    String s1  = changeDateFormate(String.valueOf(date));
                    qDate      = qDate + " date == "+s1;
                    // Two picked dates d1 and d2 give " date == d1" after the first pass and "
                    // date == d1 OR date == d2" after the second.
                    strDateQuery = strDateQuery + qDate;
                    qDate      = " OR";
                }
                // The picked dates join the day list, which Search hands to All events.
                if (dates.size() > 0) {
                    selected_data1(strDateQuery);
                    string_arrData1.remove(btnanyday.getText().toString());
                }

            }
        });


        // Each pick and each unpick of a date shows a short toast with the full Date text.
        calendar_view.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                Toast.makeText(getApplicationContext(), "Selected Date is : "+date.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDateUnselected(Date date) {
                Toast.makeText(getApplicationContext(), "UnSelected Date is : "+date.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the list as a JSON array to the app's default preferences, a separate file from the
     * "login" one the rest of this screen uses.
     */
    public void saveArrayList(ArrayList<String> list, String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    // Converts a Date.toString() value ("EEE MMM dd HH:mm:ss zzz yyyy") to yyyyMMdd
    public String changeDateFormate(String date){

        String mdy  = "";
        String year = "";
        String month= "";
        String day  = "";

        // Date.toString always places the English month abbreviation at characters 4 to 6 and the
        // two-digit, zero-padded day at 8 and 9.
        mdy   = date.substring(4,7);
        day   = date.substring(8,10);
        // The year is the last four characters, whatever the length of the zone text.
        year  = date.substring(date.length() - 4);

        // Each three-letter month is mapped to its two-digit number, so the result is the year,
        // then 03 for Mar, then the two day digits.
        if(mdy.equals("Jan")){
            mdy ="01";
        }
        else if(mdy.equals("Feb")){
            mdy ="02";
        }
        else  if(mdy.equals("Mar")){
            mdy ="03";
        }
        else  if(mdy.equals("Apr")){
            mdy ="04";
        }
        else  if(mdy.equals("May")){
            mdy ="05";
        }
        else  if(mdy.equals("Jun")){
            mdy ="06";
        }
        else  if(mdy.equals("Jul")){
            mdy ="07";
        }
        else  if(mdy.equals("Aug")){
            mdy ="08";
        }
        else  if(mdy.equals("Sep")){
            mdy ="09";
        }
        else  if(mdy.equals("Oct")){
            mdy ="10";
        }
        else  if(mdy.equals("Nov")){
            mdy ="11";
        }
        else  if(mdy.equals("Dec")){
            mdy ="12";
        }
        else {
            // Any other text leaves the month empty, so the result has six characters instead of
            // eight.
            mdy ="";
        }

        month =  mdy;
        return year+month+day;
    }

}
