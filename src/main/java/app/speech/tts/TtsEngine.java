/*
 * Text-to-speech engine contract: speak or synthesize text to a file with string parameter maps,
 * list voices, report speaking state, stop and shut down.
 */
package app.speech.tts;

import java.util.HashMap;
import java.util.List;

public interface TtsEngine {
    int setUtteranceListener(TtsUtteranceListener listener);

    List<TtsVoice> getAvailableVoices();

    int stop();

    void shutdown();

    boolean isSpeaking();

    int synthesizeToFile(String text, HashMap<String, String> params, String filename);

    int speak(String text, String utteranceId, int queueMode, HashMap<String, String> texts);
}
