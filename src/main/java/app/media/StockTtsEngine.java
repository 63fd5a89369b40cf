/*
 * Wraps a platform text-to-speech engine behind the VoiceEngine interface, creating it lazily
 * through the injected factory and tracking one utterance at a time. setStateListener creates the
 * engine and queues listeners until onInit reports the outcome. After a successful init, the
 * engine's start and done callbacks are matched by UUID string to either the current utterance or
 * the last interrupted one. stop reports an interruption to listeners itself, so the engine's
 * later done callback for that utterance is dropped. Mutable state is guarded by the instance
 * monitor.
 */
package app.media;

import android.speech.tts.TextToSpeech;

import app.speech2.Voice2;
import app.speech2.VoiceEngine;
import app.speech.tts.TtsEngine;
import app.speech.tts.TtsEngineFactory;
import app.speech.tts.TtsInitListener;
import app.speech.tts.TtsUtteranceListener;
import app.speech.tts.TtsVoice;

import static app.util.DebugFlags.DEBUG_ERRORS;
import static app.util.DebugFlags.DEBUG_LOGGING;
import static app.util.DebugFlags.DEBUG_VERBOSE;
import static app.util.DebugFlags.DEBUG_VOICES;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class StockTtsEngine implements VoiceEngine, TtsInitListener,
    TtsUtteranceListener {
    /**
     * Counter shared by all instances; the constructor increments it before reading, so the first
     * engine gets id 1 and tag "StockSystemTts#1".
     */
    public static int instanceCount = 0;

    public static String tagOf(StockTtsEngine instance) {
        return new StringBuilder("StockSystemTts#").append(instance.id).toString();
    }
    public int id = 0;

    public StockTtsEngine(TtsEngineFactory versionSpecificEngine) {
        this.id = ++instanceCount;
        if (DEBUG_LOGGING) {
            tagOf(this);
        }
        this.currentUtterance = null;
        this.lastInterrupted = null;
        this.initCallbacks = new ArrayList<EngineStateListener>();
        this.listeners = new ArrayList<UtteranceListener>();
        // Constructing does not start anything; the factory is used only when setStateListener
        // finds no engine.
        this.engineFactory = versionSpecificEngine;
    }

    public volatile TtsEngine engine;
    public String language;
    public String country;
    public String variant;
    /**
     * Together with engine this encodes three states: engine null (none), engine set but not ready
     * (initializing), and both set (usable).
     */
    public volatile boolean ready = false;
    /** A single item to be spoken */
    public static class Utterance {
        public final String text;
        public final UUID utteranceId;

        public Utterance(String text, UUID utteranceId) {
            this.text = text;
            this.utteranceId = utteranceId;
        }
    }
    /**
     * Non-null from cancelUtterance until the engine's done callback, a refused speak, stop or
     * shutdown; isSpeaking counts a non-null value as speaking even before the engine starts
     * audio.
     */
    public volatile Utterance currentUtterance;
    /** Convenience item for ignoring returns from {@link TextToSpeech#stop()} when we've decided
     * the utterance is no longer important.
     */
    public Utterance lastInterrupted;
    public final TtsEngineFactory engineFactory;
    /** util instance of the listeners that requested initialization */
    public List<EngineStateListener> initCallbacks;
    public List<UtteranceListener> listeners;

    /* Engine */

    @Override
    public void start() {
        // Starting means resetting: any existing engine is shut down, and a fresh one is created
        // only on the next setStateListener call.
        shutdown();
    }

    @Override
    public List<Voice2> getAvailableVoices() {
        // Returns null when there is no engine or the engine returns null; each voice becomes a
        // StockVoice with id 0 and preinstalled false, keeping gender, engine name, name and
        // locale.
        if (engine != null) {
            List<TtsVoice> voices = engine.getAvailableVoices();
            if (DEBUG_VOICES) {
                tagOf(this);
                String msg = "getAvailableVoices(): " + voices;
            }
            if (voices != null) {
                List<Voice2> wrapped = new ArrayList<Voice2>(voices.size());
                //wrap each voice item in a facade, converting to local data types
                for (TtsVoice voice : voices) {
                    wrapped.add(new StockVoice(0, voice.getGender(), voice.getEngineName(),
                        voice.getName(), voice.getLocale(), false));
                }
                if (DEBUG_VOICES) {
                    tagOf(this);
                    String msg = "getAvailableVoices(): " + wrapped;
                }
                return wrapped;
            }
        }
        return null;
    }

    @Override
    public synchronized void addUtteranceListener(UtteranceListener listener) {
        // Duplicates are ignored so each listener gets each callback once.
        if (listeners.contains(listener))
            return;
        listeners.add(listener);
    }

    @Override
    public synchronized boolean isSpeaking() {
        return engine != null && (engine.isSpeaking() || currentUtterance != null);
    }

    @Override
    public void setStateListener(EngineStateListener listener) {
        synchronized (this) {
            if (engine == null) {
                initCallbacks.add(listener);
                // Only the first caller creates the engine; a listener arriving while
                // initialization is pending is recorded and notified when it completes.
                engine = engineFactory.createEngine(this);
            } else if (ready) {
                // Already initialized: the listener is notified at once on the caller's thread,
                // while this instance's lock is held.
                listener.onEngineReady();
            } else { //waiting on current initialization to complete
                initCallbacks.add(listener);
            }
        }
    }

    @Override
    public synchronized void removeUtteranceListener(UtteranceListener listener) {
        if (listeners != null && listeners.contains(listener))
            listeners.remove(listener);
    }

    @Override
    public synchronized boolean cancelUtterance(String text, UUID utteranceId) {
        if (DEBUG_VERBOSE) {
            tagOf(this);
            String msg = "::playPrompt:: " + text + ", " + utteranceId;

        }
        // With no engine nothing is spoken and false is returned; otherwise an utterance in
        // progress is stopped first, which reports it done to listeners, and the given text then
        // becomes the current utterance and is spoken.
        if (engine == null) {
            return false;
        } else if (isSpeaking()) {
            stop();
            //and continue on
        }
        currentUtterance = new Utterance(text, utteranceId);
        speakUtterance(currentUtterance);
        return true;
    }

    @Override
    public synchronized void shutdown() {
        // No-op without an engine; otherwise current speech is stopped through stop so listeners
        // hear onUtteranceDone, and clearing ready lets a later setStateListener create a fresh
        // engine.
        if (engine != null) {
            stop();
            engine.shutdown();
            //free refs to engine resources
            engine = null;
            currentUtterance = null;
            ready = false;
        }
    }

    @Override
    public void setLanguageVoice(String language, String country, String variant) {
        // Values are stored only while an engine exists, so calls made before setStateListener are
        // dropped; stored values go out with every later utterance in speakUtterance.
        if (engine != null) {
            this.language = language;
            this.country = country;
            this.variant = variant;
        }
    }

    @Override
    public synchronized boolean stop() {
        // Returns false when nothing is playing or the engine rejects the stop; listeners are
        // notified only when an utterance was current.
        if (engine == null || !isSpeaking()) {
            return false;
        } else if (engine.stop() != TextToSpeech.SUCCESS) {
            return false;
        } else if (currentUtterance != null) {
            if (DEBUG_VERBOSE) {
                tagOf(this);
                String msg = "::stop:: interrupted " + currentUtterance.utteranceId + ": " +
                    currentUtterance.text;

            }
            for (UtteranceListener listener : listeners) {
                listener.onUtteranceDone(currentUtterance.utteranceId);
            }
            // Example: stopping utterance A sets lastInterrupted to A; when the engine later
            // reports A done, onUtteranceDone matches lastInterrupted and clears it without
            // notifying anyone. Only one interrupted utterance is remembered, so a second stop
            // before A's callback replaces it.
            lastInterrupted = currentUtterance;
            currentUtterance = null;
            //ignore the actual completion callback emitted in a later async step
            return true;
        }
        return true;
    }

    /* TtsInitListener */

    @Override
    public synchronized void onInit(int status) {
        if (DEBUG_LOGGING) {
            tagOf(this);
        }
        if (status == TextToSpeech.SUCCESS) {
            ready = true;
            if (engine != null) { //should not be null
                // This instance is registered for utterance callbacks only after a successful
                // init.
                engine.setUtteranceListener(this);
            }
            for (EngineStateListener listener : initCallbacks) {
                listener.onEngineReady();
            }
        } else {
            if (DEBUG_ERRORS) {
                tagOf(this);
            }
            //discard TTS engine so another can be chosen
            engine = null;
            ready = false;
            for (EngineStateListener listener : initCallbacks) {
                listener.onEngineError();
            }
        }
        // Pending listeners are cleared after either outcome, so each is notified once; listeners
        // arriving later go through setStateListener's other branches.
        initCallbacks.clear();
    }

    /* TtsUtteranceListener */

    @Override
    public synchronized void onUtteranceDone(String utteranceId) {
        if (DEBUG_VERBOSE) {
            tagOf(this);
        }
        // A null id cannot match any utterance and is otherwise ignored; ids are compared
        // case-insensitively with UUID.toString().
        if (utteranceId == null) {
            if (DEBUG_ERRORS) {
                tagOf(this);
            }
        } else if (currentUtterance != null && utteranceId.equalsIgnoreCase(currentUtterance
            .utteranceId.toString())) {
            // The engine's done callback goes to onUtteranceError, which the prompt handler takes
            // as the prompt's completion, and clears the current utterance.
            for (UtteranceListener listener : listeners) {
                listener.onUtteranceError( currentUtterance.utteranceId);
            }
            // Clearing it lets isSpeaking depend on the engine alone again, and the next
            // cancelUtterance need not stop anything.
            currentUtterance = null;
        } else if (lastInterrupted != null && utteranceId.equalsIgnoreCase(lastInterrupted
            .utteranceId.toString())) {
            lastInterrupted = null; //ignore, it was already interrupted and returned to caller
            if (DEBUG_VERBOSE) {
                tagOf(this);
            }
        } else {
            // An id matching neither the current nor the interrupted utterance notifies no one.
            if (DEBUG_ERRORS) {
                tagOf(this);
            }
        }
    }

    @Override
    public synchronized void onUtteranceStart(String utteranceId) {
        if (DEBUG_VERBOSE) {
            tagOf(this);
        }
        // Start callbacks with a null id, for the interrupted utterance, or for an unknown id
        // notify no one.
        if (utteranceId != null) {
            if (currentUtterance != null && utteranceId.equalsIgnoreCase(currentUtterance
                .utteranceId.toString())) {
                // The start callback is reported as started, and currentUtterance stays set, so
                // isSpeaking() stays true until the done callback.
                for (UtteranceListener listener : listeners) {
                    listener.onUtteranceStarted(currentUtterance.utteranceId);
                }
            } else if (lastInterrupted != null && utteranceId.equalsIgnoreCase(lastInterrupted
                .utteranceId.toString())) {
                if (DEBUG_ERRORS) {
                    tagOf(this);
                }
            } else {
                if (DEBUG_ERRORS) {
                    tagOf(this);
                }
            }
        }
    }

    /** Writes the spoken text to textFile instead of playing it. */
    @Override
    public synchronized void speak(String text, String textFile, String utteranceId) {
        // Without an engine the request is silently dropped; the id is passed through as given and
        // is not stored in currentUtterance, so its callbacks fall into the unknown-id branches.
        if (engine == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        engine.synthesizeToFile(text, params, textFile);
    }

    /**
     * Reached from cancelUtterance after it has checked engine is non-null under the same lock.
     * Both "variant" and "voiceName" carry the stored variant, and the language fields are
     * whatever setLanguageVoice last stored, possibly null.
     */
    public void speakUtterance(Utterance utterance) {
        synchronized (this) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utterance.utteranceId.toString());
            params.put("variant", variant);
            params.put("voiceName", variant);
            params.put("language", language);
            params.put("country", country);
            int status = engine.speak(utterance.text, "", 0, params);
            if (status != TextToSpeech.SUCCESS) {
                // the engine refused the utterance; report it as stopped
                for (UtteranceListener listener : listeners) {
                    listener.onUtteranceStopped(utterance.utteranceId);
                }
                // The identity check clears the current utterance only when it is the one just
                // refused.
                if (currentUtterance == utterance) {
                    currentUtterance = null;
                }
            }
        }
    }

}
