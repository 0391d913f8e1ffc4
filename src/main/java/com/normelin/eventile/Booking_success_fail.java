/*
 * Shows the result of a booking: a "status" extra of "0" switches the heading, message and image
 * to the failure versions, and any other value keeps the layout's own content. The OK button
 * returns to the home screen.
 */
package com.normelin.eventile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Booking_success_fail extends AppCompatActivity {
    Button btnok;
    TextView txtsuccess, successtext;
    ImageView imgsuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_success_fail);
        btnok = (Button) findViewById(R.id.btnok);
        txtsuccess = (TextView) findViewById(R.id.txtsuccess);
        successtext = (TextView) findViewById(R.id.successtext);
        imgsuccess = (ImageView) findViewById(R.id.imgsuccess);
        String getdata=getIntent().getStringExtra("status");
        // Compares the extra against "0", so the extra must be present when this screen is
        // started.
        if(getdata.equals("0")){
            txtsuccess.setText("Booking fail!");
            successtext.setText("Sorry! Your booking has been fail.\n Check email for more details");
            imgsuccess.setBackgroundResource(R.drawable.fail);
        }

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sucess = new Intent(Booking_success_fail.this, HomeActivity.class);
                // CLEAR_TOP drops any activities above an existing HomeActivity, and finish()
                // keeps this screen off the back stack.
                sucess.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(sucess);
                finish();
            }
        });
    }
}
