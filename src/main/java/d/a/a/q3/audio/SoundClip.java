/*
 * Holds a sound file, its completion listener and the player currently playing it.
 */
package d.a.a.q3.audio;

import android.media.MediaPlayer;

import java.io.File;

public class SoundClip {

    public final File file;
    public final MediaPlayer.OnCompletionListener completionListener;
    /**
     * Starts as null, and AudioFocusHandler sets it back to null after releasing the player.
     */
    public MediaPlayer player;


    public SoundClip(final File file, final MediaPlayer.OnCompletionListener completionListener) {
        this.file = file;
        this.completionListener = completionListener;
        this.player = null;
    }
}
