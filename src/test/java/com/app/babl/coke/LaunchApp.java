/*
 * Starts whichever activity the manifest marks as launcher, inside Robolectric on a fixed 360 by
 * 640 dp xhdpi screen, prints the visible texts of its view tree and can draw that tree to a PNG.
 * main runs the single test through JUnitCore and turns the result into the process exit code, 0
 * on success and 1 otherwise.
 */
package com.app.babl.coke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: Robolectric opens the manifest's launcher activity as the phone would, prints the
 * texts on the screen and, with -Dscreenshot=FILE, saves a PNG of it. Not a test (surefire's default
 * includes skip it); run it with: mvn -q test -Dtest=LaunchApp -Dscreenshot=target/screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class is resolved from the manifest rather than named here, and the same
        // intent is handed to the activity as on a real launch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window so the decor view is laid out and has the width and height
        // the screenshot needs.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();
        // Idling the main looper runs work the activity posted during startup before the tree is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root);
        String file = System.getProperty("screenshot");
        if (file != null && !file.isEmpty()) {
            // The NATIVE graphics mode set on the class is what makes drawing into this bitmap
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + file);
        }
    }

    private static void print(View view) {
        // Returning on anything not VISIBLE skips the whole subtree of an INVISIBLE or GONE view.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, so an empty field prints as its
            // bracketed hint; with neither, the view prints nothing, though its children, if any,
            // are still walked.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
