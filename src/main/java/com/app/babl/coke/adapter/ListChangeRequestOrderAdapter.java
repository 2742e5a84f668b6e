/*
 * Shows a list of order change requests in a RecyclerView, one row per OrderRequestModel, with
 * order id, cases, date, amount and a status. Rows whose editable flag is 0 read Pending, and
 * their edit icon opens OrderChangePrimaryActivity with the order's po_id and dpo_id. All other
 * rows read Approved, turn green and have no edit action. The adapter keeps the caller's list
 * itself and reads it at bind time, so the caller must notify the adapter after changing it.
 */
package com.app.babl.coke.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Activity.ChangeRequestActivity.OrderChangePrimaryActivity;
import com.app.babl.coke.Models.OrderRequestModel;
import com.app.babl.coke.R;

import java.util.List;

public class ListChangeRequestOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private LayoutInflater mLayoutInflater;
    private List<OrderRequestModel> orderList;
    /**
     * Used both to build the edit Intent and to start it, so it must stay valid for as long as
     * rows can be clicked.
     */
    Context mCTx;


    public ListChangeRequestOrderAdapter(Context context, List<OrderRequestModel> orders)
    {
        mCTx=context;
        mLayoutInflater = LayoutInflater.from(context);
        orderList = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.list_change_request_order, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {

        if (holder instanceof ViewHolder)
        {

            final ViewHolder viewHolder = (ViewHolder) holder;
            final OrderRequestModel current = orderList.get(position);
            // Appending an empty string turns each value into text, so setText never takes a
            // number as a string resource id.
            viewHolder.orderId.setText(current.getOrderId()+"");
            viewHolder.tvCase.setText(current.getCases()+"");
            viewHolder.orderDate.setText(current.getOrderDate()+"");
            viewHolder.Amount.setText(current.getAmount()+"");

            // Only a value of exactly 0 counts as pending. Any other value is treated as approved
            // and its edit listener is cleared, as the row view may come from a pending row.
            if (current.getIsEditable() == 0)

            {

                viewHolder.Status.setText("Pending");
                viewHolder.lin.setBackgroundColor(Color.TRANSPARENT);
                // The listener captures current, so a click opens the order that was bound at that
                // moment, not one looked up again by position.
                viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                         Intent intent = new Intent(mCTx, OrderChangePrimaryActivity.class);
                        // NEW_TASK lets startActivity work when mCTx is not an Activity context,
                        // such as an application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("po_id", current.getOrderId()+"");
                        intent.putExtra("dpo_id", current.getDpoId());

                        Log.e("testPoidAdapter",current.getOrderId()+"");
                        mCTx.startActivity(intent);
                    }
                });
            }

            else
            {
                viewHolder.Status.setText("Approved");
                viewHolder.lin.setBackgroundColor(Color.GREEN);
                viewHolder.edit.setOnClickListener(null);
            }

        }
    }

    @Override
    public int getItemCount()
    {
        // A null list is shown as an empty list rather than failing.
        if (orderList != null) return orderList.size();
        else return 0;
    }


    /**
     * Caches the row's views once per inflated row, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lin;
        TextView orderId, tvCase,Amount,Status,orderDate;
        ImageView edit;
        TextView tvPalate;

        public ViewHolder(View itemView) {
            super(itemView);
            orderId = (TextView) itemView.findViewById(R.id.order_id);
            tvCase = (TextView) itemView.findViewById(R.id.tv_case);
            Amount = (TextView) itemView.findViewById(R.id.tv_amount);
            Status = (TextView) itemView.findViewById(R.id.tv_status);
            lin = (LinearLayout)  itemView.findViewById(R.id.lines);
            orderDate = (TextView) itemView.findViewById(R.id.order_date);
            edit = (ImageView) itemView.findViewById(R.id.iv_edit);


        }


    }
}
