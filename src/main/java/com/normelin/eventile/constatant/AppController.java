/*
 * Sets up process-wide state when the platform creates the Application: a singleton reference, the
 * payment environment, three typefaces in statics, and a lazily made Volley queue that every
 * request goes through. The last step of onCreate queues a GET for the app config. Its response is
 * parsed, ordered and split into the shared GlobleData category, city and price lists, which
 * screens read once it has arrived.
 */
package com.normelin.eventile.constatant;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.payumoney.AppEnvironment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The Application: one Volley request queue, the OpenSans typefaces, the payment environment,
 * and the app config (categories, cities, prices) fetched at start into GlobleData.
 */
public class AppController extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the platform has created the Application.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private AppEnvironment appEnvironment;

    /**
     * Public statics filled once in onCreate; code that reads them before that sees null.
     */
    public static Typeface opensansbold, opensanssemibold, opensanregular;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The environment is fixed here, and getAppEnvironment returns this one value for the life
        // of the process.
        appEnvironment = AppEnvironment.SANDBOX;
        opensansbold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        opensanssemibold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Semibold.ttf");
        opensanregular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        // Only queues the request and returns at once, so the GlobleData lists stay as they were
        // until the response is delivered on the main thread.
        getAppConfig();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use and reused afterwards, so every request shares one queue bound to
        // the application context rather than to an activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets requests be cancelled as a group.
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    /**
     * Config rows {id, type, meta_key, meta_value, meta_order}: type 1 category, 2 city, 3 price.
     * Each becomes {"id": row id, "name": meta_key}, in meta_order. The ids go to AddInterest and
     * GetUserInterest answers meta_key, which the screens match against "name".
     */
    private void getAppConfig() {
        // Volley delivers both callbacks on the main thread, so the GlobleData lists are changed
        // there.
        StringRequest strReq = new StringRequest(Request.Method.GET, com.normelin.eventile.appconstant.E_getCategory,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            // Any error value other than "0" leaves the three lists untouched; a
                            // missing error or data key throws JSONException, which is caught
                            // below.
                            if (result.getString("error").equals("0")) {
                                JSONArray data = result.getJSONArray("data");
                                List<JSONObject> rows = new ArrayList<JSONObject>();
                                for (int i = 0; i < data.length(); i++) {
                                    rows.add(data.getJSONObject(i));
                                }
                                // optInt gives 0 for a missing or non-numeric meta_order, so such
                                // rows sort first. Collections.sort is stable, so rows with equal
                                // orders keep the server's order. E.g. orders 2, missing, 1 become
                                // missing, 1, 2.
                                Collections.sort(rows, new Comparator<JSONObject>() {
                                    @Override
                                    public int compare(JSONObject a, JSONObject b) {
                                        return Integer.compare(a.optInt("meta_order"), b.optInt("meta_order"));
                                    }
                                });
                                // Cleared in place: screens may hold these same list objects.
                                GlobleData.arrayCategory.clear();
                                GlobleData.citys.clear();
                                GlobleData.prices.clear();
                                // Rows are routed by type after sorting, so each list holds its
                                // own rows in meta_order. Other type values are dropped. A row
                                // without id, meta_key or type throws part way through, leaving
                                // the rows already added in place.
                                for (JSONObject row : rows) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id", row.getString("id"));
                                    map.put("name", row.getString("meta_key"));
                                    String type = row.getString("type");
                                    if (type.equals("1")) {
                                        GlobleData.arrayCategory.add(map);
                                    } else if (type.equals("2")) {
                                        GlobleData.citys.add(map);
                                    } else if (type.equals("3")) {
                                        GlobleData.prices.add(map);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed; the lists keep whatever they held
                            // at that point.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure is only logged; the config stays as before and is not
                // retried here.
                Log.e("appconfig", "error");
            }
        });
        addToRequestQueue(strReq, "req");
    }
}
