/*
 * Creates a text-to-speech engine that reports its initialization status to the given listener.
 */
package app.speech.tts;

public interface TtsEngineFactory {
    TtsEngine createEngine(TtsInitListener initListener);
}
