/*
 * Opens the venue detail screen: it inflates the layout and, through Initialize, finds the follow
 * button, name, address, detail text and image views, but nothing here fills them or sets
 * listeners.
 */
package com.normelin.eventile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class VenueDetailActivity extends AppCompatActivity {

    TextView txtvenueName,txtvenueAddress,txtvenueDetail;
    Button btnFollow;
    ImageView imgview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_detail);
        Initialize();
    }

    /**
     * Must run after setContentView, since findViewById looks the ids up in that layout.
     */
    public void Initialize(){
        btnFollow = findViewById(R.id.btn_follow);
        txtvenueName = findViewById(R.id.txt_vanuename);
        txtvenueAddress = findViewById(R.id.txt_address);
        txtvenueDetail = findViewById(R.id.txt_venuedetail);
        imgview = findViewById(R.id.imgview);
    }
}
