/*
 * A one-item screen: onCreate shows getShownText() as its title and makes the back icon act like
 * the system back. Subclasses change only the shown text by overriding that method.
 */
package com.app.babl.coke.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;

/**
 * Shows the shop picked in InstallationActivity.
 */
public class SingleInstallationActivity extends AppCompatActivity {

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
        // getShownText runs inside super.onCreate, so an override can read the intent but not
        // fields a subclass sets after calling super.
        logo.setText(getShownText());
    }

    /** The text the screen shows: the shop its caller hands it. */
    protected String getShownText() {
        // When there is no "shop" extra this returns null, and the title shows empty.
        return getIntent().getStringExtra("shop");
    }
}
