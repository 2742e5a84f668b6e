/*
 * Builds a stock entry from a brand picked in a spinner and four outlet text fields. Saving joins
 * them into one hyphen-separated string, hands that string to a PrefData object and writes it to
 * preferences under a newly generated unique key, then leaves the screen. The spinner listener
 * sets brand and the save handler reads it, so the selection must happen before saving.
 */
package com.app.babl.coke.MarketInsight.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;

public class StockPOP extends AppCompatActivity {
    /**
     * The activity itself serves as the Context that PrefUtil.saveString writes through.
     */
    private Context mContext = this;
    EditText Case,Pcs,Amount,out1,out2,out3,out4;
    TextView P,C;
    Spinner sp;
    String brand;
    int F_case,F_pcs;
    String _id;
    String skuName;
    String skuPrice;
    getskuModel_order skuModel;
    private PrefData pr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suk_po_ps);

        out1=findViewById(R.id.outlet1);
        out2=findViewById(R.id.outlet2);
        out3=findViewById(R.id.outlet3);
        out4=findViewById(R.id.outlet4);
        sp =findViewById(R.id.findsings);
        pr =  new PrefData();
        Button saveBtn = (Button) findViewById(R.id.saveBtn);

        // Saving runs before onBackPressed, so the value is stored before the screen is left.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveValueInPref();
                onBackPressed();
            }
        });


        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 maps to "coke" and 1 maps to "Fanta". Any other position maps to
                // "Diet Coke", so picking the third entry (i=2) gives "Diet Coke".
                if (i==0){
                    brand="coke";
                }else if (i==1){
                    brand="Fanta";
                }else {
                    brand="Diet Coke";
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void saveValueInPref() {

        String Unique;
        // A unique number as the key, so each save keeps its own entry.
        Unique=Maths.getUniqueNumber();
        // For example, brand "Fanta" with outlets "3", "0", "5" and an empty fourth field gives
        // "Fanta-3-0-5--1-1-1". An empty field leaves two hyphens side by side, and a field that
        // contains a hyphen shifts every later part when the string is split on "-".
        String _value = brand +"-"+ out1.getText().toString()+"-"+out2.getText().toString()+"-"+
                out3.getText().toString()+"-"+out4.getText().toString()+
                "-1-1-1";

        Log.e("skupopup", "saveValueInPref: " );
        // The same string goes to PrefData and to the unique preference key, so repeated saves add
        // entries instead of overwriting one.
        pr.setValue(_value);
        PrefUtil.saveString(mContext,Unique,_value);

    }


}
