package com.app.babl.coke.Activity;

/**
 * Shows the shop picked in InstallationAuditActivity, as SingleInstallationActivity does.
 */
public class AuditActivity extends SingleInstallationActivity {
}
