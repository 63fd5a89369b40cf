package app.nav.core.audio.speech.voice.vif;

import d.a.a.u2.v.voice.Voice2;

/**
 * Gender codes of voice files: "m" or "male" for a male voice, anything else for a female one.
 */
public enum GenderCode {
    FEMALE(Voice2.Gender.FEMALE),
    MALE(Voice2.Gender.MALE);

    public final Voice2.Gender genderType;

    GenderCode(Voice2.Gender genderType) {
        this.genderType = genderType;
    }

    public static GenderCode fromCode(String code) {
        return "m".equalsIgnoreCase(code) || "male".equalsIgnoreCase(code) ? MALE : FEMALE;
    }
}
