/*
 * Shows the signed-in user's ticket bookings in a list and wires up the shared navigation drawer.
 * onCreate reads the user id from the "login" preferences and builds a reusable custom toast.
 * Initialize then checks connectivity and calls Api_GetPurchase, whose Volley callback parses the
 * JSON into class_purchasehistory rows, hands them to PurchaseAdapter and stretches the ListView
 * to fit every row. The static appconstant.str_isfrom flag picks a back button ("1") or the
 * side-menu button, and it is cleared after reading. Tapping a row opens PurchaseDetail with that
 * booking's id; drawer entries start other screens, some after writing a day filter into the
 * GlobleData lists.
 */
package com.normelin.eventile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.ClassFiles.class_purchasehistory;
import com.normelin.eventile.constatant.AppController;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistory extends AppCompatActivity {
    ListView listView;
    /**
     * Rows parsed from the server. Api_GetPurchase replaces this with a new list on each call, and
     * PurchaseAdapter keeps a reference to the same list object, so filtering the adapter also
     * changes this list.
     */
    List<class_purchasehistory> itemlist;
    PurchaseAdapter adapter;
    /**
     * text and toast are built together by Toastinitialize; a message is shown by setting text and
     * then calling toast.show().
     */
    TextView text;
    Toast toast;
    /**
     * Read from the "login" preferences in onCreate. Both are "" when nobody is signed in, and
     * Userid goes into the request URL as is.
     */
    String Userid,username;
    ProgressBar pbbar;
    ImageView btnback;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    LayoutInflater inflater;
    View layout;
    DrawerLayout drawer;
    RelativeLayout rel_dashboard,relaccount,rel_allevent,rel_today,rel_tomorrow,rel_weekend,rel_purchase,rel_location,rellogin,
            rel_aboutus,rel_support,rel_settings,rel_notification,rel_help,rel_contactus,rel_planyourday,rel_referral;
    LinearLayout linsidemenu;
    String eventid = "",rupee,city="";
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        loginpref = getSharedPreferences(
                "login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid=loginpref.getString("userid","");
        username=loginpref.getString("username","");
        Log.d("userid=",Userid);
        rupee="\u20B9";
        // Order matters here. Initialize may show the toast when offline, so Toastinitialize runs
        // first. clickevent and the visibility switch below use btnback and linsidemenu, which
        // Initialize looks up.
        Toastinitialize();
        Initialize();
        clickevent();
        Drawermenu();
        // A value of "1" shows a plain back button instead of the drawer's menu button; any other
        // value, including "", shows the menu button.
        if (appconstant.str_isfrom.equals("1"))
        {
            btnback.setVisibility(View.VISIBLE);
            linsidemenu.setVisibility(View.GONE);
        }
        else
        {
            linsidemenu.setVisibility(View.VISIBLE);
            btnback.setVisibility(View.GONE);
        }
        // Clearing the shared flag after reading it means a later launch that does not set it
        // again gets the side-menu layout.
        appconstant.str_isfrom = "";
    }

    private void Toastinitialize() {
        inflater = getLayoutInflater();
        // Inflated once and reused as the content of every message this screen shows.
        layout = inflater.inflate(R.layout.customtoast,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        text = (TextView) layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    @SuppressLint("ResourceType")
    private void Initialize() {
        pbbar=(ProgressBar)findViewById(R.id.pbbar);
        // The bar starts hidden and is only shown when a request is actually sent.
        pbbar.setVisibility(View.GONE);
        listView=(ListView)findViewById(R.id.list_purchase);
        btnback = (ImageView)findViewById(R.id.btn_back);
        linsidemenu = (LinearLayout)findViewById(R.id.lin_sidemenu);
        itemlist=new ArrayList<>();
        // When offline, no request is made and no adapter is set here, so the list stays empty.
        if (isNetworkAvailable(getApplicationContext())){
            pbbar.setVisibility(View.VISIBLE);
            Api_GetPurchase();
        }
        else {
            text.setText("No Internet Connection, You don't have Internet connection.");
            pbbar.setVisibility(View.GONE);
            toast.show();
        }
    }

    private void clickevent() {

        // This only has an effect when onCreate made the back button visible; it closes this
        // screen and returns to the previous one on the back stack.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void hideTitle() {
        // hide the title's parent view, if there is one
        try {
            // If the window has no title view, findViewById returns null and getParent throws; the
            // empty catch swallows that, so the fullscreen flags below are still applied.
            View view = findViewById(android.R.id.title);
            ((View) view.getParent()).setVisibility(View.GONE);
        } catch (Exception nfe) {
        }

        // switch to fullscreen mode
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Drawermenu() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer; syncState then sets the
        // icon to match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Re-reads the same "login" preferences as onCreate. The logeditor obtained here is the
        // editor the logout handler clears.
        loginpref = getSharedPreferences(
                "login", MODE_PRIVATE);
        logeditor = loginpref
                .edit();
        TextView d_username = (TextView) findViewById(R.id.username);
        TextView user_email = (TextView) findViewById(R.id.user_email);
        TextView login = (TextView) findViewById(R.id.txt_logout);
        TextView dashboard = (TextView) findViewById(R.id.txt_dashboard);
        TextView allevent = (TextView) findViewById(R.id.txt_allevent);
        TextView today = (TextView) findViewById(R.id.txt_todayevent);
        TextView tomorrow = (TextView) findViewById(R.id.txt_tomorrow);
        TextView weekend = (TextView) findViewById(R.id.txt_weekend);
        TextView aboutus = (TextView) findViewById(R.id.txtaboutus);
        TextView contactus = (TextView) findViewById(R.id.txtcontact);
        TextView purchasehistory = (TextView) findViewById(R.id.txt_purchase);
        TextView location = (TextView) findViewById(R.id.txt_location);
        TextView support = (TextView) findViewById(R.id.txt_support);
        TextView settings = (TextView) findViewById(R.id.txt_setting);
        TextView notification = (TextView) findViewById(R.id.txt_notification);
        TextView help = (TextView) findViewById(R.id.txt_help);
        TextView planyourday = (TextView) findViewById(R.id.txt_planyourday);
        TextView referral = (TextView) findViewById(R.id.txt_referral);

        d_username.setTypeface(AppController.opensansbold);
        user_email.setTypeface(AppController.opensanssemibold);
        login.setTypeface(AppController.opensanregular);
        dashboard.setTypeface(AppController.opensanregular);
        allevent.setTypeface(AppController.opensanregular);
        today.setTypeface(AppController.opensanregular);
        tomorrow.setTypeface(AppController.opensanregular);
        weekend.setTypeface(AppController.opensanregular);
        aboutus.setTypeface(AppController.opensanregular);
        contactus.setTypeface(AppController.opensanregular);
        purchasehistory.setTypeface(AppController.opensanregular);
        location.setTypeface(AppController.opensanregular);
        support.setTypeface(AppController.opensanregular);
        settings.setTypeface(AppController.opensanregular);
        notification.setTypeface(AppController.opensanregular);
        help.setTypeface(AppController.opensanregular);
        planyourday.setTypeface(AppController.opensanregular);
        referral.setTypeface(AppController.opensanregular);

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
        LinearLayout linlogin = (LinearLayout) findViewById(R.id.login);
        linlogin.setVisibility(View.GONE);
        RelativeLayout rellogOut = (RelativeLayout) findViewById(R.id.logout);
        Log.d("username", loginpref.getString("username", ""));
        d_username.setText(loginpref.getString("username", ""));

        // An empty stored username is treated as signed out: the header shows a greeting, the
        // Purchase entry is hidden and the login row replaces the logout row.
        if (loginpref.getString("username", "").equals("")) {
            d_username.setText("Welcome to Eventile");
            login.setText("Login");
            rel_purchase.setVisibility(View.GONE);
            linlogin.setVisibility(View.VISIBLE);
            rellogOut.setVisibility(View.GONE);

        }
        // The email line is hidden when no email is stored, rather than showing a blank line.
        user_email.setText(loginpref.getString("useremail", ""));
        if (user_email.getText().toString().equals("")) {

            user_email.setVisibility(View.GONE);
        }
        linlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PurchaseHistory.this, LoginActivity.class));
            }
        });
        rellogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches with a plain word is a whole-string comparison, so the dialog only
                // appears when the label reads exactly "Logout". For signed-out users the label
                // was set to "Login" above, and the tap goes to LoginActivity instead.
                if (login.getText().toString().matches("Logout")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseHistory.this);
                    builder.setTitle("Alert!");
                    builder.setMessage("Are you sure you want to Logout!");
                    builder.setNegativeButton("Cancel",null);
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    login.setText("Login");
                                    d_username
                                            .setText("Welcome to Eventile");
                                    user_email
                                            .setVisibility(View.GONE);
                                    // clear() drops every key in the "login" file, including
                                    // userid and username as well as the removed key. apply()
                                    // updates memory at once and writes to disk in the background.
                                    logeditor.remove("login");
                                    logeditor.clear();
                                    logeditor.apply();
                                    // HomeActivity is started without finishing this screen, so
                                    // this screen stays on the back stack with the old name
                                    // cleared from its header.
                                    Intent in = new Intent(PurchaseHistory.this, HomeActivity.class);
                                    startActivity(in);
                                    overridePendingTransition(R.animator.rightin, R.animator.rightout);
                                }
                            });

                    builder.show();
                } else {
                    startActivity(new Intent(PurchaseHistory.this, LoginActivity.class));
                }
            }
        });
        ImageButton editprofile = (ImageButton) findViewById(R.id.editprofile);
        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PurchaseHistory.this, AccountActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                // Unlike the other entries, this one finishes the screen, so returning from
                // AccountActivity does not come back here.
                finish();
            }
        });
        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PurchaseHistory.this, HomeActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PurchaseHistory.this, All_EventActivity.class);
                // The shared filter lists are emptied first, so only this day reaches
                // All_EventActivity.
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("Today");
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_allevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All events, and Change location below, start All_EventActivity without touching
                // the GlobleData lists, so whatever filters those lists hold are left as they are.
                Intent i = new Intent(PurchaseHistory.this, All_EventActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PurchaseHistory.this, All_EventActivity.class);
                // Same reset as Today: the three shared lists are emptied and only "Tomorrow" is
                // added to searchData1.
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("Tomorrow");
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_weekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PurchaseHistory.this, All_EventActivity.class);
                // The weekend entry puts the label "This weekend" into searchData1 after the same
                // reset.
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("This weekend");
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PurchaseHistory.this, All_EventActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_planyourday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PurchaseHistory.this, Slider_Activity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_purchase
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Purchase history is this screen, so the entry only closes the drawer
                        // instead of starting a new copy.
                        drawer.closeDrawer(GravityCompat.START);
                    }
                });
        rel_notification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(PurchaseHistory.this, All_EventActivity.class);
                // The extra "isfrom" with value "no" is what sets this entry apart from All
                // events, which starts the same activity without extras.
                in.putExtra("isfrom", "no");
                startActivity(in);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_referral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(PurchaseHistory.this, ReferralActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
    }
    /**
     * Fetches this user's bookings and fills the list. The request is only queued here; onResponse
     * or onErrorResponse runs later on the main thread, so the method returns before any rows
     * exist.
     */
    public void Api_GetPurchase(){
        pbbar.setVisibility(View.VISIBLE);
        // A fresh list per call means an earlier fetch's rows are not appended to; an earlier
        // adapter keeps its old list until a new adapter replaces it.
        itemlist=new ArrayList<>();
        // The user id is appended as a query parameter on a GET. With no signed-in user it is "",
        // giving "?user_id=" with an empty value.
        StringRequest mRequest = new StringRequest(Request.Method.GET,
                appconstant.E_purchasehistory +"?user_id="+Userid,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainJsonObj = new JSONObject(response);
                            // A reply whose "error" is "1" only shows a generic toast. If the key
                            // is missing, getString throws and the catch below handles it.
                            if (mainJsonObj.getString("error").equals("1")){
                                Toast.makeText(PurchaseHistory.this, "Something Wrong", Toast.LENGTH_LONG).show();
                                pbbar.setVisibility(View.GONE);
                            }
                            else {
                                // Rows sit in an array under the key "Purchase History", with a
                                // space. Each row's booking time is nested one level down in
                                // booking_date.date, while the other fields are plain strings on
                                // the row.
                                JSONArray msghistory = mainJsonObj
                                        .getJSONArray("Purchase History");

                                for (int i = 0; i < msghistory.length(); i++) {
                                    JSONObject message = new JSONObject();
                                    message = msghistory.getJSONObject(i);
                                    JSONObject bookdatetime=message.getJSONObject("booking_date");
                                    String bookdate=bookdatetime.getString("date");
                                    // Any missing key makes getString throw, which abandons the
                                    // whole loop: rows added so far stay in itemlist, but no
                                    // adapter is built, so nothing is shown.
                                    class_purchasehistory data = new class_purchasehistory(bookdate,
                                            message.getString("event_image"), message.getString("event_title"),
                                            message.getString("StartDate"), message.getString("VenueName"),
                                            message.getString("Quantity"), message.getString("BookingStatus"),
                                            message.getString("booking_id")
                                    );
                                    // binding data to class.
                                    itemlist.add(data);
                                    pbbar.setVisibility(View.GONE);
                                }
                                // Repeated after the loop so the bar is also hidden when the array
                                // is empty and the loop body never runs. An empty array still gets
                                // an adapter, which gives an empty list.
                                pbbar.setVisibility(View.GONE);

                                // The application context is passed, which is why row clicks need
                                // FLAG_ACTIVITY_NEW_TASK. The layout id argument is not stored,
                                // since getView inflates purchase_history_layout itself.
                                adapter=new PurchaseAdapter(getApplicationContext(),R.layout.purchase_history_layout,itemlist);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // Runs after setAdapter, because the helper measures rows through
                                // listView.getAdapter() and returns early if none is set.
                                setListViewHeightBasedOnChildren(listView);
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON at all also lands here, with the bar hidden
                            // and no adapter set.
                            e.printStackTrace();
                            pbbar.setVisibility(View.GONE);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP errors only log and hide the bar; the user sees no
                // message and the list stays empty.
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The map stays empty; the user id travels in the URL instead.
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        mRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(mRequest, "req");

    }

    /**
     * Binds class_purchasehistory rows to purchase_history_layout views and supports filtering by
     * event name. It keeps two lists: alleventlist, the live list shown, and arraylist, a snapshot
     * copy taken at construction that filter rebuilds from.
     */
    public class PurchaseAdapter extends BaseAdapter{

        Context mContext;
        LayoutInflater inflater;
        private List<class_purchasehistory> alleventlist = null;
        private ArrayList<class_purchasehistory> arraylist;

        /**
         * objects is kept by reference, so alleventlist and the activity's itemlist are the same
         * list. arraylist is filled from it once, so filter does not see later changes to objects.
         */
        public PurchaseAdapter(Context context, int resource, List<class_purchasehistory> objects) {
            mContext = context;
            this.alleventlist = objects;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<class_purchasehistory>();
            this.arraylist.addAll(objects);
        }

        /**
         * Holds one row's child views in the row's tag, so a recycled row skips the findViewById
         * lookups.
         */
        public class ViewHolder {
            TextView eventname, eventdate, bookdate, bookstatus, venuaddress, tickets;
            ImageView imgview;
        }
        @Override
        public int getCount() {
            // Counts the live list, so after filter the count is the number of matches.
            return alleventlist.size();
        }

        @Override
        public class_purchasehistory getItem(int i) {
            return alleventlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position, so the same booking can get a different id after
            // filtering.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A null view means the ListView has none to recycle; otherwise the holder saved in
            // its tag is reused.
            if (view == null) {
                holder = new ViewHolder();
                // Inflated with no parent, so the row has no layout params until the ListView or
                // setListViewHeightBasedOnChildren assigns them.
                view = inflater.inflate(R.layout.purchase_history_layout, null);
                // Locate the views in purchase_history_layout
                holder.eventname = (TextView) view.findViewById(R.id.txt_eventname);
                holder.bookdate = (TextView) view.findViewById(R.id.txt_date);
                holder.eventdate = (TextView) view.findViewById(R.id.txt_e_datetime);
                holder.bookstatus = (TextView) view.findViewById(R.id.txt_bookingStatus);
                holder.venuaddress = (TextView) view.findViewById(R.id.txtaddress);
                holder.tickets = (TextView) view.findViewById(R.id.txt_ticketqty);
                holder.imgview = (ImageView) view.findViewById(R.id.imgview);

                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }
            // Capture position and set results to the TextViews
            // Capture position and set results to the ImageView

            holder.eventname.setText(alleventlist.get(position).getEventname());
            // Every field is set on every call, because a recycled row still shows the previous
            // row's values.
            holder.bookstatus.setText(alleventlist.get(position).getBookstatus());
            holder.venuaddress.setText(alleventlist.get(position).getEventvenue());
            holder.tickets.setText(alleventlist.get(position).getTotalticket());
            // The booking date goes through parseDateToddMMyyyy and shows both date and time; the
            // event start date goes through parseDateTohhmm and shows the date only. Either helper
            // returns null when parsing fails, and setText(null) leaves the field empty.
            holder.bookdate.setText(parseDateToddMMyyyy(alleventlist.get(position).getBookdate()));
            holder.eventdate.setText(parseDateTohhmm(alleventlist.get(position).getEventdate()));
            String imgurl = alleventlist.get(position).getImgurl();
            // event_image holds a path that is appended to the appconstant.imageurl prefix.
            // Picasso loads it asynchronously and, for recycled rows, replaces any pending load on
            // the same ImageView.
            String welcomeimgurl = appconstant.imageurl + imgurl;
            Picasso.get().load(welcomeimgurl).into(holder.imgview);

            // Listen for ListView Item @ Click
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open the booking detail for the clicked item
                    String bookingid=alleventlist.get(position).getBookingid();
                    // position is the final parameter captured when this row was bound. Because
                    // the listener is set again on every bind, a recycled row always opens its
                    // current booking.
                    Intent intent = new Intent(mContext.getApplicationContext(),PurchaseDetail.class);
                    intent.putExtra("id", bookingid);
                    // mContext is the application context, and starting an activity from outside
                    // an Activity requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            return view;
        }
        /**
         * Rebuilds the live list from the snapshot, keeping rows whose event name contains the
         * query, ignoring case in the default locale. Example: "ROCK" becomes "rock", and a title
         * "Rock Night" is kept because "rock night" contains it. An empty query restores every
         * row.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // Because alleventlist is the activity's itemlist, this clear also empties that list
            // before it is refilled.
            alleventlist.clear();
            if (charText.length() == 0) {
                alleventlist.addAll(arraylist);
            } else {
                for (class_purchasehistory wp : arraylist) {
                    if (wp.getEventname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        alleventlist.add(wp);
                    }
                }
            }
            // Tells the ListView to redraw with the new count and rows.
            notifyDataSetChanged();
        }

    }
    /**
     * Turns a server timestamp of the form yyyy-MM-dd HH:mm:ss, optionally followed by a fraction
     * after a dot, into dd-MMM-yyyy HH:mm. The month abbreviation follows the device's default
     * locale. Returns null if the text does not match the input pattern.
     */
    public String parseDateToddMMyyyy(String time) {
        // Splitting on a literal dot drops any fractional seconds: a time of 14:30:45.000000
        // leaves 14:30:45, and the output keeps only 14:30. Without a dot, the whole string is
        // element 0. A null argument throws NullPointerException here, which is not caught.
        String[] timeParts = time.split("\\.");
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy HH:mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = null;


        try {
            str = outputFormat.format(inputFormat.parse(timeParts[0]));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Turns a yyyy-MM-dd date into dd-MMM-yyyy with no time, the month shown as the default
     * locale's short name. parse ignores trailing text after the date, such as a time. Returns
     * null on text that does not start with the pattern.
     */
    public String parseDateTohhmm(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = null;


        try {
            str = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Sets the ListView's height to the sum of its rows' natural heights plus the dividers between
     * them, so it shows every row at once instead of scrolling. Example: three rows of 120 px with
     * a 2 px divider give 360 + 2 × 2 = 364 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Measuring at most the list's current width lets each row wrap text as it will on screen.
        // The height spec is UNSPECIFIED so each row reports its full height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row back as convertView makes the adapter rebind one view for
            // every position instead of inflating one per row.
            listItem = listAdapter.getView(i, listItem, listView);
            // The reused view keeps these params, so setting them on the first row is enough.
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows, hence the count minus one.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
    /**
     * Returns true only when there is an active network that reports itself as connected or
     * connecting, available, and connected. With no active network, the null check short-circuits
     * to false before the repeated getActiveNetworkInfo calls.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo activeNetwork = connectivityManager
                .getActiveNetworkInfo();

        if ((activeNetwork != null && activeNetwork.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager
                .getActiveNetworkInfo().isConnected())) {
            return true;
        } else {
            return false;
        }
    }
}
