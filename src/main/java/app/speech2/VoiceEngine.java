/*
 * Speech engine component that speaks text or a text file under an utterance id, cancels by file
 * and UUID, and selects a voice by language, country and variant. A single state listener is set
 * for ready and error events. Utterance listeners can be added and removed, and they get started,
 * done, error and stopped events keyed by UUID.
 */
package app.speech2;

import java.util.List;
import java.util.UUID;

public interface VoiceEngine extends SpeechComponent{
    public void speak(String text, String textFile, String utteranceId);
    public boolean cancelUtterance( String textFile, UUID speakId);

    public boolean isSpeaking();

    void setLanguageVoice(String language, String country, String variant);

    public void setStateListener(EngineStateListener listener);
    public void addUtteranceListener(UtteranceListener listener);
    public void removeUtteranceListener(UtteranceListener listener);

    public static interface EngineStateListener{
        void onEngineReady();
        void onEngineError();
    }

    public static interface UtteranceListener{
        void onUtteranceStarted(UUID utteranceId);
        void onUtteranceDone(UUID utteranceId);
        void onUtteranceError(UUID utteranceId);
        void onUtteranceStopped(UUID utteranceId);
    }
    public List<Voice2> getAvailableVoices();

    public boolean stop();

    void shutdown();
}
