/*
 * Drives RingtonePlayerFragment inside a launched Principal: play and pause with the position and
 * length texts, and the skip buttons' limits. It also covers setting the sound as ringtone,
 * notification or alarm, a failed copy, and the permission answer reaching the player. openPlayer
 * fixes the media length at 12 s and finds the fragment before each test. Clicks idle the main
 * looper so that posted work runs before the assertions.
 */
package com.peldario.azulao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTest {
    /**
     * Kept so the test can pause, stop and destroy the activity.
     */
    private ActivityController<? extends Principal> controller;
    private Principal activity;
    /**
     * Stays null if no RingtonePlayerFragment is among the activity's fragments.
     */
    private RingtonePlayerFragment player;

    @Before
    public void openPlayer() throws Exception {
        // The host's part: the bundled tone lasts 12 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        controller = launch();
        activity = controller.get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RingtonePlayerFragment) {
                player = (RingtonePlayerFragment) fragment;
            }
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the write-settings app op for this app's uid and package; MODE_ALLOWED lets settings be
     * written, and MODE_ERRORED makes that check fail.
     */
    private void allowWriteSettings(int mode) {
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void playShowsTimesAndPauses() {
        click(R.id.play1);
        // Held to check that playing again after a pause releases this player.
        MediaPlayer first = player.mediaPlayer;
        assertTrue(first.isPlaying());
        // The 12 000 ms length reads as 0 minutes, 12 seconds.
        assertEquals("0 mi, 12 se", text(R.id.textView3));
        // After 3.5 s of looper time the position text shows 3 s, so part seconds are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("0 mi, 3 se", text(R.id.textView2));
        click(R.id.play1);
        assertFalse(player.mediaPlayer.isPlaying());

        click(R.id.play1);
        // Resuming after the pause has released the first player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Pausing the activity stops playback and unchecks the toggle.
        controller.pause();
        assertFalse(player.mediaPlayer.isPlaying());
        assertFalse(player.playToggle.isChecked());
        // The position updater is no longer posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Zero means nothing is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        controller.stop().destroy();
        // Destroying the activity releases the current player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }

    @Test
    public void seekRefusesPastEitherEnd() {
        click(R.id.play1);
        // Each forward skip adds 5 s, from 0 to 5000 to 10000; a third would pass the 12 000 ms
        // length, so it is refused and the position stays.
        click(R.id.button);
        click(R.id.button);
        assertEquals(10000, player.mediaPlayer.getCurrentPosition());
        click(R.id.button);
        assertEquals("Não pode pular mais", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, player.mediaPlayer.getCurrentPosition());
        // A step back goes from 10000 to 5000; from 5000 the test expects a refusal, so reaching 0
        // counts as past the start.
        click(R.id.button4);
        assertEquals(5000, player.mediaPlayer.getCurrentPosition());
        click(R.id.button4);
        assertEquals("Nao pode voltar mais", ShadowToast.getTextOfLatestToast());
        assertEquals(5000, player.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void setsTheSoundAsRingtoneNotificationOrAlarm() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Where on external storage the sound is expected to be copied.
        File copy = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/passaros.mp3");
        // Each row holds the button id, the system setting, the MediaStore flag column and the
        // expected toast.
        Object[][] kinds = {
                {R.id.ringtone, Settings.System.RINGTONE, MediaStore.Audio.Media.IS_RINGTONE, "Definido como Toque"},
                {R.id.notification, Settings.System.NOTIFICATION_SOUND, MediaStore.Audio.Media.IS_NOTIFICATION, "Definido como Notificação"},
                {R.id.alarm, Settings.System.ALARM_ALERT, MediaStore.Audio.Media.IS_ALARM, "Definido como Alarme"},
        };
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        for (Object[] kind : kinds) {
            click((Integer) kind[0]);
            assertEquals(kind[3], ShadowToast.getTextOfLatestToast());
            List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
            // The latest insert is the one this click made.
            ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
            ContentValues row = insert.getContentValues();
            assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
            assertTrue(row.getAsBoolean((String) kind[2]));
            // The same byte count is checked on the copied file after the loop, so the row records
            // the copy's size.
            assertEquals(48274L, (long) row.getAsLong(MediaStore.MediaColumns.SIZE));
            // The setting names the row that was just inserted.
            String setting = Settings.System.getString(activity.getContentResolver(), (String) kind[1]);
            // The setting must be a uri under the collection the row was inserted into.
            assertTrue(setting, setting.startsWith(insert.getUri() + "/"));
        }
        assertEquals(48274L, copy.length());
    }

    @Test
    public void failedCopyRegistersAndSetsNothing() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // A file stands where the folder should be, so the copy can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "myRingtonFolder").createNewFile());
        // With the folder blocked, the alarm click must toast the failure, insert no row and leave
        // the alarm setting unset.
        click(R.id.alarm);
        assertEquals("Não foi possível definir o som", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.ALARM_ALERT));
    }

    @Test
    public void permissionAnswerReachesPlayerWhichOpensWriteSettings() {
        // With write settings refused and storage not granted, the ringtone click first asks for
        // the storage permission.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        click(R.id.ringtone);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The answer is given to the activity, which must pass it on to the player. Because the
        // app op is still refused, the player then opens the write-settings screen for this
        // package.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.peldario.azulao", settings.getDataString());
    }
}
