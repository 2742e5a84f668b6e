package com.app.babl.coke.Activity;

/**
 * Shows the shop picked in RequsitionInstallationActivity, as SingleInstallationActivity does.
 */
public class RequsitionSingleInstallationActivity extends SingleInstallationActivity {
}
