/*
 * Shows the details of the outlet held in the session and a table of that outlet's past sales
 * orders. onCreateView finds the views, builds the helpers, fills the detail fields from
 * OutletViewModel, then adds one table row per sales-history record read through the
 * ContentResolver. This order is required: the detail and history steps both use the session, view
 * model, resolver and number format that initVariables creates. The detail lookup uses
 * session.getOutletId(), while the history query filters on session.get_outlet_code().
 */
package com.app.babl.coke.TodaysRoute.Tab_Fragments;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.babl.coke.Outlet.Model.OutletDetails;
import com.app.babl.coke.Outlet.ViewModel.OutletViewModel;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class OutletFragment extends Fragment {


    private TextView Address;
    private TextView Name;
    private TextView Code;
    private UserSessionManager session;
    private OutletDetails outletDetails;
    private ContentResolver resolver;
    private OutletViewModel viewModel;
    private TableLayout tblSalesOrderHistory;
    private DecimalFormat decimalFormat;
    private TextView Due;
    private TextView OwnerName;
    private TextView OwnerPhone;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * must stay.
     */
    public OutletFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outlet, container, false);
        initViews(view);
        initVariables();
        // Must run after initVariables, because it reads from viewModel and session.
        setOutletDetails();

        generateSalesOrderHistoryTable();

        return view;
    }

    private void setOutletDetails() {
        outletDetails = viewModel.getOutletDetailsById(session.getOutletId());
        // Concatenating with an empty string turns each value, numeric ones included, into display
        // text.
        Name.setText("" + outletDetails.getOutletName());
        Code.setText("" + outletDetails.getOutletCode());
        Address.setText("" + outletDetails.getAddress());
        OwnerName.setText("" + outletDetails.getOwnerName());
        OwnerPhone.setText("" + outletDetails.getOwnerPhone());
        Due.setText("" + outletDetails.getDue());
    }

    private void initVariables() {
        session = new UserSessionManager(getActivity());
        resolver = requireActivity().getContentResolver();
        viewModel = new OutletViewModel(requireActivity());
        outletDetails = new OutletDetails();
        // The pattern has no required integer digit and up to two decimals, and UP rounds away
        // from zero. For example, 12.341 shows as "12.35", 0.5 shows as ".5" and 100 shows as
        // "100".
        decimalFormat = new DecimalFormat(".##");
        decimalFormat.setRoundingMode(RoundingMode.UP);
    }

    private void initViews(View view) {
        Name = view.findViewById(R.id.NameID);
        Code = view.findViewById(R.id.Outletcode);
        Address = view.findViewById(R.id.Address);
        OwnerName = view.findViewById(R.id.OwnerName);
        OwnerPhone = view.findViewById(R.id.OwnerPhone);
        tblSalesOrderHistory = view.findViewById(R.id.tblSalesOrderHistory);
        Due = view.findViewById(R.id.Due);
    }

    private void generateSalesOrderHistoryTable() {

        // Column order here fixes the cursor indexes 0 to 4 read in the loop below.
        String[] projection = {"so_id",
                "order_date",
                "total_pcs",
                "total_case",
                "total_ordered"
        };

        String whereCondition = "";
        // The history table is matched on outlet_id against the session's outlet code, with the
        // value quoted inside the selection string.
        whereCondition = "outlet_id= '" + session.get_outlet_code() + "'";
        Cursor cur_OrderSalesTable = resolver.query(DataContract.tbldSalesHistory.CONTENT_URI,
                projection,
                whereCondition,
                null,
                null
        );


        String So_id, OrderDate, pcs, caseQ, total;
        // An empty result makes moveToFirst return false, so no rows are added and the table keeps
        // only what its layout defines.
        if (cur_OrderSalesTable.moveToFirst()) {
            do {
                So_id = cur_OrderSalesTable.getString(0);
                OrderDate = cur_OrderSalesTable.getString(1);
                pcs = cur_OrderSalesTable.getString(2);
                caseQ = cur_OrderSalesTable.getString(3);
                total = cur_OrderSalesTable.getString(4);

                // The row is inflated without a parent, so the layout params from its XML root are
                // not applied. That is why addView below passes explicit params.
                final TableRow row = (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.sales_order_history_table_row, null);

                TextView currrentso_id = row.findViewById(R.id.So_id);
                TextView currentOrderData = row.findViewById(R.id.Order_data);
                TextView pcsQuantity = row.findViewById(R.id.pcsQuantity);
                TextView caseQuantity = row.findViewById(R.id.caseQuantity);
                TextView totalvalue = row.findViewById(R.id.totalvalue);

                currrentso_id.setText(So_id);
                currentOrderData.setText(OrderDate);
                pcsQuantity.setText(pcs);
                caseQuantity.setText(caseQ);
                // The total must parse as a double. A null or non-numeric value throws here and
                // stops the table from being built.
                totalvalue.setText(decimalFormat.format(Double.parseDouble(total)));

                tblSalesOrderHistory.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } while (cur_OrderSalesTable.moveToNext());
        }
        // The cursor is closed whether or not any rows were read.
        cur_OrderSalesTable.close();
    }

}
