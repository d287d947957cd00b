/*
 * Checks the main screen after a launch: the title and tab names, the drawer's store and share
 * items, and the menu's rate-or-share dialog and channel link. It also checks the back-press
 * dialog, whose two answers either open the store page or show an interstitial and finish. Rating
 * is remembered, so after it, back leaves without a dialog, even on a later launch.
 */
package com.peldario.azulao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest extends AppTest {
    /**
     * The app's own store page, expected from every rate action and at the end of each share text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.peldario.azulao";

    /**
     * Each call takes the next started activity off the queue, so the calls match the starts in
     * order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Principal activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Lets the drawer's slide run to its end, as the frames drawn meanwhile would. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Advancing the clock alone doesn't move the drawer; computeScroll applies where its
        // scroller has got to, and the last idle runs anything that posts.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void launchShowsTitleTabsAndPlayer() throws Exception {
        Principal activity = launch().get();
        TextView title = (TextView) activity.getSupportActionBar().getCustomView();
        assertEquals("Sons de Pássaros", title.getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Sons", tabs.getTabAt(0).getText());
        assertEquals("+ Aplicativos", tabs.getTabAt(1).getText());
        assertNotNull(activity.findViewById(R.id.play1));
    }

    @Test
    public void drawerItemsOpenStorePageOrShareAndCloseDrawer() throws Exception {
        Principal activity = launch().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the item is on screen when it is clicked.
        drawer.openDrawer(Gravity.START, false);
        click(activity, R.id.enviarfoto);
        settle(drawer);
        assertEquals(STORE, nextStarted().getDataString());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        drawer.openDrawer(Gravity.START, false);
        click(activity, R.id.mais_visualizados);
        settle(drawer);
        // The share is wrapped in a chooser, and the send intent is its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Conheça o aplicativo Sons de Pássaros " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void menuDialogRatesOrShares() throws Exception {
        Principal activity = launch().get();
        // The positive button rates by opening the store page; the negative one shares.
        shadowOf(activity).clickMenuItem(R.id.more_apps);
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Each answer closes the dialog before its intent is checked.
        assertFalse(dialog.isShowing());
        assertEquals(STORE, nextStarted().getDataString());

        shadowOf(activity).clickMenuItem(R.id.more_apps);
        dialog = latestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        // Rated from the menu: leaving needs no dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void youtubeOpensChannelWithToast() throws Exception {
        Principal activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.youtube);
        assertTrue(nextStarted().getDataString().startsWith("https://youtube.com/channel/"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Inscreva-se"));
    }

    @Test
    public void backAsksToRateAndSairShowsInterstitialThenFinishes() throws Exception {
        Principal activity = launch().get();
        // Back first shows the rate dialog and keeps the activity open.
        activity.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The negative answer finishes the activity. The ad's callbacks log under the tag "TAG",
        // and both must appear in order: shown, then dismissed.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
        List<String> ad = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            ad.add(item.msg);
        }
        assertEquals(List.of("The ad was shown.", "The ad was dismissed."), ad);
    }

    @Test
    public void afterRatingBackLeavesWithoutDialog() throws Exception {
        Principal activity = launch().get();
        activity.onBackPressed();
        // Rating opens the store page and leaves the activity open.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(STORE, nextStarted().getDataString());
        assertFalse(activity.isFinishing());

        // A second launch reads the remembered rating, so back finishes at once; the latest dialog
        // is the same one as before, which shows that no new dialog was made.
        Principal again = launch().get();
        AlertDialog before = latestDialog();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(before, latestDialog());
    }
}
