/*
 * Drives a StockTtsEngine through init and one prompt's start and done, and checks which
 * VoiceEngine.UtteranceListener callbacks fire and what isSpeaking reports at each step. The
 * engine is built through a factory that ignores its listener argument and returns a TtsEngine
 * that accepts everything, so only StockTtsEngine's own bookkeeping decides the outcome.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import app.speech.tts.TtsEngine;
import app.speech.tts.TtsUtteranceListener;
import app.speech.tts.TtsVoice;
import app.speech2.VoiceEngine;

public class StockTtsEngineTest {

    /** A text-to-speech engine that takes every utterance. */
    private static final class Engine implements TtsEngine {
        /**
         * Every engine call reports TextToSpeech.SUCCESS or does nothing; getAvailableVoices
         * returns null and isSpeaking is always false, so the speaking state checked below comes
         * from StockTtsEngine alone.
         */
        @Override public int setUtteranceListener(TtsUtteranceListener listener) { return TextToSpeech.SUCCESS; }
        @Override public List<TtsVoice> getAvailableVoices() { return null; }
        @Override public int stop() { return TextToSpeech.SUCCESS; }
        @Override public void shutdown() { }
        @Override public boolean isSpeaking() { return false; }
        @Override public int synthesizeToFile(String text, HashMap<String, String> params, String filename) {
            return TextToSpeech.SUCCESS;
        }
        @Override public int speak(String text, String utteranceId, int queueMode, HashMap<String, String> params) {
            return TextToSpeech.SUCCESS;
        }
    }

    /**
     * The engine starts speaking a prompt and later finishes it: the listener hears it started,
     * then completed (onUtteranceError, which the prompt handler takes as the prompt's
     * completion), and the prompt is no longer spoken after the done.
     */
    @Test
    public void thePromptIsStartedAtTheEnginesStartAndCompletedAtItsDone() {
        // The factory receives a listener and ignores it; the platform callbacks are instead
        // invoked directly on stock below.
        final StockTtsEngine stock = new StockTtsEngine(listener -> new Engine());
        // Both state callbacks are empty; the listener is installed before onInit.
        stock.setStateListener(new VoiceEngine.EngineStateListener() {
            @Override public void onEngineReady() { }
            @Override public void onEngineError() { }
        });
        // onInit with SUCCESS is the platform's init callback, called by hand here.
        stock.onInit(TextToSpeech.SUCCESS);
        final List<String> heard = new ArrayList<>();
        // Each recorded label is the meaning given in the method's javadoc, so a done shows up as
        // "interrupted" and an error as "completed".
        stock.addUtteranceListener(new VoiceEngine.UtteranceListener() {
            @Override public void onUtteranceStarted(UUID utteranceId) { heard.add("started"); }
            @Override public void onUtteranceDone(UUID utteranceId) { heard.add("interrupted"); }
            @Override public void onUtteranceError(UUID utteranceId) { heard.add("completed"); }
            @Override public void onUtteranceStopped(UUID utteranceId) { heard.add("stopped"); }
        });
        final UUID prompt = UUID.randomUUID();
        // cancelUtterance takes the text and the prompt's UUID and must return true; the later
        // callbacks refer to the same prompt by that UUID's string form.
        assertTrue(stock.cancelUtterance("Turn left", prompt));

        // The platform side identifies the utterance by the string form of the UUID.
        stock.onUtteranceStart(prompt.toString());
        assertEquals(Arrays.asList("started"), heard);
        // Between the start and the done the prompt counts as spoken even though the engine itself
        // reports false.
        assertTrue(stock.isSpeaking());
        stock.onUtteranceDone(prompt.toString());

        // The done reaches the listener as onUtteranceError only; onUtteranceDone is never called,
        // or "interrupted" would appear.
        assertEquals(Arrays.asList("started", "completed"), heard);
        assertFalse(stock.isSpeaking());
    }
}
