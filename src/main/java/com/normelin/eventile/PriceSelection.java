/*
 * Shows the price options from GlobleData.prices as a two-column grid of heart toggles and sends
 * the chosen ones on to the event list. onCreate builds one menu_outlets_model per price and marks
 * it selected from one of two sources: the "price" preference when user_id is empty, or the server
 * interests in GlobleData.arrSelectedInterst otherwise. SliderAdapterPrice draws the rows and
 * keeps srrayintrst (ids) and srrayintrstname (names) in step with taps. Next, or a left swipe,
 * calls filterdata, which saves the names, merges the ids into GlobleData.arr_interest_selected
 * and then either posts them through ApiInterestUpdate or opens All_EventActivity directly.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.ClassFiles.OnSwipeTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceSelection extends AppCompatActivity {

    /**
     * Static, and read by the adapter by index, so the row positions of the grid and of this list
     * must stay the same.
     */
    public static ArrayList<menu_outlets_model> arrayprice = new ArrayList<>();
    /**
     * Chosen price ids, kept in the same add and remove order as srrayintrstname.
     */
    ArrayList<String> srrayintrst = new ArrayList<String>();
    /**
     * Chosen price names; its size is the check that at least one price is chosen before moving
     * on.
     */
    ArrayList<String> srrayintrstname = new ArrayList<String>();
    RecyclerView recyclerView_price;
    LinearLayout linear_price;
    Button btnnext,btnprevious;
    TextView skip;
    SliderAdapterPrice sliderAdapterPrice;
    ProgressBar pbbar;
    /**
     * Stays 0 until the first tap, which sets it to 1; onBindViewHolder only copies preselected
     * rows into the lists while it is 0.
     */
    int temp=0;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    /**
     * An empty value picks the preference-based restore in onCreate and the no-network path in
     * filterdata.
     */
    String user_id="";
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_selection);
        recyclerView_price=(RecyclerView)findViewById(R.id.recyclerView_price);
        linear_price = (LinearLayout)findViewById(R.id.linear_price);
        btnnext=(Button)findViewById(R.id.next);
        btnprevious=(Button)findViewById(R.id.previous);
        skip=(TextView)findViewById(R.id.txtskip);
        pbbar=(ProgressBar)findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);

        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        user_id=loginpref.getString("userid","");
        // The static list outlives the activity, so without clearing it a second visit would
        // append a second copy of every price row.
        arrayprice.clear();
        // Both the grid and its container get the same swipe handling, so a swipe works wherever
        // it starts: right closes the screen, left acts like Next.
        recyclerView_price.setOnTouchListener(new OnSwipeTouchListener(PriceSelection.this) {
            public void onSwipeRight() {
                Toast.makeText(PriceSelection.this, "right", Toast.LENGTH_SHORT).show();
                finish();
            }
            public void onSwipeLeft() {
                Toast.makeText(PriceSelection.this, "left", Toast.LENGTH_SHORT).show();

                if (srrayintrstname.size() == 0)
                {
                    Toast.makeText(PriceSelection.this,"Please select price",Toast.LENGTH_LONG).show();
                }
                else
                {
                    filterdata();
                }
            }

        });
        linear_price.setOnTouchListener(new OnSwipeTouchListener(PriceSelection.this) {
            public void onSwipeRight() {
                Toast.makeText(PriceSelection.this, "right", Toast.LENGTH_SHORT).show();
                finish();
            }
            public void onSwipeLeft() {
                Toast.makeText(PriceSelection.this, "left", Toast.LENGTH_SHORT).show();
                if (srrayintrstname.size() == 0)
                {
                    Toast.makeText(PriceSelection.this,"Please select price",Toast.LENGTH_LONG).show();
                }
                else
                {
                    filterdata();
                }
            }

        });
        // The two branches differ only in where the earlier selection comes from; both build rows
        // in GlobleData.prices order and give each the "name" and "id" values from its map.
        if (user_id.equals("")){

            Gson gson = new Gson();
            String json = loginpref.getString("price", "");
            // Null when nothing usable is stored, which sends every row to the unselected branch.
            String[] price = gson.fromJson(json, String[].class);
            // Example: prices [{name A, id 7}, {name B, id 9}] with saved ["B"] gives A isSelected
            // "0" and B "1"; binding then adds "9" and "B" to the selection lists.
            for (int i = 0; i < GlobleData.prices.size(); i++)
            {
                HashMap<String, String> map = GlobleData.prices.get(i);
                menu_outlets_model obj = new menu_outlets_model();
                boolean isPresent = false;
                String name = map.get("name");
                if (price != null) {
                    for (int count = 0; count < price.length; count++) {
                        if (name.equals(price[count])) {
                            obj.setIsSelected("1");
                            isPresent = true;
                            break;
                        }
                    }
                    if (!isPresent) {
                        obj.setIsSelected("0");
                    }

                    obj.setStr_img1(map.get("name"));
                    obj.setStrid(map.get("id"));
                } else {
                    obj.setIsSelected("0");

                    obj.setStr_img1(map.get("name"));
                    obj.setStrid(map.get("id"));
                }
                arrayprice.add(obj);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),
                    2);
            recyclerView_price.setLayoutManager(gridLayoutManager);
            sliderAdapterPrice = new SliderAdapterPrice(PriceSelection.this, arrayprice);
            recyclerView_price.setAdapter(sliderAdapterPrice);
        }else{
            for (int i = 0; i < GlobleData.prices.size(); i++)
            {
                HashMap<String, String> map = GlobleData.prices.get(i);
                menu_outlets_model obj = new menu_outlets_model();
                boolean isPresent = false;
                String name = map.get("name");
                // A row counts as selected when any entry in the server list has type_of_interest
                // "3" and a meta_key equal to the row name.
                if (GlobleData.arrSelectedInterst!=null) {
                    for (int count = 0; count < GlobleData.arrSelectedInterst.length(); count++) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = GlobleData.arrSelectedInterst.getJSONObject(count);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String type_of_interest = null;
                        try {
                            type_of_interest = jsonObject.getString("type_of_interest");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Entries of any other type are skipped, so matching names under other
                        // interest types do not select a price.
                        if(type_of_interest.equals("3")){
                            String meta_key = null;
                            try {
                                meta_key = jsonObject.getString("meta_key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (name.equals(meta_key)) {
                                obj.setIsSelected("1");
                                isPresent = true;
                                break;
                            }
                        }
                    }
                    if (!isPresent) {
                        obj.setIsSelected("0");
                    }

                    obj.setStr_img1(map.get("name"));
                    obj.setStrid(map.get("id"));
                } else {
                    obj.setIsSelected("0");

                    obj.setStr_img1(map.get("name"));
                    obj.setStrid(map.get("id"));
                }
                arrayprice.add(obj);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),
                    2);
            recyclerView_price.setLayoutManager(gridLayoutManager);
            sliderAdapterPrice = new SliderAdapterPrice(PriceSelection.this, arrayprice);
            recyclerView_price.setAdapter(sliderAdapterPrice);
        }

        // Clears both search lists and opens HomeActivity without finishing this screen or saving
        // the selection.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobleData.searchData.clear();
                GlobleData.searchData2.clear();
                Intent i=new Intent(PriceSelection.this,HomeActivity.class);
                startActivity(i);
            }
        });
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same empty-selection guard as the left swipe, so neither path reaches filterdata
                // with nothing chosen.
                if (srrayintrstname.size() == 0)
                {
                    Toast.makeText(PriceSelection.this,"Please select price",Toast.LENGTH_LONG).show();
                }
                else
                {
                    filterdata();
                }
            }
        });
        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Needs at least one chosen name, which all three callers check first.
     */
    public void filterdata()
    {
        // The names are stored as a JSON array under "price", the same key onCreate reads when
        // user_id is empty.
        Gson gson = new Gson();
        List<String> textList = new ArrayList<>();
        textList.addAll(srrayintrstname);
        String json = gson.toJson(textList);
        logeditor.putString("price", json);
        logeditor.apply();

        // addAll adds to ids already collected by earlier screens rather than replacing them.
        // The price ids a Next before added are taken out first, so a second Next after coming
        // back sends each chosen id once and no unchosen one.
        for (int i = 0; i < arrayprice.size(); i++) {
            GlobleData.arr_interest_selected.remove(arrayprice.get(i).getStrid());
        }
        GlobleData.arr_interest_selected.addAll(srrayintrst);
        // searchData2 gets a copy, so All events or Skip clearing it leave this screen's
        // selection.
        GlobleData.searchData2 = new ArrayList<String>(srrayintrstname);
        // Logged-in users wait for the server before moving on; guests go straight to the event
        // list.
        if (!user_id.equals("")){
            String interest_ids;
            interest_ids = TextUtils.join(",",GlobleData.arr_interest_selected);
            Log.d("Selected=",interest_ids);
            pbbar.setVisibility(View.VISIBLE);
            // The comma-joined ids go into the query string unencoded; the progress bar stays
            // visible until onPostExecute.
            new ApiInterestUpdate().execute(appconstant.E_AddInterest+"user_id="+user_id+"&interest_id="+interest_ids);
        }else {
            Intent intent=new Intent(PriceSelection.this,All_EventActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Binds each menu_outlets_model to a row, and its row click handler toggles selection in
     * arrayprice and both selection lists.
     */
    public class SliderAdapterPrice extends RecyclerView.Adapter<SliderAdapterPrice.SingleItemRowHolder> {

        private ArrayList<menu_outlets_model> arraylist;
        private Context mContext;
        /**
         * Name of the row just selected, or empty after a deselect; onBindViewHolder spins only
         * the row whose name equals it.
         */
        private String str;
        private int posi = 5555;

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            TextView listname;
            ImageView img_check;
            ImageView imgicon;
            public SingleItemRowHolder(View view) {
                super(view);

                this.listname = (TextView) view.findViewById(R.id.txt_heading);
                this.img_check = (ImageView) view.findViewById(R.id.imgheart);
                this.imgicon = (ImageView) view.findViewById(R.id.img_icon);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position of the tapped row indexes arrayprice directly, as
                        // the two lists share positions.
                        int selected_itemPositions = recyclerView_price.getChildAdapterPosition(view);
                        posi = selected_itemPositions;
                        temp = 1;
                        // Any value other than "0" counts as selected, so this branch deselects
                        // and removes the first matching id and name.
                        if (!arrayprice.get(selected_itemPositions).getIsSelected().equals("0"))
                        {
                            arrayprice.get(selected_itemPositions).setIsSelected("0");
                            str = "";

                            for (int i = 0; i < srrayintrst.size(); i++)
                            {
                                if (TextUtils.equals(srrayintrst.get(i), arrayprice.get(selected_itemPositions).getStrid()))
                                {
                                    srrayintrst.remove(i);
                                    break;
                                }
                            }
                            for (int j = 0; j < srrayintrstname.size(); j++)
                            {
                                if (TextUtils.equals(srrayintrstname.get(j), arrayprice.get(selected_itemPositions).getStr_img()))
                                {
                                    srrayintrstname.remove(j);
                                    break;
                                }
                            }
                        }
                        else
                        {
                            // Selecting appends both id and name, so the two lists grow together.
                            arrayprice.get(selected_itemPositions).setIsSelected("1");
                            str = arrayprice.get(selected_itemPositions).getStr_img();
                            srrayintrst.add(arrayprice.get(selected_itemPositions).getStrid());
                            srrayintrstname.add(arrayprice.get(selected_itemPositions).getStr_img());
                        }
                        // Rebinds every row so the heart images and the spin pick up the change.
                        sliderAdapterPrice.notifyDataSetChanged();
                    }
                });
            }

        }
        public SliderAdapterPrice(Context mContext, ArrayList<menu_outlets_model> arraylist) {
            this.arraylist = arraylist;
            this.mContext = mContext;
        }
        @Override
        public SingleItemRowHolder
        onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the row uses the layout's own parameters rather than
            // ones from the RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.plan_your_day, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);
            return mh;
        }
        @Override
        public void onBindViewHolder(SingleItemRowHolder singleItemRowHolder, int i)
        {
            // Reads the activity's arrayprice, the same list the constructor stored in arraylist.
            menu_outlets_model singleItem = arrayprice.get(i);
            singleItemRowHolder.listname.setText(singleItem.getStr_img());
            if (singleItem.getIsSelected().equals("0"))
            {
                singleItemRowHolder.img_check.setBackgroundResource(R.drawable.heart2);
            }
            else
            {
                singleItemRowHolder.img_check.setBackgroundResource(R.drawable.heart_on);

                String str_img = singleItem.getStr_img();

                // Animate only the item that was just selected
                if (str_img.equals(str))
                {
                    // Alternates the target between 0 and 360, so each new selection spins the
                    // heart one full turn, the other way from the previous spin.
                    float rotation = singleItemRowHolder.img_check.getRotation() == 360 ? 0 : 360;
                    singleItemRowHolder.img_check.animate()
                            .rotation(rotation)
                            .setInterpolator(new AccelerateDecelerateInterpolator());
                }
                // This applies only before the first tap, when selections loaded in onCreate must
                // reach the selection lists, once each, as scrolling binds a row again.
                if (temp == 0 && !srrayintrst.contains(singleItem.getStrid()))
                {
                    srrayintrst.add(singleItem.getStrid());
                    srrayintrstname.add(str_img);
                }
            }
            singleItemRowHolder.imgicon.setBackgroundResource(R.drawable.rupees);
        }
        @Override
        public int getItemCount() {
            // A null list shows an empty grid instead of failing.
            return (null != arraylist ? arraylist.size() : 0);
        }

    }

    /**
     * Runs the add-interest GET off the main thread and, on the main thread, moves to the event
     * list when the server reports success.
     */
    public class ApiInterestUpdate extends AsyncTask<String, Void, String> {

        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            Request.Builder builder = new Request.Builder();
            builder.url(params[0]);
            Log.d("Url=",params[0]);
            Request request = builder.build();

            try {
                Response response = client.newCall(request).execute();
                // Any network or read failure returns null, which onPostExecute treats as a silent
                // end.
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(String myResponse) {
            super.onPostExecute(myResponse);
            pbbar.setVisibility(View.GONE);
            // Only the progress bar is hidden, so the user stays here and can tap Next again.
            if (myResponse == null) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(myResponse.toString());
                String error = obj.getString("error");
                // Only "0" moves on. Any other value shows the server's message and leaves the
                // user on this screen.
                if(error.equals("0")){
                    Toast.makeText(PriceSelection.this,obj.getString("errormessage"), Toast.LENGTH_LONG).show();
                    Intent intent=new Intent(PriceSelection.this,All_EventActivity.class);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(PriceSelection.this,obj.getString("errormessage"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
