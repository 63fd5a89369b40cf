/*
 * Speaks text by first having a local engine synthesise it to a wav file in a cache folder, then
 * queuing that file on a remote speech service for playback. speak registers the
 * ForwardingListener under its utterance id, and the RoutingListener placed on the local engine
 * hands it the local events. Its done event posts an UtteranceDoneTask that queues the file and
 * maps the returned media id to the utterance; PlayerCallback later uses that map to delete the
 * file and report the utterance done. synthesizeToFile takes a shorter path that only writes the
 * caller's file and reports through CallbackListener2.
 */
package app.tts.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.util.SparseArray;

import app.screen.NavUtils;
import app.speech.remote.RemoteServiceFactory;
import app.speech.remote.RemoteServiceListener;
import app.speech.remote.RemoteSpeechService;
import app.speech.tts.TtsEngine;
import app.speech.tts.TtsUtteranceListener;
import app.speech.tts.TtsVoice;
import app.util.DebugFlags;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements [TtsEngine] by rendering speech to a temporary file (on-device) and then sending it to a designated engine for playback.
 */
public class RemoteTtsEngine implements TtsEngine {
    /**
     * Folder tts_temp under the app cache; created on demand by speak and deleted on shutdown.
     */
    public final String cacheDir;
    public final CallbackListener2 callbackListener = new CallbackListener2(this);
    /**
     * Id of the most recent speak or tracked synthesizeToFile; events for any other id never clear
     * speaking.
     */
    public String currentUtteranceId;
    /**
     * Bound to the main looper, so every posted task that queues files or clears flags runs on the
     * main thread.
     */
    public final Handler handler;
    public final TtsEngine localTts;
    /**
     * Maps an utterance id to the internal listener that handles the local engine's events for it:
     * the ForwardingListener for speak, CallbackListener2 for synthesizeToFile.
     */
    public final Map<String, TtsUtteranceListener> pendingUtterances = new HashMap<>();
    /**
     * Created from the factory with synthesisCallback, so its playback events arrive at
     * PlayerCallback.
     */
    public final RemoteSpeechService remotePlayer;
    public TtsUtteranceListener utteranceListener;
    /**
     * Media id returned by the remote service, mapped to the utterance whose file it plays; filled
     * by UtteranceDoneTask and emptied by PlayerCallback.
     */
    public final SparseArray<String> utteranceIds = new SparseArray<>();
    public boolean speaking;
    public final ForwardingListener playerSource = new ForwardingListener(this);
    /**
     * Set by stop and cleared by speak; while it is set, a just-finished file is not sent for
     * playback.
     */
    public boolean stopped;
    public final PlayerCallback synthesisCallback = new PlayerCallback(this);

