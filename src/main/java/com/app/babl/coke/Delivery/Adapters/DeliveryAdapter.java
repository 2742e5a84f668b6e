/*
 * Shows delivery order summaries (DeliveryOrderLine) in a RecyclerView, one row each with order
 * id, outlet name, pieces, cartons, amount and a checkbox. The checkbox state is kept on the model
 * object, not the view, so a recycled row shows the right state when it is bound again. selectAll
 * sets an adapter flag that marks each item selected as it is bound. Tapping a row opens
 * SingleDeliveryActivity for that order, and the print button passes the row position to the
 * listener set through setItemClick.
 */
package com.app.babl.coke.Delivery.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Delivery.Model.DeliveryOrderLine;
import com.app.babl.coke.Delivery.SingleDeliveryActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.listener.ItemClickListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class DeliveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<DeliveryOrderLine> mPrefDataList;
    /**
     * Receives print-button taps with the row position; assigned only through setItemClick, which
     * ignores null.
     */
    public ItemClickListener mListener;
    /**
     * Set by selectAll; nothing in this class sets it back to false.
     */
    private boolean isSelectedAll;
    public DeliveryAdapter(Context context, List<DeliveryOrderLine> mPrefDataList) {
        this.context = context;
        this.mPrefDataList = mPrefDataList;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_delivery, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viHolder = (ViewHolder) holder;
            final DeliveryOrderLine dataObj = mPrefDataList.get(position);


            // Removed before setChecked so the listener left on a recycled view cannot write this
            // row's state into the model of the row it showed before.
            viHolder.chk.setOnCheckedChangeListener(null);
            // While the flag is set, every bind marks the item selected again, so a row the user
            // unchecked turns checked once it is rebound.
            if (isSelectedAll) {
                dataObj.setSelected(true);
            }
            viHolder.chk.setChecked(dataObj.isSelected());
            viHolder.chk.setOnCheckedChangeListener((buttonView, isChecked) -> {
                dataObj.setSelected(isChecked);
            });
            DecimalFormat formater = new DecimalFormat("##.##");
            formater.setRoundingMode(RoundingMode.UP);
            viHolder.id.setText(dataObj.getId());
            viHolder.Outlet.setText(dataObj.getOutletName().trim());
            // The model holds numbers as text; parseDouble throws on null or non-numeric text.
            // "##.##" keeps at most two decimals and drops trailing zeros, so "12.0" shows as "12"
            // and "3.456" as "3.46".
            double PcsValue = Double.parseDouble(dataObj.getPiece());
            String PcsStr = new DecimalFormat("##.##").format(PcsValue);

            viHolder.Pcs.setText(PcsStr);

            double CtnValue = Double.parseDouble(dataObj.getCtn());
            String CtnStr = new DecimalFormat("##.##").format(CtnValue);

            viHolder.Ctn.setText(CtnStr);

            double AmmountValue = Double.parseDouble(dataObj.getAmount());
            String AmountStr = new DecimalFormat("##.##").format(AmmountValue);

            viHolder.Amount.setText(AmountStr);

            // Sends the position captured at bind time, along with the button view.
            viHolder.btn_printDelivery.setOnClickListener(view -> {
                mListener.onItemClickListener(viHolder.btn_printDelivery, position);
            });

            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            // The outlet code is sent under both "D_outletcode" and "so_id".
            viHolder.lin.setOnClickListener(view -> {
                Intent it = new Intent(context, SingleDeliveryActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("__Id", dataObj.getId());
                it.putExtra("D_outletcode", dataObj.getOutletCode());
                it.putExtra("so_id", dataObj.getOutletCode());
                context.startActivity(it);
            });

        }
    }

    /**
     * notifyDataSetChanged rebinds the visible rows so the flag takes effect at once; other rows
     * are marked when they scroll in and are bound.
     */
    public void selectAll() {
        Log.e("onClickSelectAll", "yes");
        isSelectedAll = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of an exception.
        if (mPrefDataList != null) {
            return mPrefDataList.size();
        }
        return 0;
    }

    public void setItemClick(ItemClickListener listner) {
        if (listner != null) {
            this.mListener = listner;
        }
    }

    /**
     * Looks up each child view once per inflated row so that binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView id, Outlet, Pcs, Ctn, Amount, Status;
        public CheckBox chk;
        public LinearLayout lin;
        public Button btn_printDelivery;

        public ViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.outletcode);
            Outlet = itemView.findViewById(R.id.outletName);
            Pcs = itemView.findViewById(R.id.delpcsID);
            Ctn = itemView.findViewById(R.id.delctnID);
            Amount = itemView.findViewById(R.id.amount);
            chk = itemView.findViewById(R.id.rowCheckBox);
            lin = itemView.findViewById(R.id.lines);
            btn_printDelivery = itemView.findViewById(R.id.printDelivery);
        }
    }
}
