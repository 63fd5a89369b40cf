/*
 * Speech component that requests a prompt of a given type with a focus listener and exposes its
 * AudioPrompt.
 */
package app.speech2;

public interface PromptSource extends SpeechComponent{
    public AudioRequest requestPrompt(AudioPrompt.PromptType promptType, AudioPrompt.AudioFocusListener listener);

    AudioPrompt getAudioPrompt();
}
