/*
 * Shows the categories from GlobleData.arrayCategory as a two-column grid of heart toggles, lets
 * the user pick interests, and passes the picks on to the city selection screen. The grid first
 * marks the names saved under "category" in the "login" preferences. When a user id is stored, the
 * grid is rebuilt from the interests the server returns. Row taps and row binding keep two
 * parallel lists, one of ids and one of names. Next, or a left swipe with something selected,
 * writes these lists back to the preferences and GlobleData and then opens CitySelection, while
 * Skip opens HomeActivity instead.
 */
package com.normelin.eventile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.ClassFiles.OnSwipeTouchListener;
import com.normelin.eventile.pageindicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Slider_Activity extends AppCompatActivity {

    RecyclerView recyclerView;
    SliderAdapter slideradpter;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    /**
     * Points at GlobleData.arrayCategory once onCreate runs, so rows are read from that list, not
     * from a copy.
     */
    ArrayList<HashMap<String, String>> mylist = new ArrayList<>();
    LinearLayout linear_category;
    Button btnnext, btnprevious;
    CircleIndicator mIndicator;
    TextView skip;
    /**
     * Ids of the selected categories, kept in step with srrayintrstname, which holds their names,
     * because every add and every remove touches both lists together.
     */
    ArrayList<String> srrayintrst = new ArrayList<String>();
    ArrayList<String> srrayintrstname = new ArrayList<String>();
    /**
     * Static, so the grid model outlives this activity instance; each onCreate and each successful
     * server reply clears and refills it, and the adapter reads rows from it by position.
     */
    public static ArrayList<menu_outlets_model> gridaarrary = new ArrayList<>();
    /**
     * 0 until the user taps a row, then 1; while it is 0, binding a selected row adds that row to
     * the selection lists, and a server reply sets it back to 0.
     */
    int temp = 0;
    /**
     * Stays empty when no "userid" is stored, and then the server lookup is skipped.
     */
    String user_id = "";


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_);
        recyclerView = findViewById(R.id.recyclerView);
        linear_category = findViewById(R.id.linear_category);
        btnnext = findViewById(R.id.next);
        btnprevious = findViewById(R.id.previous);
        skip = findViewById(R.id.txtskip);

        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        user_id = loginpref.getString("userid", "");

        // Cleared on each start; filterdata refills it from this screen's selection.
        GlobleData.arr_interest_selected.clear();
        recyclerView.setOnTouchListener(new OnSwipeTouchListener(Slider_Activity.this) {
            public void onSwipeRight() {

            }

            public void onSwipeLeft() {
                Toast.makeText(Slider_Activity.this, "left", Toast.LENGTH_SHORT).show();
                // With nothing selected, a swipe on the grid does nothing, while the same swipe on
                // linear_category shows a prompt.
                if (srrayintrstname.size() != 0){
                    filterdata();
                }
            }

            public void onSwipeTop() {

            }

            public void onSwipeBottom() {
            }

        });

        linear_category.setOnTouchListener(new OnSwipeTouchListener(Slider_Activity.this) {
            public void onSwipeLeft() {
                Toast.makeText(Slider_Activity.this, "left", Toast.LENGTH_SHORT).show();
                if (srrayintrstname.size() == 0) {
                    Toast.makeText(Slider_Activity.this, "Please select category", Toast.LENGTH_LONG).show();
                } else {
                    filterdata();
                }
            }

        });

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("slider==", String.valueOf(srrayintrstname));
                if (srrayintrstname.size() == 0) {
                    Toast.makeText(Slider_Activity.this, "Please select category", Toast.LENGTH_LONG).show();
                } else {
                    filterdata();
                }

            }
        });

        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both search lists are emptied before HomeActivity opens, and nothing is saved to
                // the preferences on this path.
                GlobleData.searchData.clear();
                GlobleData.searchData2.clear();
                Intent ii = new Intent(Slider_Activity.this, HomeActivity.class);
                startActivity(ii);

            }
        });

        // Cleared first because the list is static and would otherwise still hold rows from an
        // earlier instance.
        gridaarrary.clear();
        Gson gson = new Gson();
        // Holds the names that filterdata saved as a JSON array; when parsing yields null, the
        // else branch below marks every row unselected.
        String json = loginpref.getString("category", "");
        String[] selectedCategory = gson.fromJson(json, String[].class);
        mylist = GlobleData.arrayCategory;
        // Rows follow the order of arrayCategory, and a row is selected when its name equals a
        // saved name, e.g. saved [Music, Sports] with categories Music, Art, Sports gives the
        // flags "1", "0", "1".
        for (int i = 0; i < mylist.size(); i++) {
            HashMap<String, String> objects = mylist.get(i);
            menu_outlets_model fixLists = new menu_outlets_model();
            String name = objects.get("name");
            if (selectedCategory != null) {
                boolean isSelectedCategory = false;
                for (int j = 0; j < selectedCategory.length; j++) {
                    if (name.equals(selectedCategory[j])) {
                        fixLists.setIsSelected("1");
                        isSelectedCategory = true;
                        break;
                    }
                }
                if (!isSelectedCategory) {
                    fixLists.setIsSelected("0");
                }
                fixLists.setStr_img1(objects.get("name"));
                fixLists.setStrid(objects.get("id"));
            } else {
                fixLists.setIsSelected("0");
                fixLists.setStr_img1(objects.get("name"));
                fixLists.setStrid(objects.get("id"));
            }
            gridaarrary.add(fixLists);
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        slideradpter = new SliderAdapter(Slider_Activity.this, gridaarrary);
        recyclerView.setAdapter(slideradpter);

        // Only a stored user id starts the lookup; its reply can replace the grid built above.
        if (!user_id.equals("")) {
            new Slider_Activity.ApiInterestSelection().execute(appconstant.E_GetUserInterest + "user_id=" + user_id);
            Log.d("urllist=", appconstant.E_GetUserInterest + "user_id=" + user_id);
        }

        // Written on every visit to this screen, whether the user goes on with Next, Skip or Back.
        logeditor.putString("isfirst", "yes");
        logeditor.apply();
    }


    /**
     * Saves the selected names under "category" so that the next onCreate marks them again, then
     * hands the names and ids to GlobleData and opens CitySelection. The activity is not finished,
     * so it stays on the back stack.
     */
    public void filterdata() {
        Gson gson = new Gson();
        List<String> textList = new ArrayList<>();
        textList.addAll(srrayintrstname);
        String json = gson.toJson(textList);
        logeditor.putString("category", json);
        logeditor.apply();
        // searchData gets a copy, so the other screens clearing it leave this screen's selection.
        GlobleData.searchData = new ArrayList<String>(srrayintrstname);
        // Emptied first, so a second Next after coming back does not add the ids again.
        GlobleData.arr_interest_selected.clear();
        for (int i = 0; i < srrayintrst.size(); i++) {
            GlobleData.arr_interest_selected.add(srrayintrst.get(i));
        }
        Intent intent = new Intent(Slider_Activity.this, CitySelection.class);
        startActivity(intent);
    }

    /**
     * Binds the rows of gridaarrary; both places that create it pass that same static list, so
     * getItemCount and onBindViewHolder count the same rows.
     */
    public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SingleItemRowHolder> {

        private ArrayList<menu_outlets_model> arraylist;
        private Context mContext;
        /**
         * Name of the row last turned on by a tap, or empty after a tap turns a row off;
         * onBindViewHolder spins the heart of the row whose name matches.
         */
        private String str;

        public SliderAdapter(Context context, ArrayList<menu_outlets_model> arraylist) {
            this.arraylist = arraylist;
            this.mContext = context;

        }

        @Override
        public SliderAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.plan_your_day, null);
            SliderAdapter.SingleItemRowHolder mh = new SliderAdapter.SingleItemRowHolder(v);

            return mh;
        }

        @Override
        public void onBindViewHolder(SliderAdapter.SingleItemRowHolder holder, int position) {

            menu_outlets_model singleItem = gridaarrary.get(position);

            holder.listname.setText(singleItem.getStr_img());


            // "0" means unselected, and any other value shows the filled heart.
            if (singleItem.getIsSelected().equals("0")) {
                holder.img_check.setBackgroundResource(R.drawable.heart2);
            } else {
                holder.img_check.setBackgroundResource(R.drawable.heart_on);
                String str_img = singleItem.getStr_img();
                if (str_img.equals(this.str)) {
                    // Alternates the target between 360 and 0 so each animation is a full turn,
                    // e.g. a heart left at 360 turns back to 0 and one at 0 turns to 360.
                    float toDegree = (holder.img_check.getRotation() == 360f) ? 0f : 360f;
                    holder.img_check.animate().rotation(toDegree).setInterpolator(new AccelerateDecelerateInterpolator());
                }
                // Before the first tap, binding copies items already marked selected into the
                // selection lists, once each, as scrolling binds a row again; once temp is 1 the
                // click handler keeps them, so rebinding adds nothing.
                if (temp == 0 && !srrayintrst.contains(singleItem.getStrid())) {
                    srrayintrst.add(singleItem.getStrid());
                    srrayintrstname.add(str_img);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the grid shows nothing instead of failing.
            return (null != arraylist ? arraylist.size() : 0);
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            TextView listname;
            ImageView img_check;


            public SingleItemRowHolder(View view) {
                super(view);
                this.listname = (TextView) view.findViewById(R.id.txt_heading);
                img_check = (ImageView) view.findViewById(R.id.imgheart);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // From the first tap on, binding no longer copies selected rows into the
                        // lists, and only this handler edits them.
                        temp = 1;
                        // The position is looked up from the tapped view because the listener is
                        // set once per holder, and the holder is reused for other rows as the grid
                        // scrolls.
                        int position = recyclerView.getChildAdapterPosition(view);
///////select particular item / unselect particular item//////
                        if (gridaarrary.get(position).getIsSelected().equals("0")) {
                            gridaarrary.get(position).setIsSelected("1");
                            SliderAdapter.this.str = gridaarrary.get(position).getStr_img();
                            srrayintrst.add(gridaarrary.get(position).getStrid());
                            srrayintrstname.add(gridaarrary.get(position).getStr_img());
                        } else {
                            gridaarrary.get(position).setIsSelected("0");
                            SliderAdapter.this.str = "";
                            // Removes only the first matching id and the first matching name;
                            // since they were added together, the id list and the name list stay
                            // the same length.
                            for (int i = 0; i < srrayintrst.size(); i++) {
                                if (TextUtils.equals(srrayintrst.get(i), gridaarrary.get(position).getStrid())) {
                                    srrayintrst.remove(i);
                                    break;
                                }
                            }

                            for (int i = 0; i < srrayintrstname.size(); i++) {
                                if (TextUtils.equals(srrayintrstname.get(i), gridaarrary.get(position).getStr_img())) {
                                    srrayintrstname.remove((i));
                                    break;
                                }
                            }
                        }
                        // Rebinds every row so the hearts redraw and the newly selected row spins.
                        slideradpter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Fetches the user's saved interests over HTTP on a background thread, then rebuilds the grid
     * from them on the main thread.
     */
    public class ApiInterestSelection extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... strings) {
            Request.Builder builder = new Request.Builder();
            builder.url(strings[0]);
            Request request = builder.build();
            try {
                Response response = client.newCall(request).execute();
                // The body is read as text; any network or read error is printed and ends in a
                // null result.
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // request failed, keep the locally built list
            if (s == null) {
                return;
            }
            Log.d("Response:", s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                // An error value of "1" shows a message and leaves the grid as already built; no
                // interests are stored, so none of an earlier user's are kept either.
                if (jsonObject.getString("error").equals("1")) {
                    Toast.makeText(Slider_Activity.this, "no selection", Toast.LENGTH_LONG).show();
                    GlobleData.arrSelectedInterst = null;
                } else {
                    JSONArray array = jsonObject.getJSONArray("interest");
                    // The raw interest array is kept in GlobleData before the grid is rebuilt from
                    // it.
                    GlobleData.arrSelectedInterst = array;
                    gridaarrary.clear();
                    // Emptied so that the rows bound below add only the server's selections,
                    // also after a tap made before this reply.
                    srrayintrst.clear();
                    srrayintrstname.clear();
                    // Set back to 0 so that binding the new rows copies their selections into the
                    // emptied lists, as on first load.
                    temp = 0;
                    mylist = GlobleData.arrayCategory;
                    for (int i = 0; i < mylist.size(); i++) {
                        HashMap<String, String> objects = mylist.get(i);
                        menu_outlets_model fixLists = new menu_outlets_model();
                        String name = objects.get("name");
                        if (array != null) {
                            boolean isSelectedCategory = false;
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jsonObjects = array.getJSONObject(j);
                                // A category counts as chosen only through an entry whose
                                // type_of_interest is "1" and whose meta_key equals its name, e.g.
                                // {type_of_interest:"1", meta_key:"Art"} selects Art, while type
                                // "2" with the same key selects nothing.
                                if (jsonObjects.getString("type_of_interest").equals("1") && name.equals(jsonObjects.getString("meta_key"))) {
                                    fixLists.setIsSelected("1");
                                    isSelectedCategory = true;
                                    break;
                                }
                            }
                            if (!isSelectedCategory) {
                                fixLists.setIsSelected("0");
                            }
                            fixLists.setStr_img1(objects.get("name"));
                            fixLists.setStrid(objects.get("id"));
                        } else {
                            fixLists.setIsSelected("0");
                            fixLists.setStr_img1(objects.get("name"));
                            fixLists.setStrid(objects.get("id"));
                        }
                        gridaarrary.add(fixLists);
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

                    recyclerView.setLayoutManager(gridLayoutManager);
                    // A new layout manager and adapter replace the old ones so the grid redraws
                    // from the rebuilt list.
                    slideradpter = new SliderAdapter(Slider_Activity.this, gridaarrary);
                    recyclerView.setAdapter(slideradpter);
                }
            } catch (JSONException e) {
                // A missing key or a malformed body is only printed, and no new adapter is set.
                e.printStackTrace();
            }
        }
    }
}
