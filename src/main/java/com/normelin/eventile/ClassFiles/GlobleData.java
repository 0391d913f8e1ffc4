/*
 * Static lists and strings that every screen reads and writes directly, shared for the life of the
 * process. The fields are created once when the class loads and this code never replaces them, so
 * callers clear and refill the same list objects. Everything here is lost when the process ends.
 */
package com.normelin.eventile.ClassFiles;

import com.normelin.eventile.Model.upcoming_model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide filter state and the config lists (categories, cities, prices) that AppController
 * loads from appconfig. Each list map holds "id" and "name".
 */
public class GlobleData {

    public static ArrayList<String> searchData = new ArrayList<String>();
    public static ArrayList<String> searchData1 = new ArrayList<String>();
    public static ArrayList<String> searchData2 = new ArrayList<String>();
    public static ArrayList<String> arr_interest_selected = new ArrayList<String>();
    public static ArrayList<String> city = new ArrayList<String>();

    public static ArrayList<HashMap<String, String>> arrayHomeCategory = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayHomemood = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> arrayCategory = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> citys = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> prices = new ArrayList<HashMap<String, String>>();

    public static ArrayList<upcoming_model> arrayevent = new ArrayList<upcoming_model>();

    // Interests from GetUserInterest; null until Slider_Activity receives them.
    public static JSONArray arrSelectedInterst;

    /**
     * Both strings start empty rather than null, so calling equals on them works before any screen
     * has set them.
     */
    public static String str_isfrom = "";
    public static String str_singlesearching = "";
}
