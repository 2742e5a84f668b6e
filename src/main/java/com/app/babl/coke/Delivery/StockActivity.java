/*
 * Shows the current stock list in a window sized to 80% of the screen width and 70% of its height,
 * reading the stocks once from SkuViewModel into a StockAdapter. initVariables must set up the
 * views and the view model before populateStocks and the back button listener use them. The header
 * back button closes the screen, while the system back key asks to move the task to the
 * background.
 */
package com.app.babl.coke.Delivery;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.Delivery.Adapters.StockAdapter;
import com.app.babl.coke.R;
import com.app.babl.coke.Stock.SkuViewModel;

public class StockActivity extends AppCompatActivity {
    private Activity activity;
    private SkuViewModel viewModel;
    private ListView listView;
    private ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_);
        resizeThisActivity();

        initVariables();

        populateStocks();

        backBtn.setOnClickListener(view -> finish());
    }


    private void initVariables() {
        activity = this;

        backBtn = findViewById(R.id.backBtn);
        listView = findViewById(R.id.listView);


        viewModel = new SkuViewModel(activity);

    }



    // Shows the activity as a dialog-sized window
    private void resizeThisActivity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dialogWindowWidth = (int) (width * 0.8);
        // Example: a 1080×1920 display gives an 864×1344 window.
        int dialogWindowHeight = (int) (height * 0.7);

        getWindow().setLayout(dialogWindowWidth, dialogWindowHeight);
    }

    public void populateStocks() {
        // The list is read once at creation and is not refreshed while the screen stays open.
        StockAdapter stockAdapter = new StockAdapter(getApplicationContext(), R.id.listView, viewModel.getStocks());
        listView.setAdapter(stockAdapter);
    }



    @Override
    public void onBackPressed() {
        super.moveTaskToBack(false);
    }
}
