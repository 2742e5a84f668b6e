/*
 * Shows nine KPI figures read from the app's content provider, filled only after the user picks a
 * date. Tapping the date text opens a DatePickerDialog, and its listener formats the chosen day,
 * shows it and calls kpi. kpi reads the KPI table through DataContract.TbldKpiReport.CONTENT_URI
 * and copies columns into the TextViews by position. The on-screen back button closes the screen
 * through actionForBackPress, while the system back key only moves the task to the background.
 */
package com.app.babl.coke.Report;

import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class KpiReportActivity extends AppCompatActivity {
    /**
     * Holds the pattern text itself until the first date is picked, and then the formatted date.
     */
    String kpi_date="yyyy-MM-dd";
    TextView txtKpiDate,schedule,memo,tlsd,lpsc,target_cs,sales_cs,strick_rate,achievement,drop_size;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi_report);
        schedule=findViewById(R.id.sc_call);
        memo=findViewById(R.id.memo);
        tlsd=findViewById(R.id.tlsd);
        lpsc=findViewById(R.id.lpsc);
        target_cs=findViewById(R.id.target_cs);
        sales_cs=findViewById(R.id.sales_cs);
        strick_rate=findViewById(R.id.sr);
        achievement=findViewById(R.id.achive);
        drop_size=findViewById(R.id.drop);

        ImageView back = findViewById(R.id.backBtn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionForBackPress();
            }

        });

        txtKpiDate =findViewById(R.id.batcDatehID);
        // One Calendar is shared by the listener and the click handler, so each reopened dialog
        // starts at the last picked day, or today before any pick.
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, like Calendar.MONTH, so it is stored unchanged; the
                // MM pattern then prints it one-based.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                // Locale.US keeps the digits and separators ASCII whatever the device locale is.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                kpi_date=sdf.format(myCalendar.getTime());
                txtKpiDate.setText(kpi_date);
                Log.e("aaasss", "onDateSet: "+kpi_date );
                kpi(kpi_date);
            }

        };
        txtKpiDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(KpiReportActivity.this, dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void kpi(String date) {
        ContentResolver cr = getContentResolver();
        // The order of this projection fixes the column indexes 0 to 8 read below, so reordering
        // it shifts values into the wrong views.
        String[] projection = new String[]{
                "schedule_call",
                "no_of_memo",
                "tlsd",
                "lpsc",
                "target_cs",
                "sales_cs",
                "strick_rate",
                "achievement",
                "drop_size",
        };
        Log.e("sssssssss", "kpi: " );
        // With no selection, every row of the KPI table is returned.
        Cursor cursor = cr.query(DataContract.TbldKpiReport.CONTENT_URI, projection, null, null, null);
        // If no rows come back, the views keep whatever text they showed before.
        if (cursor.moveToFirst()) {
            do {
                // Each row overwrites the same views, so after the loop the last row's values are
                // the ones displayed.
                schedule.setText(cursor.getString(0));
                memo.setText(cursor.getString(1));
                tlsd.setText(cursor.getString(2));
                lpsc.setText(cursor.getString(3));
                target_cs.setText(cursor.getString(4));
                sales_cs.setText(cursor.getString(5));
                strick_rate.setText(cursor.getString(6));
                achievement.setText(cursor.getString(7));
                drop_size.setText(cursor.getString(8));
                Log.e("sssssssss", "kpi: "+cursor.getString(0) );
            }while (cursor.moveToNext());
        }
    }

    /**
     * With false, moveTaskToBack acts only when this activity is the task root; otherwise the key
     * press does nothing.
     */
    @Override public void onBackPressed() {
        super.moveTaskToBack(false);
    }

    public void actionForBackPress() {
        // Calls the inherited back handling directly, bypassing the override above, so the
        // on-screen button really leaves the screen.
        super.onBackPressed();
    }
}
