/*
 * Lists the messages that MessageModel returns in a vertical RecyclerView. onCreate runs four init
 * steps in a fixed order: initVariable first, because initView needs mContext for the layout
 * manager, then initView before initListener, because the back icon must be found before it gets a
 * listener. The adapter is rebuilt on every resume. The on-screen back icon finishes the screen,
 * while the system back key only sends the task to the background.
 */
package com.app.babl.coke.Messages;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.DB_Models.MessageModel;
import com.app.babl.coke.R;

import java.util.ArrayList;

public class MessageActivity extends AppCompatActivity {

    Context mContext;
    ContentResolver mResolver;
    RecyclerView rvMessageList;
    ImageView ivBackButton;
    MessageModel mModel;
    ArrayList<Message> messageList;
    MessageListAdapter msAdapter;
    int emplyeeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        initView();
        initListener();
        initFunctionality();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter over a fresh getMessages() result is set on each resume, so coming back to
        // this screen shows current data, including changed read flags.
        rvMessageList.setAdapter(new MessageListAdapter(mContext,mModel.getMessages()));
    }

    private void initView() {
        setContentView(R.layout.activity_message);
        ivBackButton = (ImageView) findViewById(R.id.imgBackId);
        rvMessageList = (RecyclerView) findViewById(R.id.rv_message_list);
        rvMessageList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initVariable() {
        // The application context, not the activity, is stored and passed to the adapter. Starting
        // an activity from it needs FLAG_ACTIVITY_NEW_TASK, which the adapter sets.
        mContext = getApplicationContext();
        mResolver = this.getContentResolver();
        messageList = new ArrayList<>();
        mModel = new MessageModel(mResolver, mContext);
    }

    private void initListener() {
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The task moves to the background instead of finishing this activity, so the screen stays
        // alive.
        super.moveTaskToBack(false);
    }

    private void initFunctionality() {

    }
}
