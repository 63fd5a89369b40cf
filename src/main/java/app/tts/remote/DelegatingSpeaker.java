/*
 * Presents one TtsEngine that forwards each call either to a local engine or to a lazily built
 * RemoteTtsEngine. It chooses per call, by whether the shared holder currently has a non-null
 * state. The caller's utterance listener is kept here and pushed to whichever engine is active
 * just before each speak or synthesizeToFile, since the active engine can change between calls.
 */
package app.tts.remote;

import android.content.Context;

import app.speech.remote.RemoteServiceFactory;
import app.speech.tts.TtsEngine;
import app.speech.tts.TtsUtteranceListener;
import app.speech.tts.TtsVoice;
import app.mapregion.state.RegionStateHolder;

import java.util.HashMap;
import java.util.List;

public class DelegatingSpeaker implements TtsEngine {
    public final Context context;
    public final RegionStateHolder engineHolder;
    public final TtsEngine localEngine;
    /**
     * Null until first needed; created by getRemoteEngine.
     */
    public RemoteTtsEngine remoteEngine;
    public final RemoteServiceFactory synthesisFactory;
    /**
     * Last listener the caller set; it is re-applied before work starts.
     */
    public TtsUtteranceListener utteranceListener;

    public DelegatingSpeaker(Context ctx, RegionStateHolder engine, TtsEngine local, RemoteServiceFactory synthesis) {
        this.context = ctx;
        this.engineHolder = engine;
        this.localEngine = local;
        this.synthesisFactory = synthesis;
    }

    /**
     * Building the remote engine also replaces the local engine's utterance listener with the
     * remote engine's router, because both share the same local engine object.
     */
    public final RemoteTtsEngine getRemoteEngine() {
        if (this.remoteEngine == null) {
            this.remoteEngine = new RemoteTtsEngine(this.context, this.localEngine, this.synthesisFactory);
        }
        return this.remoteEngine;
    }

    /**
     * The holder's state decides the route at the moment of each call; nothing is cached here.
     */
    public final boolean isRemoteActive() {
        return this.engineHolder.getState() != null;
    }

    public final void applyListener(TtsUtteranceListener listener) {
        // A null listener is not pushed, so the engines keep whatever listener they last received.
        if (listener == null) {
            return;
        }
        if (isRemoteActive()) {
            getRemoteEngine().setUtteranceListener(listener);
        } else {
            this.localEngine.setUtteranceListener(listener);
        }
    }

    @Override
    public List<TtsVoice> getAvailableVoices() {
        if (isRemoteActive()) {
            return getRemoteEngine().getAvailableVoices();
        }
        return this.localEngine.getAvailableVoices();
    }

    @Override
    public boolean isSpeaking() {
        if (isRemoteActive()) {
            return getRemoteEngine().isSpeaking();
        }
        return this.localEngine.isSpeaking();
    }

    @Override
    public int setUtteranceListener(TtsUtteranceListener listener) {
        this.utteranceListener = listener;
        applyListener(listener);
        // Always reports 0, whichever engine received the listener.
        return 0;
    }

    @Override
    public void shutdown() {
        // The remote engine is shut down only if it was ever created; the local engine is shut
        // down in every case.
        RemoteTtsEngine remoteTtsEngine = this.remoteEngine;
        if (remoteTtsEngine != null) {
            remoteTtsEngine.shutdown();
        }
        this.localEngine.shutdown();
    }

    @Override
    public int speak(String text, String tag, int priority, HashMap<String, String> params) {
        // Re-applies the listener first because the holder may have switched engines since
        // setUtteranceListener.
        applyListener(this.utteranceListener);
        if (isRemoteActive()) {
            return getRemoteEngine().speak(text, tag, priority, params);
        }
        return this.localEngine.speak(text, tag, priority, params);
    }

    @Override
    public int stop() {
        // Goes to the remote engine whenever one has been created, without checking the holder.
        // The remote engine's stop also stops the local engine, since it holds this same one.
        RemoteTtsEngine remoteTtsEngine = this.remoteEngine;
        if (remoteTtsEngine != null) {
            return remoteTtsEngine.stop();
        }
        return this.localEngine.stop();
    }

    @Override
    public int synthesizeToFile(String text, HashMap<String, String> params, String filename) {
        applyListener(this.utteranceListener);
        if (isRemoteActive()) {
            return getRemoteEngine().synthesizeToFile(text, params, filename);
        }
        return this.localEngine.synthesizeToFile(text, params, filename);
    }
}
