/*
 * Builds text-to-speech engines for the Android context given at construction: each createEngine
 * call makes a new AndroidTtsEngine and hands it the caller's listener, so startup status goes
 * straight to that caller.
 */
package app.launch.composite;

import android.content.Context;

import app.media.AndroidTtsEngine;
import app.speech.tts.TtsEngine;
import app.speech.tts.TtsEngineFactory;
import app.speech.tts.TtsInitListener;

/**
 * Launches a {@link AndroidTtsEngine}.
 */
public class ContextLauncher implements TtsEngineFactory {
    public final Context context;

    public ContextLauncher(Context context, boolean forceServer) {
        this.context = context;
    }

    @Override
    public TtsEngine createEngine(TtsInitListener ready) {
        TtsEngine tts = new AndroidTtsEngine(context, ready, false, null);

        return tts;
    }
}
