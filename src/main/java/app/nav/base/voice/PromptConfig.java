package app.nav.base.voice;

import app.speech2.AudioPrompt;

/**
 * Voice service that defines prompt categories together with their expiry policy and timing value.
 */
public interface PromptConfig extends VoiceLifecycle {

    interface Listener {
    }

    /**
     * Each category pairs an expiry policy, an int value and an AudioPrompt type. The int is
     * nonzero only for WaitAndExpire categories: 20000 for ALTERNATIVE_ROUTE, 40000 for early
     * warnings, 12000 for detailed instructions and 5000 for confirmations. All Ignore and
     * WaitTillAvailable categories pass 0. SAFETY_ALERT and SAFETY_ALERT_SPEEDING share
     * AudioPrompt.PromptType.SAFETY_ALERT, so they differ only by enum identity.
     */
    enum PromptCategory {

        /** Audio feedback from a voice selection operation. */
        VOICE_SELECTION_AUDIO_FEEDBACK(PromptTimeoutPolicy.Ignore, 0, AudioPrompt.PromptType.VOICE_SELECTION_AUDIO_FEEDBACK),

        /** Prompt while the wake-up word is active. */
        WUW_ACTIVE(PromptTimeoutPolicy.Ignore, 0, AudioPrompt.PromptType.WUW_ACTIVE),

        /** Prompt while ASR is active. */
        ASR_ACTIVE(PromptTimeoutPolicy.Ignore, 0, AudioPrompt.PromptType.ASR_ACTIVE),

        /** Speed camera warning while speeding. */
        SPEED_CAMERA_WARNING_SPEEDING(PromptTimeoutPolicy.Ignore, 0, AudioPrompt.PromptType.SPEED_CAMERA_WARNING_SPEEDING),

        /** Audio prompt to offer the user an alternative route. */
        ALTERNATIVE_ROUTE(PromptTimeoutPolicy.WaitAndExpire, 20000, AudioPrompt.PromptType.ALTERNATIVE_ROUTE),

        /** Early warning audio prompts to be spoken on route. */
        VOICE_INSTRUCTIONS_EARLY_WARNING(PromptTimeoutPolicy.WaitAndExpire, 40000, AudioPrompt.PromptType.VOICE_INSTRUCTION_EARLY_WARNINGS),

        /** Detailed audio prompts to be spoken on route. */
        VOICE_INSTRUCTIONS_DETAILED_INSTRUCTION(PromptTimeoutPolicy.WaitAndExpire, 12000, AudioPrompt.PromptType.VOICE_INSTRUCTIONS),

        /** Confirmation messages. */
        VOICE_INSTRUCTIONS_CONFIRMATION(PromptTimeoutPolicy.WaitAndExpire, 5000, AudioPrompt.PromptType.VOICE_INSTRUCTION_CONFIRMATION),

        /** Safety alert. */
        SAFETY_ALERT(PromptTimeoutPolicy.Ignore, 0, AudioPrompt.PromptType.SAFETY_ALERT),

        /** Safety alert while speeding. */
        SAFETY_ALERT_SPEEDING(PromptTimeoutPolicy.Ignore, 0, AudioPrompt.PromptType.SAFETY_ALERT),

        /** Speed camera warning. */
        SPEED_CAMERA_WARNING(PromptTimeoutPolicy.Ignore, 0, AudioPrompt.PromptType.SPEED_CAMERA_WARNING),

        /** Audio feedback from a volume control operation. */
        VOLUME_CONTROL_FEEDBACK(PromptTimeoutPolicy.Ignore, 0, AudioPrompt.PromptType.VOLUME_CONTROL_FEEDBACK),

        /** Extreme weather warning. */
        EXTREME_WEATHER_WARNING(PromptTimeoutPolicy.WaitTillAvailable, 0, AudioPrompt.PromptType.EXTREME_WEATHER_WARNING),

        /** General traffic information. */
        GENERAL_TRAFFIC_INFO(PromptTimeoutPolicy.WaitTillAvailable, 0, AudioPrompt.PromptType.GENERAL_TRAFFIC_INFO),

        /** General weather information. */
        GENERAL_WEATHER_INFO(PromptTimeoutPolicy.WaitTillAvailable, 0, AudioPrompt.PromptType.GENERAL_WEATHER_INFO);

        /**
         * Prompt timeout (expiry) policies that can be associated with a specific category.
         */
        public enum PromptTimeoutPolicy {

            /**
             * Policy with no expiry wait; its categories all carry 0.
             */
            Ignore,

            /**
             * Policy that waits without a time limit; its categories all carry 0.
             */
            WaitTillAvailable,

            /**
             * Policy that waits but expires; it is the only policy whose categories carry a
             * nonzero int value.
             */
            WaitAndExpire;

        }

        /** Expiry (timeout) policy for the prompt category. */
        public final PromptTimeoutPolicy expiryPolicy;

        /**
         * Holds the timing value for WaitAndExpire categories and 0 for the others; the values,
         * such as 40000, read like milliseconds.
         */
        public final int priority;

        /** Category of the prompt. */
        public final AudioPrompt.PromptType category;

        /**
         * Argument order is policy, value, then audio type; swapping the middle argument silently
         * changes the timing.
         */
        PromptCategory(PromptTimeoutPolicy expiryPolicy, int priority, AudioPrompt.PromptType category) {
            this.expiryPolicy = expiryPolicy;
            this.priority = priority;
            this.category = category;
        }

    }
}
