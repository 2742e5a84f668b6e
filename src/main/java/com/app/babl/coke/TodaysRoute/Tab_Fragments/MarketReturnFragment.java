/*
 * Shows the entries returned by MarketMissingShared.getAllValues in a RecyclerView, and the
 * floating button opens MarketMIssing_Brands_Activity. onResume reads the entries again and sets a
 * new adapter, so the list reflects the store each time the fragment returns to the foreground.
 */
package com.app.babl.coke.TodaysRoute.Tab_Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.MissingMarketRecyclerAdapter;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketMIssing_Brands_Activity;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketMissingShared;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class MarketReturnFragment extends Fragment {

    private RecyclerView recyclerViewPrefValues;
    private FloatingActionButton fabBtn;
    private List<PrefData> MissingList;
    private MissingMarketRecyclerAdapter mPrefAdapter;
    private Context mContext = getActivity();
    private MarketMissingShared MMS;
    private List<PrefData> mPrefDataList;
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_market__return, container, false);

        MMS=new MarketMissingShared(getActivity());
        // requireActivity throws if the fragment is not attached, where getActivity would give
        // null; the list read here is what the first adapter displays.
        MissingList   = MMS.getAllValues(requireActivity());

        recyclerViewPrefValues = v.findViewById(R.id.recycler_view_pref_values);
        recyclerViewPrefValues.setLayoutManager(new LinearLayoutManager(getActivity()));

        mPrefAdapter = new MissingMarketRecyclerAdapter(getActivity(), MissingList);
        recyclerViewPrefValues.setAdapter(mPrefAdapter);

        fabBtn = v.findViewById(R.id.fabBtn);
        // Only starts the activity; no result is read back, and the refreshed list comes from
        // onResume instead.
        fabBtn.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), MarketMIssing_Brands_Activity.class));
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh store, list and adapter replace the ones built in onCreateView. onResume also
        // runs right after the first onCreateView, so the list is read twice on first display.
        MMS=new MarketMissingShared(getActivity());
        MissingList   = MMS.getAllValues(requireActivity());
        mPrefAdapter = new MissingMarketRecyclerAdapter(getActivity(), MissingList);
        recyclerViewPrefValues.setAdapter(mPrefAdapter);

    }
}
