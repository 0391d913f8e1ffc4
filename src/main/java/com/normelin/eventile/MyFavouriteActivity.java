/*
 * Shows the signed-in user's favourite events. It fetches their event ids from the server with
 * Volley, matches those ids against the shared event array in appconstant, and lists the matches
 * through an inner BaseAdapter. Two pieces of state link the steps: the static favourite_events
 * list feeds showFilteredData, and the eventid field is set by a row's like button and then read
 * by like_eventClicked when its POST is built. Every request shows the progress bar first, and
 * every reply or error path hides it again.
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

public class MyFavouriteActivity extends AppCompatActivity {
    /**
     * Used only as one path segment of the link built by the share button.
     */
    String city="Mumbai";
    ImageView btnback;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    /**
     * eventid starts empty and is overwritten by each like click, so a like request carries the id
     * of the most recently clicked row.
     */
    String Userid,username,eventid="";
    /**
     * Static, so the ids are shared by every instance of this activity and stay after it finishes;
     * Api_GetEvent empties and refills it from each reply.
     */
    public static ArrayList<String> favourite_events = new ArrayList<>();

    LayoutInflater inflater;
    View layout;
    Toast toast;
    TextView text;

    ProgressBar pbbar;
    ListView listView;
    /**
     * The adapter keeps a reference to this same list object, so filter and showFilteredData both
     * change what the ListView shows.
     */
    List<class_allEvent> itemlist;
    AllEventAdapter adapter;


    /**
     * The lint check for edit() without commit or apply is suppressed because the editor is only
     * obtained here.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourite);

        // A missing user id reads as "", never null, and is still sent as user_id.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid = loginpref.getString("userid", "");
        username = loginpref.getString("username", "");

        Log.d("userid=", Userid);

        // Must run before Initialize, because with no network Initialize writes into text and
        // shows the toast that this call builds.
        Toastinitialize();
        Initialize();
        // Runs after Initialize because btnback is only assigned there.
        clickevent();
    }
    /**
     * Builds one reusable long toast, centred vertically, whose view is the customtoast layout;
     * callers change its message through text before each show().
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
    @SuppressLint("ResourceType")
    private void Initialize() {

        // Hides the progress bar, binds the views, creates an empty itemlist and then either
        // starts the favourites request or shows the offline toast.
        pbbar = (ProgressBar)findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);
        listView=(ListView)findViewById(R.id.list_event);
        btnback=(ImageView)findViewById(R.id.btn_back);
        itemlist=new ArrayList<class_allEvent>();
        // The check uses the application context, so it does not depend on this activity's window.
        if(isNetworkAvailable(getApplicationContext())) {
            pbbar.setVisibility(View.VISIBLE);
            Api_GetEvent();
        }
        else{
            text.setText("No Internet Connection, You don't have Internet connection.");
            pbbar.setVisibility(View.GONE);
            toast.show();
        }



    }
    private void clickevent() {
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Hides the parent of the platform title view when one exists; any exception, such as a null
     * title view, is swallowed, and then the window is switched to fullscreen.
     */
    private void hideTitle(){
        try {
            View title = findViewById(android.R.id.title);
            View parent = (View) title.getParent();
            parent.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }


    /**
     * Rebuilds itemlist from favourite_events and appconstant.json_event, then installs a fresh
     * adapter on the ListView.
     */
    public void showFilteredData() {
        JSONArray filteredData = new JSONArray();

        JSONArray json_event = appconstant.json_event;
        // With an empty shared array nothing changes: itemlist keeps its rows and no adapter is
        // set.
        if(json_event.length() > 0) {
            // rebuilt from scratch on every call
            itemlist.clear();
            // Rows follow the order of favourite_events, not of json_event, and a favourite id
            // with no matching event adds nothing.
            for (int i = 0; i < favourite_events.size(); i++) {
                String event_id = favourite_events.get(i);
                for (int j = 0; j < json_event.length(); j++)
                {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj = json_event.getJSONObject(j);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If reading the object or its id fails, eventId stays "" and that object
                    // matches no ordinary id.
                    String eventId = "";
                    try {
                        eventId = jsonObj.getString("event_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // venue, dates and price default to null when missing, and a row is still
                    // built from them.
                    if (eventId.equals(event_id)) {
                        class_allEvent eventItem;
                        String venue_name = null, start_date = null, end_date = null, min_price = null;
                        try {
                            venue_name = jsonObj.getString("venue_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // For example "yyyy-MM-dd" input for the fifth day of the third month
                            // becomes "05-Mar" in an English locale; a value that fails to parse
                            // leaves start_date null.
                            start_date = parseDateToddMMyyyy(jsonObj.getString("start_date"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            end_date = parseDateToddMMyyyy(jsonObj.getString("end_date"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (end_date != null && !end_date.isEmpty()) {
                            end_date.equals("null");
                        }

                        try {
                            String price = jsonObj.getString("min_price");
                            // Keeps the part before the first dot, so a price of "250.00" becomes
                            // "250" and "0.00" becomes "0"; an empty price stays "".
                            StringTokenizer st = new StringTokenizer(price, ".");
                            min_price = st.hasMoreTokens() ? st.nextToken() : "";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // If any of these required keys is missing, the constructor is skipped and
                        // the event gets no row, but the break below still ends the search for
                        // this id.
                        try {
                            eventItem = new class_allEvent(jsonObj.getString("event_title"), jsonObj.getString("event_id"), venue_name, start_date, jsonObj.getString("name"), min_price, jsonObj.getString("category_name"), jsonObj.getString("sub_category_name"), jsonObj.getString("isLike"), jsonObj.getString("latitude"), jsonObj.getString("longitude"), jsonObj.getString("event_unique_id"));
                        } catch (JSONException e) {
                            eventItem = null;
                            e.printStackTrace();
                        }
                        if (eventItem != null) {
                            itemlist.add(eventItem);
                        }
                        // Only the first event in json_event with a matching id is used; a
                        // favourite id listed twice yields two rows.
                        break;
                    }
                }
            }
            // The new adapter takes its filter snapshot of itemlist at this moment, so a later
            // filter("") restores exactly these rows.
            adapter = new AllEventAdapter(getApplicationContext(), R.layout.event_layout, itemlist);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the user's favourite ids, replaces favourite_events with them and rebuilds the
     * list.
     */
    public void Api_GetEvent() {

        pbbar.setVisibility(View.VISIBLE);


        // The user id travels only in the query string; an empty Userid still sends the parameter
        // with no value.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, appconstant.E_myfavourite + "?user_id=" +Userid,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            pbbar.setVisibility(View.GONE);
                            // An "error" of "1" shows a plain toast and leaves favourite_events
                            // and the list unchanged.
                            if(jobj.getString("error").equals("1")) {
                                Toast.makeText(MyFavouriteActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                            }
                            else{

                                JSONArray jsonArray = jobj.getJSONArray("event_id");
                                // Cleared before refilling so ids from an earlier reply or an
                                // earlier instance do not linger in the static list.
                                favourite_events.clear();
                                for(int i=0; i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject = jsonArray.getJSONObject(i);
                                    String event_id = jsonObject.getString("event_id");
                                    favourite_events.add(event_id);
                                    // Called once per id added, so the list is rebuilt after each
                                    // one and the last call reflects every id; with an empty array
                                    // it is never called and the list stays as it was.
                                    showFilteredData();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pbbar.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error ", "error");
                        pbbar.setVisibility(View.GONE);
                    }
                }) {
            // For a GET, Volley sends no body, so these empty params have no effect on the
            // request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The arguments are the initial timeout in milliseconds, the retry count and the backoff
        // multiplier; the last two keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The "req" tag lets requests queued by this screen be found or cancelled together through
        // the queue.
        AppController.getInstance().addToRequestQueue(stringRequest, "req");
    }
    /**
     * Posts the current eventid and Userid to the like endpoint and reports the result through the
     * custom toast.
     */
    public void like_eventClicked()
    {


        pbbar.setVisibility(View.VISIBLE);
        StringRequest strrReq = new StringRequest(Request.Method.POST,
                appconstant.E_like_events, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("address", "" + response);

                try {
                    JSONObject jobj = new JSONObject(response
                            .toString());
                    // On "0" the list is redrawn and "Thank you!" is shown; any other value shows
                    // a retry message, and a malformed reply only hides the progress bar.
                    if(jobj.getString("error").equals("0")){
                        pbbar.setVisibility(View.GONE);



                        String like=jobj.getString("isLike");
                        if(like.equals("1")){

                        }
                        else{

                        }
                        // The isLike value in the reply changes nothing in the rows, so this
                        // redraw shows the same data again.
                        adapter.notifyDataSetChanged();
                        text.setText("Thank you!");
                        toast.show();
                    }
                    else{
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
        })

        {
            // Volley calls this when it builds the POST body, so eventid is read then, not when
            // the request is queued.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("user_id", Userid);
                param.put("event_id", eventid);
                Log.e("address", appconstant.E_like_events + param);

                return param;
            }

        };
        AppController.getInstance().addToRequestQueue(strrReq, "req");
    }
    /**
     * Converts a "yyyy-MM-dd" string to "dd-MMM", with month names in the device locale, and
     * returns null if the input cannot be parsed.
     */
    public String parseDateToddMMyyyy(String time) {
        String outputPattern = "dd-MMM";
        String inputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            // SimpleDateFormat is lenient by default and parses only a leading match, so input
            // with a trailing time part, or an out-of-range month that rolls over into the next
            // year, still yields a date.
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Returns true only when there is an active network that reports connected-or-connecting,
     * available and connected; with no active network getActiveNetworkInfo returns null and the
     * result is false.
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }
    /**
     * Binds class_allEvent rows to event_layout and wires each row's open, like and share actions;
     * alleventlist is the caller's list, while arraylist is a private copy used as the source for
     * filtering.
     */
    public class AllEventAdapter extends BaseAdapter {

        LayoutInflater inflater;
        private List<class_allEvent> alleventlist = null;
        Context mContext;

        /**
         * Taken once in the constructor, so rows added to the caller's list afterwards are not
         * found by filter.
         */
        private ArrayList<class_allEvent> arraylist;

        public AllEventAdapter(Context context, int resourceId,
                               List<class_allEvent> alleventlist) {
            mContext = context;
            this.alleventlist=alleventlist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<class_allEvent>();
            this.arraylist.addAll(alleventlist);


        }

        /**
         * Holds the looked-up child views of a row so recycled rows skip findViewById.
         */
        public class ViewHolder {
            TextView eventname;
            TextView location;
            TextView amount;
            ImageView imageview;
            Button category;
            TextView subcategory;
            TextView date;
            ImageButton btnlike;
            ImageButton btnshare;
            TextView txtsign;
            TextView txtonwards;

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
            // The position is the id, so ids are not stable across filtering or rebuilds.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // A null view means no recycled row is available; otherwise the holder stored in the
            // tag is reused.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.event_layout, null);

                // Locate the views in event_layout
                holder.eventname = (TextView) view.findViewById(R.id.txteventname);
                holder.location=(TextView) view.findViewById(R.id.txtlocation);
                holder.amount=(TextView)view.findViewById(R.id.txtprice);
                holder.imageview = (ImageView) view.findViewById(R.id.imageView);
                holder.category=(Button) view.findViewById(R.id.btnCategory);
                holder.subcategory=(TextView)view.findViewById(R.id.txtTag);
                holder.date=(TextView)view.findViewById(R.id.txtdate);
                holder.btnlike=(ImageButton)view.findViewById(R.id.btnlike);
                holder.btnshare=(ImageButton)view.findViewById(R.id.btnshare);
                holder.txtsign=(TextView)view.findViewById(R.id.txtsign);
                holder.txtonwards=(TextView)view.findViewById(R.id.onwards);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }




            // Set the results into TextViews
            holder.eventname.setText(alleventlist.get(position).getEventname());
            holder.location.setText(alleventlist.get(position).getLocation());
            holder.category.setText(alleventlist.get(position).getCategory());
            holder.subcategory.setText(alleventlist.get(position).getSubcategory());


            holder.date.setText(alleventlist.get(position).getDate());

            holder.amount.setText(alleventlist.get(position).getEventcost());

            // A cost of exactly "0" (for example a server price of "0.00" after the dot is cut
            // off) shows "Free" and hides the sign and suffix; both branches set visibility
            // because a recycled row may carry the other state.
            if(alleventlist.get(position).getEventcost().equals("0")){
                holder.amount.setText("Free");
                holder.txtsign.setVisibility(View.GONE);
                holder.txtonwards.setVisibility(View.GONE);

            }
            else{
                holder.txtsign.setVisibility(View.VISIBLE);
                holder.txtonwards.setVisibility(View.VISIBLE);
            }
            // The same fixed currency sign is set for every row, even when it is hidden.
            holder.txtsign.setText("\u20b9");



            String imagulr=alleventlist.get(position).getImagulr();

            // The image path from the item is appended straight to appconstant.imageurl, and
            // Picasso loads it asynchronously into the row.
            String url= appconstant.imageurl+imagulr;
            Picasso.get().load(url).into(holder.imageview);

            view.setOnClickListener(new View.OnClickListener()
            {


                @Override

                public void onClick(View view)

                {
                    String unique_id=alleventlist.get(position).getUnique_id();

                    // mContext is the application context, and starting an activity from a
                    // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                    Intent nextpage = new Intent(mContext.getApplicationContext(), EventDetailActivity.class);
                    nextpage.putExtra("id", unique_id);

                    nextpage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(nextpage);

                }

            });
            holder.btnlike.setOnClickListener(new View.OnClickListener()
            {


                @Override

                public void onClick(View view)

                {
                    // eventid is set even for a guest, but the request is only sent when a user id
                    // is stored.
                    eventid=alleventlist.get(position).getId();
                    if(!Userid.equals(""))
                    {
                        like_eventClicked();
                        // The icon changes as soon as the request is queued, before the server has
                        // replied.
                        holder.btnlike.setBackgroundResource(R.drawable.like);

                    }




                }

            });

            holder.btnshare.setOnClickListener(new View.OnClickListener()
            {


                @Override

                public void onClick(View view)

                {
                    // Opens a chooser for plain-text sharing, using the outer activity's
                    // startActivity, so no new-task flag is needed; the link is built from city,
                    // the event's unique id and its name.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    intent.putExtra(Intent.EXTRA_SUBJECT, "Eventile");
                    String msg="\nHey! Found a nice event on events-site.example, check it out. Shall we go to this? Come on it'll be fun! \r "
                            +alleventlist.get(position).getEventname()+"\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT,msg+"https://events-site.example/event-details/"+city+"/"+alleventlist.get(position).getUnique_id()+"/"+alleventlist.get(position).getEventname()+"\n\n");
                    startActivity(Intent.createChooser(intent, "choose one"));

                }

            });
            return view;
        }

        // Filter the list by event name
        public void filter(String charText) {
            // Matching is a case-insensitive substring test on the event name in the default
            // locale; an empty query restores every row from the snapshot.
            charText = charText.toLowerCase(Locale.getDefault());
            // alleventlist is the activity's itemlist, so this clears the shared list itself, not
            // a copy.
            alleventlist.clear();
            if (charText.length() == 0) {
                alleventlist.addAll(arraylist);
            }
            else
            {
                for (class_allEvent wp : arraylist)
                {
                    if (wp.getEventname().toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        alleventlist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }



    }
}
