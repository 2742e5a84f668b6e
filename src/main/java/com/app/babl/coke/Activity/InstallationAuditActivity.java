/*
 * Lists eight fixed company entries and opens AuditActivity for the one tapped. Each entry is a
 * name, a newline, then an address and phone number. Only the name, taken from the first line,
 * travels to the next screen, under the "shop" extra.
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

public class InstallationAuditActivity extends AppCompatActivity {

    ListView outlet;
    /**
     * Positions in this array are what the click handler reads, so entries must stay in the same
     * order as the adapter's copy.
     */
    String[] ListElements = new String[]{
            "Alpha Construction\nSample Road 0100000000",
            "Bravo Company\nSample Road 0100000000",
            "Charlie Company\nSample Road 0100000000",
            "Delta Trading\nSample Road 0100000000",
            "Echo Construction\nSample Road 0100000000",
            "Foxtrot Company\nSample Road 0100000000",
            "Golf Company\nSample Road 0100000000",
            "Hotel Trading\nSample Road 0100000000"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_insight2);
        ImageView back = findViewById(R.id.backBtn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        outlet = findViewById(R.id.listview);

        // The ArrayList copy feeds the adapter, while clicks still read ListElements, so both hold
        // the same order.
        final List<String> ListElementsArrayList = new ArrayList<String>(Arrays.asList(ListElements));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(InstallationAuditActivity.this, android.R.layout.simple_list_item_1, ListElementsArrayList);
        outlet.setAdapter(adapter);
        outlet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                String text = ListElements[position];
                // First line holds the shop name
                String lines[] = text.split("\n");
                Log.e("sssssss", "onItemClick: " + lines[0]);
                Intent in = new Intent(getApplicationContext(), AuditActivity.class);
                in.putExtra("shop", lines[0]);
                // Tapping position 3 splits "Delta Trading\nSample Road 0100000000" and sends only
                // "Delta Trading"; the address part is dropped.
                startActivity(in);
            }
        });
    }
}
