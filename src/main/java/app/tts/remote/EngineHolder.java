/*
 * Holds the one mutable value the speech classes test: a non-null state sends their calls down the
 * remote path, and release returns them to the local one.
 */
package app.tts.remote;

import app.sdl.audio.AudioStreamConfig;
import app.mapregion.state.RegionStateHolder;

public class EngineHolder implements RegionStateHolder {
    public AudioStreamConfig engine;

    @Override
    public void setState(AudioStreamConfig newState) {
        this.engine = newState;
    }

    @Override
    public AudioStreamConfig getState() {
        return this.engine;
    }

    @Override
    public void release() {
        this.engine = null;
    }
}
