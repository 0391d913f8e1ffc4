/*
 * Holds app-wide static values: endpoint strings built by appending script names to mainurl, an
 * image base, a mobilenumber slot and two shared collections.
 */
package com.normelin.eventile.constatant;

import com.normelin.eventile.Model.upcoming_model;

import java.util.ArrayList;

import org.json.JSONArray;

public class appconstant {


    public static String mainurl="https://www.giftbackend.example/android_login_api/";
    /**
     * Each endpoint is concatenated once at class initialization, so reassigning mainurl later
     * leaves these strings unchanged; login's trailing question mark lets parameters follow
     * directly.
     */
    public static String login=mainurl+"login.php?";
    public static String register=mainurl+"register.php";
    public static String address=mainurl+"address.php";
    public static String contact_recipient=mainurl+"contact-recipient.php";
    public static String order_history_output=mainurl+"order-history-output.php";
    public static String view_contact=mainurl+"view-contact.php";
    public static String get_interest=mainurl+"interest.php";
    public static String book_suprisingbox=mainurl+"book-suprisingbox.php";
    public static String order_history=mainurl+"order-history.php";
    public static String dashboard_occ=mainurl+"dashboard-occ.php";
    public static String dashboard=mainurl+"dashboard.php";
    public static String perticuler_order_history=mainurl+"perticular-order-history.php";
    public static String add_edit_occasation=mainurl+"contact-occ.php";
    public static String edit_profile=mainurl+"edit-profile.php";
    public static String change_password=mainurl+"change-password_temp.php";

    /**
     * applycoupons holds only the script name, without the mainurl prefix used by the entries
     * above.
     */
    public static String applycoupons="coupons.php";

    public static String mobilenumber="";

    public static String ImageUrl = "http://giftbackend.example/img/fest/";

    /**
     * Both collections start empty and are shared across the app, so changes made by one class are
     * visible to all others.
     */
    public static ArrayList<upcoming_model> arrayconatct1 = new ArrayList<>();
    public static JSONArray jarray = new JSONArray();


}
