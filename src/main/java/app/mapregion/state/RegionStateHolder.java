package app.mapregion.state;

import app.sdl.audio.AudioStreamConfig;

/**
 * Holds the audio stream config of the connected remote display; null while none is active.
 */
public interface RegionStateHolder {

    void setState(AudioStreamConfig state);

    AudioStreamConfig getState();

    void release();
}
