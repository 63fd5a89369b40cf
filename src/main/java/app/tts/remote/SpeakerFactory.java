/*
 * Creates speech engines that can switch between local and remote output. Each call builds a local
 * engine from the wrapped factory and wraps it in a DelegatingSpeaker that shares this factory's
 * context, holder and synthesis factory.
 */
package app.tts.remote;

import android.content.Context;

import app.speech.remote.RemoteServiceFactory;
import app.speech.tts.TtsEngine;
import app.speech.tts.TtsEngineFactory;
import app.speech.tts.TtsInitListener;
import app.mapregion.state.RegionStateHolder;

public class SpeakerFactory implements TtsEngineFactory {
    public final Context context;
    public final RegionStateHolder engineHolder;
    public final TtsEngineFactory localFactory;
    public final RemoteServiceFactory synthesisFactory;

    public SpeakerFactory(Context c, RegionStateHolder engineHolder, TtsEngineFactory localFactory, RemoteServiceFactory synthesisFactory) {
        this.context = c;
        this.engineHolder = engineHolder;
        this.localFactory = localFactory;
        this.synthesisFactory = synthesisFactory;
    }

    @Override
    public TtsEngine createEngine(TtsInitListener initListener) {
        // The init listener is given only to the local engine; the remote engine is built later,
        // on first use.
        TtsEngine localEngine = this.localFactory.createEngine(initListener);
        return new DelegatingSpeaker(this.context, this.engineHolder, localEngine, this.synthesisFactory);
    }
}
