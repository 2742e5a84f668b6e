/*
 * Lets the user pick a reason from a spinner filled by a content-provider query, add an optional
 * comment, and record it. onCreate builds the views, then the helpers, loads every exception row
 * into reasonList and wires the spinner listener that keeps selectedReason current. The Next
 * handler reads that field and the comment: it calls UpdateNoOrderReasons, writes the comment and
 * the reason id into the ExceptionSesssion, and only then calls insertException.
 */
package com.app.babl.coke.TodaysRoute;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.DB_Models.ExceptionModel;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.CustomSpinnerAdapter;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.ItemsDamage;
import com.app.babl.coke.TodaysRoute.Models.SalesModel;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.ExceptionSesssion;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup screen that lists no-order reasons from tblddexecption. Next saves through SalesModel and
 * ExceptionModel and then swaps this screen for TodaysRouteList.
 */
public class NoOrderReasonActivity extends AppCompatActivity
{
    private static final String TAG = "NoOrderReasonActivity";
    private Spinner reasonSp;
    private EditText otherComment;
    private Button nextBtn;

    /**
     * Backing list for the spinner adapter, one entry per row of tblddexecption in query order.
     */
    private List<ItemsDamage> reasonList;
    /**
     * Null until the spinner reports a selection; the Next handler refuses to continue while it is
     * null.
     */
    private ItemsDamage selectedReason;
    private ContentResolver resolver;
    private EmployeeDetails ED;
    private SalesModel salesmodel;
    /**
     * Session holder that the click handler fills with the comment and reason id before the
     * insert.
     */
    private ExceptionSesssion exp;
    private ExceptionModel exceptionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_order_reason);
        // Shrinks the window so the screen shows as a popup over the previous one.
        resizeThisActivity();
        initViews();
        // Must run before the query below, because resolver and reasonList are created here.
        initVariables();
        // The projection order fixes the indexes read below: 0 is the name, 1 is the id.
        String str[] = {"exception_name", "column_id"};
        Cursor cursor = resolver.query(DataContract.tblddexecption.CONTENT_URI, str, null, null, null);
        // An empty table skips the loop, so the spinner has no items, onItemSelected never fires
        // and Next only shows the toast.
        if (cursor.moveToFirst())
        {
            do {
                String reasonId = cursor.getString(1);
                String reasonName = cursor.getString(0);
                Log.e("skuBRand","onCreate: "+reasonName+reasonId);

                reasonList.add(new ItemsDamage(reasonId, reasonName));
            } while (cursor.moveToNext());
        }
        CustomSpinnerAdapter reasonAdapter = new CustomSpinnerAdapter(this, android.R.layout.simple_spinner_item, reasonList);
        reasonSp.setAdapter(reasonAdapter);
        try {
            reasonSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        // The chosen reason comes from the adapter position, since the row view
                        // may be null on the first callback.
                        selectedReason = (ItemsDamage) parent.getItemAtPosition(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "DamageNames: " + selectedReason.getDamageName() +
                            "" + selectedReason.getColumn_id());

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        nextBtn.setOnClickListener(v -> {
                if (selectedReason == null) {
                    Toast.makeText(this, "Please select a reason", Toast.LENGTH_SHORT).show();
                    return;
                }
                salesmodel.UpdateNoOrderReasons(getApplicationContext());
                // The reason and comment are stored with the outlet as ExceptionFragment does.
                exp.setCOMMENTS(otherComment.getText().toString());
                exp.setEXP_ID(selectedReason.getColumn_id());
                // A fresh number from Maths.getUniqueNumber is passed to each insert.
                exceptionModel.insertException(Maths.getUniqueNumber());
                // finish removes this popup, so Back from TodaysRouteList does not return here.
                startActivity(new Intent(getApplicationContext(), TodaysRouteList.class));
                finish();
        });
    }

    /**
     * Every helper gets the application context; reasonList is allocated here, so this must run
     * before any row is added.
     */
    private void initVariables() {
        ED = new EmployeeDetails(getApplicationContext());
        salesmodel = new SalesModel(getApplicationContext().getContentResolver(),getApplicationContext());
        reasonList = new ArrayList<>();
        resolver = getContentResolver();
        exp = new ExceptionSesssion(getApplicationContext());
        exceptionModel = new ExceptionModel(getContentResolver(), getApplicationContext());
    }

    private void initViews() {
        reasonSp = findViewById(R.id.reasonSp);
        otherComment = findViewById(R.id.otherComment);
        nextBtn = findViewById(R.id.addBtn);
    }

    /**
     * Example: on a 1080 x 1920 screen the window becomes 864 x 768 pixels, 80% of the width and
     * 40% of the height, with the fractions dropped by the int casts.
     */
    private void resizeThisActivity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        getWindow().setLayout((int) (width * .8), (int) (height * .4));
    }
}
