package com.app.babl.coke.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.MainActivity;
import com.app.babl.coke.Primary_Sales.DepotStockActivity;
import com.app.babl.coke.Primary_Sales.PrimaryActivity;
import com.app.babl.coke.Primary_Sales.PrimarySkuListActivity;
import com.app.babl.coke.Primary_Sales.Primary_Tabs.OrderMenuActivity;
import com.app.babl.coke.Primary_Sales.Primary_Tabs.PrimaryTabFragmentActivity;
import com.app.babl.coke.Primary_Sales.SingleSkuActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.StubServer;

/** Steps the distributor's (role 1) tests share: the menu tiles, list rows and the primary tabs. */
final class PrimarySupport {
    private PrimarySupport() {}

    /**
     * Signs in as the distributor and taps a tile of the main menu; gives the screen it opens.
     */
    static <T extends Activity> ActivityController<T> tile(int position, Class<T> type) {
        MainActivity main = TestSupport.signIn(TestSupport.DIST, TestSupport.DIST_PASSWORD);
        click(main.findViewById(R.id.simpleGridView), position);
        return next(main, type);
    }

    /** The screen an activity started last, as a controller (to pause and resume it). */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }

    /** The view of a RecyclerView row, the list laid out first. */
    static android.view.View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view id of a RecyclerView row. */
    static void clickRow(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    /** Primary tile, then the depot of the given row: the tabs of its primary order. */
    static ActivityController<PrimaryTabFragmentActivity> primaryTabs(int depotRow) {
        DepotStockActivity depots = tile(1, DepotStockActivity.class).get();
        click((ListView) depots.findViewById(R.id.lv_depot_list), depotRow);
        return next(depots, PrimaryTabFragmentActivity.class);
    }

    static <F extends Fragment> F fragment(FragmentActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Order tab FAB, first brand, first SKU: the line screen once the depot stock has come. */
    static SingleSkuActivity openSku(PrimaryTabFragmentActivity tabs) {
        fragment(tabs, OrderMenuActivity.class).getView().findViewById(R.id.fabBtn).performClick();
        PrimaryActivity brands = next(tabs, PrimaryActivity.class).get();
        ListView brandList = brands.findViewById(R.id.listview);
        assertEquals("Fizz Cola", ((com.app.babl.coke.TodaysRoute.RouteModel.SingleSku) brandList.getItemAtPosition(0)).getElementName());
        click(brandList, 0);
        PrimarySkuListActivity skus = next(brands, PrimarySkuListActivity.class).get();
        clickRow(skus.findViewById(R.id.recylcerView), 0, R.id.line);
        SingleSkuActivity sku = next(skus, SingleSkuActivity.class).get();
        TextView stock = sku.findViewById(R.id.tv_name);
        TestSupport.waitFor(() -> stock.getText().length() > 0);
        return sku;
    }

    static int limitMark(PrimaryTabFragmentActivity tabs) {
        return shadowOf(((ImageView) tabs.findViewById(R.id.iv_right_wrong)).getBackground()).getCreatedFromResId();
    }

    static double depotUnits(String sku) {
        for (Map<String, String> row : StubServer.store().rows("tbld_dpo_deposit"))
            if ("5".equals(row.get("id")) && sku.equals(row.get("sku_id"))) return Double.parseDouble(row.get("units_avaliable"));
        return -1;
    }
}
