/*
 * Runs the referral screen: it shows the signed-in user's referral code, lets the user copy or
 * share it, and sends a code the user types to the server to be checked. onCreate reads the
 * "login" preferences into fields first, then builds the reusable toast, wires the screen's views
 * in Initional and sets up the navigation drawer in Drawermenu. Clicks on the screen's views all
 * go through onClick, which navigates, copies, shares or calls Api_Referral. Api_Referral runs a
 * Volley GET and, in its callbacks, toggles the progress bar and the success or failure labels.
 * The GlobleData search lists are shared with All_EventActivity, and the drawer's day shortcuts
 * reset them before opening it.
 */
package com.normelin.eventile;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.constatant.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every view registered with setOnClickListener(this)
 * in Initional is told apart by reference in onClick.
 */
public class ReferralActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Icon buttons for the bottom bar; onClick rotates the first three before leaving the screen.
     */
    Button button1,button2,button3,button4;
    /**
     * txt_success and txt_fail start hidden and are shown one at a time by Api_Referral's response
     * handler.
     */
    TextView txt1,txt2,txt3,txt4,txt_refralcode,txt_success,txt_fail,txtCopy;
    Button r1,r2,r3,r4,btn_share,btn_whatsappshare;
    DrawerLayout drawer;
    EditText txt_referral;
    RelativeLayout rel_dashboard, rel_allevent, rel_today,
            rel_tomorrow, rel_weekend, rel_location, rel_purchase, rel_support,
            rel_settings, rel_aboutus, rel_notification, rel_help, rel_contactus,
            rel_planyourday,rel_referral;
    /**
     * Both point at the private "login" preferences file; Drawermenu assigns them again from the
     * same file.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    RelativeLayout rellogin, relaccount,btn_promoapply;
    /**
     * Referral code from preferences, or an empty string if none is stored, shown in
     * txt_refralcode.
     */
    String refral;
    Button btncheckwallet;

    /**
     * Read once in onCreate; an empty userid means no one is signed in, and userid is sent as
     * user_id in Api_Referral's URL.
     */
    String userid,username,useremail;

    ProgressBar pbbar;

    /**
     * Parts of the single custom toast built in Toastinitialize; callers set text and then call
     * toast.show().
     */
    LayoutInflater inflater;
    View layout;
    Toast toast;
    TextView text;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        relaccount=(RelativeLayout)findViewById(R.id.relaccount);
        rellogin=(RelativeLayout)findViewById(R.id.rellogin);

        // Missing keys default to "", so a signed-out user gets empty strings rather than null and
        // the equals("") checks below work.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();

        userid=loginpref.getString("userid","");
        username=loginpref.getString("username","");
        useremail=loginpref.getString("useremail","");
        refral=loginpref.getString("referralcode","");

        // Order matters: Initional reads userid and refral, so the preferences must be read first,
        // and onClick uses text and toast, so the toast must exist before any click can arrive.
        Toastinitialize();
        Initional();
        Drawermenu();

        Button button=(Button)findViewById(R.id.btnlogin);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(), LoginActivity.class);
                // CLEAR_TOP reuses an existing LoginActivity in the task, and NO_ANIMATION skips
                // the transition; finish() then drops this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Looks up and wires every view on the referral screen; it must run after setContentView and
     * after userid and refral are set.
     */
    public void Initional() {
        button1=(Button)findViewById(R.id.imageButton1);
        button2=(Button)findViewById(R.id.imageButton2);
        button3=(Button)findViewById(R.id.imageButton3);
        button4=(Button)findViewById(R.id.imageButton4);
        txt1=(TextView)findViewById(R.id.m1);
        txt2=(TextView)findViewById(R.id.m2);
        txt3=(TextView)findViewById(R.id.m3);
        txt4=(TextView)findViewById(R.id.m4);
        r1=(Button)findViewById(R.id.b1);
        r2=(Button)findViewById(R.id.b2);
        r3=(Button)findViewById(R.id.b3);
        r4=(Button)findViewById(R.id.b4);

        // Only these three labels are hidden here; txt4 keeps whatever visibility the layout gives
        // it.
        txt1.setVisibility(View.GONE);
        txt3.setVisibility(View.GONE);
        txt2.setVisibility(View.GONE);
        r1.setOnClickListener(this);
        r2.setOnClickListener(this);
        r3.setOnClickListener(this);
        r4.setOnClickListener(this);

        pbbar=(ProgressBar)findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);
        // The field where the user types a code; Api_Referral reads its text when the apply view
        // is clicked.
        txt_referral=(EditText) findViewById(R.id.txt_promocode);
        btn_promoapply=(RelativeLayout) findViewById(R.id.rel_apply);

        btn_promoapply.setOnClickListener(this);
        txt_success=(TextView) findViewById(R.id.txtsuccess);
        txt_fail=(TextView) findViewById(R.id.txt_fail);
        txt_success.setVisibility(View.GONE);
        txt_fail.setVisibility(View.GONE);

        btncheckwallet=(Button)findViewById(R.id.btncheckwallet);
        btncheckwallet.setOnClickListener(this);

        // relaccount now refers to the rellogin view, which is visible only when userid is the
        // empty default, that is, when no one is signed in.
        relaccount=(RelativeLayout) findViewById(R.id.rellogin);
        relaccount.setVisibility(View.GONE);
        if(userid.equals("")){
            relaccount.setVisibility(View.VISIBLE);
        }else {
            relaccount.setVisibility(View.GONE);
        }

        txt_refralcode=(TextView)findViewById(R.id.txt_refcode);
        txtCopy=(TextView) findViewById(R.id.txt_copy);
        btn_whatsappshare=(Button)findViewById(R.id.btn_whatsapp_share);
        btn_share=(Button)findViewById(R.id.btn_share);
        txtCopy.setOnClickListener(this);
        btn_whatsappshare.setOnClickListener(this);
        btn_share.setOnClickListener(this);

        // Shows the stored code; this text is also what the copy and share actions send.
        txt_refralcode.setText(refral);

    }


    /**
     * Handles the bottom row (r1 to r3), the apply button, the wallet button, and copying and
     * sharing the user's referral code. Only views registered in Initional reach this method.
     */
    @Override
    public void onClick(View v) {

        // Each branch compares the clicked view by identity with a field set in Initional, so only
        // those exact instances match.
        if (v==r1){
            // Rotation toggles between 360 and 0: from 0 it animates to 360, and if already at 360
            // it animates back to 0.
            float zdegree=0;
            if (button1.getRotation()!=360){
                zdegree=360;
            }
            button1.animate().rotation(zdegree).setInterpolator(new AccelerateDecelerateInterpolator());
            Intent intent=new Intent(getApplicationContext(), HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }else if (v==r2){

            float rotate=0;
            if (button2.getRotation()!=360){
                rotate=360;
            }
            button2.animate().rotation(rotate).setInterpolator(new AccelerateDecelerateInterpolator());
            Intent intent =new Intent(getApplicationContext(), All_EventActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();

        }else if (v==r3){
            float zdegree=0;
            if (button3.getRotation()!=360){
                zdegree=360;
            }
            button3.animate().rotation(zdegree).setInterpolator(new AccelerateDecelerateInterpolator());
            Intent intent =new Intent(getApplicationContext(), SearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();

        }else if (v==r4){

        }else if (v==btn_promoapply){
            // Checks connectivity before the request; offline, the custom toast shows the message
            // and the progress bar is kept hidden.
            if(isNetworkAvailable(getApplicationContext())){
                Api_Referral();

            }else {

                text.setText("No Internet Connection, You don't have Internet connection.");
                pbbar.setVisibility(View.GONE);
                toast.show();
            }

        }else if (v==btncheckwallet){
            // The history screen is started without finish(), so Back returns here.
            startActivity(new Intent(getApplicationContext(),Referal_history.class));
        }else if (v==txtCopy){
            ClipboardManager clipboard=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the displayed code under the clip label "Referral code"; an empty code copies
            // an empty string.
            clipboard.setPrimaryClip(ClipData.newPlainText("Referral code",txt_refralcode.getText().toString()));
            text.setText("Referral code copied");
            toast.show();
        }else if (v==btn_share || v==btn_whatsappshare){
            // The same text goes to WhatsApp, or to the app the user picks.
            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Eventile");
            // The message embeds whatever txt_refralcode shows, so an empty stored code yields a
            // message with no code in it.
            intent.putExtra(Intent.EXTRA_TEXT, "Hey! Join me on Eventile to find events around you. Use my referral code "+txt_refralcode.getText().toString()+" to earn coins.");
            if (v==btn_share){
                // Shows the system chooser every time, even if the user set a default app for this
                // type.
                startActivity(Intent.createChooser(intent, "choose one"));
            }else {
                // setPackage limits the intent to WhatsApp; if it is not installed, startActivity
                // throws ActivityNotFoundException, which the catch turns into a toast.
                intent.setPackage("com.whatsapp");
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                    text.setText("WhatsApp is not installed");
                    toast.show();
                }
            }
        }
    }


    /**
     * Any exception from the title lookup, such as a null title view, is swallowed, so the
     * fullscreen flags below are still applied.
     */
    private void hideTitle(){
        /** Hide Title bar **/
        try {
            ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        }catch (Exception ex){}
        /** Hide notification bar **/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clearing FORCE_NOT_FULLSCREEN keeps it from overriding the FLAG_FULLSCREEN just added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Builds one long, vertically centred toast with a custom layout; the same Toast and its text
     * view are reused for every message on this screen.
     */
    private void Toastinitialize() {
        /** Getting the layout inflater to inflate the custom toast view **/
        inflater = getLayoutInflater();
        /** Inflate the layout for the toast **/
        layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));
        /** Getting the text view that shows the message **/
        text = (TextView) layout.findViewById(R.id.text);
        /** Creating the toast and setting the layout to the toast view **/
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }


    /**
     * True for two seconds after a first Back press; a second press within that window exits.
     */
    private boolean doubleBackToExitPressedOnce;

    @Override
    public void onBackPressed() {
        // Example: the first press at 0 ms sets the flag and shows a hint; a press at 1500 ms
        // reaches super.onBackPressed(); a press at 2500 ms finds the flag reset and starts over.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // new Handler() binds to the looper of the calling thread, the main thread here, so the
        // reset runs on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }



    /**
     * Sets up the drawer: the toggle, the header with name and email, fonts, login or logout
     * state, and a click target for each menu row.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void Drawermenu() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu icon to the drawer; syncState() makes the icon match
        // whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();

        TextView d_username = (TextView) findViewById(R.id.username);
        TextView user_email = (TextView) findViewById(R.id.user_email);
        TextView login = (TextView) findViewById(R.id.txt_logout);
        TextView txtdashboard = (TextView) findViewById(R.id.txt_dashboard);
        TextView txtallevent = (TextView) findViewById(R.id.txt_allevent);
        TextView txttoday = (TextView) findViewById(R.id.txt_todayevent);
        TextView txttomorrow = (TextView) findViewById(R.id.txt_tomorrow);
        TextView txtweekend = (TextView) findViewById(R.id.txt_weekend);
        TextView txtabout = (TextView) findViewById(R.id.txtaboutus);
        TextView txtcontact = (TextView) findViewById(R.id.txtcontact);
        TextView txtpurchase = (TextView) findViewById(R.id.txt_purchase);
        TextView txtlocation = (TextView) findViewById(R.id.txt_location);
        TextView txtsupport = (TextView) findViewById(R.id.txt_support);
        TextView txtsetting = (TextView) findViewById(R.id.txt_setting);
        TextView txtnotification = (TextView) findViewById(R.id.txt_notification);
        TextView txthelp = (TextView) findViewById(R.id.txt_help);
        TextView txtplanyourday = (TextView) findViewById(R.id.txt_planyourday);
        TextView txtreferral = (TextView) findViewById(R.id.txt_referral);

        // The fonts are static fields on AppController and must already be loaded before this
        // runs.
        d_username.setTypeface(AppController.opensansbold);
        user_email.setTypeface(AppController.opensanssemibold);
        login.setTypeface(AppController.opensanregular);
        txtdashboard.setTypeface(AppController.opensanregular);
        txtallevent.setTypeface(AppController.opensanregular);
        txttoday.setTypeface(AppController.opensanregular);
        txttomorrow.setTypeface(AppController.opensanregular);
        txtweekend.setTypeface(AppController.opensanregular);
        txtabout.setTypeface(AppController.opensanregular);
        txtcontact.setTypeface(AppController.opensanregular);
        txtpurchase.setTypeface(AppController.opensanregular);
        txtlocation.setTypeface(AppController.opensanregular);
        txtsupport.setTypeface(AppController.opensanregular);
        txtsetting.setTypeface(AppController.opensanregular);
        txtnotification.setTypeface(AppController.opensanregular);
        txthelp.setTypeface(AppController.opensanregular);
        txtplanyourday.setTypeface(AppController.opensanregular);
        txtreferral.setTypeface(AppController.opensanregular);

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
        rel_planyourday=(RelativeLayout)findViewById(R.id.rel_planyourday);
        rel_referral=(RelativeLayout)findViewById(R.id.rel_referral);

        LinearLayout login_layout = (LinearLayout) findViewById(R.id.login);
        // The login row is hidden by default and shown below only when no username is stored.
        login_layout.setVisibility(View.GONE);
        RelativeLayout logout_layout = (RelativeLayout) findViewById(R.id.logout);

        Log.d("username",loginpref.getString("username",""));
        d_username.setText(loginpref.getString("username",""));

        final TextView txtlogin = (TextView) findViewById(R.id.txt_logout);

        // A signed-out user is detected by an empty username: the header gets a greeting, purchase
        // history is hidden, and the login row replaces the logout row.
        if(loginpref.getString("username","").equals("")) {
            d_username.setText("Welcome to Eventile");
            login.setText("Login");
            rel_purchase.setVisibility(View.GONE);
            login_layout.setVisibility(View.VISIBLE);
            logout_layout.setVisibility(View.GONE);
        }
        user_email.setText(loginpref.getString("useremail", ""));
        // The email line is hidden when no email is stored, so the header shows no blank line.
        if (user_email.getText().toString().equals("")) {
            user_email.setVisibility(View.GONE);
        }

        login_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ReferralActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        logout_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label decides the action: the exact text "Logout" asks for confirmation, and
                // any other text opens LoginActivity.
                if (txtlogin.getText().toString().matches("Logout")) {
                    AlertDialog.Builder alertmsgbox = new AlertDialog.Builder(ReferralActivity.this);
                    alertmsgbox.setTitle("Alert!");
                    alertmsgbox.setMessage("Are you sure you want to Logout!");
                    alertmsgbox.setNegativeButton("Cancel", null);
                    alertmsgbox.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    txtlogin.setText("Login");
                                    d_username.setText("Welcome to Eventile");
                                    user_email.setVisibility(View.GONE);
                                    // clear() empties the whole "login" file when apply() writes
                                    // it in the background, so userid, username, email and
                                    // referral code all read back as empty afterwards.
                                    logeditor.remove("login");
                                    logeditor.clear();
                                    logeditor.apply();
                                    Intent intent=new Intent(ReferralActivity.this,HomeActivity.class);
                                    startActivity(intent);
                                    // Called right after startActivity so the custom slide
                                    // animation replaces the default transition.
                                    overridePendingTransition(R.animator.rightin, R.animator.rightout);
                                }
                            });
                    alertmsgbox.show();

                } else {
                    startActivity(new Intent(ReferralActivity.this, LoginActivity.class));
                }
            }
        });

        ImageButton editprof = (ImageButton) findViewById(R.id.editprofile);
        editprof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReferralActivity.this, AccountActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                // Unlike most drawer rows, this one finishes the referral screen after opening the
                // account screen.
                finish();
            }
        });

        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ReferralActivity.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen already is the referral screen, so the row only closes the drawer.
                drawer.closeDrawer(Gravity.START);
            }
        });

        rel_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ReferralActivity.this, All_EventActivity.class);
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

        // Opens the event list without touching the GlobleData lists, so any filters still stored
        // there are kept.
        rel_allevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ReferralActivity.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ReferralActivity.this, All_EventActivity.class);
                // Same reset as the Today row, with "Tomorrow" as the only entry in searchData1.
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
                Intent intent=new Intent(ReferralActivity.this, All_EventActivity.class);
                // Same reset, with "This weekend" as the only entry in searchData1.
                GlobleData.searchData.clear();
                GlobleData.searchData1.clear();
                GlobleData.searchData2.clear();
                GlobleData.searchData1.add("This weekend");
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        // Opens the same event list as All events, again leaving the shared filter lists as they
        // are.
        rel_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ReferralActivity.this, All_EventActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_planyourday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ReferralActivity.this, Slider_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(ReferralActivity.this, PurchaseHistory.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ReferralActivity.this, Notification.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

    }


    /**
     * Shows the progress bar and sends the typed code with the user id to the check endpoint; the
     * callbacks run on the main thread and hide the bar on every path.
     */
    public  void Api_Referral(){
       pbbar.setVisibility(View.VISIBLE);
        // The code is URL-encoded and userid is appended as is; for example, a typed "AB 12" is
        // sent as referralCode=AB%2012&user_id= followed by the stored id.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                appconstant.E_checkreferralCode+ "?referralCode=" + Uri.encode(txt_referral.getText().toString()) +"&user_id=" +
                       userid,new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);

                    // The string "0" in "error" means success and the text comes from "message";
                    // any other value shows "errormessage" in the failure label.
                    if(object.getString("error").equals("0")){
                        pbbar.setVisibility(View.GONE);

                        txt_success.setVisibility(View.VISIBLE);
                        txt_success.setText(object.getString("message"));
                        txt_fail.setVisibility(View.GONE);

                    } else {

                        txt_success.setVisibility(View.GONE);
                        txt_fail.setVisibility(View.VISIBLE);
                        txt_fail.setText(object.getString("errormessage"));
                        pbbar.setVisibility(View.GONE);

                    }

                } catch (JSONException e) {
                    // A body that is not JSON, or has no "error" key, ends here: only the progress
                    // bar is hidden and both labels keep their earlier state.
                    e.printStackTrace();
                    pbbar.setVisibility(View.GONE);
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the bar is hidden; the user gets no message.
                Log.e("error ", "error");
               pbbar.setVisibility(View.GONE);
            }
        }) {
            // All parameters travel in the URL above; this map adds none.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        // The arguments are the initial timeout in milliseconds (0 here), Volley's default retry
        // count and its default backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req");
    }


    /**
     * Static helper that reports whether the active network is connected, using the deprecated
     * NetworkInfo API.
     */
    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork=connectivity.getActiveNetworkInfo();
        // The null check comes first, so && short-circuits before any method is called on a
        // missing network; with no active network the result is false.
        boolean isConnected =  activeNetwork != null && activeNetwork.isConnectedOrConnecting()
                && connectivity.getActiveNetworkInfo().isAvailable()
                && connectivity.getActiveNetworkInfo().isConnected();

        return  isConnected;
    }

}
