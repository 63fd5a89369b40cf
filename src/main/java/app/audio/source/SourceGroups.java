/*
 * Pairs each audio source kind with the prompt type it plays and builds a reverse map so a prompt
 * type can be turned back into its source kind. Kinds with a null type are left out of that map. A
 * fixed set marks which kinds count as a wake-up-word or speech-recognition session.
 */
package app.audio.source;

import app.speech2.AudioPrompt.PromptType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SourceGroups
{
    /**
     * Each constant stores its prompt type in the constructor. The static block then indexes those
     * types, so fromType can look a kind up by type.
     */
    public enum SourceKind {
        SRC_NULL(PromptType.NULL),
        SRC_EXTERNAL_APP(PromptType.NULL),
        SRC_ALL_OFF(PromptType.ALL_OFF),
        SRC_VOICE_SELECTION_AUDIO_FEEDBACK(PromptType.VOICE_SELECTION_AUDIO_FEEDBACK),
        SRC_ASR_ACTIVE(PromptType.ASR_ACTIVE),
        SRC_SPEED_CAMERA_WARNING_SPEEDING(PromptType.SPEED_CAMERA_WARNING_SPEEDING),
        SRC_ALTERNATIVE_ROUTE(PromptType.ALTERNATIVE_ROUTE),
        SRC_VOICE_INSTRUCTIONS(PromptType.VOICE_INSTRUCTIONS),
        SRC_VOICE_INSTRUCTION_CONFIRMATION(PromptType.VOICE_INSTRUCTION_CONFIRMATION),
        SRC_VOICE_INSTRUCTION_EARLY_WARNINGS(PromptType.VOICE_INSTRUCTION_EARLY_WARNINGS),
        SRC_SAFETY_ALERT(PromptType.SAFETY_ALERT),
        SRC_SPEED_CAMERA_WARNING(PromptType.SPEED_CAMERA_WARNING),
        SRC_VOLUME_CONTROL_FEEDBACK(PromptType.VOLUME_CONTROL_FEEDBACK),
        SRC_EXTREME_WEATHER_WARNING(PromptType.EXTREME_WEATHER_WARNING),
        SRC_GENERAL_TRAFFIC_INFO(PromptType.GENERAL_TRAFFIC_INFO),
        SRC_GENERAL_WEATHER_INFO(PromptType.GENERAL_WEATHER_INFO),
        SRC_WUW_ACTIVE(PromptType.WUW_ACTIVE),
        ;
        SourceKind(PromptType type)
        {
            this.type = type; // Can be null.
        }

        /**
         * A type that no kind carries yields null. SRC_NULL and SRC_EXTERNAL_APP both carry
         * PromptType.NULL, and the later one wins in the map, so fromType(PromptType.NULL) returns
         * SRC_EXTERNAL_APP.
         */
        public static final SourceKind fromType(PromptType type) { return sourceByType.get(type); }

        public final PromptType type;

        public final static Map<PromptType, SourceKind> sourceByType = new HashMap<PromptType, SourceKind>();
        static {
            for (SourceKind source : SourceKind.values()) {
                if (null != source.type)
                    sourceByType.put(source.type, source);
            }
        }
    };

    /**
     * Holds only SRC_ASR_ACTIVE.
     */
    public static final Set<SourceKind> wuwAsrSessionSources            = EnumSet.of(SourceKind.SRC_ASR_ACTIVE);
}
