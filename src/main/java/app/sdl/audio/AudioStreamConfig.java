/*
 * Pairs an audio stream listener with its media format, both fixed at construction.
 */
package app.sdl.audio;

import android.media.MediaFormat;

import com.velrario.proxy.interfaces.IAudioStreamListener;

public class AudioStreamConfig {
    public final IAudioStreamListener listener;

    public final MediaFormat format;

    /**
     * Starts true and is the only field that can change.
     */
    public boolean active = true;

    public AudioStreamConfig(IAudioStreamListener listener, MediaFormat format) {
        this.listener = listener;
        this.format = format;
    }
}
