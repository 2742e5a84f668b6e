/*
 * Binds a list of Message objects to RecyclerView rows showing sender, the date part of the
 * timestamp, body and subject. A row whose read status parses to 0 gets a green background, and
 * every other row gets a white one. Tapping a row starts MessageDetails with the message id as a
 * string extra, under FLAG_ACTIVITY_NEW_TASK because the context handed in may be the application
 * context.
 */
package com.app.babl.coke.Messages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;

import java.util.ArrayList;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

    private LayoutInflater mLayoutInflater;

    ArrayList<Message> messageList;
    Context mContext;
    Message message;


    public MessageListAdapter(Context mContext, ArrayList<Message> msgList) {
        this.mContext = mContext;
        this.messageList = msgList;
        // The inflater is made once from the given context and reused for every row.
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View itemView = mLayoutInflater.inflate(R.layout.message_list_item_adapter, parent, false);
        return new MessageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder messageViewHolder, int position) {
        if (messageViewHolder instanceof MessageViewHolder) {
            // A final local is captured by the click listener, so each row opens its own message
            // even after holders are recycled.
            final Message message = messageList.get(position);
            // Splitting on a space keeps only the text before the first space. A timestamp with
            // date and time separated by a space shows only its date, and one without a space is
            // shown whole.
            String datetime[]=message.getDateTimeStamp().split(" ");
            // The read status must be a numeric string; null or any non-numeric text makes
            // parseInt throw.
            int read= Integer.parseInt(message.getReadStatus());
            messageViewHolder.sender.setText((String.valueOf(message.getSenderName())));
            messageViewHolder.date.setText(datetime[0]);
            messageViewHolder.msgDetails.setText(message.getMessage());
            messageViewHolder.tvSubject.setText(message.getSubject());
            messageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent showDetails=new Intent(mContext,MessageDetails.class);
                    showDetails.putExtra("messageId",String.valueOf(message.getId()));
                    showDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(showDetails);
                }
            });

            // Both branches set a color, because a recycled holder would otherwise keep the
            // previous row's background.
            if(read==0){
                messageViewHolder.llbg.setBackgroundColor(Color.parseColor("#7cfc00"));
            }else{
                messageViewHolder.llbg.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            }


    }

        @Override
        public int getItemCount () {
             // A null list is treated as zero rows instead of failing.
             if (messageList != null)
                    return messageList.size();
              return 0;
            }

            public class MessageViewHolder extends RecyclerView.ViewHolder {


                TextView sender, date, msgDetails,tvSubject;
                LinearLayout llbg;

                /**
                 * Each view is looked up once per holder, not on every bind.
                 */
                public MessageViewHolder(View itemView) {
                    super(itemView);
                    sender = (TextView) itemView.findViewById(R.id.tv_SenderName);
                    date = (TextView) itemView.findViewById(R.id.tv_date);
                    msgDetails=(TextView) itemView.findViewById(R.id.tv_msgDetails);
                    tvSubject=(TextView) itemView.findViewById(R.id.sub);
                    llbg=(LinearLayout) itemView.findViewById(R.id.msgLayout);
                }
            }
        }
