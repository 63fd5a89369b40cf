/*
 * Callback that receives an engine's initialization result as an int status.
 */
package app.speech.tts;

public interface TtsInitListener {
    void onInit(int status);
}
