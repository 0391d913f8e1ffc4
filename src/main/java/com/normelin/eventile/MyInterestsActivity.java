/*
 * Shows the events whose category matches one of the categories saved in the "login" preferences,
 * read from the event array already held in appconstant.json_event. onCreate reads the user id
 * from preferences, builds a reusable custom toast and then calls Initialize, which finds the
 * views and runs showFilteredData to fill itemlist and attach an AllEventAdapter. Each adapter row
 * opens EventDetailActivity on click, offers a plain-text share, and sends a like through
 * like_eventClicked, which reads the eventid field that the row sets just before the call.
 * Api_GetEvent separately fetches the user's favourite event ids into the static favourite_events
 * list.
 */
package com.normelin.eventile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.normelin.eventile.ClassFiles.class_allEvent;
import com.normelin.eventile.constatant.AppController;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInterestsActivity extends AppCompatActivity {

    ListView listView;
    List<class_allEvent> itemlist;
    ProgressBar pbbar;
    AllEventAdapter adapter;
    ImageView btnback;
    /**
     * Userid is "" when no user is stored, and the like button then does nothing; eventid holds
     * the id of the last liked row and is read by like_eventClicked's getParams when the request
     * is built.
     */
    String Userid, username, eventid = "";
    SharedPreferences.Editor logeditor;
    SharedPreferences loginpref;
    LayoutInflater inflater;
    View layout;
    TextView text;
    Toast toast;

    /**
     * Static, so it is shared by every instance of this activity; Api_GetEvent only appends to it
     * and never clears it, so ids from repeated calls pile up.
     */
    public static ArrayList<String> favourite_events = new ArrayList<String>();
    /**
     * Used only to build the path of the shared event link in the share button.
     */
    String city = "Mumbai";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interests);

        // loginpref must be set before Initialize(), because
        // showFilteredData() reads the saved categories from it.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid = loginpref.getString("userid", "");
        username = loginpref.getString("username", "");
        Log.d("userid=", Userid);

        // Must run before Initialize, because Initialize's offline branch sets the toast text and
        // shows the toast.
        Toastinitialize();
        Initialize();
        clickevent();

        Gson gson = new Gson();
        String catgjson = loginpref.getString("category", null);
        String[] categories = gson.fromJson(catgjson, String[].class);


    }

    private void Toastinitialize() {
        // Get the custom toast layout
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));
        text = (TextView) layout.findViewById(R.id.text);

        // One Toast with the custom layout is built once; later code only changes the text view
        // and calls show().
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    @SuppressLint("ResourceType")
    private void Initialize() {
        //set progressbar
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        // Starts hidden, since showFilteredData works from data already in memory; only the
        // network calls show it.
        pbbar.setVisibility(View.GONE);

        //find listview
        listView = (ListView) findViewById(R.id.list_event);
        btnback = (ImageView) findViewById(R.id.btn_back);

        // This same list object is handed to the adapter, so showFilteredData appends rows to it
        // and the adapter's filter clears and refills it in place.
        itemlist = new ArrayList<>();

        // Both branches end in showFilteredData, which reads only the in-memory
        // appconstant.json_event, so the list is built even without a connection; the offline
        // branch only adds the toast.
        if (isNetworkAvailable(getApplicationContext())) {
            showFilteredData();
        } else {
            text.setText("No Internet Connection, You don't have Internet connection.");
            pbbar.setVisibility(View.GONE);
            toast.show();
            showFilteredData();
        }
    }

    private void clickevent() {
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void hideTitle() {
        try {
            // If the window has no title view, findViewById returns null and getParent throws; the
            // catch ignores that, and the fullscreen flags below are still applied.
            View v2 = (View) findViewById(android.R.id.title).getParent();
            v2.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }


    /**
     * Builds itemlist with two nested loops: for each saved category, in saved order, it scans
     * every object in appconstant.json_event and turns each exact category match into a
     * class_allEvent row. It then wraps itemlist in a new adapter, so whatever was appended before
     * this call stays in the list.
     */
    public void showFilteredData() {
        Gson gson = new Gson();
        String catgjson = loginpref.getString("category", null);
        // Gson turns a stored value such as ["Music","Sports"] into a String array; when the
        // preference is missing, the null string gives a null array.
        String[] categories = gson.fromJson(catgjson, String[].class);

        // no saved categories means nothing to show
        if (categories == null) {
            categories = new String[0];
        }

        for (int i = 0; i < categories.length; i++) {
            String category_name = categories[i];
            Log.d("category=", category_name);

            JSONArray jArr = new JSONArray();
            // jArr refers to the shared appconstant.json_event array itself, not a copy.
            jArr = appconstant.json_event;

            if (appconstant.json_event.length() > 0) {
                for (int j = 0; j < jArr.length(); j++) {
                    JSONObject object = new JSONObject();
                    String categoryname = "";
                    try {
                        // If reading the object fails, object stays an empty JSONObject, so the
                        // getString below throws and categoryname stays "", which matches no
                        // non-empty saved category.
                        object = jArr.getJSONObject(j);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        categoryname = object.getString("category_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The comparison is exact and case-sensitive, so a saved "music" does not
                    // match an event whose category_name is "Music".
                    if (category_name.equals(categoryname)) {
                        String venuename = null;
                        try {
                            venuename = object.getString("venue_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String startdate = null, enddate = null;

                        try {
                            startdate = object.getString("start_date");
                            // parseDateToddMMyyyy turns a yyyy-MM-dd value with month 3 and day 5
                            // into "05-Mar"; an unparsable value gives null, and the row then
                            // shows no date.
                            startdate = parseDateToddMMyyyy(startdate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            enddate = object.getString("end_date");
                            enddate = parseDateToddMMyyyy(enddate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (enddate != null && !enddate.equals("")) {
                            enddate.equals("null");
                        }
                        String cost = null;
                        try {

                            // If min_price is absent, getString throws and cost stays null.
                            cost = object.getString("min_price");
                            // Keeps only the part before the first '.', so "499.00" becomes "499"
                            // and "0.00" becomes "0", which the adapter then shows as "Free"; an
                            // empty price stays "".
                            StringTokenizer st = new StringTokenizer(cost, ".");
                            cost = st.hasMoreTokens() ? st.nextToken() : "";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        class_allEvent classEventlist = null;
                        try {
                            // Every key read here must be present; if any is missing, getString
                            // throws, classEventlist stays null and the event is skipped below.
                            classEventlist = new class_allEvent(object.getString("event_title"),
                                    object.getString("event_id"), venuename, startdate, object.getString("name"),
                                    cost, object.getString("category_name"),
                                    object.getString("sub_category_name"), object.getString("isLike"),
                                    object.getString("latitude"), object.getString("longitude"),
                                    object.getString("event_unique_id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An event missing one of the fields above is left out.
                        if (classEventlist != null) {
                            itemlist.add(classEventlist);
                        }
                        // Every event whose category_name matches is kept, so rows follow the
                        // order of the saved categories, and a category saved twice adds its
                        // events twice.
                    }
                }

            }
        }
        // A new adapter is made on each call, and its constructor snapshots itemlist as it is now;
        // filter later restores from that snapshot.
        adapter = new AllEventAdapter(getApplicationContext(), R.layout.event_layout, itemlist);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    // eventlist adapter
    public class AllEventAdapter extends BaseAdapter {

        /**
         * The same list object as the activity's itemlist, not a copy, so filter's clear and add
         * change itemlist too.
         */
        private List<class_allEvent> alleventlist = null;
        LayoutInflater inflater;
        Context mContext;
        /**
         * Unfiltered copy taken in the constructor; filter rebuilds alleventlist from it.
         */
        private ArrayList<class_allEvent> arraylist;

        public AllEventAdapter(Context context, int resourceId, List<class_allEvent> alleventlist) {
            mContext = context;
            this.alleventlist = alleventlist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<class_allEvent>();
            this.arraylist.addAll(alleventlist);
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
            // The row position doubles as its id, so ids shift whenever filter changes the list.
            return position;
        }

        public class ViewHolder {
            TextView eventname;
            TextView location;
            TextView subcategory;
            TextView date;
            TextView amount;

            ImageView imageview;

            Button category;

            ImageButton btnlike;
            ImageButton btnshare;
            TextView txtsign;
            TextView txtonwards;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // The layout is inflated and its views looked up only for a new row; a recycled row
            // gets its ViewHolder back from the tag, so every field below must be set again on
            // each bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.event_layout, null);
                // Locate the views in event_layout
                holder.eventname = (TextView) convertView.findViewById(R.id.txteventname);
                holder.location = (TextView) convertView.findViewById(R.id.txtlocation);
                holder.amount = (TextView) convertView.findViewById(R.id.txtprice);
                holder.imageview = (ImageView) convertView.findViewById(R.id.imageView);
                holder.category = (Button) convertView.findViewById(R.id.btnCategory);
                holder.subcategory = (TextView) convertView.findViewById(R.id.txtTag);
                holder.date = (TextView) convertView.findViewById(R.id.txtdate);

                holder.btnlike = (ImageButton) convertView.findViewById(R.id.btnlike);
                holder.btnshare = (ImageButton) convertView.findViewById(R.id.btnshare);
                holder.txtsign = (TextView) convertView.findViewById(R.id.txtsign);
                holder.txtonwards = (TextView) convertView.findViewById(R.id.onwards);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set the results into TextViews
            holder.eventname.setText(alleventlist.get(position).getEventname());
            holder.location.setText(alleventlist.get(position).getLocation());
            holder.category.setText(alleventlist.get(position).getCategory());
            holder.subcategory.setText(alleventlist.get(position).getSubcategory());
            holder.date.setText(alleventlist.get(position).getDate());

            holder.amount.setText(alleventlist.get(position).getEventcost());
            // A cost of "0" shows "Free" and hides the currency sign and the "onwards" label; the
            // else branch makes them visible again, because a recycled row may have had them
            // hidden.
            if (alleventlist.get(position).getEventcost().equals("0")) {
                holder.amount.setText("Free");
                holder.txtsign.setVisibility(View.GONE);
                holder.txtonwards.setVisibility(View.GONE);
            } else {
                holder.txtsign.setVisibility(View.VISIBLE);
                holder.txtonwards.setVisibility(View.VISIBLE);
            }
            holder.txtsign.setText("₹");

            String imagulr = alleventlist.get(position).getImagulr();
            // The row's relative image path is appended to appconstant.imageurl, and Picasso loads
            // the result into the row's image view.
            String imagepath = appconstant.imageurl + imagulr;
            Picasso.get().load(imagepath).into(holder.imageview);


            // The listeners are set again on every bind so that they use this row's position
            // rather than the position the recycled view was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // on list item clicked
                    String id = alleventlist.get(position).getUnique_id();
                    // open specific item details page
                    Intent in = new Intent(mContext.getApplicationContext(), EventDetailActivity.class);
                    //pass the event id to the details page
                    in.putExtra("id", id);
                    // mContext is the application context passed in from showFilteredData, and
                    // starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(in);
                }
            });
            holder.btnlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // if user is login then like the current event
                    eventid = alleventlist.get(position).getId();
                    if (!Userid.equals("")) {
                        like_eventClicked();
                        // The liked drawable is set as soon as the request is queued, before the
                        // server answers, and is not changed back if the like fails.
                        holder.btnlike.setBackgroundResource(R.drawable.like);

                    }
                }
            });

            holder.btnshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "";
                    String sharetitle = "Eventile";  //subject
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sharetitle);
                    shareBody += "\nHey! Found a nice event on events.example, check it out. Shall we go to this? Come on it'll be fun! \r "
                            + alleventlist.get(position).getEventname() + "\n\n";
                    // The link path is the fixed city, then the event's unique id, then the event
                    // name, each appended as it stands.
                    shareBody = shareBody + "https://events.example/event-details/" + city + "/" + alleventlist.get(position).getUnique_id() + "/" + alleventlist.get(position).getEventname() + "\n\n";
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    // Uses the activity's startActivity, so no new-task flag is needed, and the
                    // chooser lets the user pick the target app.
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                }
            });

            return convertView;
        }

        // Filter the list by event name
        public void filter(String charText) {
            // Matching is a case-insensitive substring test in the default locale; for example,
            // "rock" keeps "Rock Night". An empty string restores the whole snapshot.
            charText = charText.toLowerCase(Locale.getDefault());
            alleventlist.clear();
            if (charText.length() == 0) {
                alleventlist.addAll(arraylist);
            } else {
                for (class_allEvent wp : arraylist) {
                    if (wp.getEventname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        alleventlist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

    }

    //Call api and get the user's favourite events
    public void Api_GetEvent() {
        pbbar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.GET, appconstant.E_myfavourite + "?user_id=" + Userid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject json = new JSONObject(response);
                    // An "error" value of "1" means failure; any other value is read as success,
                    // with "event_id" holding an array of objects that each carry an "event_id"
                    // string.
                    if (json.getString("error").equals("1")) {
                        Toast.makeText(MyInterestsActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                    } else {
                        JSONArray array = json.getJSONArray("event_id");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = new JSONObject();
                            obj = array.getJSONObject(i);
                            favourite_events.add(obj.getString("event_id"));
                            showFilteredData();
                            pbbar.setVisibility(View.GONE);
                        }
                    }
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

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The first argument is the initial timeout in milliseconds; retry count and backoff keep
        // Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "req");
    }

    /**
     * Posts user_id and eventid as form fields; an "error" value of "0" hides the progress bar,
     * refreshes the list and shows "Thank you!", and any other value shows a retry message. A
     * network error or unparsable reply only logs and hides the progress bar.
     */
    public void like_eventClicked() {
        pbbar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, appconstant.E_like_events, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("address", "" + response);
                try {
                    JSONObject json = new JSONObject(response.toString());
                    if (json.getString("error").equals("0")) {
                        pbbar.setVisibility(View.GONE);
                        json.getString("isLike").equals("1");
                        // adapter is the one made by showFilteredData, which Initialize calls from
                        // onCreate, so it exists by the time a row's like button can be pressed.
                        adapter.notifyDataSetChanged();
                        text.setText("Thank you!");
                        toast.show();

                    } else {
                        pbbar.setVisibility(View.GONE);
                        text.setText("Something wrong. Please try again");
                        toast.show();
                    }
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

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Userid);
                params.put("event_id", eventid);
                Log.e("address", appconstant.E_like_events + params);
                return params;
            }
        };
        // Queued on the shared AppController request queue under the tag "req", the same tag
        // Api_GetEvent uses.
        AppController.getInstance().addToRequestQueue(request, "req");
    }


    /**
     * Returns false when there is no active network; otherwise it needs the active network to be
     * connected or connecting, available, and connected, so a network that is still connecting
     * counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting() && connectivity.getActiveNetworkInfo().isAvailable() && connectivity.getActiveNetworkInfo().isConnected();
    }

    //Convert a yyyy-MM-dd date into dd-MMM format
    public String parseDateToddMMyyyy(String time) {
        String outputPattern = "dd-MMM";
        String inputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Stays null when parsing throws ParseException, so callers get null instead of an error.
        return str;
    }

}
