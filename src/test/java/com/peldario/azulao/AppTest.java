package com.peldario.azulao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.AppsServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the apps server stand-in and points the app's host at it through the JVM's HTTP proxy
 * setting, and opens the app as the launcher does.
 */
public abstract class AppTest {
    protected AppsServer server;

    @Before
    public void startServer() throws IOException {
        // The port is read back through port() instead of being fixed.
        server = new AppsServer(0);
        // Set before any launch, so every plain-HTTP request the app makes in the test reaches
        // this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // Stopped after each test, so every test starts its own server.
        server.stop();
    }

    /** Starts the activity of the manifest's launcher entry, with the intent the launcher uses. */
    protected static ActivityController<? extends Principal> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Follows whatever the manifest declares as launcher. asSubclass throws if that is not
        // Principal or a subclass.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Principal> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Principal.class);
        // setup() carries the activity through create, start, resume and visible.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** Lets the main thread run what other threads hand it until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s, before the assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Volley posts replies to the main looper, which runs them only when idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lays the list out and reads the name of each row it shows. */
    protected static List<String> names(RecyclerView list) {
        // Fixed 480 by 1600 px layout. Before layout the list has no children, and rows beyond
        // 1600 px are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }
}
