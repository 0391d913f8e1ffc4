/*
 * Lets the user pick one date of the event EventDetailActivity loaded, set a quantity for each
 * ticket of that date, and book them. onCreate builds one button per entry of
 * EventDetailActivity.arrdates and selects the first. selectDate looks up that date's tickets
 * through ticketsOfDate and rebuilds the rows, each with minus and plus buttons bound to its own
 * slot of quantity. date_time_id, tickets and quantity are always replaced together, so index i of
 * quantity belongs to ticket i of tickets. Proceed turns the non-zero counts into comma lists, and
 * Api_BookTicket sends them and moves on only when the server reports no error.
 */
package com.normelin.eventile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.eventile.constatant.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ticket choice for the event EventDetailActivity last loaded: its dates (EventDetailActivity.arrdates)
 * and, for the chosen date, the tickets of that date from appconstant.jarray. Proceed books them
 * (E_TicketBooking) and opens CheckoutActivity with the reply in appconstant.booking_j_object.
 */
public class BookTicketActivity extends AppCompatActivity {
    Button btnBack, btnProceed;
    LinearLayout linear_dates, linear_tickets;
    ProgressBar pbbar;
    SharedPreferences loginpref;
    /**
     * Read once in onCreate; it is empty when no login is stored, and is then sent as an empty
     * user_id.
     */
    String user_id = "";
    /**
     * Set by selectDate together with tickets and quantity, and read by Api_BookTicket for the
     * booking request.
     */
    String date_time_id = "";
    JSONArray tickets = new JSONArray();
    /**
     * Empty until a date is chosen, so with no dates Proceed finds no count and shows its toast.
     */
    int[] quantity = new int[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_ticket);
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        user_id = loginpref.getString("userid", "");
        btnBack = (Button) findViewById(R.id.btn_back);
        btnProceed = (Button) findViewById(R.id.btn_proceed);
        linear_dates = (LinearLayout) findViewById(R.id.linear_dates);
        linear_tickets = (LinearLayout) findViewById(R.id.linear_tickets);
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);

        // One button per date, labelled dd-MMM; the first date is chosen at start.
        for (int i = 0; i < EventDetailActivity.arrdates.size(); i++) {
            // Both are final so each click listener captures the date and button of its own
            // iteration rather than those of the last one.
            final menu_outlets_model date = EventDetailActivity.arrdates.get(i);
            final Button btnDate = new Button(this);
            btnDate.setText(date.getStr_img());
            btnDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDate(date.getStrid(), btnDate);
                }
            });
            linear_dates.addView(btnDate);
        }
        // Without dates nothing is selected and the ticket list stays empty.
        if (EventDetailActivity.arrdates.size() > 0) {
            // Takes child 0 as the first date's button, which holds as long as the loop above
            // added the only children of linear_dates.
            selectDate(EventDetailActivity.arrdates.get(0).getStrid(), (Button) linear_dates.getChildAt(0));
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Proceed();
            }
        });
    }

    /**
     * Shows the tickets of one date with a quantity of 0 each.
     */
    private void selectDate(String id, Button chosen) {
        // Every date button is reset before the chosen one is highlighted, so only one date shows
        // as selected.
        for (int i = 0; i < linear_dates.getChildCount(); i++) {
            ((Button) linear_dates.getChildAt(i)).setTextColor(Color.parseColor("#262626"));
        }
        chosen.setTextColor(Color.parseColor("#FF0000"));
        date_time_id = id;
        // A new date replaces the tickets and gets a fresh all-zero quantity array, so counts
        // picked for the previous date are dropped; the old rows go with their listeners.
        tickets = ticketsOfDate(id);
        quantity = new int[tickets.length()];
        linear_tickets.removeAllViews();
        for (int i = 0; i < tickets.length(); i++) {
            // Each row's listeners index quantity by this copy of i, which ties a row to its own
            // ticket slot.
            final int pos = i;
            View row = getLayoutInflater().inflate(R.layout.row_ticket, linear_tickets, false);
            TextView txtName = (TextView) row.findViewById(R.id.txt_ticket_name);
            TextView txtPrice = (TextView) row.findViewById(R.id.txt_ticket_price);
            TextView txtLeft = (TextView) row.findViewById(R.id.txt_ticket_left);
            final TextView txtQty = (TextView) row.findViewById(R.id.txt_ticket_qty);
            Button btnMinus = (Button) row.findViewById(R.id.btn_minus);
            Button btnPlus = (Button) row.findViewById(R.id.btn_plus);
            // A missing key stops filling this row's labels, but the row is still added and its
            // count still takes part in booking.
            try {
                JSONObject ticket = tickets.getJSONObject(i);
                txtName.setText(ticket.getString("ticket_name"));
                txtPrice.setText("\u20B9" + ticket.getString("price"));
                txtLeft.setText(ticket.getString("available") + " left");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            txtQty.setText("0");
            btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus never takes a count below zero.
                    if (quantity[pos] > 0) {
                        quantity[pos]--;
                    }
                    txtQty.setText(String.valueOf(quantity[pos]));
                }
            });
            btnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quantity[pos]++;
                    txtQty.setText(String.valueOf(quantity[pos]));
                }
            });
            linear_tickets.addView(row);
        }
    }

    /**
     * appconstant.jarray holds the whole sold_out_ticket array (one array per date) as its last
     * element; picks the date array whose tickets carry this date_time_id.
     */
    private JSONArray ticketsOfDate(String id) {
        try {
            // With a jarray of length 3, the date arrays are read from index 2.
            JSONArray all = appconstant.jarray.getJSONArray(appconstant.jarray.length() - 1);
            for (int k = 0; k < all.length(); k++) {
                JSONArray inner = all.getJSONArray(k);
                // An inner array is matched by the date_time_id of its first ticket; empty inner
                // arrays are skipped and the first match wins.
                if (inner.length() > 0 && inner.getJSONObject(0).getString("date_time_id").equals(id)) {
                    return inner;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No match, or a jarray of the wrong shape, gives an empty array, so selectDate shows no
        // rows and Proceed has nothing to book.
        return new JSONArray();
    }

    private void Proceed() {
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> qtys = new ArrayList<String>();
        try {
            // Ids and counts are added in the same order and only for positive counts: with counts
            // [2, 0, 1] and ticket ids t1, t2, t3 the lists become t1, t3 and 2, 1.
            for (int i = 0; i < quantity.length; i++) {
                if (quantity[i] > 0) {
                    ids.add(tickets.getJSONObject(i).getString("ticket_id"));
                    qtys.add(String.valueOf(quantity[i]));
                }
            }
        } catch (JSONException e) {
            // If a ticket lacks ticket_id the loop stops there, keeping the pairs collected before
            // it.
            e.printStackTrace();
        }
        if (ids.size() == 0) {
            Toast.makeText(BookTicketActivity.this, "Please select at least one ticket", Toast.LENGTH_LONG).show();
        } else {
            // The example above becomes "t1,t3" and "2,1", so the n-th id lines up with the n-th
            // quantity.
            Api_BookTicket(TextUtils.join(",", ids), TextUtils.join(",", qtys));
        }
    }

    /**
     * GET bookedTicket?user_id=..&date_time_id=..&ticket_id=a,b&quantity=x,y
     */
    public void Api_BookTicket(String ticket_ids, String quantities) {
        pbbar.setVisibility(View.VISIBLE);
        // E_TicketBooking serves as a prefix, so it must already end where user_id= can follow.
        StringRequest req = new StringRequest(Request.Method.GET, appconstant.E_TicketBooking + "user_id=" + user_id
                + "&date_time_id=" + date_time_id + "&ticket_id=" + ticket_ids + "&quantity=" + quantities,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbbar.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(response);
                            // An error value of "0" means success; any other value shows the
                            // server's errormessage.
                            if (object.getString("error").equals("0")) {
                                // The reply's data is stored in the shared appconstant field
                                // before CheckoutActivity starts, so it is set when that screen is
                                // created; this screen stays underneath with its counts.
                                appconstant.booking_j_object = object.getJSONObject("data");
                                startActivity(new Intent(BookTicketActivity.this, CheckoutActivity.class));
                                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                            } else {
                                Toast.makeText(BookTicketActivity.this, object.getString("errormessage"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A reply that isn't JSON, or lacks error or data, is only logged; the
                            // progress bar is already hidden.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                // Network or HTTP failures hide the progress bar and show a generic toast; the
                // chosen counts are kept for another try.
                Toast.makeText(BookTicketActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(req, "req");
    }
}
