/*
 * Shows a report menu whose three entries open the SKU-wise order, outlet-wise SKU and KPI report
 * screens, each as a new activity over this one. The system back key moves the task to the
 * background, while the on-screen back button finishes the screen.
 */
package com.app.babl.coke.Report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;

public class ReportActivity extends AppCompatActivity {

    TextView deliveryNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        actionForBackPress();
                    }
                });

        deliveryNumber = findViewById(R.id.deliverID);

        ((TextView) findViewById(R.id.lin1)).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i = new Intent(getApplicationContext(), SkuWiseOrderActivity.class);
                        startActivity(i);
                    }
                });

        ((LinearLayout) findViewById(R.id.lin2)).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i = new Intent(getApplicationContext(), OutLetWiseSkuActivity.class);
                        startActivity(i);
                    }
                });

        ((LinearLayout) findViewById(R.id.lin3)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(getApplicationContext(), KpiReportActivity.class);
                        startActivity(i);
                    }
                });
    }

    @Override
    public void onBackPressed()
    {
        // With false, moveTaskToBack acts only when this activity is the root of its task;
        // otherwise the call has no effect and the screen stays.
        super.moveTaskToBack(false);
    }

    public void actionForBackPress()
    {
        // Goes straight to the superclass handling, skipping the override above, so the menu
        // finishes.
        super.onBackPressed();
    }
}
