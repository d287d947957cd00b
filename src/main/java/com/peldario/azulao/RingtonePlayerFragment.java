/*
 * Plays a bundled sound on a loop and lets the user set a copy of it as the device ringtone,
 * notification sound or alarm sound. A play toggle recreates the player from the raw resource on
 * each press. Two buttons seek 5 seconds forward or back. A handler loop refreshes the position
 * and duration labels every 100 ms until the fragment pauses. The floating menu's three buttons
 * first secure the storage runtime permission and the write-settings grant. They then copy the
 * resource to external storage, register it in MediaStore with the matching role flag, and store
 * its URI as the system default. A banner ad is loaded when the view is created, and the lifecycle
 * callbacks pause, resume and destroy it alongside the player.
 */
package com.peldario.azulao;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RingtonePlayerFragment extends Fragment {
    /**
     * Null until the first play press; startPlayback replaces it with a new instance on every
     * press and onDestroy releases it.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Both values are milliseconds. currentPosition is refreshed by progressUpdater and moved by
     * the skip buttons, while duration stays 0 until playback first starts.
     */
    private double currentPosition = 0,duration=0;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * progressUpdater runs there.
     */
    private Handler handler = new Handler();
    /**
     * Static, so the flag is shared by every instance for the life of the process. Once it is 1,
     * players created later get no completion listener.
     */
    public static int completionListenerSet;
    ToggleButton playToggle;
    Button forwardButton;
    Button rewindButton;
    FloatingActionMenu menu;
    FloatingActionButton ringtoneFab,notificationFab,alarmFab;
    Uri audioUri;

    /**
     * Skip sizes in milliseconds: 5000 moves the position 5 seconds.
     */
    private int forwardStep = 5000;
    private int rewindStep = 5000;

    private TextView positionText,durationText;
    private AdView adView;

    /**
     * Refreshes both time labels from the player, then reposts itself. A single post therefore
     * starts a loop that repeats every 100 ms until the fragment pauses.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            currentPosition = mediaPlayer.getCurrentPosition();
            // Splits milliseconds into whole minutes and leftover seconds. For example, 125000 ms
            // gives toMinutes 2, toSeconds 125, and 125 - 120 = 5, so the label reads 2 minutes
            // and 5 seconds.
            positionText.setText(String.format("%d mi, %d se",
                    TimeUnit.MILLISECONDS.toMinutes((long) currentPosition),
                    TimeUnit.MILLISECONDS.toSeconds((long) currentPosition) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition))));
            durationText.setText(String.format("%d mi, %d se",
                    TimeUnit.MILLISECONDS.toMinutes((long) duration),
                    TimeUnit.MILLISECONDS.toSeconds((long) duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) duration))));
            // Reposting keeps the loop alive until onPause removes the callback.
            handler.postDelayed(this, 100);
        }
    };

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; the menu buttons check this before any
     * file is copied.
     */
    private boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /**
     * Builds a fresh player on every call, so pressing play after a pause restarts the sound from
     * 0 rather than resuming it.
     */
    private void startPlayback(){
        // Pauses and releases any existing player first, so two players never sound at once when
        // play is pressed again.
        if(mediaPlayer!=null){
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
            Log.i("Script","2");
        }
        // MediaPlayer.create returns a player that is already prepared, so start can be called
        // directly.
        mediaPlayer = MediaPlayer.create(requireActivity(), R.raw.passaros);

        if(playToggle.isChecked()){
            mediaPlayer.start();
            // With looping on, the position wraps back to 0 at the end instead of stopping.
            mediaPlayer.setLooping(true);
            // Read after start; the forward button compares against this value to decide whether a
            // skip fits.
            duration = mediaPlayer.getDuration();
            currentPosition = mediaPlayer.getCurrentPosition();
            if(completionListenerSet==0) {
                completionListenerSet = 1;
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });

            }
            durationText.setText(String.format("%d mi, %d se",
                    TimeUnit.MILLISECONDS.toMinutes((long) duration),
                    TimeUnit.MILLISECONDS.toSeconds((long) duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) duration))));
            positionText.setText(String.format("%d mi, %d se",
                    TimeUnit.MILLISECONDS.toMinutes((long) currentPosition),
                    TimeUnit.MILLISECONDS.toSeconds((long) currentPosition) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition))));
            // Starts the refresh loop; progressUpdater keeps reposting itself from here on.
            handler.postDelayed(progressUpdater,100);
        }else{
            // Reached when the toggle is unchecked; the player just created is paused before it
            // has ever started.
            if(mediaPlayer!=null){
                mediaPlayer.pause();
                Log.i("Script","3");
            }
        }
    }

    /**
     * Both branches issue the same request with code 1, the code onRequestPermissionsResult
     * handles.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }else{
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Runs in order: ensure the folder exists, copy the raw sound over the destination file, and
     * drop any MediaStore row for that path. It then inserts a row flagged only as an alarm and
     * stores the new URI as the default alarm sound. Callers reach it only after the storage and
     * write-settings checks pass, or directly below Android 6.
     */
    private void setAsAlarm(){
        File folder = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        if (!folder.exists()) {
            // mkdirs also creates the missing parent folders; its result is not checked.
            folder.mkdirs();
        }

        String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/Audio/";
        // All three setters write to this same path, so each call overwrites the file and replaces
        // the media row the previous call inserted.
        File destinationFile = new File(FilePath + "/", "passaros" + ".mp3");

        // An android.resource URI that names the raw resource, which the ContentResolver can open
        // as an asset descriptor.
        audioUri = Uri.parse("android.resource://" + requireActivity().getPackageName() + "/raw/passaros");
        final ContentResolver mCr = requireActivity().getContentResolver();
        AssetFileDescriptor soundFile = null;

        try {
            soundFile = mCr.openAssetFileDescriptor(audioUri, "r");
        } catch (FileNotFoundException e) {

        }

        // Closing the input stream also closes the asset descriptor.
        try (FileInputStream fis = soundFile.createInputStream();
             FileOutputStream fos = new FileOutputStream(destinationFile)) {
            // Writes only the i bytes each read returned. For example, a 2500-byte file is read as
            // 1024, 1024 and 452 bytes, then -1 ends the loop.
            byte[] readData = new byte[1024];
            int i;

            while ((i = fis.read(readData)) != -1) {
                fos.write(readData, 0, i);
            }
        } catch (IOException io) {
            // Nothing is registered or set from a copy that failed.
            Toast.makeText(requireActivity(),"Não foi possível definir o som", Toast.LENGTH_SHORT).show();
            return;
        }

        ContentValues values = new ContentValues();
        // The delete below matches rows on this same DATA value.
        values.put(MediaStore.MediaColumns.DATA, destinationFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "passaros");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Taken after the try-with-resources block has closed the output stream, so the length
        // covers the whole copy.
        values.put(MediaStore.MediaColumns.SIZE, destinationFile.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // getContentUriForPath picks the audio table that fits this file's location.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(destinationFile.getAbsolutePath());
        // The path is wrapped in double quotes inside the selection string rather than passed as a
        // selection argument.
        String strw = MediaStore.MediaColumns.DATA + "=\"" + destinationFile.getAbsolutePath() + "\"";
        requireActivity().getContentResolver().delete(uri, strw, null);
        // Deleting first keeps a single row per file path; insert returns the URI of the new row,
        // which becomes the default.
        Uri newUri = requireActivity().getContentResolver().insert(uri, values);

        RingtoneManager.setActualDefaultRingtoneUri(requireActivity(), RingtoneManager.TYPE_ALARM, newUri);

        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                    requireActivity(),
                    RingtoneManager.TYPE_ALARM,
                    newUri
            );

            // Also writes the URI string under ALARM_ALERT in system settings. The Throwable catch
            // turns any failure here, such as a denied settings write, into the failure toast.
            Settings.System.putString(mCr, Settings.System.ALARM_ALERT,newUri.toString());
            Toast.makeText(requireActivity(),"Definido como Alarme", Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            Toast.makeText(requireActivity(),"Não foi possível definir o som", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same sequence as setAsAlarm, but the row is flagged as a notification sound and the URI
     * becomes the default notification sound.
     */
    private void setAsNotification() {
        File folder = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/Audio/";
        File destinationFile = new File(FilePath + "/", "passaros" + ".mp3");

        audioUri = Uri.parse("android.resource://" + requireActivity().getPackageName() + "/raw/passaros");
        final ContentResolver mCr = requireActivity().getContentResolver();
        AssetFileDescriptor soundFile = null;

        try {
            soundFile = mCr.openAssetFileDescriptor(audioUri, "r");
        } catch (FileNotFoundException e) {

        }

        // Closing the input stream also closes the asset descriptor.
        try (FileInputStream fis = soundFile.createInputStream();
             FileOutputStream fos = new FileOutputStream(destinationFile)) {
            byte[] readData = new byte[1024];
            int i;

            while ((i = fis.read(readData)) != -1) {
                fos.write(readData, 0, i);
            }
        } catch (IOException io) {
            // Nothing is registered or set from a copy that failed.
            Toast.makeText(requireActivity(),"Não foi possível definir o som", Toast.LENGTH_SHORT).show();
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, destinationFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "passaros");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, destinationFile.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        // Only the notification flag is set, so the row is offered as a notification sound and not
        // as a ringtone or alarm.
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(destinationFile.getAbsolutePath());
        String strw = MediaStore.MediaColumns.DATA + "=\"" + destinationFile.getAbsolutePath() + "\"";
        requireActivity().getContentResolver().delete(uri, strw, null);
        Uri newUri = requireActivity().getContentResolver().insert(uri, values);

        RingtoneManager.setActualDefaultRingtoneUri(requireActivity(), RingtoneManager.TYPE_NOTIFICATION, newUri);

        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                    requireActivity(),
                    RingtoneManager.TYPE_NOTIFICATION,
                    newUri
            );

            // Mirrors the default into the NOTIFICATION_SOUND system setting.
            Settings.System.putString(mCr, Settings.System.NOTIFICATION_SOUND,newUri.toString());
            Toast.makeText(requireActivity(),"Definido como Notificação", Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            Toast.makeText(requireActivity(),"Não foi possível definir o som", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same sequence as setAsAlarm, but the row is flagged as a ringtone and the URI becomes the
     * default ringtone.
     */
    private void setAsRingtone() {
        File folder = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/Audio/";
        File destinationFile = new File(FilePath + "/", "passaros" + ".mp3");

        // Copy the raw sound resource into the destination file
        audioUri = Uri.parse("android.resource://" + requireActivity().getPackageName() + "/raw/passaros");
        final ContentResolver mCr = requireActivity().getContentResolver();
        AssetFileDescriptor soundFile = null;

        try {
            soundFile = mCr.openAssetFileDescriptor(audioUri, "r");
        } catch (FileNotFoundException e) {

        }

        // Closing the input stream also closes the asset descriptor.
        try (FileInputStream fis = soundFile.createInputStream();
             FileOutputStream fos = new FileOutputStream(destinationFile)) {
            byte[] readData = new byte[1024];
            int i;

            while ((i = fis.read(readData)) != -1) {
                fos.write(readData, 0, i);
            }
        } catch (IOException io) {
            // Nothing is registered or set from a copy that failed.
            Toast.makeText(requireActivity(),"Não foi possível definir o som", Toast.LENGTH_SHORT).show();
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, destinationFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "passaros");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, destinationFile.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        // Only the ringtone flag is true for this row.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(destinationFile.getAbsolutePath());
        // Delete any existing media entry for this file before inserting it again
        String strw = MediaStore.MediaColumns.DATA + "=\"" + destinationFile.getAbsolutePath() + "\"";
        requireActivity().getContentResolver().delete(uri, strw, null);
        Uri newUri = requireActivity().getContentResolver().insert(uri, values);

        RingtoneManager.setActualDefaultRingtoneUri(requireActivity(), RingtoneManager.TYPE_RINGTONE, newUri);

        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                    requireActivity(),
                    RingtoneManager.TYPE_RINGTONE,
                    newUri
            );

            // Mirrors the default into the RINGTONE system setting.
            Settings.System.putString(mCr, Settings.System.RINGTONE,newUri.toString());
            Toast.makeText(requireActivity(),"Definido como Toque", Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            Toast.makeText(requireActivity(),"Não foi possível definir o som", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pausing the player and unchecking the toggle means the next press goes through startPlayback
     * and starts from the beginning. setChecked does not fire the click listener, so no playback
     * call runs here. Removing the callbacks ends the 100 ms refresh loop.
     */
    @Override
    public void onPause() {
        if(mediaPlayer!=null) {
            mediaPlayer.pause();
            playToggle.setChecked(false);
            Log.i("Script","1");
        }
        handler.removeCallbacks(progressUpdater);
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the ad and the player; the player field itself is left set.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.player, container, false);

        playToggle = view.findViewById(R.id.play1);
        forwardButton = view.findViewById(R.id.button);
        rewindButton = view.findViewById(R.id.button4);

        positionText = view.findViewById(R.id.textView2);
        durationText = view.findViewById(R.id.textView3);

        playToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handles user clicks only: checked starts a new player, and unchecked pauses the
                // current one.
                if(playToggle.isChecked()){
                    startPlayback();
                }else{
                    if(mediaPlayer!=null){
                        mediaPlayer.pause();
                    }
                }
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works from the last stored position, which can be up to 100 ms old. With
                // duration 30000 and position 27000, 32000 exceeds the end and shows a toast; at
                // 20000 it seeks to 25000. Before the first play, duration is 0, so any skip is
                // refused with a toast and the player is never touched.
                int temp = (int) currentPosition;
                if((temp+forwardStep)<=duration){
                    currentPosition = currentPosition + forwardStep;
                    mediaPlayer.seekTo((int) currentPosition);
                }else{
                    Toast.makeText(requireActivity(), "Não pode pular mais", Toast.LENGTH_SHORT).show();
                }

            }
        });

        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int temp = (int) currentPosition;
                // The test is strictly greater than zero. At 5000 ms, 0 is refused; at 5001 ms,
                // the seek goes to 1 ms. Before any play, the position is 0, so the toast is
                // shown.
                if((temp-rewindStep)>0){
                    currentPosition = currentPosition-rewindStep;
                    mediaPlayer.seekTo((int) currentPosition);
                }else{
                    Toast.makeText(requireActivity(), "Nao pode voltar mais" ,Toast.LENGTH_SHORT).show();
                }
            }
        });

        menu = view.findViewById(R.id.menu_fab);
        // Opening the menu runs the same permission chain as the buttons but sets nothing. The
        // storage prompt or the settings screen therefore appears before the user picks a role.
        menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    String status;
                    // Runtime permissions and Settings.System.canWrite exist only from Android 6
                    // (API 23), so older versions skip both checks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(!hasStoragePermission()){
                            requestStoragePermission();
                            return;
                        }
                        if (Settings.System.canWrite(requireActivity())) {
                            status = "Permission already Granted, Now you can save image.";
                        } else {
                            // ACTION_MANAGE_WRITE_SETTINGS with a package URI opens this app's own
                            // write-settings screen. The status text is logged whichever branch
                            // runs.
                            Intent goToSettings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(
                                    Uri.parse("package:" + requireActivity().getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goToSettings);
                            status = "Permission already Granted, Now you can save image.";
                        }
                    } else {
                        status = "Not required for requesting runtime permission";
                    }
                    Log.e("value",status);
                }
            }
        });
        menu.setIconAnimated(true);
        menu.setClosedOnTouchOutside(true);

        ringtoneFab = view.findViewById(R.id.ringtone);
        notificationFab = view.findViewById(R.id.notification);
        alarmFab = view.findViewById(R.id.alarm);

        ringtoneFab.setOnClickListener(new View.OnClickListener() {
            // If storage is not granted, it only requests the permission and returns, so the user
            // must press again afterwards. If settings cannot be written, it opens the settings
            // screen instead of setting the sound.
            @Override
            public void onClick(View view) {
                String status;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(!hasStoragePermission()){
                        requestStoragePermission();
                        return;
                    }
                    if (Settings.System.canWrite(requireActivity())) {
                        setAsRingtone();
                    } else {
                        Intent goToSettings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(
                                Uri.parse("package:" + requireActivity().getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goToSettings);
                    }
                    status = "Permission already Granted, Now you can save image.";
                } else {
                    setAsRingtone();
                    status = "Not required for requesting runtime permission";
                }
                Log.e("value",status);
            }
        });

        notificationFab.setOnClickListener(new View.OnClickListener() {
            // Same permission chain as the ringtone button, ending in setAsNotification.
            @Override
            public void onClick(View view) {
                String status;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(!hasStoragePermission()){
                        requestStoragePermission();
                        return;
                    }
                    if (Settings.System.canWrite(requireActivity())) {
                        setAsNotification();
                    } else {
                        Intent goToSettings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(
                                Uri.parse("package:" + requireActivity().getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goToSettings);
                    }
                    status = "Permission already Granted, Now you can save image.";
                } else {
                    setAsNotification();
                    status = "Not required for requesting runtime permission";
                }
                Log.e("value",status);
            }
        });
        alarmFab.setOnClickListener(new View.OnClickListener() {
            // Same permission chain as the ringtone button, ending in setAsAlarm.
            @Override
            public void onClick(View view) {
                String status;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(!hasStoragePermission()){
                        requestStoragePermission();
                        return;
                    }
                    if (Settings.System.canWrite(requireActivity())) {
                        setAsAlarm();
                    } else {
                        Intent goToSettings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(
                                Uri.parse("package:" + requireActivity().getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goToSettings);
                    }
                    status = "Permission already Granted, Now you can save image.";
                } else {
                    setAsAlarm();
                    status = "Not required for requesting runtime permission";
                }
                Log.e("value",status);
            }
        });

        // The completion listener is empty, and the ad is requested below without waiting for
        // initialization to finish.
        MobileAds.initialize(requireActivity(),
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        // The request configuration is applied before loadAd, so it governs this ad request.
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        builder.setTestDeviceIds(testDeviceIds);
        RequestConfiguration requestConfiguration = builder.build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // The onPause, onResume and onDestroy callbacks null-check this field.
        adView = view.findViewById(R.id.ad_view_container);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        return view;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("value", "Permission Granted, Now you can save image .");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(requireActivity())) {
                            Intent goToSettings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(
                                    Uri.parse("package:" + requireActivity().getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goToSettings);
                        }
                    }
                }
                else {
                    Log.e("value", "Permission Denied, You cannot save image.");
                }
                break;
        }
    }
}
