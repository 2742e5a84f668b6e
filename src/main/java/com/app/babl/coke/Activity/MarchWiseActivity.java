/*
 * Offers two choices under a "Marchandising" title and opens AreaWiseActivity for either one. The
 * "data" extra tells the next screen which was picked.
 */
package com.app.babl.coke.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;

public class MarchWiseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_wisess);
        // The back icon acts like the system back button and closes this screen.
        ImageView back = findViewById(R.id.backBtn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView logo = findViewById(R.id.logo);
        logo.setText("Marchandising");
        LinearLayout linearLayout1 = findViewById(R.id.outlet1);
        LinearLayout linearLayout2 = findViewById(R.id.outlet2);

        // Both rows start the same screen; only the "data" string differs ("Retailer Wise" here,
        // "Area Wise" for the second row), so that value alone separates the two modes.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), AreaWiseActivity.class);
                in.putExtra("data", "Retailer Wise");
                startActivity(in);
            }
        });

        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), AreaWiseActivity.class);
                in.putExtra("data", "Area Wise");
                startActivity(in);
            }
        });
    }
}
