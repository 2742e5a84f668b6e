/*
 * Lists the SKU lines of one delivery order (DeliveryDetails) in a RecyclerView, showing SKU name,
 * pieces, cartons, total value and unit price. The values arrive already formatted as strings and
 * are set as they are. The edit icon on each row starts DeliveryEditActivity and passes all of
 * that line's fields as intent extras, including the SKU id, the order id and the tbl_sku_mou
 * column id.
 */
package com.app.babl.coke.Delivery.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Delivery.DeliveryEditActivity;
import com.app.babl.coke.Delivery.Model.DeliveryDetails;
import com.app.babl.coke.R;

import java.util.List;

public class DeliveryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<DeliveryDetails> mPrefDataList;

    public DeliveryDetailsAdapter(Context context, List<DeliveryDetails> mPrefDataList) {
        this.context = context;
        this.mPrefDataList = mPrefDataList;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_delivery_details, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viHolder = (ViewHolder) holder;
            final DeliveryDetails dataObj = mPrefDataList.get(position);

            // No parsing here: getDeliveryDetailss has already formatted pieces, cartons and
            // total.
            viHolder.skuname.setText(dataObj.getSkuName());
            viHolder.Pcs.setText(dataObj.getPcs());
            viHolder.Ctn.setText(dataObj.getCtn());
            viHolder.Amount.setText(dataObj.getTotalvalue());

            // The status view shows the SKU's default unit price.
            viHolder.Status.setText(dataObj.getUnitperValue());

            // "CASE" carries the carton count, "QTY" the raw ordered quantity, and "ID" the
            // tbl_sku_mou column_id. FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity
            // context.
            viHolder.edit.setOnClickListener(view -> {
                Intent it = new Intent(context, DeliveryEditActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("SKU_ID", dataObj.getSkuID());
                it.putExtra("CASE", dataObj.getCtn());
                it.putExtra("PCS", dataObj.getPcs());
                it.putExtra("TOTAL_VALUE", dataObj.getTotalvalue());
                it.putExtra("QTY", dataObj.getQty());
                it.putExtra("SO_ID", dataObj.getSo_id());
                it.putExtra("ID", dataObj.getId());
                it.putExtra("UNIT", dataObj.getUnitperValue());
                context.startActivity(it);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (mPrefDataList != null) {
            return mPrefDataList.size();
        }
        return 0;
    }

    /**
     * The edit icon is found under R.id.outletcode and the SKU name under R.id.outletName, because
     * this row layout reuses those ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView skuname, Pcs, Ctn, Amount, Status;
        public ImageView edit;
        public LinearLayout lin;

        public ViewHolder(View itemView) {
            super(itemView);
            skuname = itemView.findViewById(R.id.outletName);
            Pcs = itemView.findViewById(R.id.delpcsID);
            Ctn = itemView.findViewById(R.id.delctnID);
            Amount = itemView.findViewById(R.id.amount);
            Status = itemView.findViewById(R.id.status);
            lin = itemView.findViewById(R.id.lines);
            edit = itemView.findViewById(R.id.outletcode);
        }
    }
}