    public RemoteTtsEngine(Context ctx, TtsEngine system, RemoteServiceFactory synthesisFactory) {
        this.cacheDir = ctx.getCacheDir() + "/tts_temp";
        this.localTts = system;
        // Takes over the local engine's listener, so local events reach the caller only through
        // the routing below.
        system.setUtteranceListener(new RoutingListener(this));
        this.remotePlayer = synthesisFactory.createService(this.synthesisCallback);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final String tempFilePath(String utteranceId) {
        // For example, utterance id u7 gives <cache>/tts_temp/u7.wav.
        return this.cacheDir + "/" + utteranceId + ".wav";
    }

    /**
     * A file that cannot be deleted is left in place; the whole folder is removed on shutdown.
     */
    public static void deleteTempFile(RemoteTtsEngine engine, String utteranceId) {
        if (!new File(engine.tempFilePath(utteranceId)).delete() && DebugFlags.enabled) {
            engine.tempFilePath(utteranceId);
        }
    }

    @Override
    public List<TtsVoice> getAvailableVoices() {
        return this.localTts.getAvailableVoices();
    }

    @Override
    public boolean isSpeaking() {
        // True from the start of speak until playback of the current utterance ends, fails or is
        // stopped.
        return this.speaking;
    }

    @Override
    public int setUtteranceListener(TtsUtteranceListener listener) {
        // Stored only; this engine calls it itself from its inner listeners rather than passing it
        // on.
        this.utteranceListener = listener;
        return 0;
    }

    @Override
    public void shutdown() {
        // Forgets all routes first, so later local events are dropped.
        this.pendingUtterances.clear();
        try {
            // initialize serves here as the reset of the remote service; a RemoteException is
            // ignored so the cache folder is still deleted.
            this.remotePlayer.initialize();
        } catch (RemoteException e) {
        }
        File dir = new File(this.cacheDir);
        if (dir.exists()) {
            NavUtils.deleteRecursively(dir);
        }
    }

    @Override
    public int speak(String text, String callingApp, int priority, HashMap<String, String> params) {
        this.speaking = true;
        this.stopped = false;
        int result;
        // params must be non-null here. Without an utterance id there is no file name or route, so
        // the call fails with -1.
        String id = params.get(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID);
        this.currentUtteranceId = id;
        if (id == null) {
            if (DebugFlags.enabled) {
            }
            result = -1;
        } else if (NavUtils.createDirectoryIfMissing(this.cacheDir)) {
            // Reached only when the cache folder exists or was created; otherwise the call fails
            // with -1.
            this.pendingUtterances.put(this.currentUtteranceId, this.playerSource);
            // The local engine writes the file instead of speaking, and its result becomes the
            // result of speak.
            result = this.localTts.synthesizeToFile(text, params, tempFilePath(this.currentUtteranceId));
        } else {
            result = -1;
        }
        // Only a result of -1 clears the flag at once; any other result leaves it set until a
        // later event clears it.
        if (result == -1) {
            this.speaking = false;
        }
        return result;
    }

    @Override
    public int stop() {
        // Set first so that an UtteranceDoneTask running after this will not queue the file.
        this.stopped = true;
        int result = this.localTts.stop();
        try {
            // A RemoteException turns the result into -1 even if the local stop succeeded.
            this.remotePlayer.cancel();
        } catch (RemoteException e) {
            if (DebugFlags.enabled) {
            }
            result = -1;
        }
        return result;
    }

    /** Routes events of the local engine to the listener registered for the utterance. */
    public class RoutingListener implements TtsUtteranceListener {
        final RemoteTtsEngine outer;

        public RoutingListener(RemoteTtsEngine outer) {
            this.outer = outer;
        }

        @Override
        public void onUtteranceDone(String utteranceId) {
            // Events for ids that were never registered, or whose route has been removed, are
            // dropped.
            TtsUtteranceListener listener = this.outer.pendingUtterances.get(utteranceId);
            if (listener != null) {
                listener.onUtteranceDone(utteranceId);
                // Removal is posted to the main handler, so it runs after any task the listener
                // posted just before.
                this.outer.handler.post(new RemoveUtteranceTask(this, utteranceId));
            }
        }

        @Override
        public void onUtteranceStart(String utteranceId) {
            TtsUtteranceListener listener = this.outer.pendingUtterances.get(utteranceId);
            if (listener != null) {
                listener.onUtteranceStart(utteranceId);
            }
        }
    }

    /** Sends finished speech files to the remote player. */
    public class ForwardingListener implements TtsUtteranceListener {
        final RemoteTtsEngine outer;

        public ForwardingListener(RemoteTtsEngine outer) {
            this.outer = outer;
        }

        @Override
        public void onUtteranceDone(String utteranceId) {
            // Work on the finished file is posted to the main thread instead of being done inside
            // the local engine's callback.
            this.outer.handler.post(new UtteranceDoneTask(this, utteranceId));
        }

        @Override
        public void onUtteranceStart(String utteranceId) {
            // Start events go straight to the caller's listener; the done event is held back until
            // playback ends.
            TtsUtteranceListener listener = this.outer.utteranceListener;
            if (listener != null) {
                listener.onUtteranceStart(utteranceId);
            }
        }
    }

    @Override
    public int synthesizeToFile(String text, HashMap<String, String> params, String filename) {
        // Without params or an utterance id, the call is passed on untracked: no route is
        // registered and speaking is not set.
        if (!(params == null || params.get(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID) == null)) {
            this.speaking = true;
            this.currentUtteranceId = params.get(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID);
            // Registers CallbackListener2, so this file is not sent to the remote service.
            this.pendingUtterances.put(this.currentUtteranceId, this.callbackListener);
        }
        return this.localTts.synthesizeToFile(text, params, filename);
    }

    /** Reports the end of remote playback and cleans up the played file. */
    public class PlayerCallback implements RemoteServiceListener {
        final RemoteTtsEngine outer;

        public PlayerCallback(RemoteTtsEngine outer) {
            this.outer = outer;
        }

        /**
         * Start of playback needs no action; the caller already heard the start from the local
         * synthesis.
         */
        @Override
        public void onStart(int mediaId) {
        }

        @Override
        public void onDone(int mediaId) {
            onSynthesisFinished(mediaId);
        }

        @Override
        public void onError(int mediaId) {
            onSynthesisFinished(mediaId);
        }

        @Override
        public void onStop(int mediaId) {
            onSynthesisFinished(mediaId);
        }

        @Override
        public void onProgress(int mediaId) {
            onSynthesisFinished(mediaId);
        }

        public final void onSynthesisFinished(int mediaId) {
            // Unknown media ids are ignored, so a second event for a media id that has already
            // been handled does nothing.
            String utteranceId = this.outer.utteranceIds.get(mediaId);
            if (utteranceId != null) {
                this.outer.utteranceIds.remove(mediaId);
                // A finished older utterance must not clear the flag of a newer one that is still
                // in progress.
                if (utteranceId.equals(this.outer.currentUtteranceId)) {
                    this.outer.speaking = false;
                }
                RemoteTtsEngine.deleteTempFile(this.outer, utteranceId);
                TtsUtteranceListener listener = this.outer.utteranceListener;
                if (listener != null) {
                    listener.onUtteranceDone(utteranceId);
                }
            }
        }
    }

    /** Forwards events of plain file synthesis to the registered listener. */
    public class CallbackListener2 implements TtsUtteranceListener {
        final RemoteTtsEngine outer;

        public CallbackListener2(RemoteTtsEngine outer) {
            this.outer = outer;
        }

        @Override
        public void onUtteranceDone(String utteranceId) {
            // The caller's file is complete here, so done is reported at once; the flag is cleared
            // later on the main thread.
            TtsUtteranceListener listener = this.outer.utteranceListener;
            if (listener != null) {
                listener.onUtteranceDone(utteranceId);
            }
            this.outer.handler.post(new UtteranceClearTask(this, utteranceId));
        }

        @Override
        public void onUtteranceStart(String utteranceId) {
            TtsUtteranceListener listener = this.outer.utteranceListener;
            if (listener != null) {
                listener.onUtteranceStart(utteranceId);
            }
        }
    }
}
