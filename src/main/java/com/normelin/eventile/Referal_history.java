/*
 * Loads and shows the logged-in user's referral summary once, when the screen is created. onCreate
 * reads userid from the login preferences, wires Back and calls Api_GetReferral. Its success
 * handler fills the two totals, rebuilds one inflated row per entry of data, and shows the
 * empty-state text when there are none. Failures end in a toast; the no-referral text is shown for
 * server errors but not for network failures.
 */
package com.normelin.eventile;

import android.content.SharedPreferences;
import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's referrals (E_getEarnedPendingReferral): earned and pending totals and one
 * row per referral.
 */
public class Referal_history extends AppCompatActivity {
    Button btnBack;
    TextView txt_earned, txt_pending, txt_noreferral;
    LinearLayout linear_referral;
    ProgressBar pbbar;
    SharedPreferences loginpref;
    /**
     * Empty when no login is stored, and then sent as an empty user_id.
     */
    String userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal_history);
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        userid = loginpref.getString("userid", "");
        btnBack = (Button) findViewById(R.id.btn_back);
        txt_earned = (TextView) findViewById(R.id.txt_totalearned);
        txt_pending = (TextView) findViewById(R.id.txt_totalpending);
        txt_noreferral = (TextView) findViewById(R.id.txt_noreferral);
        linear_referral = (LinearLayout) findViewById(R.id.linear_referral);
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        // Hidden until the reply shows an empty list or the server reports an error.
        txt_noreferral.setVisibility(View.GONE);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called only from onCreate, so the data is not reloaded when the user comes back to this
        // screen.
        Api_GetReferral();
    }

    public void Api_GetReferral() {
        pbbar.setVisibility(View.VISIBLE);
        // The user id is appended to E_getEarnedPendingReferral, which must already end where
        // user_id= can follow.
        StringRequest req = new StringRequest(Request.Method.GET, appconstant.E_getEarnedPendingReferral + "user_id=" + userid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbbar.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("error").equals("0")) {
                                // Totals are shown as received with " Coins" appended, so a total
                                // of 120 reads "120 Coins".
                                txt_earned.setText(object.getString("total_earned") + " Coins");
                                txt_pending.setText(object.getString("total_pending") + " Coins");
                                JSONArray data = object.getJSONArray("data");
                                // Old rows are cleared first so that a repeated call doesn't stack
                                // duplicates.
                                linear_referral.removeAllViews();
                                for (int i = 0; i < data.length(); i++) {
                                    // A referral missing any of the four keys throws, which ends
                                    // the loop; rows added before it stay on screen.
                                    JSONObject referral = data.getJSONObject(i);
                                    View row = getLayoutInflater().inflate(R.layout.row_referral, linear_referral, false);
                                    ((TextView) row.findViewById(R.id.txt_refname)).setText(referral.getString("name"));
                                    ((TextView) row.findViewById(R.id.txt_refdate)).setText(referral.getString("date"));
                                    ((TextView) row.findViewById(R.id.txt_refamount)).setText(referral.getString("amount") + " Coins");
                                    ((TextView) row.findViewById(R.id.txt_refstatus)).setText(referral.getString("status"));
                                    linear_referral.addView(row);
                                }
                                // An empty data array leaves the list blank and shows the
                                // no-referral text.
                                if (data.length() == 0) {
                                    txt_noreferral.setVisibility(View.VISIBLE);
                                }
                            } else {
                                txt_noreferral.setVisibility(View.VISIBLE);
                                // optString gives an empty string when errormessage is absent, so
                                // this branch doesn't throw for a missing message.
                                Toast.makeText(Referal_history.this, object.optString("errormessage"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a missing error, total or data key, is only
                            // logged; any totals already set stay shown.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                // The no-referral text stays hidden here, so a network failure shows only the
                // toast over an empty list.
                Toast.makeText(Referal_history.this, "Something Wrong", Toast.LENGTH_LONG).show();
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
