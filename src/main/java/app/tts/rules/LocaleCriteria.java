/*
 * One voice criterion from the language mapping: a locale and, optionally, a voice kind. A country
 * of "*" gives a language-only locale with an empty country, which LocaleRule.isSameLocale can
 * treat as matching any country.
 */
package app.tts.rules;

import app.nav.base.voice.VoiceDescriptor;
import app.screen.NavUtils;

import java.util.Locale;

public class LocaleCriteria {
    public final Locale locale;
    public VoiceDescriptor.VoiceKind type;

    public LocaleCriteria(String language, String country, String voiceType) {
        if (country.equalsIgnoreCase("*")) {
            this.locale = new Locale(language);
        } else {
            this.locale = new Locale(language, country);
        }
        // A null type means both kinds; "RECORDED" selects CannedVoice and "TTS" selects TTS, and
        // any other non-empty string also leaves type null because the field is not assigned.
        if (NavUtils.isNullOrEmptyText(voiceType) || voiceType.equalsIgnoreCase("BOTH")) {
            this.type = null;
        } else if (voiceType.equalsIgnoreCase("RECORDED")) {
            this.type = VoiceDescriptor.VoiceKind.CannedVoice;
        } else if (voiceType.equalsIgnoreCase("TTS")) {
            this.type = VoiceDescriptor.VoiceKind.TTS;
        }
    }

    @Override
    public String toString() {
        return "LocaleCriteria{" + this.locale + " type=" + this.type + '}';
    }
}
