/*
 * Builds speech services that can play either on the device or through a remote audio player. Each
 * createService call makes a fresh local service from the wrapped factory and a fresh
 * RemoteAudioPlayer, and joins them in a RemoteSynthesisPlayer that picks one per call from the
 * shared holder.
 */
package app.tts.remote;

import android.content.Context;

import app.settings.ReportSink;
import app.speech.remote.RemoteServiceFactory;
import app.speech.remote.RemoteServiceListener;
import app.speech.remote.RemoteSpeechService;
import app.mapregion.state.RegionStateHolder;
import app.remote.audio.RemoteAudioPlayer;

public class EngineFactory implements RemoteServiceFactory {
    public final Context context;
    public final RegionStateHolder engineHolder;
    public final ReportSink errorReporter;
    public final RemoteServiceFactory synthesisFactory;

    public EngineFactory(Context c, RegionStateHolder engineHolder, RemoteServiceFactory synthesisFactory, ReportSink errorReporter) {
        this.context = c;
        this.engineHolder = engineHolder;
        this.synthesisFactory = synthesisFactory;
        this.errorReporter = errorReporter;
    }

    @Override
    public RemoteSpeechService createService(RemoteServiceListener callback) {
        // Both services get the same callback, so the caller hears events from whichever one is
        // playing.
        RemoteSpeechService localPlayer = this.synthesisFactory.createService(callback);
        RemoteAudioPlayer remoteEngine = new RemoteAudioPlayer(this.context, this.engineHolder, callback, this.errorReporter);
        return new RemoteSynthesisPlayer(this.engineHolder, localPlayer, remoteEngine);
    }
}
