/*
 * Builds the stock POP screen on its own, with no sign-in and no server rule. The test saves 51
 * times, with outlet1 set to 1 through 51, then counts every entry in PrefUtil.
 */
package com.app.babl.coke.route;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.babl.coke.MarketInsight.Fragments.StockPOP;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stock POP screen: every save keeps its own line. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StockPopTest {
    @Test
    public void everySaveKeepsItsOwnLine() {
        StockPOP pop = Robolectric.buildActivity(StockPOP.class).setup().get();
        // More saves than there are numbers from 1 to 50.
        for (int i = 1; i <= 51; i++) {
            ((EditText) pop.findViewById(R.id.outlet1)).setText("" + i);
            pop.findViewById(R.id.saveBtn).performClick();
        }
        // Each save must add an entry: 51 saves give 51 entries, and any save that reused an
        // earlier key would leave fewer.
        assertEquals(51, PrefUtil.getAllValues(pop).size());
    }
}
