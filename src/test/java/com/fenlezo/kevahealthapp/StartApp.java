package com.fenlezo.kevahealthapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in (stubs/server.py), then the app as a launcher does, under
 * Robolectric, prints the screen it reaches with its visible texts and stops the server. Run it
 * with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Process server = new ProcessBuilder("python3", "stubs/server.py").inheritIO().start();
        try {
            for (int i = 0; i < 50 && !listening(); i++)
                Thread.sleep(100);
            launchApp();
        } finally {
            server.destroy();
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("localhost", 8765)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void launchApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(intent);
        // a launcher entry that hands on at once (a signed-in user) shows the next screen
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (screen.isFinishing() && next != null)
            screen = launch(next);
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }
}
