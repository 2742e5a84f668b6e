package com.app.babl.coke.SyncDone.SyncAdapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.accounts.GenericAccountService;

public class SyncUtils {
    // Content provider authority
    private static final String CONTENT_AUTHORITY = "com.app.babl.coke.SyncDone.SyncAdapter";
    // Preference key marking that the initial setup has run
    private static final String PREF_SETUP_COMPLETE = "setup_complete";
    // Sync interval constants
    private static final long SYNC_FREQUENCY = 60 * 60;  // 1 hour (in seconds)

    // Create Sync Account

    public static void CreateSyncAccount(Context context) {
        // Create account, if it's missing. (Either first run, or user has deleted account.)
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean newAccount = false;
        boolean setupComplete = prefs.getBoolean(PREF_SETUP_COMPLETE, false);

        // Get an instance of the Android account manager
        Account account = GenericAccountService.GetAccount();
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        // Returns false when the account already exists, so the syncable flag is set only when the
        // account is first added.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            // Inform the system that this account supports sync
            ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);
            Log.e("account", "CreateSyncAccount: ");
            newAccount = true;
        }
        // Schedule an initial sync if we detect problems with either our account or our local
        // data has been deleted. (Note that it's possible to clear app data WITHOUT affecting
        // the account list, so we need to check both.)
        if (newAccount || !setupComplete) {
            TriggerRefresh("login");
            // The flag is written only after the sync is requested. commit() writes synchronously,
            // so a later call sees true and skips this step unless the account is newly added
            // again.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SETUP_COMPLETE, true).commit();
        }
    }

    // Help to trigger refresh
    public static void TriggerRefresh() {
        Bundle b = new Bundle();
        // The "service" extra selects what the sync does. This overload always asks for "all",
        // while the other passes the caller's action, e.g. "login".
        b.putString("service", "all");
        // Disable sync backoff and ignore sync preferences. We have requested the sync.
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        // Both overloads target the same account and authority. Only the "service" extra differs
        // between them.
        ContentResolver.requestSync(GenericAccountService.GetAccount(), CONTENT_AUTHORITY, b);
    }

    public static void TriggerRefresh(String action) {
        Bundle b = new Bundle();
        b.putString("service", action);
        Log.e("account", "service: ");
        // Disable sync backoff and ignore sync preferences. We have requested the sync.
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(GenericAccountService.GetAccount(), CONTENT_AUTHORITY, b);
    }
}
