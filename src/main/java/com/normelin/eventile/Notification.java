/*
 * Shows the signed-in user's notification history and hosts the app's navigation drawer. onCreate
 * reads the user id and name from the "login" preferences, builds the drawer through Drawermenu,
 * then starts NotificationFillList with a URL that ends in the user id. That task fetches the
 * response off the main thread with OkHttp, then parses the JSON on the main thread in
 * onPostExecute. It fills arrayList with one class_wallet per notification and hands the list to
 * CustomListAdapter for lstNotification. The progress bar shows while the request runs, and txtmsg
 * shows instead of the list when the request fails, the server flags an error or the JSON cannot
 * be parsed.
 */
package com.normelin.eventile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.ClassFiles.class_wallet;
import com.normelin.eventile.constatant.AppController;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields are shared by onCreate, Drawermenu and the inner async task, which reaches
 * pbbar, txtmsg, arrayList and lstNotification through the enclosing instance.
 */
public class Notification extends AppCompatActivity {
    DrawerLayout drawer;
    /**
     * Drawer rows looked up in Drawermenu; only the rows given a click listener there react to
     * taps.
     */
    RelativeLayout rel_dashboard, rel_allevent, rel_today, rel_tomorrow, rel_weekend, rel_purchase, rellogin, relaccount, rel_location, rel_settings, rel_support, rel_notification, rel_aboutus, rel_contactus, rel_help, rel_planyourday, rel_referral;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    /**
     * userid and username default to the empty string when the "login" preferences hold no
     * signed-in user.
     */
    String category, userid, username;
    /**
     * Backing list for the notification adapter; NotificationFillList appends to it and passes
     * this same list to CustomListAdapter.
     */
    ArrayList<class_wallet> arrayList;
    ListView lstNotification;
    ProgressBar pbbar;
    TextView txtmsg;
    /**
     * The layout must be set before Drawermenu and the findViewById calls, and pbbar, txtmsg and
     * arrayList must exist before the task starts, because onPostExecute writes to all three.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        // An empty userid still sends a request, with the query ending in "user_id=" and no value.
        userid = loginpref.getString("userid", "");
        username = loginpref.getString("username", "");

        Drawermenu();
        arrayList = new ArrayList<>();
        lstNotification = findViewById(R.id.list_notification);
        pbbar = findViewById(R.id.pbbar);
        pbbar.setVisibility(View.VISIBLE);
        txtmsg = findViewById(R.id.txtmsg);
        txtmsg.setVisibility(View.GONE);
        // execute runs doInBackground off the main thread with this one URL as strings[0];
        // "user_id=" is joined straight onto the constant, so any "?" or "&" separator has to come
        // from E_getnotificationhistory itself.
        new NotificationFillList().execute(appconstant.E_getnotificationhistory + "user_id=" + userid);
    }

    /**
     * Links the drawer toggle to the toolbar, fills the header from the "login" preferences, sets
     * fonts and attaches row click listeners. The header starts in the signed-in layout and
     * switches to the guest layout only when the stored username is empty.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Drawermenu() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState draws the toolbar's drawer icon to match whether the drawer is open or closed
        // right now.
        toggle.syncState();

        // Assigns the same preferences file and a new editor again, so the listeners below write
        // through this editor.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();

        TextView d_username = findViewById(R.id.username);
        TextView user_email = findViewById(R.id.user_email);
        final TextView txtLogout = findViewById(R.id.txt_logout);
        TextView txtDashboard = findViewById(R.id.txt_dashboard);
        TextView txtAllevent = findViewById(R.id.txt_allevent);
        TextView txtTodayevent = findViewById(R.id.txt_todayevent);
        TextView txtTomorrow = findViewById(R.id.txt_tomorrow);
        TextView txtWeekend = findViewById(R.id.txt_weekend);
        TextView txtAboutus = findViewById(R.id.txtaboutus);
        TextView txtContact = findViewById(R.id.txtcontact);
        TextView txtPurchase = findViewById(R.id.txt_purchase);
        TextView txtLocation = findViewById(R.id.txt_location);
        TextView txtSupport = findViewById(R.id.txt_support);
        TextView txtSetting = findViewById(R.id.txt_setting);
        TextView txtNotification = findViewById(R.id.txt_notification);
        TextView txtHelp = findViewById(R.id.txt_help);
        TextView txtPlanyourday = findViewById(R.id.txt_planyourday);
        TextView txtReferral = findViewById(R.id.txt_referral);

        d_username.setTypeface(AppController.opensansbold);
        user_email.setTypeface(AppController.opensanssemibold);
        txtLogout.setTypeface(AppController.opensanregular);
        txtDashboard.setTypeface(AppController.opensanregular);
        txtAllevent.setTypeface(AppController.opensanregular);
        txtTodayevent.setTypeface(AppController.opensanregular);
        txtTomorrow.setTypeface(AppController.opensanregular);
        txtWeekend.setTypeface(AppController.opensanregular);
        txtAboutus.setTypeface(AppController.opensanregular);
        txtContact.setTypeface(AppController.opensanregular);
        txtPurchase.setTypeface(AppController.opensanregular);
        txtLocation.setTypeface(AppController.opensanregular);
        txtSupport.setTypeface(AppController.opensanregular);
        txtSetting.setTypeface(AppController.opensanregular);
        txtNotification.setTypeface(AppController.opensanregular);
        txtHelp.setTypeface(AppController.opensanregular);
        txtPlanyourday.setTypeface(AppController.opensanregular);
        txtReferral.setTypeface(AppController.opensanregular);


        rel_dashboard = findViewById(R.id.rel_dashboard);
        rel_allevent = findViewById(R.id.rel_allevent);
        rel_today = findViewById(R.id.rel_todayevent);
        rel_tomorrow = findViewById(R.id.rel_tomorrow);
        rel_weekend = findViewById(R.id.rel_weekend);
        rel_purchase = findViewById(R.id.rel_purchase);
        rel_location = findViewById(R.id.rel_changelocation);
        rel_support = findViewById(R.id.rel_support);
        rel_settings = findViewById(R.id.rel_settings);
        rel_aboutus = findViewById(R.id.relaboutus);
        rel_notification = findViewById(R.id.rel_notifaction);
        rel_help = findViewById(R.id.rel_help);
        rel_contactus = findViewById(R.id.relcontact);
        rel_planyourday = findViewById(R.id.rel_planyourday);
        rel_referral = findViewById(R.id.rel_referral);

        // The login row starts hidden and the logout row shown; the guest branch below swaps the
        // two.
        LinearLayout loginLayout = findViewById(R.id.login);
        loginLayout.setVisibility(View.GONE);
        RelativeLayout logoutLayout = findViewById(R.id.logout);

        Log.d("username", loginpref.getString("username", ""));
        d_username.setText(loginpref.getString("username", ""));

        final TextView loginText = findViewById(R.id.txt_logout);

        // An empty stored username marks a guest: the header shows a greeting, the purchase row is
        // hidden and the login row replaces the logout row.
        if (loginpref.getString("username", "").equals("")) {

            d_username.setText("Welcome to Eventile");
            loginText.setText("Login");
            rel_purchase.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.GONE);
        }

        user_email.setText(loginpref.getString("useremail", ""));
        // A missing email reads back as the empty default, so the email line is hidden instead of
        // shown blank.
        if (user_email.getText().toString().equals("")) {
            user_email.setVisibility(View.GONE);
        }

        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Notification.this, LoginActivity.class);
                startActivity(in);
            }
        });
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches needs the whole text to fit the pattern, and "Logout" has no regex
                // symbols, so this is an exact comparison; any other label, such as "Login" after
                // signing out, opens LoginActivity instead of the dialog.
                if (loginText.getText().toString().matches("Logout")) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Notification.this);
                    alertDialog.setTitle("Alert!");
                    alertDialog.setMessage("Are you sure you want to Logout!");
                    alertDialog.setNegativeButton("Cancel", null);
                    // On "Yes" the header is reset in place before HomeActivity opens, so the
                    // drawer already looks signed out if the user comes back.
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            loginText.setText("Login");
                            d_username.setText("Welcome to Eventile");
                            user_email.setVisibility(View.GONE);
                            logeditor.remove("login");
                            // clear drops every key in the "login" file, including userid,
                            // username and useremail that this screen reads, and apply saves the
                            // change asynchronously.
                            logeditor.clear();
                            logeditor.apply();
                            Intent in = new Intent(Notification.this, HomeActivity.class);
                            startActivity(in);
                            overridePendingTransition(R.animator.rightin,
                                    R.animator.rightout);

                        }
                    });
                    alertDialog.show();

                } else {
                    Intent in = new Intent(Notification.this, LoginActivity.class);
                    startActivity(in);
                }

            }
        });

        // Unlike the drawer rows, this button calls finish, so this activity leaves the back stack
        // when AccountActivity opens.
        ImageButton btneditprofilr = findViewById(R.id.editprofile);
        btneditprofilr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, AccountActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,
                        R.animator.rightout);
                finish();
            }
        });

        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,
                        R.animator.rightout);

            }
        });

        rel_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, ReferralActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,
                        R.animator.rightout);

            }
        });
        rel_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, All_EventActivity.class);
                // The shared filter lists are emptied first, so only this day reaches
                // All_EventActivity.
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("Today");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,
                        R.animator.rightout);

            }
        });
        // No filter is written here, so All_EventActivity sees whatever the GlobleData lists still
        // hold from earlier taps.
        rel_allevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,
                        R.animator.rightout);
            }
        });
        // Same reset as the Today row, with "Tomorrow" as the only value in searchData1.
        rel_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, All_EventActivity.class);
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("Tomorrow");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,
                        R.animator.rightout);
            }
        });
        // Same reset as the Today row, with "This weekend" as the only value in searchData1.
        rel_weekend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, All_EventActivity.class);
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("This weekend");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,
                        R.animator.rightout);

            }
        });
        // Opens All_EventActivity exactly like the all-events row, leaving the GlobleData filters
        // as they are.
        rel_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,
                        R.animator.rightout);

            }
        });
        rel_planyourday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, Slider_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,
                        R.animator.rightout);
            }
        });
        rel_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, PurchaseHistory.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,
                        R.animator.rightout);
            }
        });
        // The user is already on this screen, so this row only closes the drawer on the start
        // side.
        rel_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
            }
        });
    }

    /**
     * Turns each class_wallet in the list into a row of R.layout.notification_listview by copying
     * four of its string getters into four text views.
     */
    public class CustomListAdapter extends ArrayAdapter<class_wallet> {
        Context context;
        int resource;
        ArrayList<class_wallet> notifications;

