/*
 * Declares the kinds of audio prompt, with NULL as the first constant, and a listener for audio
 * focus changes on those prompts.
 */
package app.speech2;

public interface AudioPrompt {

    public enum PromptType {
        NULL,
        ALL_OFF,
        VOICE_SELECTION_AUDIO_FEEDBACK,
        ASR_ACTIVE,
        SPEED_CAMERA_WARNING_SPEEDING,
        ALTERNATIVE_ROUTE,
        VOICE_INSTRUCTIONS,
        VOICE_INSTRUCTION_CONFIRMATION,
        VOICE_INSTRUCTION_EARLY_WARNINGS,
        SAFETY_ALERT,
        SPEED_CAMERA_WARNING,
        VOLUME_CONTROL_FEEDBACK,
        EXTREME_WEATHER_WARNING,
        GENERAL_TRAFFIC_INFO,
        GENERAL_WEATHER_INFO,
        WUW_ACTIVE,
        EXTERNAL_APP
    }

    /**
     * Reports, for one prompt type, the kind of focus change together with whether the focus
     * request itself was granted or denied. All three values arrive in a single callback.
     */
    public static interface AudioFocusListener {
        enum FocusRequestResult {
            REQUEST_GRANTED, REQUEST_DENIED
        }

        enum FocusChangeType {
            FOCUS_GAIN, FOCUS_LOSS, FOCUS_LOSS_TRANSIENT, FOCUS_LOSS_TRANSIENT_MAY_DUCK
        }

        void onFocusChanged(PromptType promptType, FocusChangeType focusChangeType, FocusRequestResult focusRequestResult);
    }

}
