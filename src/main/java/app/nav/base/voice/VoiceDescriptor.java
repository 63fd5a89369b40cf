package app.nav.base.voice;

import app.speech2.Voice2;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Voice entry with its unit setting, kind, language and availability, extending Voice2.
 */
public interface VoiceDescriptor extends Voice2 {

    DistanceUnitSetting getUnitSetting();

    boolean isDefault();

    VoiceKind getKind();

    boolean isAvailable();

    String getLanguage();

    void setEnabled(boolean enabled);

    /** Version for external voices. */
    enum VoiceVersion {
        TTS_V1_0,
        RECORDED_V1_0_ORIGINAL,
        RECORDED_V1_1,
        RECORDED_V1_2_MULTI_UNIT_CELEB,
        RECORDED_V1_5_EXTENDED;
    }

    /** Type of voice. */
    enum VoiceKind {
        /** Canned voice. */
        CannedVoice(0),
        /** TTS voice. */
        TTS(1),
        /** Celebrity voice. */
        Celebrity(2);

        /** Mapping from identifier to enum. */
        public final static Map<Integer, VoiceKind> byId = new HashMap<>();

        static {
            // Fills byId once at class load; the ids must stay unique, or a later constant
            // overwrites an earlier one. Looking up an unknown id returns null.
            for (VoiceKind vt : EnumSet.allOf(VoiceKind.class))
                byId.put(vt.id, vt);
        }

        /** Numerical identifier. */
        public final int id;

        /**
         * The id is the numeric key stored in byId, for example TTS maps to 1.
         */
        VoiceKind(int id) {
            this.id = id;
        }
    }

    /**
     * Unit or units used in a voice.
     */
    enum DistanceUnitSetting {
        UNKNOWN,
        ALL,
        METERS,
        YARDS,
        METERS_YARDS,
        FEET;
    }
}
