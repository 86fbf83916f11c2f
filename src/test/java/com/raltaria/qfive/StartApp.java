/*
 * Drives the app from its launcher activity to MainActivity under Robolectric, printing each
 * screen's visible text and saving a PNG of the last one. It starts the test server, taps the
 * positive button of the latest alert dialog, then repeatedly advances the main looper and builds
 * whichever activity was started next. It stops once the current screen is a MainActivity or after
 * 200 rounds. show prints one screen by walking its view tree with print.
 */
package com.raltaria.qfive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.raltaria.qfive.activty.StartActivity;

/**
 * Starts the app as Android's launcher does, with Robolectric as the host and the stub server on
 * loopback: agrees to the consent dialog, waits through the splash and prints each screen.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + TestServer.start());
        // setup() takes StartActivity through create, start and resume, so the alert dialog
        // already exists when it is fetched below.
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        show(screen);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("  dialog: " + shadowOf(consent).getTitle() + " / " + shadowOf(consent).getMessage());
        System.out.println("  tap: " + consent.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each round advances the looper clock by 100 ms, so 200 rounds give about 20 s of
        // simulated time before the loop gives up, even if MainActivity never starts.
        for (int i = 0; i < 200 && !(screen instanceof MainActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets work on other threads move on before the next idle, since
            // idleFor only advances the main looper.
            Thread.sleep(20);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // StartActivity was already printed before the loop, so each later screen is
                // printed only just before it is replaced.
                if (!(screen instanceof StartActivity)) {
                    show(screen);
                }
                // The intent is passed to the build, so the new activity sees the extras it was
                // started with.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        // One more simulated second lets the final screen's delayed posts run before it is printed
        // and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(screen);
        View root = screen.getWindow().getDecorView();
        // createBitmap throws if the decor view still has zero width or height, so this relies on
        // layout from setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }

    private static void show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Returning here skips the whole subtree of an INVISIBLE or GONE view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed unchanged, so the texts of all depths print as one flat
                // list.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
