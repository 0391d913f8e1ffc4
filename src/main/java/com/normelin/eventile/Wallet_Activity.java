/*
 * Shows the signed-in user's wallet: a coin balance and a list of transactions fetched from the
 * transaction endpoint. onCreate reads the user id from the "login" preferences, builds the custom
 * toast, binds the views and, if a network is up, starts a Volley GET. The response callback fills
 * itemlist and hands it to a new WalletAdapter on the list view. The adapter shares that same list
 * object and keeps its own snapshot copy, which filter restores from. After each load the list
 * view's height is set to the summed height of its rows, and two date helpers turn each server
 * timestamp into a row's date and time.
 */
package com.normelin.eventile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.ListAdapter;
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
import com.normelin.eventile.ClassFiles.class_wallet;
import com.normelin.eventile.constatant.AppController;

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

public class Wallet_Activity extends AppCompatActivity {

    /**
     * Replaced with a fresh list at the start of each request. The adapter built in the response
     * holds this same list object, so clearing or refilling one changes the other.
     */
    List<class_wallet> itemlist;
    ListView listView;
    TextView txt_amt;
    TextView text;
    ImageView img_nobalance;
    TextView txt_nobalance;
    WalletAdapter adapter;
    Toast toast;
    View layout;
    LayoutInflater inflater;
    ProgressBar pbbar;
    ImageView btnback;
    Button btnrefer;
    String rupee;
    String eventid="";
    String city ="";
    /**
     * Read once in onCreate. It is appended unencoded to the request URL as the user_id value, and
     * an empty string is sent if no id was stored.
     */
    String Userid;
    SharedPreferences loginpref;
    String username;
    TextView txt_walletamt;
    SharedPreferences.Editor logeditor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_);
        // The "login" preferences are the only source of the user id and name here. Missing keys
        // fall back to empty strings, not null.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid = loginpref.getString("userid", "");
        username=loginpref.getString("username","");
        Log.d("userid=", Userid);
        rupee = "\u20B9";
        // Must run before Initialize, whose offline branch writes into text and shows toast.
        Toastinitialize();
        Initialize();
        // Runs after Initialize because it attaches listeners to btnback and btnrefer, which
        // Initialize looks up.
        clickevent();

    }

    /**
     * Builds one reusable toast around the inflated customtoast layout. Callers change the message
     * through the text view and then call show.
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
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.wallet_listview);
        btnback = (ImageView) findViewById(R.id.btn_back);
        txt_amt = (TextView) findViewById(R.id.txt_eventilemoney);
        txt_walletamt=(TextView)findViewById(R.id.txt_walletamt);
        txt_nobalance=(TextView)findViewById(R.id.txt_nobalance);
        img_nobalance=(ImageView)findViewById(R.id.img_nobalance);
        itemlist = new ArrayList<>();
        // With no usable network no request is sent, so the list stays empty and the balance text
        // views keep their layout defaults.
        if (isNetworkAvailable(getApplicationContext())) {
            pbbar.setVisibility(View.VISIBLE);
            Api_GetWallet();
        } else {
            text.setText("No Internet Connection" + ", " + "You don't have Internet connection.");
            pbbar.setVisibility(View.GONE);
            toast.show();
        }
        // Looked up after the request has been queued. This is still in time, because the response
        // callback never touches this button and clickevent runs afterwards.
        btnrefer = (Button) findViewById(R.id.btn_refer);
    }


    private void clickevent() {
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnrefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Hides the parent of the platform title view if it exists, swallowing any exception when it
     * does not, then switches the window to fullscreen.
     */
    private void hideTitle() {
        try {
            View view = (View) findViewById(android.R.id.title).getParent();
            view.setVisibility(View.GONE);
        } catch (Exception err) {
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Sends the same GET to the transaction endpoint as Api_GetWallet and parses the same fields.
     * On error "1" it shows a fixed "Something Wrong" toast instead of the server message and
     * leaves the empty-balance views hidden. It hides the progress bar as each row is added rather
     * than before parsing.
     */
    public void Api_GetReferCode() {
        pbbar.setVisibility(View.VISIBLE);
        itemlist = new ArrayList<class_wallet>();
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, appconstant.E_transaction + "?user_id=" + Userid, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject j_response = new JSONObject(response);
                    // getString throws if "error" is absent, which skips both branches and lands
                    // in the catch block.
                    if (j_response.getString("error").equals("1")) {
                        Toast.makeText(Wallet_Activity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                    } else {
                        txt_amt.setText(j_response.optString("Wallet Balance") + " Coins");
                        txt_walletamt.setText(j_response.optString("Wallet Balance") + " Coins");
                        JSONArray jarray = j_response.getJSONArray("Wallet_details");
                        for (int l = 0; l < jarray.length(); l++) {
                            JSONObject walletRow = new JSONObject();
                            walletRow = jarray.getJSONObject(l);
                            // getString throws JSONException for any missing key. The first bad
                            // row ends the loop, so no adapter is set for that response.
                            class_wallet item = new class_wallet(walletRow.getString("event_name"), walletRow.getString("wallet_amount"), walletRow.getString("created_date"), walletRow.getString("booking_no"), walletRow.getString("status"),walletRow.getString("wallet_description"));
                            itemlist.add(item);
                            pbbar.setVisibility(View.GONE);
                        }

                        adapter = new WalletAdapter(getApplicationContext(), R.layout.wallet_history, itemlist);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(listView);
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
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        // Replaces Volley's default policy with one whose initial timeout argument is 0, keeping
        // the default retry count and backoff multiplier.
        jsonArrayRequest.setRetryPolicy(
                new DefaultRetryPolicy(0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, "req");
    }


    /**
     * Loads the wallet for Userid. The outcome is one of four cases: error "1" shows the server's
     * Message and the empty-balance image and text; any other error value shows the balance and
     * rows; a JSON parse failure only hides the progress bar; a network error logs and hides the
     * bar.
     */
    public void Api_GetWallet() {
        pbbar.setVisibility(View.VISIBLE);
        itemlist = new ArrayList<class_wallet>();
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.GET, appconstant.E_transaction + "?user_id=" + Userid, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject j_response = new JSONObject(response);
                    String error= j_response.getString("error");
                    // Hidden before branching, so both the error and success paths clear the
                    // spinner.
                    pbbar.setVisibility(View.GONE);
                    if (error.equals("1")) {
                        Toast.makeText(Wallet_Activity.this, j_response.optString("Message"), Toast.LENGTH_LONG).show();
                        img_nobalance.setVisibility(View.VISIBLE);
                        txt_nobalance.setVisibility(View.VISIBLE);

                    } else {
                        // The same balance string goes into both text views with " Coins"
                        // appended. optString yields an empty string if "Wallet Balance" is
                        // missing, giving " Coins".
                        txt_amt.setText(j_response.optString("Wallet Balance") + " Coins");
                        txt_walletamt.setText(j_response.optString("Wallet Balance") + " Coins");
                        JSONArray jarray = j_response.getJSONArray("Wallet_details");
                        for (int l = 0; l < jarray.length(); l++) {
                            JSONObject walletRow = new JSONObject();
                            walletRow = jarray.getJSONObject(l);
                            class_wallet item = new class_wallet(walletRow.getString("event_name"), walletRow.getString("wallet_amount"), walletRow.getString("created_date"), walletRow.getString("booking_no"), walletRow.getString("status"), walletRow.getString("wallet_description"));
                            itemlist.add(item);

                        }

                        // The adapter is rebuilt on every successful response, not updated in
                        // place. The resourceId argument is not used by the constructor.
                        adapter = new WalletAdapter(getApplicationContext(), R.layout.wallet_history, itemlist);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Needed after setting the adapter so the list view is sized to show every
                        // row at once.
                        setListViewHeightBasedOnChildren(listView);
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
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        jsonArrayRequest.setRetryPolicy(
                new DefaultRetryPolicy(0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, "req");
    }

    /**
     * Binds class_wallet rows to wallet_history views. alleventlist is the caller's list, read and
     * changed in place; arraylist is a copy taken at construction, used as the full set that
     * filter restores from.
     */
    public class WalletAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater;
        private List<class_wallet> alleventlist = null;
        private ArrayList<class_wallet> arraylist;

        public WalletAdapter(Context context, int resourceId,
                             List<class_wallet> alleventlist) {

            this.mContext = context;
            this.alleventlist = alleventlist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<class_wallet>();
            this.arraylist.addAll(alleventlist);
        }

        /**
         * Caches a row's text views in the row's tag so a recycled row skips findViewById.
         */
        public class ViewHolder {
            TextView eventname, bookingid, date, price, time,expireon;
        }

        @Override
        public int getCount() {
            return alleventlist.size();
        }

        @SuppressLint("ResourceType")
        @Override
        public long getItemId(int i) {
            // Row ids are just positions, so they change whenever filter reorders or removes rows.
            return i;
        }

        @Override
        public class_wallet getItem(final int i) {
            return alleventlist.get(i);
        }


        @SuppressLint("ResourceType")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            final WalletAdapter.ViewHolder holder;
            if (view == null) {
                holder = new WalletAdapter.ViewHolder();
                // Inflated with a null parent, so the row has no layout params from the list.
                // setListViewHeightBasedOnChildren supplies them when measuring.
                view = inflater.inflate(R.layout.wallet_history, null);
                holder.eventname = (TextView) view.findViewById(R.id.txt_desc);
                holder.bookingid = (TextView) view.findViewById(R.id.txt_bookid);
                holder.date = (TextView) view.findViewById(R.id.txt_date);
                holder.time = (TextView) view.findViewById(R.id.txt_time);
                holder.price = (TextView) view.findViewById(R.id.txt_amt);
                holder.expireon = (TextView) view.findViewById(R.id.txt_expire);
                view.setTag(holder);

            } else {
                holder = (WalletAdapter.ViewHolder) view.getTag();
            }

            String amount= alleventlist.get(i).getAmount();
             // Keeps only the part before the first dot. For example, "150.00" splits into "150"
             // and "00", so the row shows "150 Coin", or "+150 Coin" in the green branch; "75" has
             // no dot and stays "75".
             String[] value = amount.split("\\.");
            // The field called eventname is bound to the transaction description, not the event
            // name.
            holder.eventname.setText(alleventlist.get(i).getDescription());

            // Status "1" rows show the booking number and a red amount with no sign. Every other
            // status shows no booking number and a green amount prefixed with "+".
            if(alleventlist.get(i).getStatus().equals("1"))
            {
                holder.bookingid.setText(alleventlist.get(i).getBookingid());
                holder.price.setTextColor(Color.RED);
                holder.price.setText(value[0]+" Coin");
            }
            else
            {
                holder.bookingid.setText("");
                holder.price.setTextColor(Color.GREEN);
                holder.price.setText("+"+value[0]+" Coin");
            }

            // Both helpers parse the same stored timestamp, so a value not in yyyy-MM-dd HH:mm:ss
            // form gives null for both date and time.
            holder.date.setText(parseDateToddMMyyyy(alleventlist.get(i).getDate()));
            holder.time.setText(parseDateTohhmm(alleventlist.get(i).getDate()));
            holder.expireon.setText("");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return view;
        }

        /**
         * Matches case-insensitively on the event name using the default locale. For example,
         * "CON" becomes "con" and keeps rows whose lowercased name contains "con". An empty string
         * restores every row from the snapshot. Because alleventlist is the activity's itemlist,
         * this rewrites that list too.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            alleventlist.clear();
            if (charText.length() == 0) {
                alleventlist.addAll(arraylist);
            } else {
                for (class_wallet eventname : arraylist) {
                    if (eventname.getEventname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        alleventlist.add(eventname);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Reformats a server timestamp to day, abbreviated month and year, or returns null on
     * ParseException. Neither format sets a locale, so the month abbreviation follows the device's
     * default locale.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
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
     * Extracts the 24-hour clock time from the same timestamp format. It returns null when parsing
     * fails.
     */
    public String parseDateTohhmm(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "HH:mm";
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
     * Sets the list view's height to fit every row. Each row is measured at up to the list's
     * current width with unbounded height, the heights are summed, and one divider is added
     * between each pair. For example, 3 rows of 120px with a 2px divider give 360 + 2 × 2 = 364.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The same view is passed back as the convert view, so one row object is rebound and
            // measured for each position.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Set only on the first pass because later positions reuse this same view object.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * True only if an active network exists and reports connected-or-connecting, available and
     * connected. A network that is only connecting therefore returns false.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
