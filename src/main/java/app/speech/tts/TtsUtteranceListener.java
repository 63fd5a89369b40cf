/*
 * Callbacks fired when an utterance, identified by a string id, starts and when it finishes.
 */
package app.speech.tts;

public interface TtsUtteranceListener {
    public void onUtteranceStart(String utteranceId);

    public void onUtteranceDone(String utteranceId);

}
