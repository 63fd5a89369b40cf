/*
 * Converts the volume of whichever stream AudioStreamManager currently reports into a 0–100
 * percent and back, and reports volume and silent-mode changes to listeners. Two broadcast
 * receivers and a stream listener feed the same notifications: a volume broadcast sends the
 * recomputed percent to volumeListeners, an interruption-filter broadcast sends isSilentMode to
 * muteListeners, and a stream-type change sends both. The receivers deliver nothing until
 * registered with a Context. The mute flag is read from and written to PreferenceStore under a
 * fixed key.
 */
package app.screen;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import app.settings.PreferenceStore;
import app.settings.SettingsListeners;
import app.util.AudioStreamManager;

import java.util.ArrayList;
import java.util.List;

public class AudioVolumeController implements SettingsListeners {

    /**
     * True on API 24 (N) and later; below that isSilentMode always returns false.
     */
    public static final boolean SUPPORTS_DND = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public final AudioManager audioManager;
    public final List<IntListener> volumeListeners = new ArrayList<>();
    public final List<BooleanListener> muteListeners = new ArrayList<>();
    public final PreferenceStore preferences;
    public final Context context;
    public final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Any other action reaching this receiver is ignored; the percent is computed once and
            // the same value goes to every listener.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                final int volume = getVolumePercent();
                for (IntListener listener : volumeListeners) {
                    listener.setIndexChanged(volume);
                }
            }
        }
    };
    public final BroadcastReceiver interruptionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED
                    .equals(intent.getAction())) {
                notifyRingerModeChanged();
            }
        }
    };

    public boolean silentMode;
    public boolean muted;
    public final AudioStreamManager.AudioStreamListener streamListener = new AudioStreamManager.AudioStreamListener() {
        // Both the silent state and the percent depend on the current stream type, so a stream
        // change has to resend both.
        @Override
        public void onStreamTypeChanged(final int streamType) {
            //notify mute state and volume values when a new stream is detected
            notifyRingerModeChanged();
            final int volume = getVolumePercent();
            for (IntListener listener : volumeListeners) {
                listener.setIndexChanged(volume);
            }
        }
    };

    public AudioVolumeController(final Context context, final PreferenceStore preferenceStore) {
        this.context = context;
        this.audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        this.preferences = preferenceStore;
    }

    /**
     * Reads the stream type at call time, then divides in float before rounding: volume 7 of max
     * 15 gives 46.67, rounded to 47.
     */
    public int getVolumePercent() {
        final int streamType = AudioStreamManager.getInstance().streamType;
        final int currentVolume = audioManager.getStreamVolume(streamType);
        final int maxVolume = audioManager.getStreamMaxVolume(streamType);
        return Math.round(100f * currentVolume / maxVolume);
    }

    /**
     * Computes the silent state once and passes the same value to every mute listener; the API
     * guard lives inside isSilentMode.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public final void notifyRingerModeChanged() {
        final boolean rev = isSilentMode();
        for (BooleanListener listener : muteListeners) {
            listener.setToggled(rev);
        }
    }

    /**
     * Absent preference counts as not muted.
     */
    public boolean isMuted() {
        return preferences.getBoolean("com.obsatro.navui.setting.audio.output.muted", false);
    }

    /**
     * Inverse of getVolumePercent: 47% of max 15 gives 7.05, rounded to index 7. Flags 0 sets the
     * volume without showing system volume UI.
     */
    public void setVolumePercent(final int percent) {
        final int streamType = AudioStreamManager.getInstance().streamType;
        final int maximum = audioManager.getStreamMaxVolume(streamType);
        final int volume = Math.round(percent * (float) maximum / 100);
        audioManager.setStreamVolume(streamType, volume, 0);
    }

    /**
     * Writes only when the stored flag is true, so an already unmuted state causes no preference
     * write.
     */
    public void unmute() {
        if (isMuted()) {
            preferences.putBoolean("com.obsatro.navui.setting.audio.output.muted", false);
        }
    }

    /**
     * True only when the ringer is silent and the current stream is ring, system, notification or
     * DTMF; for any other stream, such as music, this stays false even in silent ringer mode.
     */
    public boolean isSilentMode() {
        if (!SUPPORTS_DND) {
            return false;
        }
        final int streamType = AudioStreamManager.getInstance().streamType;
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                && (streamType == AudioManager.STREAM_RING
                || streamType == AudioManager.STREAM_SYSTEM
                || streamType == AudioManager.STREAM_NOTIFICATION
                || streamType == AudioManager.STREAM_DTMF);
    }

}
