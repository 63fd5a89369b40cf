package app.nav.base.voice;

import java.util.UUID;

/**
 * Schedules voice prompts by type and reports their playback to registered callbacks.
 */
public interface VoiceEvents extends VoiceLifecycle {

    /**
     * Returns the UUID that identifies this prompt in the later callbacks.
     */
    UUID schedule(VoiceEvents.PromptType type);

    /**
     * The callbacks also receive StateListener activity changes, because PromptCallbacks extends
     * it.
     */
    void addListener(PromptCallbacks callbacks);

    void removeListener(PromptCallbacks callbacks);

    /**
     * Every prompt callback carries the UUID returned by schedule, so a listener can match events
     * to its own prompts.
     */
    interface PromptCallbacks extends StateListener {

        /**
         * Invoked when a prompt begins.
         *
         * @param reference Unique prompt reference number.
         */
        public void onPromptStarted(UUID reference);

        /**
         * Invoked to indicate the progress of a prompt.
         *
         * @param progress Progress of the prompt.
         * @param reference Unique prompt reference number.
         */
        public void onPromptProgress(int progress, UUID reference);


        /**
         * Invoked when the playing of a prompt completes.
         *
         * @param reference Unique prompt reference number.
         */
        public void onPromptFinished(UUID reference);

        /**
         * Invoked when the playing of a prompt is canceled.
         *
         * @param reference Unique prompt reference number.
         */
        public void onPromptCancelled(UUID reference);

    }

    /**
     * Each prompt type maps to one PromptCategory, and several types share a category. For
     * example, all eight camera types use SPEED_CAMERA_WARNING, and their _SPEEDING variants use
     * SPEED_CAMERA_WARNING_SPEEDING. Timeout and priority therefore come from the category, not
     * from the type. Note that FIXED_DANGER_ZONE_SPEEDING, FIXED_CERTIFIED_ZONE_SPEEDING and
     * MOBILE_RISK_ZONE_SPEEDING map to SAFETY_ALERT. Only ACCIDENT_BLACKSPOT_SPEEDING and
     * TRAFFIC_JAM_TAIL_SPEEDING map to SAFETY_ALERT_SPEEDING, so changing a mapping changes that
     * prompt's expiry behaviour.
     */
    enum PromptType {

        /** Voice selection prompt. */
        VOICE_SELECTION_FEEDBACK(PromptConfig.PromptCategory.VOICE_SELECTION_AUDIO_FEEDBACK),

        /** ASR activation prompt. */
        ASR_ACTIVE(PromptConfig.PromptCategory.ASR_ACTIVE),

        /** Early warnings. */
        VOICE_INSTRUCTIONS_EARLY_WARNING(PromptConfig.PromptCategory.VOICE_INSTRUCTIONS_EARLY_WARNING),

        /** Detailed instructions. */
        VOICE_INSTRUCTIONS_DETAILED_INSTRUCTION(PromptConfig.PromptCategory.VOICE_INSTRUCTIONS_DETAILED_INSTRUCTION),

        /** Confirmation messages. */
        VOICE_INSTRUCTIONS_CONFIRMATION(PromptConfig.PromptCategory.VOICE_INSTRUCTIONS_CONFIRMATION),

        /** Volume changes. */
        VOLUME_CONTROL_FEEDBACK(PromptConfig.PromptCategory.VOLUME_CONTROL_FEEDBACK),

        /** Extreme weather alert. */
        EXTREME_WEATHER_WARNING(PromptConfig.PromptCategory.EXTREME_WEATHER_WARNING),

        /** Fixed speed cameras. */
        FIXED_SPEED_CAMERA(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING),

        /** Mobile speed cameras. */
        MOBILE_SPEED_CAMERA(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING),

        /** Red Light cameras. */
        RED_LIGHT_CAMERA(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING),

        /** Average speed zones. */
        AVERAGE_SPEED_ZONE(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING),

        /** Speed enforcement zone alerts. */
        SPEED_ENFORCEMENT_ZONE(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING),

        /** Traffic restriction cameras. */
        TRAFFIC_RESTRICTION_CAMERA(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING),

        /** Likely mobile cameras. */
        LIKELY_MOBILE_CAMERA(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING),

        /** Fixed speed cameras. */
        FIXED_SPEED_CAMERA_SPEEDING(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING_SPEEDING),

        /** Mobile speed cameras. */
        MOBILE_SPEED_CAMERA_SPEEDING(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING_SPEEDING),

        /** Red Light cameras. */
        RED_LIGHT_CAMERA_SPEEDING(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING_SPEEDING),

        /** Average speed zones. */
        AVERAGE_SPEED_ZONE_SPEEDING(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING_SPEEDING),

        /** Speed enforcement zone alerts. */
        SPEED_ENFORCEMENT_ZONE_SPEEDING(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING_SPEEDING),

        /** Traffic restriction cameras. */
        TRAFFIC_RESTRICTION_CAMERA_SPEEDING(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING_SPEEDING),

        /** Likely mobile cameras. */
        LIKELY_MOBILE_CAMERA_SPEEDING(PromptConfig.PromptCategory.SPEED_CAMERA_WARNING_SPEEDING),

        /** Over the speed limit. */
        OVER_SPEED_LIMIT(PromptConfig.PromptCategory.SAFETY_ALERT),

        /** Fixed danger zone. */
        FIXED_DANGER_ZONE(PromptConfig.PromptCategory.SAFETY_ALERT),

        /** Fixed certified zone. */
        FIXED_CERTIFIED_ZONE(PromptConfig.PromptCategory.SAFETY_ALERT),

        /** Mobile risk zones. */
        MOBILE_RISK_ZONE(PromptConfig.PromptCategory.SAFETY_ALERT),

        /** Accident black spot. */
        ACCIDENT_BLACKSPOT(PromptConfig.PromptCategory.SAFETY_ALERT),

        /** Traffic jam tail. */
        TRAFFIC_JAM_TAIL(PromptConfig.PromptCategory.SAFETY_ALERT),

        /** Fixed danger zone. */
        FIXED_DANGER_ZONE_SPEEDING(PromptConfig.PromptCategory.SAFETY_ALERT),

        /** Fixed certified zone. */
        FIXED_CERTIFIED_ZONE_SPEEDING(PromptConfig.PromptCategory.SAFETY_ALERT),

        /** Mobile risk zones. */
        MOBILE_RISK_ZONE_SPEEDING(PromptConfig.PromptCategory.SAFETY_ALERT),

        /** Accident black spot. */
        ACCIDENT_BLACKSPOT_SPEEDING(PromptConfig.PromptCategory.SAFETY_ALERT_SPEEDING),

        /** Traffic jam tail. */
        TRAFFIC_JAM_TAIL_SPEEDING(PromptConfig.PromptCategory.SAFETY_ALERT_SPEEDING),

        /** Alternative route prompt. */
        ALTERNATIVE_ROUTE(PromptConfig.PromptCategory.ALTERNATIVE_ROUTE);

        /** Category. */
        public PromptConfig.PromptCategory category;

        /**
         * The category field is public and not final, so it can be reassigned at runtime for every
         * user of the constant.
         */
        PromptType(PromptConfig.PromptCategory category){
            this.category = category;
        }

    }
}
