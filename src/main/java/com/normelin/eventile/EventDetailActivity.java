/*
 * Shows one event's detail screen: it loads the event named by the "id" extra, fills the header,
 * tab texts and date grid from server JSON, and handles liking, sharing, booking and map
 * directions. Loading is a chain. Initialize starts Api_AllEvents, whose onPostExecute fills
 * title, venue, dates and price, records event_id and calls Api_Summary; on success that calls
 * Api_Event_MoreDetail, which fills the tabs, tags, booking state and dates grid. The tab cases in
 * onClick read the eventDetails, itinery and summary fields that these responses fill. Along the
 * way several static fields in appconstant and the static arrdates list are reset and refilled
 * with this event's data, while LocationHelper receives the permission, activity-result and
 * Play-services callbacks forwarded from here.
 */
package com.normelin.eventile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.normelin.eventile.ClassFiles.LocationHelper;
import com.normelin.eventile.Model.upcoming_model;
import com.normelin.eventile.constatant.AppController;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements the location and Play-services callbacks itself, so that
 * LocationHelper(this) and requestLocationUpdates(..., this) report back here. Every button
 * registered in clickevent is handled by the single onClick below.
 */
public class EventDetailActivity extends AppCompatActivity implements View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Signed-in user id, read from the "login" preferences in Initialize. An empty string means
     * not logged in; it blocks liking and booking, and it is sent as user_id in like requests.
     */
    String Userid = "";
    TextView text;
    View layout;
    /**
     * Set to "Mumbai" in onCreate and used only as the city segment of the shared link. The detail
     * request in Initialize writes the same city as a literal.
     */
    String city="";
    LayoutInflater inflater;
    Toast toast;
    Button btnItinerary,btnDesc,btnGuideline,btnUnderTarcking;
    /**
     * Starts as an empty object and is replaced by "views_event_details" in Api_Event_MoreDetail.
     * Until then, getString in the tab cases throws JSONException, which is caught, so the tab
     * shows empty text.
     */
    JSONObject eventDetails = new JSONObject();
    /**
     * HTML text filled by Api_Event_MoreDetail ("views_itinerary_details") and rendered by
     * HtmlText when the itinerary tab is tapped.
     */
    String itinery="";
    /**
     * HTML text filled by Api_Summary. It is rendered at once on arrival and again whenever the
     * summary tab is tapped.
     */
    String summary="";
    ImageView btnBack, btnback1;
    Button btnDirection;
    RelativeLayout reldirection;
    ScrollView scrollview;
    /**
     * Refers to the same view as scrollview, since both look up R.id.eventview. It stays hidden
     * until the first response arrives in Api_AllEvents.
     */
    ScrollView relMain;
    RelativeLayout relheader;

    String rupee;

    private Location mLastLocation;

    /**
     * Device coordinates taken from LocationHelper on a navigation tap, then replaced in
     * getAddress by the geocoded address's own coordinates. The maps intent uses let and log, not
     * these.
     */
    double latitude;
    double longitude;
    LinearLayout linerbook;
    Button btnShare;
    Button btnCategory;
    Button btnDates;
    Button btnlike;
    Button btnimglike;
    Button btnsummary;
    TextView txtEventName;
    TextView txtEventDate;
    TextView txtEventDetail;
    TextView txtLocation;
    TextView txtTag;
    TextView txtEventAmount;
    TextView txtTitle;
    TextView txtTotalvisitCount;
    Button btnBook;
    final ArrayList<String> arr_desc = new ArrayList<String>();
    final ArrayList<String> arr_guidelins = new ArrayList<String>();
    final ArrayList<String> arr_dates = new ArrayList<String>();
    final ArrayList<String> arr_undertracking = new ArrayList<String>();
    ArrayList<HashMap<String, String>> mylist = new ArrayList<>();
    /**
     * Static, so one list is shared by every instance of this activity. Both load responses clear
     * it, Api_Event_MoreDetail refills it, and the grid adapter holds this same list object.
     */
    public static ArrayList<menu_outlets_model> arrdates = new ArrayList<menu_outlets_model>();
    listdaptertesti adaptergrid;
    ExpandedGridView gridviewDates;
    /**
     * Today's date as an integer whose decimal digits read yyyyMMdd, so a later day compares
     * greater. ddMMyyyy produces strings in the same digit form.
     */
    int todaydate=0;

    ImageView imgview;
    TextView txtId;
    TextView txtTime;

    /**
     * pbbar covers the first load and the like request. pb is shown by Api_Summary and hidden when
     * Api_Event_MoreDetail finishes or when either request fails.
     */
    ProgressBar pb,pbbar;

    /**
     * From the "id" intent extra; it addresses the first request and the shared link. event_id
     * below is the server's own id, taken from the first response and sent by the summary, detail
     * and like requests.
     */
    String event_uniqid ="";
    String event_id ="";

    /**
     * Venue latitude and longitude as the strings the server sent. They stay empty until
     * Api_AllEvents fills them and are passed unchanged into the maps intent.
     */
    String let = "";
    String log = "";

    private Handler handler = new Handler();
    private LocationHelper locationHelper;
    private LocationManager locationManager;

    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail_acrivity);
        // Created first because onResume, onActivityResult, onRequestPermissionsResult and the
        // navigation tap all call into it.
        locationHelper = new LocationHelper(this);
        locationHelper.checkpermission();

        Date c = Calendar.getInstance().getTime();

        // Formatted in the device's default time zone and locale. Integer.valueOf then turns the
        // eight digits into todaydate.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = df.format(c);
        todaydate=Integer.valueOf(formattedDate);

        city="Mumbai";


        // Order matters. Toastinitialize must precede Initialize, whose offline branch writes to
        // text and shows toast. Initialize must precede clickevent and the scroll listener, which
        // use the views it looks up.
        Toastinitialize();
        Initialize();
        clickevent();
        getLocation();

        scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollX = scrollview.getScrollX();
                // At exactly 400 neither branch below runs, so the header keeps whatever
                // visibility it already had.
                int scrollY = scrollview.getScrollY();

                // Show the pinned header once the content has scrolled past it
                if(scrollY>400)
                {
                    relheader.setVisibility(View.VISIBLE);

                }
                else if(scrollY<400)
                {
                    relheader.setVisibility(View.GONE);
                }

            }
        });
    }

    void getLocation() {
        try {
            // Stored in the field before the request, so onDestroy can call removeUpdates even
            // when the request throws SecurityException.
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Asks the network provider for updates every 5000 ms or every 5 m of movement, until
            // onDestroy removes them. onLocationChanged does nothing with them. Without location
            // permission this throws SecurityException, which is shown as a toast.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
        }
        catch(SecurityException e) {
            Toast.makeText(getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Hides the parent of the system title view when such a view exists, ignoring any failure. It
     * then forces the window to full screen by setting FLAG_FULLSCREEN and clearing
     * FLAG_FORCE_NOT_FULLSCREEN.
     */
    private void hideTitle() {
        try {
            //ActionBar
            View v = findViewById(android.R.id.title);
            ((View) v.getParent()).setVisibility(View.GONE);
        } catch (Exception e) {
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }


    /**
     * Looks up every view and hides the page content, the optional tab buttons and the booking bar
     * until data arrives. It reads the login id and, when online, starts the first request. When
     * offline nothing is requested, so the loader stays on screen under the custom toast.
     */
    private void Initialize() {
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        pb = (ProgressBar) findViewById(R.id.pb);


        pbbar.setVisibility(View.VISIBLE);
        txtEventName = (TextView) findViewById(R.id.txteventname);
        txtEventDate = (TextView) findViewById(R.id.txtdate);
        txtLocation = (TextView) findViewById(R.id.txtlocation);
        txtTag = (TextView) findViewById(R.id.txt_tag);
        txtTime = (TextView) findViewById(R.id.txttime);
        txtEventDetail = (TextView) findViewById(R.id.txt_detail);
        txtTotalvisitCount = (TextView) findViewById(R.id.txtvisit_count);
        txtEventAmount = (TextView) findViewById(R.id.txtprice);
        btnCategory = (Button) findViewById(R.id.btn_category);
        btnItinerary =(Button)findViewById(R.id.btn_itinerary);
        btnDesc =(Button)findViewById(R.id.btn_desc);
        btnGuideline =(Button)findViewById(R.id.btn_guide);

        btnDates = (Button) findViewById(R.id.btn_dates);
        btnDirection =(Button) findViewById(R.id.btn_direction);
        btnUnderTarcking=(Button) findViewById(R.id.btn_undertraking);
        btnlike = (Button) findViewById(R.id.btn_like);
        btnimglike = (Button) findViewById(R.id.imageButton1);
        imgview = (ImageView) findViewById(R.id.imageView);
        btnBook = (Button) findViewById(R.id.book_now);

        btnBack = (ImageView)findViewById(R.id.btn_back);
        btnback1 = (ImageView)findViewById(R.id.btn_back1);
        btnShare = (Button)findViewById(R.id.btnshare);
        btnsummary =(Button)findViewById(R.id.btn_summary);
        btnnavigation =(Button)findViewById(R.id.btnnavigation);
        reldirection = (RelativeLayout) findViewById(R.id.rel_direction);
        relheader = (RelativeLayout) findViewById(R.id.relheader);

        relheader.setVisibility(View.GONE);

        reldirection.setVisibility(View.GONE);

        // These four tabs are shown again by Api_Event_MoreDetail only when the server sends text
        // for them. The summary, dates and direction tabs are not hidden here.
        btnItinerary.setVisibility(View.GONE);
        btnDesc.setVisibility(View.GONE);
        btnGuideline.setVisibility(View.GONE);
        btnUnderTarcking.setVisibility(View.GONE);


        txtTitle = (TextView) findViewById(R.id.txt_title);


        scrollview = (ScrollView) findViewById(R.id.eventview);
        relMain = (ScrollView) findViewById(R.id.eventview);
        relMain.setVisibility(View.GONE);
        gridviewDates =(ExpandedGridView)findViewById(R.id.gridevent);
        gridviewDates.setExpanded(true);
        gridviewDates.setVisibility(View.GONE);
        linerbook = (LinearLayout) findViewById(R.id.linearbook);
        linerbook.setVisibility(View.GONE);

        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid=loginpref.getString("userid","");

        // Booking stays disabled until Api_Event_MoreDetail receives a sold_out_status of "1".
        btnBook.setEnabled(false);
        rupee = "\u20B9";

        // If the extra is absent, getStringExtra returns null and the request path ends in the
        // text "null".
        event_uniqid = getIntent().getStringExtra("id");


        if (isNetworkAvailable(getApplicationContext())) {
            // The URL is the detail endpoint, then "/Mumbai/", then the unique id. Api_AllEvents
            // runs the request off the main thread and continues the chain in onPostExecute.
            new Api_AllEvents().execute(appconstant.E_eventDetail+"/"+"Mumbai"+"/"+event_uniqid);
            Log.d("Query=", appconstant.E_eventDetail+"/"+"Mumbai"+"/"+event_uniqid);
        } else {
            text.setText("No Internet Connection, You don't have Internet connection.");
            toast.show();

        }
    }



    /**
     * Every button here routes to onClick, which tells them apart by view id. Each view must
     * already be assigned by Initialize, or setOnClickListener fails on null.
     */
    private void clickevent() {
        btnUnderTarcking.setOnClickListener(this);
        btnDirection.setOnClickListener(this);
        btnDates.setOnClickListener(this);
        btnGuideline.setOnClickListener(this);
        btnDesc.setOnClickListener(this);
        btnItinerary.setOnClickListener(this);
        btnlike.setOnClickListener(this);
        btnimglike.setOnClickListener(this);
        btnBook.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnback1.setOnClickListener(this);
        btnsummary.setOnClickListener(this);
        btnnavigation.setOnClickListener(this);
    }

    /**
     * Builds one reusable custom toast shown in the vertical centre for the long duration. Callers
     * change its message through text and then call toast.show(), so this must run before any of
     * them.
     */
    private void Toastinitialize() {
        // Toast
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.toast_layout_root));
        text = (TextView) layout.findViewById(R.id.text);

        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

    }

    @Override
    public void onClick(View view) {
        // The seven tab buttons act as one selector: the tapped tab turns red (#FF0000) and the
        // rest dark grey (#262626). Each tab case then shows exactly one of three areas: the dates
        // grid, the HTML detail text or the direction panel.
        switch (view.getId()) {

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_back1:
                finish();
                break;

            case R.id.btn_undertraking:
                String Description="";
                try {
                    Description =eventDetails.getString("undertaking");
                    // The server may send the literal word "null" for a missing undertaking. It is
                    // blanked so the tab renders nothing instead of that word.
                    if(Description.equals("null")){
                        Description="";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                gridviewDates.setVisibility(View.GONE);
                txtEventDetail.setVisibility(View.VISIBLE);
                btnItinerary.setTextColor(Color.parseColor("#262626"));
                btnDesc.setTextColor(Color.parseColor("#262626"));
                btnGuideline.setTextColor(Color.parseColor("#262626"));
                btnDates.setTextColor(Color.parseColor("#262626"));
                btnDirection.setTextColor(Color.parseColor("#262626"));
                btnUnderTarcking.setTextColor(Color.parseColor("#FF0000"));
                btnsummary.setTextColor(Color.parseColor("#262626"));
                reldirection.setVisibility(View.GONE);
                HtmlText(Description);
                break;


            case R.id.btn_direction:

                btnItinerary.setTextColor(Color.parseColor("#262626"));
                btnDesc.setTextColor(Color.parseColor("#262626"));
                btnGuideline.setTextColor(Color.parseColor("#262626"));
                btnDates.setTextColor(Color.parseColor("#262626"));
                btnDirection.setTextColor(Color.parseColor("#FF0000"));
                btnUnderTarcking.setTextColor(Color.parseColor("#262626"));
                btnsummary.setTextColor(Color.parseColor("#262626"));
                gridviewDates.setVisibility(View.GONE);
                txtEventDetail.setVisibility(View.GONE);
                reldirection.setVisibility(View.VISIBLE);

                break;

            case R.id.btn_dates:
                btnItinerary.setTextColor(Color.parseColor("#262626"));
                btnDesc.setTextColor(Color.parseColor("#262626"));
                btnGuideline.setTextColor(Color.parseColor("#262626"));
                btnDates.setTextColor(Color.parseColor("#FF0000"));
                btnDirection.setTextColor(Color.parseColor("#262626"));
                btnUnderTarcking.setTextColor(Color.parseColor("#262626"));
                btnsummary.setTextColor(Color.parseColor("#262626"));
                gridviewDates.setVisibility(View.VISIBLE);
                txtEventDetail.setVisibility(View.GONE);
                reldirection.setVisibility(View.GONE);

                break;


            case R.id.btnshare:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "" +
                        "\n"+"Hey! Found a nice event on eventsite.example, check it out. Shall we go to this? Come on it'll be fun!"+"\n\n "
                        +txtEventName.getText().toString()+""+"\n\n";
                // Builds a slug from the event name by turning spaces into hyphens and then
                // collapsing "---". For example, "Food - Fest" becomes "Food---Fest" and then
                // "Food-Fest".
                String url = txtEventName.getText().toString().replace(" ","-");
                url=url.replace("---","-");
                // The link is the event-details page, then the city, the unique id and the slug,
                // joined by slashes, followed by two line breaks. The chooser lets the user pick
                // any app that accepts plain text.
                String share = shareBody+"https://eventsite.example/event-details/"+city+"/"+event_uniqid+"/"+url+""+"\n\n";

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Eventile");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, share);
                startActivity(Intent.createChooser(sharingIntent, "choose one"));

                break;

            case R.id.btnnavigation:
                // On each tap, Play services are checked and the API client is built, and then the
                // helper's last location is read. Whether or not a location comes back, the maps
                // app is still opened below.
                if (locationHelper.checkPlayServices()) {

                    // Building the GoogleApi client
                    locationHelper.buildGoogleApiClient();
                }
                mLastLocation = locationHelper.getLocation();
                // Getting Current Location
                if (mLastLocation != null) {
                    latitude = mLastLocation.getLatitude();
                    longitude = mLastLocation.getLongitude();
                    getAddress();

                }else {

                    showToast("Couldn't get the location. Make sure location is enabled on the device");
                }
                // saddr is the words "My Location" rather than coordinates, so the maps app
                // resolves the start point itself. If the venue has not loaded yet, daddr is only
                // a comma.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + "My Location" + "&daddr=" + let + "," +
                                log));
                this.startActivity(intent);
                break;
            case R.id.btn_guide:

                // Description is reused from the undertaking case because all cases share one
                // switch scope. It is reset first so stale text never carries over.
                Description="";
                try {
                    Description =eventDetails.getString("event_guidelines");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                gridviewDates.setVisibility(View.GONE);
                txtEventDetail.setVisibility(View.VISIBLE);
                btnItinerary.setTextColor(Color.parseColor("#262626"));
                btnDesc.setTextColor(Color.parseColor("#262626"));
                btnGuideline.setTextColor(Color.parseColor("#FF0000"));
                btnDates.setTextColor(Color.parseColor("#262626"));
                btnDirection.setTextColor(Color.parseColor("#262626"));
                btnUnderTarcking.setTextColor(Color.parseColor("#262626"));
                btnsummary.setTextColor(Color.parseColor("#262626"));
                reldirection.setVisibility(View.GONE);
                HtmlText(Description);
                break;

            case R.id.btn_desc:
                String Descr="";
                try {
                    Descr =eventDetails.getString("event_desc");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                gridviewDates.setVisibility(View.GONE);
                txtEventDetail.setVisibility(View.VISIBLE);
                btnItinerary.setTextColor(Color.parseColor("#262626"));
                btnDesc.setTextColor(Color.parseColor("#FF0000"));
                btnGuideline.setTextColor(Color.parseColor("#262626"));
                btnDates.setTextColor(Color.parseColor("#262626"));
                btnDirection.setTextColor(Color.parseColor("#262626"));
                btnUnderTarcking.setTextColor(Color.parseColor("#262626"));
                btnsummary.setTextColor(Color.parseColor("#262626"));
                HtmlText(Descr);
                reldirection.setVisibility(View.GONE);
                break;
            case R.id.btn_like:

                // Not logged in: a dialog offers to open LoginActivity, which starts on top of
                // this screen without finishing it. No like request is sent.
                if (Userid.equals("")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(EventDetailActivity.this).create();

                    // Setting Dialog Title
                    alertDialog.setTitle("Alert!");

                    // Setting Dialog Message
                    alertDialog.setMessage("You are not logged in. Please log in to like the events.");

                    // On pressing Ok button
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    startActivity(new Intent(EventDetailActivity.this,LoginActivity.class));
                                }
                            });

                    // on pressing cancel button
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    // Showing Alert Message
                    alertDialog.show();

                }else {
                    float endvalues;
                    // The icon's rotation alternates between 0 and 360, so each tap animates one
                    // full turn, first clockwise and then back. A tap during an animation sees a
                    // partial angle, not 360, and targets 360 again.
                    if(btnimglike.getRotation()==360f)
                    {
                        endvalues=0;
                    }
                    else
                    {
                        endvalues=360f;
                    }
                    btnimglike.animate()
                            .rotation(endvalues)
                            .setInterpolator(new AccelerateDecelerateInterpolator());
                    // The request goes out at once, alongside the animation. The icon's drawable
                    // changes only when the response reports isLike.
                    like_eventClicked();
                }

                break;

            case R.id.btn_itinerary:
                btnItinerary.setTextColor(Color.parseColor("#FF0000"));
                btnDesc.setTextColor(Color.parseColor("#262626"));
                btnGuideline.setTextColor(Color.parseColor("#262626"));
                btnDates.setTextColor(Color.parseColor("#262626"));
                btnDirection.setTextColor(Color.parseColor("#262626"));
                btnUnderTarcking.setTextColor(Color.parseColor("#262626"));
                btnsummary.setTextColor(Color.parseColor("#262626"));
                gridviewDates.setVisibility(View.GONE);
                txtEventDetail.setVisibility(View.VISIBLE);
                HtmlText(itinery);
                reldirection.setVisibility(View.GONE);
                break;

            case R.id.btn_summary:
                btnItinerary.setTextColor(Color.parseColor("#262626"));
                btnDesc.setTextColor(Color.parseColor("#262626"));
                btnGuideline.setTextColor(Color.parseColor("#262626"));
                btnDates.setTextColor(Color.parseColor("#262626"));
                btnDirection.setTextColor(Color.parseColor("#262626"));
                btnUnderTarcking.setTextColor(Color.parseColor("#262626"));
                btnsummary.setTextColor(Color.parseColor("#FF0000"));
                gridviewDates.setVisibility(View.GONE);
                txtEventDetail.setVisibility(View.VISIBLE);
                HtmlText(summary);
                reldirection.setVisibility(View.GONE);
                break;


            case R.id.book_now:
                // Booking needs both a login and a network; the login dialog here matches the one
                // for liking.
                if (Userid.equals("")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(EventDetailActivity.this).create();

                    // Setting Dialog Title
                    alertDialog.setTitle("Alert!");

                    // Setting Dialog Message
                    alertDialog.setMessage("You are not logged in. Please log in to book the ticket.");

                    // On pressing Ok button
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    startActivity(new Intent(EventDetailActivity.this,LoginActivity.class));
                                }
                            });

                    // on pressing cancel button
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    // Showing Alert Message
                    alertDialog.show();

                }else {
                    if (isNetworkAvailable(getApplicationContext())) {
                        // No extras are put on this intent; the new screen slides in with the
                        // rightin/rightout animations.
                        startActivity(new Intent(this, BookTicketActivity.class));
                        overridePendingTransition(R.animator.rightin, R.animator.rightout);

                    }else {
                        text.setText("No Internet Connection, You don't have Internet connection.");
                        toast.show();

                    }
                }

                break;

        }
    }

    Button btnnavigation;

    /**
     * Renders server HTML into the detail text view. API 24 and later take the explicit legacy
     * mode flag, while older versions only have the one-argument overload.
     */
    public void HtmlText(String detail){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtEventDetail.setText(Html.fromHtml(detail,Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtEventDetail.setText(Html.fromHtml(detail));
        }
    }

    public void getAddress() {
        // Reverse-geocodes the current latitude/longitude through LocationHelper. A null address
        // leaves everything unchanged.
        Address locationAddress = locationHelper.getAddress(latitude, longitude);

        if (locationAddress != null) {
            String address = locationAddress.getAddressLine(0);
            String address1 = locationAddress.getAddressLine(1);
            String country = locationAddress.getCountryName();
            String city = locationAddress.getLocality();
            String state = locationAddress.getAdminArea();
            String zip = locationAddress.getPostalCode();
            String currentLocation;

            // A first address line is required; without one nothing is built. The second line
            // follows, then the city with " - zip" appended, or the zip alone on its own line when
            // the city is empty, then state and country. Each empty part is skipped, so city
            // "Pune" with zip "411001" yields the line "Pune - 411001".
            if (!TextUtils.isEmpty(address)) {
                currentLocation = address;

                if (!TextUtils.isEmpty(address1))
                    currentLocation += "\n" + address1;

                if (!TextUtils.isEmpty(city)) {
                    currentLocation += "\n" + city;

                    if (!TextUtils.isEmpty(zip))
                        currentLocation += " - " + zip;
                } else if (!TextUtils.isEmpty(zip))
                    currentLocation += "\n" + zip;

                if (!TextUtils.isEmpty(state))
                    currentLocation += "\n" + state;

                if (!TextUtils.isEmpty(country))
                    currentLocation += "\n" + country;

                // Replaces the device coordinates with the geocoded address's own coordinates.
                latitude = locationAddress.getLatitude();
                longitude = locationAddress.getLongitude();



            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so LocationHelper can react to results of activities it started.
        locationHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Play services are rechecked every time the screen returns to the foreground.
        locationHelper.checkPlayServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the network-provider updates started in getLocation. getLocation always runs from
        // onCreate and assigns locationManager before anything can throw, so it is set here.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged; the screen keeps working without the Play-services location.
        Log.i("Connection failed:", " ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }


    @Override
    public void onConnected(Bundle connectionHint) {

        // Once connected with google api, get the location
        mLastLocation = locationHelper.getLocation();

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Asks the helper to reconnect whenever the connection is suspended, whatever the cause.
        locationHelper.connectApiClient();
    }


    @Override
    public void onLocationChanged(Location loc) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Delegated so LocationHelper handles the answer to the permission request made by
        // checkpermission in onCreate.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Plain system toast, used for location messages, unlike the shared custom toast used
     * elsewhere.
     */
    public void showToast( String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Second step of the load chain, called by Api_AllEvents once event_id is known. It GETs the
     * summary with event_id as a query parameter. On success it shows the summary right away with
     * its tab marked red, hides the first loader and starts Api_Event_MoreDetail. An "error" of
     * "1", malformed JSON or a network failure ends the chain here and hides pb.
     */
    public void Api_Summary() {

        pb.setVisibility(View.VISIBLE);
        Log.e("login", appconstant.E_summary+"?event_id="+event_id);
        StringRequest req = new StringRequest(com.android.volley.Request.Method.GET, appconstant.E_summary+"?event_id="+event_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("address", "" + response);
                        try {
                            JSONObject jobject = new JSONObject(response);
                            String error = jobject.getString("error");
                            if (error.equals("1")) {
                                Toast.makeText(EventDetailActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                                pb.setVisibility(View.GONE);
                            }
                            else {

                                summary = jobject.getString("summary");
                                btnsummary.setTextColor(Color.parseColor("#FF0000"));
                                HtmlText(summary);
                                pbbar.setVisibility(View.GONE);
                                Api_Event_MoreDetail();

                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            pb.setVisibility(View.GONE);
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                pb.setVisibility(View.GONE);
            }
        }) {
            // Volley only uses getParams to build bodies for POST and PUT, so this empty map has
            // no effect on a GET; the id travels in the URL.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both listeners on the main thread, which is why they update views
        // directly.
        AppController.getInstance().addToRequestQueue(req, "req");


    }


    /**
     * Last step of the load chain. It fills the itinerary text, the event-details object the tabs
     * read, the like count, the tags, the booking button and the dates grid, then appends the raw
     * ticket array to appconstant.jarray. A missing key throws JSONException, which skips
     * everything after it and hides pb.
     */
    public void Api_Event_MoreDetail() {


        Log.e("login", appconstant.E_detailEvent+"?event_id="+event_id);
        StringRequest req = new StringRequest(com.android.volley.Request.Method.GET, appconstant.E_detailEvent+"?event_id="+event_id,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onResponse(String response) {
                        Log.e("address", "" + response);
                        try {
                            JSONObject jobject = new JSONObject(response);
                            String error = jobject.getString("error");
                            if (error.equals("1")) {
                                Toast.makeText(EventDetailActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                                pb.setVisibility(View.GONE);
                            }
                            else {

                                // Cleared before refilling, so a repeated response does not pile
                                // up duplicate grid rows.
                                mylist.clear();
                                arrdates.clear();

                                for (int i = 0; i < appconstant.jarray.length(); i++) {
                                    appconstant.jarray.remove(i);
                                }

                                itinery =jobject.getString("views_itinerary_details");
                                // Tab buttons are shown only when their text is non-empty. An
                                // absent key throws before these checks are reached.
                                if(!itinery.equals("")){
                                    btnItinerary.setVisibility(View.VISIBLE);
                                }



                                eventDetails =jobject.getJSONObject("views_event_details");
                                String underTraaking= eventDetails.getString("undertaking");

                                // The undertaking check also rejects the literal "null" the server
                                // may send. The guideline and description checks below test only
                                // for the empty string.
                                if(underTraaking!=null && !(underTraaking.isEmpty()) && !(underTraaking.equals("null"))){
                                    Log.d("undertracking",underTraaking);
                                    btnUnderTarcking.setVisibility(View.VISIBLE);
                                }

                                String guideline =eventDetails.getString("event_guidelines");
                                if(!guideline.equals("")){
                                    btnGuideline.setVisibility(View.VISIBLE);

                                }

                                String desc =eventDetails.getString("event_desc");
                                if(!desc.equals("")){
                                    btnDesc.setVisibility(View.VISIBLE);
                                }

                                String visitcounter =jobject.getString("map_event_customer_likes_get");
                                // When the server sends the word "null", the count is shown as 0;
                                // any other text is shown as received.
                                if(visitcounter.equals(null)||visitcounter.equals("null")){

                                    txtTotalvisitCount.setText("visited count : "+"0");
                                } else {
                                    txtTotalvisitCount.setText("visited count : "+visitcounter);
                                }


                                JSONArray tagNames = jobject.getJSONArray("get_tag_names");
                                    String tags ="";
                                    String spacing ="";
                                    // Each tag gets a "#" and tags are comma-separated with no
                                    // spaces. For example, names "music" and "live" give
                                    // "#music,#live", and an empty array gives empty text.
                                    for (int l = 0; l < tagNames.length(); l++) {
                                        JSONObject explrObject = tagNames.getJSONObject(l);
                                        tags =tags+spacing+"#"+explrObject.getString("tag_name");
                                        spacing =",";
                                    }
                                    txtTag.setText(tags);


                                String status = jobject.getString("sold_out_status");

                                // Only "1" enables booking; "2", "3" and "4" set a matching label
                                // and keep the button disabled. Any other value leaves the text
                                // and enabled state as they were, which on the first load is the
                                // layout text, disabled.
                                if(status.equals("1")){
                                    // Booking BookButton enable
                                    btnBook.setText("Book Now");
                                    btnBook.setEnabled(true);
                                }else if(status.equals("2")){
                                    // Booking BookButton Disable
                                    btnBook.setText("Booking not started");
                                    btnBook.setEnabled(false);
                                }else if(status.equals("3")){

                                    // Booking BookButton Disable
                                    btnBook.setText("Booking close");
                                    btnBook.setEnabled(false);
                                }else if(status.equals("4")){

                                    // Booking BookButton Disable
                                    btnBook.setText("Soldout");
                                    btnBook.setEnabled(false);
                                }


                                JSONArray tickettypearray = jobject.getJSONArray("sold_out_ticket");
                                // Only the first entry of each ticket group provides the date
                                for (int k = 0; k < tickettypearray.length(); k++) {

                                    // Each element of sold_out_ticket is itself an array, and an
                                    // empty inner array adds no row. The row stores the start date
                                    // reformatted by parseDateToddMMyyyy together with
                                    // date_time_id.
                                    JSONArray innerticketarray = tickettypearray.getJSONArray(k);
                                    for (int j = 0; j < innerticketarray.length(); j++) {
                                        JSONObject eventobject = innerticketarray.getJSONObject(j);

                                        if (j == 0) {

                                            menu_outlets_model menu_outlets = new menu_outlets_model();

                                            menu_outlets.setStr_img(parseDateToddMMyyyy(eventobject.getString("start_date")), eventobject.getString("date_time_id"), "");
                                            arrdates.add(menu_outlets);
                                        } else {
                                            break;
                                        }
                                    }
                                }

                                 // A new adapter is built on each response around the same static
                                 // arrdates list.
                                 adaptergrid = new listdaptertesti(EventDetailActivity.this, arrdates);
                                 gridviewDates.setAdapter(adaptergrid);

                                // JSONArray.put appends the whole ticket array as a single element
                                // of appconstant.jarray rather than merging its entries.
                                appconstant.jarray.put(tickettypearray);
                                // Hiding pb here marks the end of a successful load chain.
                                pb.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();

                            pb.setVisibility(View.GONE);
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                pb.setVisibility(View.GONE);
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req, "req");


    }

    /**
     * Grid adapter for the date rows. It keeps the list it is given, which is the static arrdates,
     * so getCount and getItem read that list directly, and clear() empties arrdates itself.
     */
    public class listdaptertesti extends ArrayAdapter<menu_outlets_model> {

        public Context mContext;
        private ArrayList<menu_outlets_model> arraylist = new ArrayList<menu_outlets_model>();
        public ImageView imgremovemember;

        public listdaptertesti(Context context, ArrayList<menu_outlets_model> objects) {
            super(context, R.layout.menu_outlets, objects);
            mContext = context;
            arraylist = objects;
        }

        @Override
        public void clear() {
            // Empties the held list in place; since it is the static arrdates, the activity's list
            // is emptied too.
            this.arraylist.clear();
        }

        @Override
        public long getItemId(int position) {

            // Every row reports id 0, whatever its position.
            return 0;
        }

        @Override
        public int getCount() {
            return arraylist.size();
        }

        @Override
        public menu_outlets_model getItem(int position) {

            return arraylist.get(position);
        }

        @Override
        @SuppressLint({ "InflateParams", "ViewHolder" })
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is not reused. A tap on the
            // row only logs its position and its getStrid value.
            LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            View adirrow = inflater.inflate(R.layout.menu_outlets, null);


            final menu_outlets_model item = arraylist.get(position);
            final String strId = item.getStrid();
            final TextView txt_heading = (TextView) adirrow.findViewById(R.id.txt_heading);

            txt_heading.setText(item.getStr_img());

            adirrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("tag=", String.valueOf(position));
                    Log.d("OID=", strId);
                }
            });

            return adirrow;
        }

    }


    /**
     * First step of the load chain. doInBackground runs the GET through OkHttp on a worker thread
     * and returns the body text, or null if any exception occurs. A non-2xx status still returns
     * its body. onPostExecute runs on the main thread and fills the views.
     */
    public class Api_AllEvents extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            Request.Builder builder = new Request.Builder();
            builder.url(params[0]);
            Request request = builder.build();

            try {
                okhttp3.Response response = client.newCall(request).execute();
                // The whole body is read into a string here, while still on the worker thread.
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return null;

            }
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The page is shown and the loader hidden even when the result is null, so a failed
            // load leaves the layout's default content visible; a toast tells the user.
            pbbar.setVisibility(View.GONE);

            relMain.setVisibility(View.VISIBLE);
            if (result == null) {
                Toast.makeText(EventDetailActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                return;
            }
            Log.d("Response:", result);

            try {
                JSONObject jobject = new JSONObject(result);

                String error = jobject.getString("error");

                if (error.equals("1")) {
                    Toast.makeText(EventDetailActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                } else {

                    // All four objects are required. If any key is missing, the JSONException is
                    // caught below, the views after that point stay empty and Api_Summary is not
                    // called.
                    JSONObject jobjectEVenue = jobject.getJSONObject("venues");
                    JSONObject jobjectEventdate = jobject.getJSONObject("get_earliest_date");
                    JSONObject jobjectchild = jobject.getJSONObject("event_details");

                    JSONObject childobject = jobject.getJSONObject("get_event_images");


                    // event_id must be set before Api_Summary runs at the end, since the summary,
                    // detail and like requests all send it.
                    event_id =jobjectchild.getString("event_id");
                    appconstant.organizer_id =jobjectchild.getString("organizer_id");

                    mylist.clear();
                    arrdates.clear();

                    for (int i = 0; i < appconstant.jarray.length(); i++) {
                        appconstant.jarray.remove(i);
                    }

                    // Shown as "venue_name , venue_address", with a space on both sides of the
                    // comma.
                    String address= jobjectEVenue.getString("venue_name")+" , "+jobjectEVenue.getString("venue_address");
                    txtLocation.setText(address);

                    let = jobjectEVenue.getString("latitude");
                    log = jobjectEVenue.getString("longitude");

                    String fromdate = parseDateToddMMyyyy(jobjectEventdate.getString("start_date"));
                    String todate =parseDateToddMMyyyy(jobjectEventdate.getString("end_date"));
                    String startTime=Timestring(jobjectEventdate.getString("start_time"));


                    // With an end date that differs from the start, this reads "07:30 AM, <from>
                    // To <to>"; when both format to the same day it reads "07:30 AM, <from>".
                    // Without an end date the order flips to "<from> ,07:30 AM".
                    if(todate!=null&&!todate.isEmpty()&&!todate.equals("null")){

                        if(fromdate.equals(todate)){
                            String date =startTime +", "+fromdate;
                            txtEventDate.setText(date);
                        }else{
                            String timedate =startTime+", "+fromdate+" "+"To"+" "+todate;
                            txtEventDate.setText(timedate);
                        }

                    }else {
                        String timedate =fromdate+ " ,"+startTime;
                        txtEventDate.setText(timedate);
                    }

                    txtEventName.setText(jobjectchild.getString("event_title"));
                    txtTitle.setText(jobjectchild.getString("event_title"));

                    // Only the part before the first dot is kept. For example, "250.00" shows as
                    // "₹ 250 Onwards", and "0.00" or "0" shows as "Free".
                    String price =jobject.getString("price_to_show");
                    StringTokenizer st=new StringTokenizer(price,".");
                    String tk1=st.nextToken();

                    if(tk1.equals("0")){
                        txtEventAmount.setText("Free");
                    }else{
                        txtEventAmount.setText(rupee+" "+tk1+" Onwards");
                    }

                    txtTime.setText("By : "+jobject.getString("get_user"));
                    btnCategory.setText(jobject.getString("category_name")+"");

                    // Picasso loads the image asynchronously, so the rest of this method does not
                    // wait for it.
                    Picasso.get().load(appconstant.imageurl + childobject.getString("name")).into(imgview);
                    // The shared static list is reset to hold exactly one entry with this event's
                    // name, venue name and venue address.
                    appconstant.arrayconatct1.clear();

                    upcoming_model objData = new upcoming_model();

                    objData.setEventname(jobjectchild.getString("event_title"));
                    objData.setVenuname(jobjectEVenue.getString("venue_name"));
                    objData.setVenueaddress(jobjectEVenue.getString("venue_address"));
                    appconstant.arrayconatct1.add(objData);




                    // The booking bar appears as soon as the basic details are in, while
                    // Api_Summary continues the chain.
                    linerbook.setVisibility(View.VISIBLE);
                    Api_Summary();
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }



    /**
     * Converts a yyyy-MM-dd server date into a two-digit day, a hyphen and the short month name in
     * the device's default locale. It returns null when the text does not match the input pattern.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM";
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
        return str;
    }

    /**
     * Uses the same parse as parseDateToddMMyyyy but prints the eight yyyyMMdd digits, the form
     * todaydate uses. It returns null when parsing fails.
     */
    public String ddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "yyyyMMdd";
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
        return str;
    }

    /**
     * Reads hours, minutes and seconds and prints the hour, minutes and an AM/PM marker, dropping
     * the seconds. For example, "07:30:00" becomes "07:30 AM" in an English locale; it returns
     * null when parsing fails.
     */
    public String Timestring(String time) {
        String inputPattern = "hh:mm:ss";
        String outputPattern = "hh:mm a";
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
        return str;
    }

    // Check Internet Connection
    public static boolean isNetworkAvailable(Context comp) {
        // Returns false when there is no active network. Otherwise the active network must be
        // connected or connecting, available and connected, so a network that is still connecting
        // fails the last test.
        ConnectivityManager connectivityManager = (ConnectivityManager) comp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    // like Api
    public void like_eventClicked() {

        // Posts user_id and event_id as form fields. An "error" of "0" counts as success and sets
        // the icon from isLike: "1" shows the liked drawable, anything else the other one. Any
        // other value shows a failure toast, and pbbar is hidden on every outcome, including
        // malformed JSON and network errors.
        pbbar.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(com.android.volley.Request.Method.POST, appconstant.E_like_events, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("address", "" + response);
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    String msg = jObj.getString("error");
                    if (msg.equals("0")) {

                        pbbar.setVisibility(View.GONE);

                        String isLike =jObj.getString("isLike");

                        if(isLike.equals("1")){
                            btnimglike.setBackgroundResource(R.drawable.like);
                        }else{
                            btnimglike.setBackgroundResource(R.drawable.heart2);
                        }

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
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);

            }
        }) {
            // Unlike the GET requests, this POST sends these fields as its form body. event_id is
            // still empty if the like is tapped before the first response arrives.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Userid);
                params.put("event_id", event_id);
                Log.e("address", appconstant.E_like_events + params);

                return params;
            }
        };

        // No retry policy is set here, so Volley's default timeout and retry count apply.
        AppController.getInstance().addToRequestQueue(sr, "req");
    }







}
