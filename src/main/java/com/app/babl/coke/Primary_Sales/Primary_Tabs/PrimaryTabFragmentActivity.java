/*
 * Hosts the primary-sales screen: a tab strip bound to a pager that holds an order fragment and a
 * payment-details fragment, under a title built from the stored "dpoName" value. onCreate sets up
 * variables, then views, then listeners, and each later step relies on fields set by an earlier
 * one. The on-screen back button leaves only when the primary-sales preference store is empty;
 * otherwise it warns that orders are still pending.
 */
package com.app.babl.coke.Primary_Sales.Primary_Tabs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.Primary_Sales.Sharedpref.SingleShared;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.TodaysRoute.RouteAdapter.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class PrimaryTabFragmentActivity extends AppCompatActivity {

    Activity mActivity;
    Context mContext;
    PrimarySalesShared prShared;

    private List<PrefData> mPrefDataList;

    ImageView backBtn;
    TextView tvLogo;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_tab_fragment);
        // Order matters: initView reads mContext for the title and initListener uses prShared,
        // both of which are set here.
        initVariable();
        initView();
        initListener();
        initFunctionality();
    }

    /**
     * Method used to initialization of variables
     */
    private void initVariable() {
        mActivity = this;
        mContext = getApplicationContext();

        prShared = new PrimarySalesShared(mContext);
    }

    /**
     * Method used to initialization of views
     */
    private void initView() {

        tabLayout = (TabLayout) findViewById(R.id.tl_primary);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // Link the tabs with the pager
        tabLayout.setupWithViewPager(viewPager);

        // Create an Adapter and add Fragment
        setupViewPager(viewPager);
        backBtn = findViewById(R.id.backBtn);
        tvLogo = findViewById(R.id.logo);

        // With "dpoName" stored as "North" the title reads "Primary (North)"; when the key is
        // missing it reads "Primary ()".
        tvLogo.setText("Primary ("+ LpscPreference.getString(mContext, "dpoName","")+")");

    }

    /**
     * Method used to initialization of listeners
     */
    private void initListener() {

        backBtn.setOnClickListener(view -> {

            // The store is re-read on each click, so entries the fragments saved after onCreate
            // are counted.
            mPrefDataList = prShared.getAllValues(getApplicationContext());

            // Any saved key means order data is still held, so the dialog is shown and the screen
            // stays open.
            if (mPrefDataList.size() > 0) {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();

                alertDialog.setTitle("Warning!!!");
                alertDialog.setMessage("Make sure your orders are submitted");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                alertDialog.show();


            } else {

                // The store is empty, so "dpoId", every primary-sales entry and "GOD" are cleared
                // before finishing, and the next visit starts with no saved state.
                LpscPreference.removeString(mContext, "dpoId");
                prShared.removeAllPreference();
                SingleShared.removeString(mContext, "GOD");
                finish();
            }
        });
    }

    /**
     * Empty; it is still called last in onCreate.
     */
    private void initFunctionality() {
    }


    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs follow the order of addFragment calls: index 0 is "Order" and index 1 is "Payment
        // Details".
        adapter.addFragment(new OrderMenuActivity(), "Order");
        adapter.addFragment(new DepositDetailsFragment(), "Payment Details");
        viewPager.setAdapter(adapter);
    }

    /**
     * Sends the task to the background instead of closing the activity.
     */
    @Override
    public void onBackPressed() {
        // System back keeps the activity in its task without finishing it or clearing preferences;
        // only the back button path does that.
        this.moveTaskToBack(false);
    }

}
