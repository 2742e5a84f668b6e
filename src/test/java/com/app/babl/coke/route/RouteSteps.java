package com.app.babl.coke.route;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.babl.coke.MainActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.TestSupport;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.TodaysRoute.Order.SkuActivity;
import com.app.babl.coke.TodaysRoute.Order.SkuCategoryActivity;
import com.app.babl.coke.TodaysRoute.Order.SkuListActivity;
import com.app.babl.coke.TodaysRoute.Order.SukPoPActivity;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.Tab_Fragments.OrderFragment;
import com.app.babl.coke.TodaysRoute.TodaysRoute;
import com.app.babl.coke.TodaysRoute.TodaysRouteList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The steps of an SR's route day that the route tests share. */
final class RouteSteps {
    private RouteSteps() {}

    /** The SR signs in, taps "Today's Route" and picks the route shown as name: its outlet list. */
    static TodaysRouteList routeList(String name) {
        MainActivity main = TestSupport.signIn(TestSupport.SR, TestSupport.SR_PASSWORD);
        GridView grid = main.findViewById(R.id.simpleGridView);
        grid.performItemClick(null, 0, 0);
        TodaysRoute routes = open(TodaysRoute.class).get();
        row(routes.findViewById(R.id.recylcerView), name).findViewById(R.id.clickBD).performClick();
        return open(TodaysRouteList.class).get();
    }

    /** From the route list, opens the outlet shown as outlet: its visit screen (kept as a controller to resume it). */
    static ActivityController<OutletTabContainerActivity> visit(TodaysRouteList list, String outlet) {
        row(list.findViewById(R.id.recylcerView), outlet).findViewById(R.id.clickBD).performClick();
        return open(OutletTabContainerActivity.class);
    }

    /** The screen started last, built and shown. */
    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * On the order tab: the "+" button, the category, the brand and the SKU shown by those names,
     * then cases and pieces typed into the quantity screen, which is returned before saving.
     */
    static SukPoPActivity quantity(OrderFragment order, String category, String brand, String sku, String cases, String pcs) {
        order.getView().findViewById(R.id.fabBtn).performClick();
        SkuCategoryActivity categories = open(SkuCategoryActivity.class).get();
        row(categories.findViewById(R.id.rv_sku_category), category).performClick();
        SkuActivity brands = open(SkuActivity.class).get();
        row(brands.findViewById(R.id.recylcerView), brand).findViewById(R.id.line).performClick();
        SkuListActivity skus = open(SkuListActivity.class).get();
        row(skus.findViewById(R.id.recylcerView), sku).findViewById(R.id.line).performClick();
        SukPoPActivity pop = open(SukPoPActivity.class).get();
        ((EditText) pop.findViewById(R.id.caseEt)).setText(cases);
        ((EditText) pop.findViewById(R.id.pcsEt)).setText(pcs);
        return pop;
    }

    /** Adds an order line as quantity() does, saves it and brings the visit back to the front. */
    static void addLine(ActivityController<OutletTabContainerActivity> visit, String sku, String cases, String pcs) {
        OrderFragment order = tab(visit.get(), 1, OrderFragment.class);
        String brand = sku.substring(0, sku.lastIndexOf(' '));
        quantity(order, "CSD", brand, sku, cases, pcs).findViewById(R.id.saveBtn).performClick();
        visit.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stored order line under key, or null. */
    static String line(String key) {
        for (PrefData p : PrefUtil.getAllValues(RuntimeEnvironment.getApplication())) {
            if (p.key.equals(key)) return p.getValue();
        }
        return null;
    }

    /** The fields of a stored line. */
    static String[] fields(String line) {
        return line.split("-");
    }

    /** Shows the visit's tab at index and returns its fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(FragmentActivity visit, int index, Class<T> type) {
        ViewPager pager = visit.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : visit.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The row of a list that shows text. */
    static View row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        lay(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    /** Lays a view out on a phone-sized screen so that a list makes its rows. */
    static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /** Picks the item at position of a spinner, as a tap on it does once the screen lays it out. */
    static void choose(View spinner, int position) {
        ((android.widget.Spinner) spinner).setSelection(position);
        lay(spinner.getRootView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a camera button and answers as the camera app does: a small bitmap under "data". */
    static void photo(Activity screen, View cameraButton) {
        TestSupport.allowCameraAndStorage();
        cameraButton.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        if (camera == null || !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            throw new AssertionError("the camera was not asked");
        }
        Intent data = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
