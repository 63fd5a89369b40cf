package d.a.a.u2.v.voice;

import java.util.Locale;

/**
 * The selection code keys voices by getId, so ids must be unique within the registry.
 */
public interface Voice2 {
    enum Gender {
        FEMALE,
        MALE
    }

    /**
     * check if voice is protected
     *
     * @return true if voice is protected
     */
    boolean hasKey();
    /**
     * Return voice resource data
     *
     * @return VoiceDataHolder object
     */
    VoiceDataHolder getVoiceData();
    /**
     * Check if voice data is valid
     *
     * @return true if voice not protected or has valid key
     */
    boolean isEnabled();

    /**
     * Get voice gender
     *
     * @return voice gender {male/female}
     */
    Gender getGender();

    /**
     * Get unique voice id
     *
     * @return unique id
     */
    int getId();

    /**
     * Returns voice locale
     *
     * @return locale
     */
    Locale getLocale();

    /**
     * Returns display name stored voice
     * @return display name
     */
    String getName();
}
