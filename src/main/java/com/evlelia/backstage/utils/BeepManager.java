/*
 * Plays a short sound from a list of raw resources and can also vibrate. The constructor fixes the
 * stream list and points the activity's volume keys at the notification stream. Beep starts
 * enabled and vibration disabled, and both can be switched later. Each playBeepSound call builds a
 * fresh MediaPlayer that releases itself when playback completes or fails.
 */
package com.evlelia.backstage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.evlelia.backstage.R;

import io.albera.cms.utils.Logger;

import java.io.IOException;

/**
 * Manages beeps and vibrations.
 */
public final class BeepManager {

    private static final Logger log = Logger.getLogger(BeepManager.class);

    private static final float BEEP_VOLUME = 1.0f;
    private static final long VIBRATE_DURATION = 200L;

    private final Context context;
    private final int[] streams;
    private boolean beepEnabled;
    private boolean vibrateEnabled;

    public BeepManager(Activity activity, int... streams) {
        // Makes the hardware volume keys adjust the notification stream while this activity is in
        // front, matching the usage set on each player.
        activity.setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
        // Keeps only the application context, so the manager does not hold on to the activity.
        this.context = activity.getApplicationContext();
        this.beepEnabled = true;
        this.vibrateEnabled = false;
        // A null or empty varargs array falls back to the single bundled beep, so streams is never
        // empty and the modulo below never divides by zero.
        if (streams == null || streams.length == 0) {
            this.streams = new int[]{R.raw.zxing_beep};
        }
        else {
            this.streams = streams;
        }
    }

    public boolean isBeepEnabled() {
        return beepEnabled;
    }

    public void setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public final int streamsCount() {
        return streams.length;
    }

    /**
     * Plays beep sound and vibrates, if enabled.
     */
    public synchronized void playBeepSoundAndVibrate(int streamIndex) {
        playBeepSound(streamIndex);
        vibrate();
    }

    /**
     * Plays beep sound if enabled. Indexes past the last stream wrap around.
     */
    public MediaPlayer playBeepSound(int streamIndex) {
        if (!beepEnabled) {
            return null;
        }
        if (streamIndex < 0) {
            throw new IllegalArgumentException("streamIndex < 0");
        }
        // Wraps out-of-range indexes: with three streams, index 7 plays stream 7 % 3 = 1.
        if (streamIndex >= streams.length) {
            streamIndex = streamIndex % streams.length;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build());
        // Both the completion and error listeners stop and release the player themselves, so a
        // returned player must not be reused once playback ends.
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.stop();
            mp.release();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            log.warn("Failed to beep " + what + ", " + extra);
            mp.stop();
            mp.release();
            return true;
        });
        try {
            // The resource descriptor is closed as soon as the data source is set, before prepare
            // runs.
            try (AssetFileDescriptor rawFd = context.getResources().openRawResourceFd(streams[streamIndex])) {
                mediaPlayer.setDataSource(rawFd.getFileDescriptor(), rawFd.getStartOffset(), rawFd.getLength());
            }
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            mediaPlayer.prepare();
            mediaPlayer.start();
            return mediaPlayer;
        }
        catch (IOException ioe) {
            log.warn(ioe, "Error playing beep sound");
            mediaPlayer.release();
            return null;
        }
    }

    /**
     * Vibrates for VIBRATE_DURATION milliseconds, but only when vibration is enabled and the
     * system returns a vibrator service.
     */
    public void vibrate() {
        if (!vibrateEnabled) {
            return;
        }
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
