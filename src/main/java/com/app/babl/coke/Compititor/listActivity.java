/*
 * Lists the outlets in today's rows of tbldTodaysRoute through Verify_Adapter, and opens
 * CompititorActivity for the tapped outlet. outlet() fills the shared lists field from a content
 * provider query and builds the adapter once the loop ends. The click handler reads the tapped
 * OutletDetails back from the ListView and passes its name as the "out" extra.
 */
package com.app.babl.coke.Compititor;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.Outlet.Model.OutletDetails;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.outletVerify.Verify_Adapter;

import java.util.ArrayList;
import java.util.List;

public class listActivity extends AppCompatActivity {

    Verify_Adapter adapter;
    ListView outlet;
    List<OutletDetails> lists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_verify);

        TextView textView = findViewById(R.id.logo);
        textView.setText("Outlet List");

        lists = new ArrayList<>();

        ImageView imageView = findViewById(R.id.backBtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        outlet = findViewById(R.id.listview);


        // Must run after lists is created and the ListView is found, since outlet() fills the
        // first and sets the adapter on the second.
        outlet();
        outlet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition returns the adapter's item, which is one of the OutletDetails
                // built in outlet().
                OutletDetails selectedOutlet  = (OutletDetails) outlet.getItemAtPosition(position);
                Log.e("ss", "onItemClick: "+selectedOutlet.getOutletName() );

                Intent intent = new Intent(getApplicationContext(), CompititorActivity.class);
                intent.putExtra("out",selectedOutlet.getOutletName());
                startActivity(intent);


            }
        });

    }
    public void outlet(){
        ContentResolver contentResolver = getContentResolver();
        String[] projection= {
                "outlet_name",
                "outlet_code",

        };
        // The date goes into the selection as a quoted literal, the same way
        // COM_outletListActivity builds it.
        String selection =   "todaysDate" + "= '"+ SSCalendar.getCurrentDate() + "'";
        Cursor crs = contentResolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, projection, selection,null,null);
        if (crs.moveToFirst()){
            do {

                // Both OutletDetails arguments are read from column 0, outlet_name; outlet_code at
                // index 1 is fetched but not passed on.
                lists.add(new OutletDetails(crs.getString(0),crs.getString(0)));

            }while (crs.moveToNext());
        }
        // Built after the loop; an empty cursor leaves lists empty and the ListView shows no rows.
        adapter  = new Verify_Adapter(getApplicationContext(), R.id.listView ,lists);
        outlet.setAdapter(adapter);
    }


}
