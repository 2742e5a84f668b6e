/*
 * Gives the sync adapter a fixed local account and an authenticator the account manager can bind
 * to. GetAccount builds an Account from the two constants, onCreate creates the authenticator, and
 * onBind hands out that authenticator's binder. Among the authenticator's operations, addAccount
 * and confirmCredentials return null; every other one throws UnsupportedOperationException.
 */
package com.app.babl.coke.SyncDone.SyncAdapter.accounts;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Authenticator service for the one local account the sync adapter runs under. The account has
 * no password and no server login, so every authenticator request is answered with nothing.
 */
public class GenericAccountService extends Service {
    // Must match android:accountType in res/xml/authenticator.xml and res/xml/syncadapter.xml
    public static final String ACCOUNT_TYPE = "com.app.babl.coke";
    /**
     * Together with ACCOUNT_TYPE this identifies the account, so changing either value describes a
     * different account from one made under the old values.
     */
    public static final String ACCOUNT_NAME = "sync";
    private Authenticator mAuthenticator;

    /**
     * Returns a new object on each call; Account equality rests on name and type, so the results
     * of separate calls are equal.
     */
    public static Account GetAccount() {
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        // onBind reads this field, and the Service lifecycle runs onCreate before any onBind, so
        // the field is set by then.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The framework talks to the authenticator methods below through this binder.
        return mAuthenticator.getIBinder();
    }

    /**
     * Receives its Context through the constructor; the service passes itself in onCreate.
     */
    public class Authenticator extends AbstractAccountAuthenticator {
        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
            // Operations that would need credentials or properties throw, since the account has
            // neither.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String s, String s2,
                                 String[] strings, Bundle bundle) throws NetworkErrorException {
            // Returns no result Bundle and creates no account.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account,
                                         Bundle bundle) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s,
                                   Bundle bundle) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String s) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account,
                                        String s, Bundle bundle) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account,
                                  String[] strings) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
