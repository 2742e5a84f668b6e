package com.app.babl.coke.Activity;

/**
 * Shows the merchandising view MarchWiseActivity picked ("Retailer Wise" or "Area Wise").
 */
public class AreaWiseActivity extends SingleInstallationActivity {

    @Override
    protected String getShownText() {
        return getIntent().getStringExtra("data");
    }
}
