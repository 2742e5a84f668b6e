package com.app.babl.coke.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;

/**
 * Shows the merchandising view MarchWiseActivity picked ("Retailer Wise" or "Area Wise").
 */
public class AreaWiseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_item);
        ImageView back = findViewById(R.id.backBtn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView logo = findViewById(R.id.logo);
        logo.setText(getIntent().getStringExtra("data"));
    }
}
