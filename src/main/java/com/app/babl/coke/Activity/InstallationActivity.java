/*
 * Shows a fixed list of eight shops and opens SingleInstallationActivity for the one tapped. Each
 * entry holds the shop name on its first line and the address with phone number on its second. The
 * list view shows both lines, while the click handler splits the tapped entry and sends only the
 * name under the "shop" extra.
 */
package com.app.babl.coke.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InstallationActivity extends AppCompatActivity {
    ListView outlet;
    /**
     * The click handler indexes this array by list position, so the order here must match the
     * adapter's list, which is copied from it.
     */
    String[] ListElements = new String[]{
            "Alpha Shop\nSample Road 0100000000",
            "Bravo Shop\nSample Road 0100000000",
            "Charlie Shop\nSample Road 0100000000",
            "Delta Shop\nSample Road 0100000000",
            "Echo Shop\nSample Road 0100000000",
            "Foxtrot Shop\nSample Road 0100000000",
            "Golf Shop\nSample Road 0100000000",
            "Hotel Shop\nSample Road 0100000000"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_insight1);

        ImageView back = findViewById(R.id.backBtn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        outlet = (ListView) findViewById(R.id.listview);

        // The adapter gets its own ArrayList copy, so ListElements stays as declared.
        final List<String> ListElementsArrayList = new ArrayList<String>(Arrays.asList(ListElements));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(InstallationActivity.this, android.R.layout.simple_list_item_1, ListElementsArrayList);
        outlet.setAdapter(adapter);
        outlet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                String text = ListElements[position];
                // First line holds the shop name
                String lines[] = text.split("\n");
                Log.e("sssssss", "onItemClick: " + lines[0]);
                Intent in = new Intent(getApplicationContext(), SingleInstallationActivity.class);
                // Tapping position 1 sends "Bravo Shop"; the address line in lines[1] is not
                // passed on.
                in.putExtra("shop", lines[0]);
                startActivity(in);
            }
        });
    }
}
