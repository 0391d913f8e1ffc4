/*
 * Checks the two login fields, posts them to the login endpoint and, on a successful reply, saves
 * the user and moves to Home. The click handler validates locally first, so Api_Login runs only
 * with a non-empty email and password. The Volley listeners run on the main thread and update the
 * progress bar and the views. Four values from the reply's data object are written under the
 * "login" preference keys, including userid, which the other screens read.
 */
package com.normelin.eventile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.eventile.constatant.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email/password login. On success the user is stored in the "login" preferences and Home opens
 * afresh (CLEAR_TOP), since the screens read the login only when they are created.
 */
public class LoginActivity extends AppCompatActivity {
    EditText edtEmail, edtPassword;
    Button btnLogin;
    ProgressBar pbbar;
    SharedPreferences loginpref;
    /**
     * One editor is kept for the activity's life; its edits reach storage only when apply is
     * called.
     */
    SharedPreferences.Editor logeditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        edtEmail = (EditText) findViewById(R.id.edt_email);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed, but the password is sent exactly as typed, spaces
                // included.
                String email = edtEmail.getText().toString().trim();
                String password = edtPassword.getText().toString();
                // The email is checked before the password, so when both are empty only the email
                // message shows.
                if (email.equals("")) {
                    Toast.makeText(LoginActivity.this, "Please enter your email", Toast.LENGTH_LONG).show();
                } else if (password.equals("")) {
                    Toast.makeText(LoginActivity.this, "Please enter your password", Toast.LENGTH_LONG).show();
                } else {
                    Api_Login(email, password);
                }
            }
        });
    }

    public void Api_Login(final String email, final String password) {
        pbbar.setVisibility(View.VISIBLE);
        // A POST whose form fields come from getParams below, not from the URL.
        StringRequest req = new StringRequest(Request.Method.POST, appconstant.E_login,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbbar.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The error field is read as a string, and "0" means success.
                            if (object.getString("error").equals("0")) {
                                JSONObject data = object.getJSONObject("data");
                                // If any of the four keys is missing, getString throws before
                                // apply, so nothing is applied and Home does not open.
                                logeditor.putString("userid", data.getString("user_id"));
                                logeditor.putString("username", data.getString("name"));
                                logeditor.putString("useremail", data.getString("email"));
                                logeditor.putString("referralcode", data.getString("referral_code"));
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so Home sees the new userid when it
                                // starts.
                                logeditor.apply();
                                Intent home = new Intent(LoginActivity.this, HomeActivity.class);
                                // CLEAR_TOP removes any activities above an existing Home in the
                                // task, and finish drops this screen, so Back from Home does not
                                // return to login.
                                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(home);
                                finish();
                            } else {
                                // Refusals from the server show the server's own errormessage
                                // text.
                                Toast.makeText(LoginActivity.this, object.getString("errormessage"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                // Network and HTTP failures hide the bar and show a generic message; the fields
                // keep their text for a retry.
                Toast.makeText(LoginActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(req, "req");
    }
}
