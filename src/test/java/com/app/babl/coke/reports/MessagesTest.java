/*
 * Checks the SR's message screen: the list shows synced messages with unread rows in one
 * background colour, and opening a message then pressing its back icon marks it read. The test
 * walks the main grid tile, the list, the details screen, and back. It then pauses and resumes
 * both the list and the main screen so they re-read their data, and checks the row colour and the
 * tile's count. The helpers lay out the RecyclerView before each row is read, and fold each row
 * into "sender subject #RRGGBB".
 */
package com.app.babl.coke.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.app.babl.coke.MainActivity;
import com.app.babl.coke.Messages.MessageActivity;
import com.app.babl.coke.Messages.MessageDetails;
import com.app.babl.coke.Models.item;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J48: the synced messages, unread first and green; the back icon of an opened one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * JUnit runs each test inside the ExternalResource from TestSupport.server().
     */
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void openedMessageIsMarkedReadAndTheBadgeGoesDown() {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        GridView grid = main.findViewById(R.id.simpleGridView);
        // Tile 12's item reports 2 through getRouteNo; the same call must read 1 once one message
        // has been read.
        assertEquals(2, ((item) grid.getItemAtPosition(12)).getRouteNo());
        grid.performItemClick(null, 12, 12);
        // The list is built with the intent the tile click made, so it gets any extras the main
        // screen added.
        ActivityController<MessageActivity> messages = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView list = messages.get().findViewById(R.id.rv_message_list);
        // Both rows start in the unread colour.
        assertEquals("Area Manager Weekly focus #7CFC00|DB House Price list #7CFC00", shown(list));

        // Opens the second row, the DB House message.
        row(list, 1).performClick();
        // That start is recorded on the application's shadow, not on the list activity's.
        MessageDetails details = Robolectric.buildActivity(MessageDetails.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("DB House Info New price list starts next month.", text(details, R.id.tv_SenderName) + " "
                + text(details, R.id.tv_message_type) + " " + text(details, R.id.tv_msgDetails));
        details.findViewById(R.id.imgBackId).performClick();
        assertTrue(details.isFinishing());

        // Pausing and resuming the list makes it re-read its rows; the order stays the same, but
        // the opened message's row changes to the read colour.
        messages.pause().resume();
        assertEquals("Area Manager Weekly focus #7CFC00|DB House Price list #FFFFFF", shown(list));
        // The main screen came from TestSupport.signIn, not from a controller, so its pause and
        // resume are driven through the instrumentation to make the tile count refresh.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(1, ((item) grid.getItemAtPosition(12)).getRouteNo());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so the list
        // is measured and laid out on every call before the lookup.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row's sender, subject and background colour. */
    private static String shown(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Assumes each row's background is a ColorDrawable; any other drawable throws
            // ClassCastException here.
            int colour = ((ColorDrawable) row.findViewById(R.id.msgLayout).getBackground()).getColor();
            // Masking with 0xFFFFFF drops the alpha byte and %06X prints six upper-case hex
            // digits; for example, opaque white 0xFFFFFFFF becomes " #FFFFFF".
            out.append(i > 0 ? "|" : "").append(text(row, R.id.tv_SenderName)).append(' ').append(text(row, R.id.sub))
                    .append(String.format(" #%06X", colour & 0xFFFFFF));
        }
        return out.toString();
    }

    private static String text(Object in, int id) {
        // Reads from either a row View or an Activity; any other argument throws
        // ClassCastException.
        View v = in instanceof View ? ((View) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
