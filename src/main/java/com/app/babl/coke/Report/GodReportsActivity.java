/*
 * Menu screen with a back button that finishes it and a report entry that opens GodReportActivity.
 * initVariable must run before initListener so that mContext is set when the click starts the
 * activity.
 */
package com.app.babl.coke.Report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;

public class GodReportsActivity extends AppCompatActivity {

    ImageView back;
    Context mContext;
    TextView tvGodReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_god_reports);

        initVariable();
        initView();
        initListener();
        initFunctionality();
    }

    private void initVariable() {
        mContext = getApplicationContext();
    }


    private void initView() {
        back = findViewById(R.id.backBtn);
        tvGodReport = findViewById(R.id.tv_god_report);
    }


    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvGodReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, GodReportActivity.class));
            }
        });
    }

    /**
     * Has an empty body, and onCreate still calls it last.
     */
    private void initFunctionality() {

    }

    /**
     * The system back key moves the task to the background; with false, only when this activity is
     * the task root. Only the on-screen back button closes the screen.
     */
    @Override
    public void onBackPressed() {
        super.moveTaskToBack(false);
    }



}
