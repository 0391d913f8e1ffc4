/*
 * Runs the checkout screen for one booking held in appconstant.booking_j_object: it shows event,
 * ticket and buyer details, then keeps the amounts as text fields (str_amount, str_discount,
 * str_payableamount) that the coupon and wallet requests rewrite. onCreate makes a transaction id,
 * fills the views, builds the shared toast, wires the clicks and at once asks the wallet endpoint
 * for a deduction. Applying a promo code always reruns the wallet request, so the payable figure
 * is the total minus coupon minus wallet. Pay builds PayUmoney payment params, hashes them with
 * the salt from AppEnvironment and starts the SDK flow. onActivityResult reads the outcome, sets
 * Status and booking_status, and reports the order through Submit_OrderGet, which opens the
 * success or failure screen.
 */
package com.normelin.eventile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.eventile.Model.model_tickets;
import com.normelin.eventile.constatant.AppController;
import com.normelin.eventile.payumoney.AppEnvironment;
import com.normelin.eventile.payumoney.AppPreference;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.SdkSession;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves every clickable view registered in clickevent and picks the action by
 * view id.
 */
public class CheckoutActivity extends AppCompatActivity implements View.OnClickListener {
    LayoutInflater inflater;
    /**
     * One toast and its inner TextView are built once in Toastinitialize and reused; callers set
     * text first and then call show.
     */
    Toast toast;
    View layout;
    TextView text;
    ProgressBar pbbar;
    TicketsList ticketsList;
    private RecyclerView rec_tickets;
    TextView txteventname, txteventdate, txtsubtotal, txtticketname, txtadd_charge, txtticket_total, txtticketprice, txttotalqty, txtordertotal, txtname, txtcontact, txtemail, txt_discounyamt, txt_payableamt, txt_walletamt;
    TextView txt_success, txt_fail, txtpromosuccess;
    ImageView btnBack, imgevent;
    EditText edtPromotext;
    RelativeLayout btn_promoapply;
    Button btnPayamout;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    /**
     * rupee holds the rupee sign set in Initialize and is put in front of every amount shown,
     * including in the ticket rows.
     */
    String str_name, str_contact, str_email, rupee;
    LinearLayout lineardiscount;
    String event_id, organizer_id, booking_id;
    /**
     * coupon_id is "code_id" after an accepted coupon and "" after a rejected one; before any
     * attempt it is null, and the checkout URL concatenation then writes the text null.
     * wallet_balance and wallet_amount are filled by ApplyWallet and echoed to the checkout
     * request.
     */
    String origional_value, additional_charges, taxes, origional_total, coupon_id, wallet_balance, wallet_amount, final_amount, payment_mode, payment_refrence, payment_status;
    String booking_no, user_id = "";
    private AppPreference mAppPreference;
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    /**
     * Set once in onCreate to a 128-character hex SHA-512 digest, so every Pay tap in this
     * activity instance reuses the same id; stays "" if the digest step throws.
     */
    String TransactionId = "";
    /**
     * str_amount is the booking total as the server sent it; str_payableamount starts equal to it
     * and is overwritten first by the coupon response and then by the wallet calculation.
     */
    String str_payableamount = "", str_amount = "0";
    /**
     * Status becomes "1" only after a successful SDK payment and "0" after a failed one;
     * str_discount is the coupon amount, "0" when none applies, and feeds both the wallet request
     * and the final order.
     */
    String Status = "", str_discount="0",booking_status="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: Initialize must run before Toastinitialize, clickevent and ApplyWallet,
        // because they use views and values it sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        mAppPreference = new AppPreference();
        // Mixing the formatted current date-time with a random UUID makes the digest input differ
        // for each activity instance.
        final String txnDate = DateFormat.getDateTimeInstance().format(new Date());
        String txnIDMD5 = txnDate + UUID.randomUUID();
        try {
            MessageDigest m = MessageDigest.getInstance("SHA-512");
            byte[] data = txnIDMD5.getBytes();
            m.update(data, 0, data.length);
            byte[] digest = m.digest();

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < digest.length; ++i) {
                // Masking with 0xFF turns a signed byte into 0..255; adding 0x100 forces three hex
                // digits, and substring(1) drops the leading 1, giving zero-padded pairs, e.g.
                // byte 0x0A gives 10+256=266, "10a", then "0a".
                sb.append(Integer.toString((digest[i] & 0xFF) + 0x100, 16).substring(1));
            }
            System.out.println(sb);
            TransactionId = sb.toString();
        } catch (Exception e) {
            System.out.println(e);
        }
        try {
            // All findViewById calls come before the JSON reads, so a JSONException here still
            // leaves the views set but stops before event_id and str_amount are filled, leaving
            // str_amount at "0".
            Initialize();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toastinitialize();
        clickevent();
        // Runs with str_discount "0", so the first payable figure shows only the wallet deduction.
        ApplyWallet();
    }

    private void hideTitle() {
        try {
            // When the title view is absent, getParent on null throws and the empty catch swallows
            // it, so the fullscreen flags below are still applied.
            View someView = findViewById(android.R.id.title);
            View parent = (View) someView.getParent();
            parent.setVisibility(View.GONE);
        } catch (Exception ex) {

        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }


    private void Toastinitialize() {
        inflater = getLayoutInflater();

        // The custom toast layout is inflated against toast_layout_root when that view exists in
        // the current layout.
        layout = inflater.inflate(R.layout.customtoast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        text = (TextView) layout.findViewById(R.id.text);

        toast = new Toast(getApplicationContext());
        // Centered vertically with long duration; the same Toast object is shown for every
        // message, so a new message replaces the text of one already showing.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    private void Initialize() throws JSONException {
        pbbar = findViewById(R.id.progressBar1);
        // Hidden at start; each network method shows it and every listener path hides it again.
        pbbar.setVisibility(View.GONE);
        txteventname = (TextView) findViewById(R.id.txteName);
        txteventdate = (TextView) findViewById(R.id.txtdate);
        txtsubtotal = (TextView) findViewById(R.id.txt_subtotal);
        txtticketname = (TextView) findViewById(R.id.txt_ticketName);
        txtadd_charge = (TextView) findViewById(R.id.txt_additional);
        txtordertotal = (TextView) findViewById(R.id.txt_ordertotal);
        txttotalqty = (TextView) findViewById(R.id.txt_qty);
        txtticketprice = (TextView) findViewById(R.id.txt_tprice);
        txtticket_total = (TextView) findViewById(R.id.txt_subTtotal);
        txtpromosuccess = (TextView) findViewById(R.id.txtsuccess);
        txtname = (TextView) findViewById(R.id.txtname);
        txtcontact = (TextView) findViewById(R.id.txtcontactNo);
        txtemail = (TextView) findViewById(R.id.txtemail);
        btnBack = (ImageView) findViewById(R.id.btn_back);
        edtPromotext = (EditText) findViewById(R.id.txt_promocode);
        btn_promoapply = (RelativeLayout) findViewById(R.id.rel_apply);
        btnPayamout = (Button) findViewById(R.id.btnpayClick);
        imgevent = (ImageView) findViewById(R.id.imgEvent);

        lineardiscount = (LinearLayout) findViewById(R.id.linear_discount);
        txt_discounyamt = (TextView) findViewById(R.id.txt_discountAmt);
        txt_payableamt = (TextView) findViewById(R.id.txt_payableamt);
        // txt_success uses the same id, R.id.txtsuccess, as txtpromosuccess above, so both fields
        // point at one view.
        txt_success = (TextView) findViewById(R.id.txtsuccess);
        txt_fail = (TextView) findViewById(R.id.txt_fail);

        txt_success.setVisibility(View.GONE);
        txt_fail.setVisibility(View.GONE);
        lineardiscount.setVisibility(View.VISIBLE);

        txt_walletamt = (TextView) findViewById(R.id.txt_walletamt);

        rec_tickets = findViewById(R.id.rel_ticket);
        rupee = "\u20B9";
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        // user_id is "" when no login has been stored, and it is sent unchanged in the wallet
        // request.
        user_id = loginpref.getString("userid", "");

            // The booking object must hold a "get_booking_details" object and non-empty
            // "get_event_details" and "get_ticket_details" arrays; a missing key or empty array
            // throws JSONException out to onCreate.
            JSONObject booking_j_object = appconstant.booking_j_object;

            JSONObject get_bookingDtl = booking_j_object.getJSONObject("get_booking_details");
            JSONArray jsonArray_eventinfo = booking_j_object.getJSONArray("get_event_details");
            JSONArray jsonArray_ticketinfo = booking_j_object.getJSONArray("get_ticket_details");
            JSONObject j_obj_eventinfo = jsonArray_eventinfo.getJSONObject(0);
            JSONObject ticket_details = jsonArray_ticketinfo.getJSONObject(0);
            txteventname.setText(j_obj_eventinfo.getString("event_title"));
            event_id = j_obj_eventinfo.getString("event_id");
            // Shows the event's "end_date", converted by parseDateToddMMyyyy from yyyy-MM-dd into
            // day, short month name and year.
            txteventdate.setText(parseDateToddMMyyyy(j_obj_eventinfo.getString("end_date")));
            // The one booking "total" fills order total, ticket total and subtotal, while price,
            // quantity and ticket name in the header come only from the first ticket entry.
            txtordertotal.setText(rupee + booking_j_object.getString("total"));
            txtticket_total.setText(rupee + booking_j_object.getString("total"));
            txtsubtotal.setText(rupee + booking_j_object.getString("total"));
            txtsubtotal.setText(rupee + booking_j_object.getString("total"));
            txtticketprice.setText(rupee + ticket_details.getString("price"));
            txttotalqty.setText(ticket_details.getString("quantity"));
            txtticketname.setText(ticket_details.getString("ticket_name"));
            txtname.setText("Name :" + get_bookingDtl.getString("first_name") + " " + get_bookingDtl.getString("last_name"));
            txtcontact.setText("Contact :" + get_bookingDtl.getString("phone"));
            txtemail.setText("Email :" + get_bookingDtl.getString("email"));
            str_name = get_bookingDtl.getString("first_name");
            str_contact = get_bookingDtl.getString("phone");
            str_email = get_bookingDtl.getString("email");
            // Kept as text; ApplyWallet later parses it with Double.parseDouble and truncates it
            // to an int.
            str_amount = booking_j_object.getString("total");
        str_payableamount = str_amount;

        // Joins appconstant.imageurl with the event's "name" field; Picasso loads the image off
        // the main thread and fills imgevent when it arrives.
        String imageurl=appconstant.imageurl+j_obj_eventinfo.getString("name");


        Picasso.get().load(imageurl).into(imgevent);


        ArrayList<model_tickets> arrayList = new ArrayList<>();

        // One model per ticket entry; each field is read in its own try, so a missing key leaves
        // only that field unset and the row is still added.
        for (int i = 0; i < jsonArray_ticketinfo.length(); i++) {
            try {
                JSONObject j_obj_ticket = jsonArray_ticketinfo.getJSONObject(i);
                model_tickets eventModel = new model_tickets();
                String ticketPrice = "";
                try {
                    String price = jsonArray_ticketinfo.getJSONObject(i).getString("price");
                    // Keeps the text before the first dot, e.g. "499.00" gives "499" and "500"
                    // stays "500"; the tokenizer skips leading delimiters, so ".5" gives "5".
                    StringTokenizer tokens = new StringTokenizer(price, ".");
                    // integer part of the price
                    ticketPrice = tokens.nextToken();
                    eventModel.setStrticketprice(ticketPrice);
                }catch (JSONException e){
                    e.printStackTrace();
                }

                try {
                    eventModel.setStrticketname(jsonArray_ticketinfo.getJSONObject(i).getString("ticket_name"));
                }catch (JSONException e){
                    e.printStackTrace();
                }
                try {
                    eventModel.setTicket_id(jsonArray_ticketinfo.getJSONObject(i).getString("ticket_id"));
                }catch (JSONException e){
                    e.printStackTrace();
                }
                try {
                    eventModel.setStrticketqty(jsonArray_ticketinfo.getJSONObject(i).getString("quantity"));

                }catch (JSONException e){
                    e.printStackTrace();
                }

                arrayList.add(eventModel);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The adapter shows the list as it is now; nothing later changes it, so no notify call is
        // needed.
        ticketsList = new TicketsList(this, arrayList);
        rec_tickets.setHasFixedSize(true);
        rec_tickets.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rec_tickets.setAdapter(ticketsList);
    }


    private void clickevent() {
        // The activity itself is the listener, so these three ids must match the cases in onClick.
        btnBack.setOnClickListener(this);
        btnPayamout.setOnClickListener(this);
        btn_promoapply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both network actions check connectivity first and otherwise show the shared toast; the
        // rel_apply case has no break and falls into default, which only breaks.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btnpayClick:
                if (CheckoutActivity.isNetworkAvailable(getApplicationContext())) {
                    // Pays whatever str_payableamount holds at the moment of the tap.
                    launchPayUMoneyFlow();

                } else {
                    text.setText("No Internet Connection" + ", " + "You don't have Internet connection.");
                    toast.show();
                }

                break;

            case R.id.rel_apply:
                if (CheckoutActivity.isNetworkAvailable(getApplicationContext())) {
                    Promocode();

                } else {
                    text.setText("No Internet Connection" + ", " + "You don't have Internet connection.");
                    toast.show();
                }

            default:
                break;
        }

    }

    public void Promocode() {
        // The spinner is hidden in every listener path below, including the JSON parse failure.
        pbbar.setVisibility(View.VISIBLE);
        final String additional = edtPromotext.getText().toString();
        // Only the promo text is run through Uri.encode; event_id and str_amount go into the query
        // as they are. The empty getParams means all data travels in the URL.
        StringRequest postReq = new StringRequest(Request.Method.GET, appconstant.E_applycoupon + "?event_id=" + event_id + "&discount_code=" + Uri.encode(additional) + "&subtotalamount=" + str_amount,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("getintrest", "" + response);

                        try {
                            JSONObject jsonObject_result = new JSONObject(response.toString());


                            // An "error" value of "0" means the coupon was accepted; the reply
                            // must then carry "data[0].code_id", "coupon_amount" and
                            // "totalAmount".
                            if (jsonObject_result.getString("error").equals("0")) {
                                pbbar.setVisibility(View.GONE);
                                JSONArray couponData = jsonObject_result.getJSONArray("data");

                                coupon_id = couponData.getJSONObject(0).getString("code_id");
                                int valis = (int) Double.parseDouble(str_amount);
                                txt_discounyamt.setText(rupee + jsonObject_result.getString("coupon_amount"));
                                str_discount = jsonObject_result.getString("coupon_amount");
                                txt_payableamt.setText(rupee + jsonObject_result.getString("totalAmount"));
                                // This server total is short-lived: the ApplyWallet call below
                                // recomputes str_payableamount on the client.
                                str_payableamount = jsonObject_result.getString("totalAmount");
                                lineardiscount.setVisibility(View.VISIBLE);
                                txt_success.setVisibility(View.VISIBLE);
                                txt_fail.setVisibility(View.GONE);

                            } else {
                                // On rejection the discount goes back to "0" and coupon_id to "",
                                // so the later wallet and checkout requests carry no coupon.
                                pbbar.setVisibility(View.GONE);
                                txt_success.setVisibility(View.GONE);
                                txt_fail.setVisibility(View.VISIBLE);
                                txt_discounyamt.setText("0");
                                str_discount = "0";
                                txt_payableamt.setText(str_payableamount);
                                coupon_id="";
                            }
                            // Runs after either outcome so the wallet deduction is recomputed
                            // against the new str_discount; it is skipped when the reply fails to
                            // parse.
                            ApplyWallet();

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
                text.setText("Sorry, Something went wrong. Please try again.");
                toast.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(postReq, "req");

    }

    public void ApplyWallet() {
        pbbar.setVisibility(View.VISIBLE);
        final String promocode = edtPromotext.getText().toString();
        // Sends user, subtotal and coupon discount; the reply must hold "getwalletamount",
        // "walletbalance" and "walletdiscount", and any missing key drops to the catch below.
        StringRequest postReq = new StringRequest(Request.Method.GET, appconstant.E_wallet + "?user_id=" + user_id + "&subtotalamount=" + str_amount + "&coupon_amount=" + str_discount,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("getintrest", "" + response);

                        try {
                            JSONObject jsonObject_result = new JSONObject(response.toString());

                            wallet_amount = jsonObject_result.getString("getwalletamount");
                            wallet_balance = jsonObject_result.getString("walletbalance");
                            // Each figure is parsed as a double and truncated toward zero before
                            // subtracting, e.g. total "500.75", coupon "50.5", wallet "20.9" gives
                            // 500-(20+50)=430; nothing here keeps the result from going below
                            // zero.
                            int walletdis = (int) Double.parseDouble(jsonObject_result.getString("walletdiscount"));
                            int coupondis = (int) Double.parseDouble(str_discount);
                            int totalamt = (int) Double.parseDouble(str_amount);
                            int grandtotal= totalamt-(walletdis+coupondis);
                            txt_payableamt.setText(rupee + String.valueOf(grandtotal));
                            // This overwrites any coupon "totalAmount", so the amount charged is
                            // always this client-side integer.
                            str_payableamount=String.valueOf(grandtotal);

                            txt_walletamt.setText(rupee + jsonObject_result.getString("walletdiscount"));

                            pbbar.setVisibility(View.GONE);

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
                text.setText("Sorry, Something went wrong. Please try again.");
                toast.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(postReq, "req");

    }



    private void launchPayUMoneyFlow() {


        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();
        // PayUmoneyConfig is a shared instance, so this button text applies to every later flow
        // started from this process.
        payUmoneyConfig.setDoneButtonText("Done");

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        double amount = 0;
        try {
            // If str_payableamount is not numeric the exception is printed and the amount stays 0.
            amount = Double.parseDouble(str_payableamount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String txnId = TransactionId;
        String phone = str_contact;
        // The product name is fixed text and goes into both the payment params and the hash as
        // "productInfo".
        String productName = "Eventile";
        String firstName = str_name;
        String email = str_email;

        Log.e("TransactionId", "" + txnId);
        Log.e("mobileno", "" + phone);
        Log.e("productName", "Anchoredge");
        Log.e("SubscriberName", "" + firstName);


        Log.e("EmailId", "" + email);

        AppEnvironment appEnvironment = ((AppController) getApplication()).getAppEnvironment();
        // Callback URLs, debug flag, merchant key and merchant id come from the AppEnvironment
        // held by AppController; udf1 to udf10 are all empty, and udf1 to udf5 feed the hash.
        builder.setAmount(amount)
                .setTxnId(txnId)
                .setPhone(phone)
                .setProductName(productName)
                .setFirstName(firstName)
                .setEmail(email)
                .setsUrl(appEnvironment.surl())
                .setfUrl(appEnvironment.furl())
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(appEnvironment.debug())
                .setKey(appEnvironment.merchant_Key())
                .setMerchantId(appEnvironment.merchant_ID());

        try {

            // mPaymentParams must be assigned before the hash step, because that step sets the
            // hash on this field rather than on its argument.
            mPaymentParams = builder.build();

            // The return value is unused; this call itself starts the SDK flow when a hash is
            // produced.
            calculateServerSideHashAndInitiatePayment1(mPaymentParams);

        } catch (Exception e) {
            // Any exception from building the params or hashing is shown as a plain toast, and no
            // flow starts.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {
        // Computes the payment hash locally and starts the PayUmoney flow
        String SALT;
        HashMap<String, String> params = paymentParam.getParams();
        // Each part carries its own trailing pipe so the joined string follows
        // key|txnid|amount|productinfo|firstname|email order; a missing map key becomes the text
        // null.
        String key = params.get("key") + "|";
        String txnid = params.get("txnid") + "|";
        String amount = params.get("amount") + "|";
        String productinfo = params.get("productInfo") + "|";
        String firstname = params.get("firstName") + "|";
        String email = params.get("email") + "|";
        // With all udf values empty this yields four pipes between udf1 to udf5 plus six more, ten
        // in a row, before the salt; changing any udf value or the order changes the hash.
        String udf = params.get("udf1") + "|" + params.get("udf2") + "|" + params.get("udf3") + "|" + params.get("udf4") + "|" + params.get("udf5") + "||||||";

        AppEnvironment appEnvironment = ((AppController) getApplication()).getAppEnvironment();
        SALT = appEnvironment.salt();
        String finalResult = key + txnid + amount + productinfo + firstname + email + udf + SALT;
        // The digest comes from SdkSession.hashCal in the PayUmoney SDK.
        String hash = SdkSession.hashCal(finalResult);
        Log.e("hash","hash");
        Log.e("hash",""+hash);
        // An empty hash stops here with a toast, and the payment screen is not opened.
        if (hash.isEmpty() || hash.equals("")) {
            Toast.makeText(this, "Could not generate hash", Toast.LENGTH_SHORT).show();
        } else {
            mPaymentParams.setMerchantHash(hash);
            // selectedTheme of -1 means no theme was chosen, so the default style is used; the SDK
            // then returns its result through onActivityResult.
            if (AppPreference.selectedTheme != -1) {
                PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, CheckoutActivity.this, AppPreference.selectedTheme, mAppPreference.isOverrideResultScreen());
            } else {
                PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, CheckoutActivity.this, R.style.AppTheme_default, mAppPreference.isOverrideResultScreen());
            }
        }
        return paymentParam;
    }

    public void generateHashFromServer(PayUmoneySdkInitializer.PaymentParam paymentParam) {
        // lets create the post params
        StringBuffer postParamsBuffer = new StringBuffer();
        // Builds a form body of key=value& pairs in a fixed order from the same param map, with
        // the values written as they are.
        postParamsBuffer.append(concatParams("key", paymentParam.getParams().get("key")));
        postParamsBuffer.append(concatParams("amount", paymentParam.getParams().get("amount")));
        postParamsBuffer.append(concatParams("txnid", paymentParam.getParams().get("txnid")));
        postParamsBuffer.append(concatParams("email", paymentParam.getParams().get("email")));
        postParamsBuffer.append(concatParams("productinfo", paymentParam.getParams().get("productInfo")));
        postParamsBuffer.append(concatParams("firstname", paymentParam.getParams().get("firstName")));
        postParamsBuffer.append(concatParams("udf1", paymentParam.getParams().get("udf1")));
        postParamsBuffer.append(concatParams("udf2", paymentParam.getParams().get("udf2")));
        postParamsBuffer.append(concatParams("udf3", paymentParam.getParams().get("udf3")));
        postParamsBuffer.append(concatParams("udf4", paymentParam.getParams().get("udf4")));
        postParamsBuffer.append(concatParams("udf5", paymentParam.getParams().get("udf5")));

        // concatParams always ends a pair with '&', so this drops the last one, e.g.
        // "key=k&amount=10&" becomes "key=k&amount=10".
        String postParams = postParamsBuffer.charAt(postParamsBuffer.length() - 1) == '&' ? postParamsBuffer.substring(0, postParamsBuffer.length() - 1).toString() : postParamsBuffer.toString();

        GetHashesFromServerTask getHashesFromServerTask = new GetHashesFromServerTask();
        // The hash then arrives in GetHashesFromServerTask.onPostExecute, which relies on
        // mPaymentParams already being set.
        getHashesFromServerTask.execute(postParams);

    }

    // util method
    protected String concatParams(String key, String value) {
        // A null value is written as the text null.
        return key + "=" + value + "&";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment request code with RESULT_OK and non-null data is handled; a cancelled
        // flow or any other request returns without a message.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MainActivity", "request code " + requestCode + " resultcode " + resultCode);
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);

            // The "result" ResultModel extra is only looked at when no usable transaction response
            // is present.
            ResultModel resultModel = data.getParcelableExtra("result");

            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // Status and booking_status are set after reading the "result" object; if
                // payuResponse lacks it, the JSONException leaves both unchanged and the order is
                // still submitted below.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction
                    String payuResponse = transactionResponse.getPayuResponse();
                    String merchantResponse = transactionResponse.getTransactionDetails();
                    Log.e("payuResponse", "" + payuResponse);
                    try {
                        JSONObject jObj = new JSONObject(payuResponse);
                        JSONObject jobj_result = jObj.getJSONObject("result");
                        Status = "1";
                        booking_status = "1";
                        Log.e("Response", "" + jobj_result);
                        Log.e("txnid", "" + jobj_result.getString("txnid"));
                        Log.e("hash", "" + jobj_result.getString("hash"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // A failed transaction sets Status to "0" but leaves booking_status as it was,
                    // "0" unless an earlier attempt succeeded.
                    Toast.makeText(getApplicationContext(), "Payment Unsuccessfully", Toast.LENGTH_LONG).show();
                    //Failure Transaction
                    Status = "0";
                }
                // Called for both successful and failed transactions, so the server records every
                // completed SDK attempt.
                Submit_OrderGet();

            } else if (resultModel != null && resultModel.getError() != null) {
                Log.e("Error", "Error response : " + resultModel.getError().getTransactionResponse());
            } else {
                Log.d("Error", "Both objects are null!");
            }
        }
    }

    public void Submit_Order() {
        // Posts form fields built in getParams to the checkout endpoint; a "response" of "true"
        // leads to the home screen.
        pbbar.setVisibility(View.VISIBLE);
        StringRequest postReq = new StringRequest(Request.Method.POST, appconstant.E_checkout,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("address", "" + response);
                        try {
                            JSONObject jsonObject_result = new JSONObject(response.toString());

                            if (jsonObject_result.getString("response").equals("true")) {
                                pbbar.setVisibility(View.GONE);
                                // The toast text depends on Status, which onActivityResult must
                                // have set before this request.
                                if (Status.equals("1")) {
                                    text.setText("Thank you... Your order placed successfully...");
                                } else {
                                    text.setText("Sorry, your transaction failed... please try again !");
                                }
                                toast.show();
                                Intent intent = new Intent(CheckoutActivity.this, HomeActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot
                                // return to checkout after ordering.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                                finish();
                            } else {
                                pbbar.setVisibility(View.GONE);
                                text.setText("Sorry, Something went wrong. Please try again.");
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("event_id", user_id);
                params.put("origional_value", user_id);
                params.put("additional_charges", user_id);
                params.put("taxes", user_id);
                params.put("origional_total", user_id);
                params.put("coupon_id", user_id);
                params.put("discount", Status);
                params.put("wallet_balance", wallet_balance);
                params.put("wallet_amount", wallet_amount);

                params.put("final_amount", user_id);
                params.put("payment_mode", user_id);
                params.put("payment_refrence", user_id);
                params.put("booking_status", TransactionId);
                params.put("payment_status", user_id);
                params.put("organizer_id", user_id);
                Log.e("Book", appconstant.E_checkout + params);
                return params;


            }

        };
        AppController.getInstance().addToRequestQueue(postReq, "req");

    }

    public void Submit_OrderGet() {
        pbbar.setVisibility(View.VISIBLE);
        final String additional = edtPromotext.getText().toString();
        // All order fields travel in the query: origional_total and final_amount both take
        // str_payableamount, charges and taxes are fixed at 0, payment mode and reference are
        // fixed text, and organizer_id comes from appconstant rather than the event data.
        StringRequest postReq = new StringRequest(Request.Method.GET, appconstant.E_checkout + "?event_id=" + event_id + "&origional_value=" + str_amount + "&additional_charges=0&taxes=0&origional_total=" + str_payableamount + "&coupon_id=" + coupon_id + "&discount=" + str_discount + "&wallet_balance=" + wallet_balance + "&wallet_amount=" + wallet_amount + "&final_amount=" + str_payableamount + "&payment_mode=online&payment_refrence=payUmoney&booking_status=" + booking_status + "&payment_status=" + Status + "&organizer_id=" + appconstant.organizer_id,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("getintrest", "" + response);

                        try {
                            JSONObject jsonObject_result = new JSONObject(response.toString());


                            // An "error" of "0" means recorded, but the reply must also hold a
                            // "data" array, otherwise getJSONArray throws and only the spinner is
                            // hidden.
                            if (jsonObject_result.getString("error").equals("0")) {
                                pbbar.setVisibility(View.GONE);
                                JSONArray couponData = jsonObject_result.getJSONArray("data");



                                Intent intent = new Intent(CheckoutActivity.this, Booking_success_fail.class);
                                // The result screen gets Status ("1" or "0") to choose what it
                                // shows; finish removes checkout from the stack.
                                intent.putExtra("status",Status);
                                startActivity(intent);
                                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                                finish();

                            } else {
                                pbbar.setVisibility(View.GONE);
                                text.setText("Sorry, Something went wrong. Please try again.");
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
                text.setText("Sorry, Something went wrong. Please try again.");
                toast.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(postReq, "req");

    }


    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which does the
     * blocking HTTP post, so the dialog covers the whole wait.
     */
    private class GetHashesFromServerTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CheckoutActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... postParams) {
            // Stays "" unless a "payment_hash" key is found; every caught failure returns "",
            // which onPostExecute turns into the toast.
            String merchantHash = "";
            try {


                URL url = new URL("https://payu.herokuapp.com/get_hash");
                String postParam = postParams[0];

                // The body is encoded as UTF-8 and its byte length sent as Content-Length, so both
                // must come from the same byte array.
                byte[] postParamsByte = postParam.getBytes("UTF-8");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                conn.setDoOutput(true);
                conn.getOutputStream().write(postParamsByte);

                InputStream responseInputStream = conn.getInputStream();
                StringBuffer responseStringBuffer = new StringBuffer();
                byte[] byteContainer = new byte[1024];
                // Reads the reply in 1024-byte chunks until read returns -1 at end of stream.
                for (int i; (i = responseInputStream.read(byteContainer)) != -1; ) {
                    responseStringBuffer.append(new String(byteContainer, 0, i));
                }

                JSONObject response = new JSONObject(responseStringBuffer.toString());
                Log.e("response", "" + response);


                // Walks every key of the reply and keeps only "payment_hash"; other keys are
                // ignored.
                Iterator<String> payIt = response.keys();
                while (payIt.hasNext()) {
                    String key = payIt.next();
                    switch (key) {
                        case "payment_hash":
                            merchantHash = response.getString(key);
                            break;
                        default:
                            break;
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return merchantHash;
        }

        @Override
        protected void onPostExecute(String merchantHash) {
            super.onPostExecute(merchantHash);
            // The dialog is dismissed before either branch, so it closes on failure too.
            progressDialog.dismiss();
            if (merchantHash.isEmpty() || merchantHash.equals("")) {
                Toast.makeText(CheckoutActivity.this, "Could not generate hash", Toast.LENGTH_SHORT).show();
            } else {
                // Sets the hash on the activity's mPaymentParams, which must already hold the
                // params this hash was made from.
                mPaymentParams.setMerchantHash(merchantHash);
                if (AppPreference.selectedTheme != -1) {
                    PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, CheckoutActivity.this, AppPreference.selectedTheme, mAppPreference.isOverrideResultScreen());
                } else {
                    PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, CheckoutActivity.this, R.style.AppTheme_default, mAppPreference.isOverrideResultScreen());
                }

            }
        }
    }


    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network; otherwise the network must report
        // connected-or-connecting, available and connected, each read from a fresh
        // getActiveNetworkInfo call.
        return activeNetworkInfo != null && (activeNetworkInfo.isConnectedOrConnecting()) && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public String parseDateToddMMyyyy(String time) {
        // The parse reads only the leading yyyy-MM-dd part, so extra trailing text such as a time
        // is ignored; the month name in the output follows the default locale.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String str;
        try {
            str = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparsable input gives null instead of throwing, and that null is passed to setText.
            str = null;
        }
        return str;
    }

    public class TicketsList extends RecyclerView.Adapter<TicketsList.SingleItemRowHolder> {
        int selected_position = 0;
        private ArrayList<model_tickets> arraylist;
        private Context mContext;
        private int posi = 5555;

        /**
         * Holds the list it is given, not a copy, so changes to that list show up after a notify
         * call.
         */
        public TicketsList(Context context, ArrayList<model_tickets> evemodelslist) {
            this.arraylist = evemodelslist;
            this.mContext = context;
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the row root's own layout parameters are not
            // applied.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.checkout_tickets, null);
            return new SingleItemRowHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(SingleItemRowHolder singleItemRowHolder, final int i) {
            model_tickets singleItem = arraylist.get(i);
            // rupee is read from the enclosing activity, which is why this adapter is an inner
            // class needing a CheckoutActivity instance.
            singleItemRowHolder.txtticketprice.setText(rupee + " " + singleItem.getStrticketprice());
            singleItemRowHolder.txtticketname.setText(singleItem.getStrticketname());
            singleItemRowHolder.txttotalqty.setText(singleItem.getStrticketqty());


        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows rather than throwing.
            return (null != arraylist ? arraylist.size() : 0);
        }


        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            TextView txtticketprice;
            TextView txtticketname;
            TextView txttotalqty;


            public SingleItemRowHolder(View view) {
                super(view);
                // The row layout must use the same ids as the checkout header views, txt_tprice,
                // txt_ticketName and txt_qty.
                this.txtticketprice = view.findViewById(R.id.txt_tprice);
                this.txtticketname = view
                        .findViewById(R.id.txt_ticketName);
                this.txttotalqty = view
                        .findViewById(R.id.txt_qty);


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

    }

}
