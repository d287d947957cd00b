package com.peldario.azulao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, not part of the test suite (mvn -B test -Dtest=AppStart): opens the app from
 * its launcher entry, with the apps server stand-in answering for its host, prints what the first
 * screen shows and saves a screenshot of it to target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        // The drawer gets its adapter only once the apps reply has arrived.
        Principal activity = launch().get();
        RecyclerView drawer = activity.findViewById(R.id.recyclerView1);
        waitFor(() -> drawer.getAdapter() != null);

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view, which setup() has already laid out.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target directory must already exist, as it does under Maven, or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The title is the action bar's custom view, a TextView.
        System.out.println("Title: " + ((TextView) activity.getSupportActionBar().getCustomView()).getText());
        System.out.println("Tabs: " + tabs.getTabAt(0).getText() + " | " + tabs.getTabAt(1).getText());
        System.out.println("Drawer: " + names(drawer));
        System.out.println("Screenshot: target/screenshot.png");
    }
}
