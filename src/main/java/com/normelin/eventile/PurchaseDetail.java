/*
 * Shows the details of one booking, given by the "id" extra, as fetched from the purchase history
 * detail endpoint. onCreate reads the saved login values, builds a custom centered toast, binds
 * the views and, if a network is connected, starts Api_GetPurchase through the shared Volley
 * queue. The response fills the text views with prices prefixed by the rupee sign, two reformatted
 * dates and the event image loaded by Picasso. A failure in the request or in parsing shows a
 * toast and hides the progress indicators.
 */
package com.normelin.eventile;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.eventile.constatant.AppController;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseDetail extends AppCompatActivity {

    /**
     * Each view shows one field of the "Purchase History" object once the request succeeds.
     */
    TextView eventname,venuaddress,bookdate,eventdate,tickets,ticketid,ticketamt,walletamt,discount,additionalCharge,taxes,totalAmt,bookstatus;
    ImageView imgview,btnback;
    ProgressBar pbbar;
    RelativeLayout relindicator;
    String Userid="";
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    String rupee,username,bookingid,city="";

    LayoutInflater inflater;
    View layout;
    Toast toast;
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_detail);
        loginpref=getSharedPreferences("login",MODE_PRIVATE);
        logeditor=loginpref.edit();
        Userid=loginpref.getString("userid","");
        username=loginpref.getString("username","");
        Log.d("userid=",Userid);
        // The Unicode rupee sign, put before every amount shown.
        rupee = "\u20B9";
        // Sent as the booking_id query value; it is null if the starting intent lacked the extra.
        bookingid=getIntent().getStringExtra("id");
        // Must run before Initialize, which may set the toast text and show it when no network is
        // found.
        Toastinitialize();
        Initialize();
        clickevent();
        hideTitle();
    }

    private void Toastinitialize() {
        inflater = getLayoutInflater();
        // The custom layout gives the no-connection message its own view; only its text is changed
        // later.
        layout = inflater.inflate(R.layout.customtoast,(ViewGroup)findViewById(R.id.toast_layout_root));
        text = (TextView) layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    @SuppressLint("ResourceType")
    private void Initialize() {
        pbbar=(ProgressBar)findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);
        btnback=(ImageView)findViewById(R.id.btn_back);
        relindicator=(RelativeLayout)findViewById(R.id.relindicator);
        eventname=(TextView)findViewById(R.id.txt_eventname);
        bookdate=(TextView)findViewById(R.id.txt_date);
        eventdate=(TextView)findViewById(R.id.txt_e_datetime);
        bookstatus=(TextView)findViewById(R.id.txt_bookingStatus);
        venuaddress=(TextView)findViewById(R.id.txtaddress);
        tickets=(TextView)findViewById(R.id.txt_ticketqty);
        imgview=(ImageView)findViewById(R.id.imgview);
        ticketid=(TextView)findViewById(R.id.txt_bookingid);
        ticketamt=(TextView)findViewById(R.id.txt_ticket);
        walletamt=(TextView)findViewById(R.id.txt_wallet);
        discount=(TextView)findViewById(R.id.txt_discount);
        additionalCharge=(TextView)findViewById(R.id.txt_additional);
        taxes=(TextView)findViewById(R.id.txt_taxes);
        totalAmt=(TextView)findViewById(R.id.txt_totalamt);

        // Without a connection no request is made and the screen keeps its blank fields behind the
        // toast.
        if (isNetworkAvailable(getApplicationContext())) {
            pbbar.setVisibility(View.VISIBLE);
            Api_GetPurchase();
        } else {
            text.setText("No Internet Connection, You don't have Internet connection.");
            pbbar.setVisibility(View.GONE);
            toast.show();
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

    /**
     * Hides the parent of the platform title view and switches the window to full screen; any
     * exception while finding the title, such as no title view, is ignored.
     */
    private void hideTitle() {
        try {
            View decorView = findViewById(android.R.id.title);
            ((View) decorView.getParent()).setVisibility(View.GONE);
        } catch (Exception e) {

        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Sends a GET for the booking and fills the views from the reply; progress and indicator are
     * hidden on both success and request error.
     */
    public void Api_GetPurchase() {
        pbbar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET, appconstant.E_purchasehistorydetail +"?booking_id="+bookingid,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String error = obj.getString("error");
                            // Only error "1" is a failure; any other value is read as success.
                            if(error.equals("1")){
                                Toast.makeText(PurchaseDetail.this,"Something Wrong",Toast.LENGTH_LONG).show();
                            }else{
                                // booking_date is a nested object whose "date" string holds the
                                // booking time; StartDate is a plain string.
                                JSONObject purchase=obj.getJSONObject("Purchase History");
                                JSONObject jsonObject=purchase.getJSONObject("booking_date");
                                String date=jsonObject.getString("date");
                                bookdate.setText(parseDateToddMMyyyy(date));
                                eventname.setText(purchase.getString("event_title"));
                                eventdate.setText(parseDateTohhmm(purchase.getString("StartDate")));
                                bookstatus.setText(purchase.getString("BookingStatus"));
                                venuaddress.setText(purchase.getString("VenueName"));
                                tickets.setText(purchase.getString("Quantity"));
                                ticketid.setText(purchase.getString("booking_no"));
                                ticketamt.setText(rupee+" "+purchase.getString("origional_total"));
                                walletamt.setText(rupee+" "+purchase.getString("wallet_amount"));
                                discount.setText(rupee+" "+purchase.getString("discount"));
                                additionalCharge.setText(rupee+" "+purchase.getString("additional_charges"));
                                taxes.setText(rupee+" "+purchase.getString("taxes"));
                                totalAmt.setText(rupee+" "+purchase.getString("final_amount"));
                                String eventimage=purchase.getString("event_image");
                                String eventimg=appconstant.imageurl+eventimage;
                                Picasso.get().load(eventimg).into(imgview);
                            }
                            // Reached after the error toast too, so the indicators go away in both
                            // branches; a JSONException skips this and leaves relindicator shown.
                            pbbar.setVisibility(View.GONE);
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
                Toast.makeText(PurchaseDetail.this,"Something Wrong",Toast.LENGTH_LONG).show();
                pbbar.setVisibility(View.GONE);
                relindicator.setVisibility(View.GONE);
            }
        })
        {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req");
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss timestamp, with optional fractional seconds after a dot, into
     * dd-MMM-yyyy HH:mm; returns null if it cannot be parsed.
     */
    public String parseDateToddMMyyyy(String time) {
        // Keeps the part before the first dot, since the input pattern has no field for fractional
        // seconds.
        String[] timeParts = time.split("\\.");
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy HH:mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(timeParts[0]);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Turns a date starting with yyyy-MM-dd into dd-MMM-yyyy with no time; returns null on a parse
     * failure.
     */
    public String parseDateTohhmm(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            // DateFormat.parse reads from the start and may ignore trailing text, so a value that
            // also carries a time still parses to its date.
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * True only when there is an active network that is connected or connecting, available and
     * connected; false for no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnectedOrConnecting()) {
                if (connectivity.getActiveNetworkInfo().isAvailable()) {
                    if (connectivity.getActiveNetworkInfo().isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
