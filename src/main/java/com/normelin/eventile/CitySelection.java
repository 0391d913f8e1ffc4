/*
 * Lets the user pick one city from GlobleData.citys, shown as a two-column grid, then stores it
 * and moves on to PriceSelection. onCreate builds one menu_outlets_model per city and marks one as
 * preselected. For a guest (no user id in the "login" preferences) that is the city saved in the
 * "city_" preference; for a logged-in user it is a city found among the saved type "2" interests.
 * The inner SliderAdapterCity draws each row, and a tap on a row writes the chosen name and id
 * back into the activity fields str_city and str_cityId. Next and a left swipe on linear_city read
 * those fields. Next also replaces the city id in GlobleData.arr_interest_selected, and Skip
 * clears the search data and opens HomeActivity.
 */
package com.normelin.eventile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normelin.eventile.ClassFiles.AppLocationService;
import com.normelin.eventile.ClassFiles.GlobleData;
import com.normelin.eventile.ClassFiles.OnSwipeTouchListener;
import com.normelin.eventile.pageindicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CitySelection extends AppCompatActivity {

    ExpandedGridView gridview,gridviewevent;
    ArrayList<String> srrayintrst = new ArrayList<>();
    ArrayList<String> srrayintrstname = new ArrayList<>();
    AppLocationService appLocationService;
    RecyclerView recyclerView_city;
    SliderAdapterCity sliderAdapterCity;
    Button btnnext;
    Button btnprevious;
    TextView skip;
    LinearLayout linear_city;
    CircleIndicator mIndicator;

    /**
     * Name of the chosen city; the empty string means nothing is chosen, and both Next and the
     * left swipe on linear_city refuse to continue while it is empty.
     */
    String str_city="";
    /**
     * Id of the chosen city; only Next reads it, adding it to GlobleData.arr_interest_selected.
     */
    String str_cityId="";
    /**
     * Stays 0 until the first tap on a row. While it is 0 the adapter shows each model's
     * preselection flag; after a tap only the adapter's selectedPosition decides which heart is
     * on.
     */
    int temp=0;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    String user_id="";
    /**
     * Static list shared by the activity and the adapter's bind and click code, so it outlives
     * this activity instance.
     */
    public static ArrayList<menu_outlets_model> arraycity=new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selection);
        recyclerView_city=(RecyclerView)findViewById(R.id.recyclerView_city);
        linear_city=(LinearLayout)findViewById(R.id.linear_city);

        btnnext=(Button)findViewById(R.id.next);
        btnprevious=(Button)findViewById(R.id.previous);
        skip=(TextView)findViewById(R.id.txtskip);

        loginpref=getSharedPreferences("login", MODE_PRIVATE);
        logeditor=loginpref.edit();
        // Whether this id is empty decides which preselection branch below runs.
        user_id=loginpref.getString("userid","");


        // loginpref and logeditor are reassigned to the "city_" file; the "login" file is not read
        // again after user_id.
        loginpref=getSharedPreferences("city_", MODE_PRIVATE);
        logeditor=loginpref.edit();
        // A city saved on an earlier visit is preloaded, so a guest passes Next's empty check
        // without a new tap.
        str_city=loginpref.getString("city_","");

        // Cleared before rebuilding because the list is static; without this a second launch would
        // append a second copy of every city.
        arraycity.clear();

        // Swipes on the grid itself: right closes the screen, left opens PriceSelection straight
        // away, and unlike the left swipe on linear_city it neither checks nor stores str_city.
        recyclerView_city.setOnTouchListener(new OnSwipeTouchListener(CitySelection.this) {

            public void onSwipeRight() {
                Toast.makeText(CitySelection.this, "right", Toast.LENGTH_SHORT).show();
                finish();
            }

            public void onSwipeLeft() {
                Toast.makeText(CitySelection.this, "left", Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(CitySelection.this,PriceSelection.class);
                startActivity(intent);
            }

        });

        // Swipes on the surrounding layout: left repeats Next's empty check and preference save
        // but does not touch GlobleData.arr_interest_selected; right closes the screen.
        linear_city.setOnTouchListener(new OnSwipeTouchListener(CitySelection.this) {

            public void onSwipeLeft() {
                if (str_city.equals(""))
                {
                    Toast.makeText(CitySelection.this, "Please select city", Toast.LENGTH_LONG).show();
                }
                else
                {
                    SharedPreferences loginpref = getSharedPreferences("city_",MODE_PRIVATE);  //Creating an sharedprefrence  object
                    SharedPreferences.Editor logeditor = loginpref.edit();      //make editor
                    logeditor.putString("city_",str_city); //storing city
                    logeditor.apply();
                    Intent intent=new Intent(CitySelection.this,PriceSelection.class);
                    startActivity(intent);
                }

            }

            public void onSwipeRight() {
                Toast.makeText(CitySelection.this, "right", Toast.LENGTH_SHORT).show();
                finish();
            }

        });




        // Skip clears both search lists before opening HomeActivity without storing a city; this
        // activity is not finished, so Back returns here.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobleData.searchData.clear();
                GlobleData.searchData2.clear();

                Intent intent=new Intent(CitySelection.this,HomeActivity.class);
                startActivity(intent);
            }
        });

        // Next stores the city name under "city_" in the "city_" preferences, swaps the city
        // interest id, then opens PriceSelection.
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (str_city.equals(""))
                {
                    Toast.makeText(CitySelection.this, "Please select city", Toast.LENGTH_LONG).show();
                }
                else
                {
                    SharedPreferences loginpref = getSharedPreferences("city_",MODE_PRIVATE);  //Creating an sharedprefrence  object
                    SharedPreferences.Editor logeditor = loginpref.edit();      //make editor
                    logeditor.putString("city_",str_city); //storing city
                    logeditor.apply();
                    // The city ids a Next before added are taken out first, so a second Next
                    // after coming back adds only the city now chosen, once.
                    for (int i = 0; i < GlobleData.citys.size(); i++) {
                        GlobleData.arr_interest_selected.remove(GlobleData.citys.get(i).get("id"));
                    }
                    GlobleData.arr_interest_selected.add(str_cityId);
                    Intent intent=new Intent(CitySelection.this,PriceSelection.class);
                    startActivity(intent);
                }

            }
        });

        // Previous only finishes, returning to whatever screen started this one.
        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Guest branch: the preselection comes from the name saved under "city_" on an earlier
        // visit.
        if (user_id.equals(""))
        {
            for (int i = 0; i < GlobleData.citys.size(); i++) {

                HashMap<String, String> map =   GlobleData.citys.get(i);
                menu_outlets_model model=new menu_outlets_model();


                // Matches by name, not by id. Example: if the saved name equals the name of the
                // second map, that model gets "1" and str_cityId takes that map's "id", while
                // every other model gets "0". If no name matches, str_cityId stays empty.
                if (map.get("name").equals(str_city))
                {
                    model.setIsSelected("1");
                    str_cityId =map.get("id");
                }
                else
                {
                    model.setIsSelected("0");
                }

                model.setStr_img1(map.get("name"));
                model.setStrid(map.get("id"));
                arraycity.add(model);

            }
            // Two columns per row, filled in list order.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            recyclerView_city.setLayoutManager(gridLayoutManager);
            sliderAdapterCity = new CitySelection.SliderAdapterCity(CitySelection.this, arraycity);
            recyclerView_city.setAdapter(sliderAdapterCity);
        }
        else
        {
                // Logged-in user: preselection comes from saved interests instead of the "city_"
                // preference, and str_city and str_cityId are filled later when the marked row is bound.
                str_city="";
                for (int i = 0; i < GlobleData.citys.size(); i++) {

                    HashMap<String, String> map =  GlobleData.citys.get(i);
                    menu_outlets_model model = new menu_outlets_model();


                    String city_name = map.get("name");

                    String interst_type = null;
                    String meta_key = null;
                    String is_already_intrested = null;
                    // When there are no saved interests, every city is shown unselected.
                    if (GlobleData.arrSelectedInterst!=null) {
                        // mark the city if the user already chose it as a city interest (type 2)
                        for (int ii = 0; ii < GlobleData.arrSelectedInterst.length(); ii++) {
                            JSONObject rec = null;
                            try {
                                rec = GlobleData.arrSelectedInterst.getJSONObject(ii);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                interst_type = rec.getString("type_of_interest");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                interst_type = null;
                            }

                            // Only type "2" records are compared; their meta_key is matched
                            // against the city name, and the break stops at the first match.
                            if (interst_type.equals("2")) {

                                try {
                                    meta_key = rec.getString("meta_key");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    meta_key = null;
                                }
                                if (city_name.equals(meta_key)) {
                                    model.setIsSelected("1");
                                    is_already_intrested = "1";
                                    break;
                                }


                            }

                        }


                        // is_already_intrested is declared anew for each city, so a city with no
                        // matching record always gets "0".
                        if (is_already_intrested == null || is_already_intrested.equals("")) {
                            model.setIsSelected("0");

                        }

                        model.setStr_img1(map.get("name"));
                        model.setStrid(map.get("id"));
                    } else {
                        model.setIsSelected("0");

                        model.setStr_img1(map.get("name"));
                        model.setStrid(map.get("id"));
                    }
                    Log.d("Upmodel=", String.valueOf(model));
                    arraycity.add(model);

                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                recyclerView_city.setLayoutManager(gridLayoutManager);
                sliderAdapterCity = new CitySelection.SliderAdapterCity(CitySelection.this, arraycity);
                recyclerView_city.setAdapter(sliderAdapterCity);

        }
    }


    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CitySelection.this);
        alertDialog.setTitle("SETTINGS");
        alertDialog
                .setMessage("Enable Location Provider! Go to settings menu?");
        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }



    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default:
                    locationAddress = null;
            }
            Log.d("Location=",locationAddress);

        }
    }


    /**
     * Adapter over arraycity. onBindViewHolder picks the heart icon for each row, and each row's
     * click listener records the tapped position and the city fields on the activity.
     */
    public class SliderAdapterCity extends RecyclerView.Adapter<SliderAdapterCity.SingleItemRowHolder>{

        /**
         * getItemCount counts this list, while binding and clicks read the outer arraycity; the
         * activity passes arraycity in both constructor calls, so the two stay the same.
         */
        private ArrayList<menu_outlets_model> arraylist;
        private Context mContext;
        private String label;

        public SliderAdapterCity(Context context, ArrayList<menu_outlets_model> itemsList) {
            this.arraylist= itemsList;
            this.mContext = context;
        }


        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.plan_your_day, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);
            return mh;
        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
            final menu_outlets_model model = arraycity.get(position);
            holder.listname.setText(model.getStr_img());
            holder.imgicon.setBackgroundResource(R.drawable.city_);


            // The tapped row shows heart_on and spins. The target rotation alternates between 0
            // and 360, so each rebind of that row turns it one full turn: from rotation 0 it
            // animates to 360, and on the next rebind it animates back to 0.
            if (selectedPosition == position) {


                holder.img_check.setBackgroundResource(R.drawable.heart_on);
                final float giveRotation = holder.img_check.getRotation() == 360 ? 0f : 360f;
                holder.img_check.animate().rotation(giveRotation).setInterpolator(new AccelerateDecelerateInterpolator());


            } else {

                // Every other row is reset to the empty heart, which clears the previously tapped
                // row after notifyDataSetChanged.
                holder.img_check.setBackgroundResource(R.drawable.heart2);

            }
            // until the user taps a city, show the preselected one
            if (temp==0 && model.getIsSelected().equals("1")) {

                // Binding also copies the preselected row's id and name into the activity fields,
                // which is how a logged-in user's saved city reaches Next. This happens only once
                // that row has been bound, that is, shown on screen.
                holder.img_check.setBackgroundResource(R.drawable.heart_on);
                str_cityId = model.getStrid();
                str_city = model.getStr_img();

            }


        }


        @Override
        public int getItemCount() {
            // Null-safe count; an empty list shows no rows.
            return (null != arraylist ? arraylist.size() : 0);
        }

        /**
         * Position of the last tapped row, written by the row click listener and compared in
         * onBindViewHolder.
         */
        int selectedPosition = 5555;
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            TextView listname;
            ImageView img_check,imgicon;


            public SingleItemRowHolder(final View view) {
                super(view);

                this.listname = (TextView) view.findViewById(R.id.txt_heading);
                this.img_check = (ImageView) view.findViewById(R.id.imgheart);
                this.imgicon = (ImageView) view.findViewById(R.id.img_icon);

                // A tap sets temp to 1 so preselection flags stop drawing hearts. It finds the
                // row's adapter position, stores that city's name and id on the activity, and
                // rebinds every row so that only the tapped one shows heart_on.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        temp=1;
                        int position = recyclerView_city.getChildAdapterPosition(view);
                         selectedPosition = position;
                         str_city =arraycity.get(position).getStr_img();
                         str_cityId =arraycity.get(position).getStrid();
                        sliderAdapterCity.notifyDataSetChanged();

                    }


                });

            }


        }
    }


}
