/*
 * Gives up audio focus when a clip finishes playing or when focus is lost for good, and on a
 * permanent loss also stops and releases the current clip's player. The clip field starts as null
 * and has to be assigned from outside. One object acts as both the focus and completion listener,
 * so abandonAudioFocus(this) drops the focus request that was made with this listener.
 */
package d.a.a.q3.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioFocusHandler implements MediaPlayer.OnCompletionListener,
                                                AudioManager.OnAudioFocusChangeListener {

    public Context context;

    public SoundClip clip;

    public AudioManager audioManager;

    public AudioFocusHandler(final Context context) {
        this.context = context;
        this.clip = null;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss is handled. Transient losses, ducking and focus gains fall through
        // with no effect.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            audioManager.abandonAudioFocus(this);
            if (clip != null && clip.player != null) {
                if (clip.player.isPlaying()) {
                    clip.player.stop();
                }
                // Release runs whether or not the player was playing, and the player field is
                // cleared afterwards.
                clip.player.release();
                clip.player = null;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is stopped but not released here. Clearing the completion listener stops
        // later completions of mp from reaching this handler.
        mp.stop();
        mp.setOnCompletionListener(null);
        audioManager.abandonAudioFocus(this);
    }
}
