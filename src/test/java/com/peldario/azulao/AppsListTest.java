/*
 * Runs the app against the apps server from AppTest and checks both lists built from its reply.
 * The drawer keeps only the bird apps, the tab keeps every app in reply order, and a tap opens
 * that row's link. A download is reported only once, and both lists stay without an adapter when
 * the server is down.
 */
package com.peldario.azulao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.azulao.apps.MoreAppsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsListTest extends AppTest {
    /**
     * Finds the tab's list through the fragment manager, and fails the test if no MoreAppsFragment
     * is attached.
     */
    private static RecyclerView moreAppsList(Principal activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MoreAppsFragment) {
                return fragment.requireView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no apps tab");
    }

    @Test
    public void drawerListsOnlyBirdAppsWithTheirImages() throws Exception {
        Principal activity = launch().get();
        final RecyclerView drawer = activity.findViewById(R.id.recyclerView1);
        waitFor(() -> drawer.getAdapter() != null);
        // The app without "tipo" is left out, and so is the one of another type.
        assertEquals(List.of("Canto do Sabiá", "Canto do Bem-te-vi"), names(drawer));
        // Thumbnails load after the names, so this waits until both rows have a drawable.
        waitFor(() -> ((ImageView) drawer.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() != null
                && ((ImageView) drawer.getChildAt(1).findViewById(R.id.thumbnail)).getDrawable() != null);
    }

    @Test
    public void moreAppsTabListsEveryApp() throws Exception {
        final RecyclerView tab = moreAppsList(launch().get());
        waitFor(() -> tab.getAdapter() != null);
        assertEquals(List.of("Canto do Sabiá", "Canto do Bem-te-vi", "Sons do Mar", "Sons de Chuva"), names(tab));
    }

    @Test
    public void tappingAnAppOpensItsStoreLink() throws Exception {
        final RecyclerView tab = moreAppsList(launch().get());
        waitFor(() -> tab.getAdapter() != null);
        // Laying the list out creates the row views, without which getChildAt(2) would find no
        // row; the third row is "Sons do Mar".
        names(tab);
        tab.getChildAt(2).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.mar", intent.getDataString());
    }

    @Test
    public void downloadIsCountedOnFirstLaunchOnly() throws Exception {
        launch();
        // The first launch reports one download for id 113, and the second launch must not report
        // another.
        waitFor(() -> server.downloads("113") == 1);
        final RecyclerView drawer = launch().get().findViewById(R.id.recyclerView1);
        waitFor(() -> drawer.getAdapter() != null);
        // Gives a late second report time to reach the server before the count is checked.
        Thread.sleep(300);
        assertEquals(1, server.downloads("113"));
    }

    @Test
    public void listsStayEmptyWhenServerIsDown() throws Exception {
        server.stop();
        Principal activity = launch().get();
        RecyclerView tab = moreAppsList(activity);
        // Twenty rounds of 25 ms let the failed requests come back; both adapters must still be
        // null afterwards.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView1)).getAdapter());
        assertNull(tab.getAdapter());
    }
}
