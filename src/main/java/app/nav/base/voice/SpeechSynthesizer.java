package app.nav.base.voice;

import java.util.List;
import java.util.UUID;

/**
 * Low-level text-to-speech service that speaks text under a prompt category and reports progress
 * through SpeechCallback.
 */
public interface SpeechSynthesizer extends VoiceLifecycle {

    /**
     * Stops the current speech but leaves the service running, unlike stop or shutdown.
     */
    void stopSpeaking();

    /**
     * Speaks text with the given prompt category.
     *
     * @param ssml Text to speak.
     * @param category Category of the prompt.
     * @return A unique reference number for the prompt.
     */
    UUID speak(String ssml, PromptConfig.PromptCategory category, boolean spoken);

    void shutdown();

    List<VoiceDescriptor> getAvailableVoices();

    boolean isSpeaking();

    void addCallback(SpeechCallback callbacks);

    /**
     * Also returns a UUID; it is a separate entry point from speak and takes no spoken flag.
     */
    UUID speakNow(String text, PromptConfig.PromptCategory category);

    void removeCallback(SpeechCallback callbacks);

    /**
     * Each event carries the UUID returned by speak or speakNow. Errors and cancellations arrive
     * on separate callbacks from completion.
     */
    interface SpeechCallback extends VoiceLifecycle.StateListener {

        /**
         * Called when the speech synthesizer begins speaking an utterance.
         */
        public void onSpeechStart(UUID utteranceId);

        /**
         * Called when the speech synthesizer has finished speaking an utterance.
         */
        public void onSpeechDone(UUID utteranceId);

        /**
         * Called when the speech synthesizer has encountered an error.
         */
        public void onSpeechError(UUID utteranceId);

        /**
         * Called when speaking an utterance was canceled.
         */
        public void onSpeechCancel(UUID utteranceId);

    }
}
