/*
 * Holds the backend base URL and every endpoint URL built from it, plus mutable static fields that
 * act as app-wide shared state. Any class can read or overwrite these fields directly, and all
 * callers see the same instance.
 */
package com.normelin.eventile;

import com.normelin.eventile.Model.upcoming_model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class appconstant {


    /**
     * A single list shared by every caller. It starts empty and is filled and read elsewhere.
     */
    public static ArrayList<upcoming_model> arrayconatct1 = new ArrayList<>();


    /**
     * Every E_ URL below is concatenated once at class initialization. Reassigning mainurl later
     * does not change them. The backend comes from the system property "eventile.backend".
     */
    static public String backend = System.getProperty("eventile.backend", "https://app.example");
    static public String mainurl = backend + "/api/";
    static public String imageurl = backend + "/storage/upload/events/";

      static public String imgsliderpath = backend + "/storage/upload/slider/";
    static public String E_index = mainurl + "index";
   /**
    * Carries both query parameters with empty values already, so callers use it as is or add more
    * parameters with "&".
    */
   static public String E_category = mainurl+"categories?category_id=&sub_category_id=";
    static public String E_search = mainurl + "search";
    static public String E_tags = mainurl + "tags";
    static public String E_venuedetail = mainurl + "venuedetails";
    static public String E_eventDetail = mainurl + "event-Details";


    static public String E_artist = mainurl + "artists?";
    static public String E_artistDetail = mainurl + "artistsdetails";


    static public String E_cities = mainurl + "cities";




    static public String E_Allevents = mainurl + "events";
    /**
     * Endpoints ending in "?" expect the caller to append name=value pairs directly after them.
     */
    static public String E_TicketBooking = mainurl + "bookedTicket?";


    static public String E_login = mainurl + "login";
    static public String E_register = mainurl + "register";
    static public String E_regi_last = mainurl + "addDetails";


    static public String E_Follow_artist = mainurl + "artistsfollow";
    static public String E_Follow_venue = mainurl + "venuesfollow";
    static public String E_Follow_tags = mainurl + "tagsfollow";
    static public String E_like_events = mainurl + "likeevents";


    static public String E_facebook_googleLogin = mainurl + "facebookGoogleLogin";


    static public String E_facebook_googleLogin_new = mainurl + "loginGoogleFacebook?";


    static public String E_wallet = mainurl + "applywallet";
    static public String E_applycoupon = mainurl + "applycoupon";
    static public String E_activeCity = mainurl + "activecity";
    static public String E_checkout = mainurl + "BookingConfirmation";


    static public String E_summary = mainurl + "eventdetails-summary";
    static public String E_detailEvent = mainurl + "eventdetails-add-info";


    static public String E_myfavourite = mainurl + "getInterest";

    static public String E_myAccount = mainurl + "UserAccount";
    static public String E_purchasehistory = mainurl + "purchaseHistory";
    static public String E_purchasehistorydetail = mainurl + "purchaseHistoryDetails";

    /**
     * Wallet_Activity appends "?user_id=" and the user id to this URL.
     */
    static public String E_transaction = mainurl + "transaction";

    static public String E_getCategory = mainurl + "appconfig";
    static public String E_getEconfigHome = mainurl + "appconfighome";
    static public String E_getAllEvents = mainurl + "event/getEventsFinal";


    //referral
    static public String E_checkreferralCode = mainurl + "checkreferralCode";
    static public String E_generatereferralCode = mainurl + "generatereferralCode?";


    static public String E_GetUserInterest = mainurl + "GetUserInterest?";
    static public String E_getEarnedPendingReferral = mainurl + "getEarnedPendingReferral?";
    static public String E_AddInterest = mainurl + "AddInterest?";
    static public String E_storeusertoken = mainurl + "storeusertoken?";
    static public String E_getnotificationhistory = mainurl + "getnotificationhistory?";
    static public String E_getotp = mainurl + "loginWithOtp?";

    /**
     * These JSON and list fields start empty, not null, so readers can call length or size before
     * anything has been stored.
     */
    public static JSONArray json_event = new JSONArray();



    /**
     * Null until some caller assigns it, unlike the other shared fields, which start out empty.
     */
    public static String organizer_id;



    public static ArrayList<String> array_allevents = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> category = new ArrayList<HashMap<String, String>>();
    public static JSONArray array_slider = new JSONArray();

    public static String str_isfrom = "";

    public static JSONArray jarray = new JSONArray();

    public static JSONObject booking_j_object = new JSONObject();

}
