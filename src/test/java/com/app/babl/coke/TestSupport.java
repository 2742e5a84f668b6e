package com.app.babl.coke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.ISyncStatusObserver;
import android.content.IContentService;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.app.babl.coke.SyncDone.SyncAdapter.SyncService;
import com.app.babl.coke.SyncDone.SyncAdapter.accounts.GenericAccountService;

import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stand-in server, the sync host's part, and the login a user makes. */
public final class TestSupport {
    public static final String SR = "sr", SR_PASSWORD = "sr123";
    public static final String DIST = "dist", DIST_PASSWORD = "dist123";
    static final String AUTHORITY = "com.app.babl.coke.SyncDone.SyncAdapter";

    private TestSupport() {}

    /** The stand-in server on 127.0.0.1:8089 for each test, with a fresh store (and the sync manager's status). */
    public static ExternalResource server() {
        return new ExternalResource() {
            @Override protected void before() throws Throwable {
                StubServer.start(8089);
                statusObservers.clear();
                ShadowServiceManager.addBinderService("content", IContentService.class,
                        ReflectionHelpers.createDelegatingProxy(IContentService.class, new SyncStatus()));
            }
            @Override protected void after() { StubServer.stop(); }
        };
    }

    private static final List<ISyncStatusObserver> statusObservers = new CopyOnWriteArrayList<>();

    /**
     * The part of the system's content service Robolectric lacks: the sync-status listeners (told when a
     * sync of sync() stops) and no sync pending. Calls it has no method for get a default answer.
     */
    public static final class SyncStatus {
        public void addStatusChangeListener(int mask, ISyncStatusObserver callback) { statusObservers.add(callback); }
        public void removeStatusChangeListener(ISyncStatusObserver callback) { statusObservers.remove(callback); }
    }

    /**
     * Camera and storage as on a phone: permissions granted, the public folders (DCIM, Download) inside
     * external storage, the FileProvider's root, and no provider root kept from an earlier test's phone.
     */
    public static void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Runs the main looper until done holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does the sync manager's part: binds the manifest's sync service and runs one pass. The service
     * keeps its adapter in a static, which would outlive this test's application, so it starts anew;
     * startSync answers only the system's uid, which the sync manager has.
     */
    public static void sync(String service) {
        ReflectionHelpers.setStaticField(SyncService.class, "sSyncAdapter", null);
        IBinder binder = Robolectric.buildService(SyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter"));
        Bundle extras = new Bundle();
        extras.putString("service", service);
        CountDownLatch finished = new CountDownLatch(1);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        try {
            ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
                @Override public void sendHeartbeat() {}
                @Override public void onFinished(SyncResult result) { finished.countDown(); }
            }, AUTHORITY, GenericAccountService.GetAccount(), extras);
            assertTrue("sync did not finish", finished.await(60, TimeUnit.SECONDS));
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            ShadowBinder.setCallingUid(Process.myUid());
        }
        // the requested syncs have run: none is active any more, and the listeners hear of it
        ShadowContentResolver.getStatus(GenericAccountService.GetAccount(), AUTHORITY, true).syncRequests = 0;
        for (ISyncStatusObserver observer : statusObservers) {
            try {
                observer.onStatusChanged(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the user and password into the login screen and presses Login; returns the screen. */
    public static LoginActivity typeLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userID)).setText(user);
        ((EditText) login.findViewById(R.id.passID)).setText(password);
        ((Button) login.findViewById(R.id.loginBtn)).performClick();
        return login;
    }

    /** Logs in through the login screen, runs the first sync and opens the main menu it starts. */
    public static MainActivity signIn(String user, String password) {
        // the phone creates every provider of the manifest when the app starts (Robolectric: on use)
        Robolectric.setupContentProvider(PicassoProvider.class, "com.app.babl.coke.com.squareup.picasso");
        LoginActivity login = typeLogin(user, password);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        sync("login");
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** The screen an activity started last, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