        /**
         * The list passed in is kept as notifications and also given to ArrayAdapter, so getItem
         * reads from that same list.
         */
        public CustomListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<class_wallet> notifications) {
            super(context, resource, notifications);
            this.notifications = notifications;
            this.context = context;
            this.resource = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.notification_listview, parent, false);
            if (convertView == null) {
                inflater.inflate(R.layout.notification_listview, null);
            }

            // position follows the list order, which is the order the server sent the
            // notifications in.
            final class_wallet item = getItem(position);
            ImageView image = view.findViewById(R.id.list_image);
            TextView txtNotification = view.findViewById(R.id.txt_notification);
            TextView txtDesc = view.findViewById(R.id.txt_desc);
            TextView txtTitle = view.findViewById(R.id.txt_title);
            TextView txtTime = view.findViewById(R.id.txt_time);

            // Which JSON field reaches each view depends on how the class_wallet constructor
            // stores its arguments behind these getters.
            txtNotification.setText(item.getEventname());
            txtDesc.setText(item.getAmount());
            txtTitle.setText(item.getDate());
            txtTime.setText(item.getBookingid());
            return view;
        }
    }


    /**
     * Downloads the notification history off the main thread and builds the list on the main
     * thread; all UI work happens in onPostExecute.
     */
    public class NotificationFillList extends AsyncTask<String, Void, String> {
        /**
         * Each task instance makes its own client, and onCreate starts one task, so each creation
         * of this screen makes one client.
         */
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL is read; onCreate passes exactly one.
            Request request = new Request.Builder()
                    .url(strings[0])
                    .build();
            try {
                // execute blocks this background thread until the reply arrives. The body is
                // returned whatever the HTTP status, so a non-JSON error page reaches
                // onPostExecute as text and ends in the JSONException branch.
                Response response = client.newCall(request).execute();
                return response.body().string();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // The spinner is hidden before any branch, so it goes away on every outcome, including
            // the early return below.
            pbbar.setVisibility(View.GONE);
            // request failed, nothing to parse
            if (res == null) {
                txtmsg.setVisibility(View.VISIBLE);
                return;
            }
            try {
                JSONObject obj = new JSONObject(res);
                // Only the string "1" counts as a server error. Any other value, including "0",
                // goes on to read the "notification" array. If the "error" key is missing,
                // getString throws, and the catch below shows txtmsg as for a failed request.
                if (obj.getString("error").equals("1")) {
                    Toast.makeText(Notification.this, "Something Wrong", Toast.LENGTH_LONG).show();
                    txtmsg.setVisibility(View.VISIBLE);
                } else {
                    // A missing "notification" key, a non-object element or a missing title, body,
                    // activity or sent_timestamp throws JSONException. For three notifications
                    // where the second lacks "body", the first is already in arrayList when the
                    // throw happens, but no adapter is set, so nothing is listed and txtmsg shows.
                    JSONArray array = obj.getJSONArray("notification");
                    // An empty array still sets an adapter with zero rows, and txtmsg stays
                    // hidden, so the screen shows an empty list with no message.
                    for (int a = 0; a < array.length(); a++) {
                        JSONObject notification = array.getJSONObject(a);
                        // The last two arguments are fixed, "1" and the empty string, for every
                        // notification.
                        arrayList.add(new class_wallet(
                                notification.getString("title"),
                                notification.getString("body"),
                                notification.getString("activity"),
                                notification.getString("sent_timestamp"),
                                "1",
                                ""
                        ));
                    }
                    pbbar.setVisibility(View.GONE);
                    // The adapter wraps arrayList itself, so later appends to that list would
                    // reach this adapter's data.
                    CustomListAdapter customListAdapter = new CustomListAdapter(getApplicationContext(), R.layout.notification_listview, arrayList);
                    lstNotification.setAdapter(customListAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                txtmsg.setVisibility(View.VISIBLE);
            }
        }
    }
}
