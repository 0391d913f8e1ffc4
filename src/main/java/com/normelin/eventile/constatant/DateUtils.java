/*
 * Splits a yyyy-MM-dd date string into display parts, the short month name or the two-digit day,
 * using formatters built once at class load and shared by both methods.
 */
package com.normelin.eventile.constatant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final SimpleDateFormat DAY_get = new SimpleDateFormat("dd",
            Locale.getDefault());
    /**
     * Month names follow the default locale in effect at class load; a month field of 03 gives Mar
     * in an English locale.
     */
    private static final SimpleDateFormat MONTHNAME_get = new SimpleDateFormat("MMM",
            Locale.getDefault());
    /**
     * Parsing uses SimpleDateFormat's default lenient mode, so an out-of-range day such as 32
     * rolls into the next month instead of failing.
     */
    private static final SimpleDateFormat DAY_mydate = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());



    // Returns the short month name of a "yyyy-MM-dd" date, or "" when the date does not parse.
    public static String getmonth(String str) {

        Date datee = null;
        try {
            datee = DAY_mydate.parse(str);
        } catch (Exception e) {

            e.printStackTrace();
            return "";
        }

        return MONTHNAME_get.format(datee);
    }


    // Returns the two-digit day of a "yyyy-MM-dd" date, or "" when the date does not parse.
    public static String getDay(String str) {

        Date datee = null;
        try {
            datee = DAY_mydate.parse(str);
        } catch (Exception e) {

            e.printStackTrace();
            return "";
        }

        return DAY_get.format(datee);
    }
    }
