package com.app.babl.coke.Compititor;

import com.app.babl.coke.Activity.SingleInstallationActivity;

/**
 * The territory screen opened by the Territory button of CompititorActivity.
 */
public class TeritioryActivity extends SingleInstallationActivity {

    @Override
    protected String getShownText() {
        return "Territory";
    }
}
