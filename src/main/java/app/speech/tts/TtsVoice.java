/*
 * Describes a voice by name, engine name, locale and a boolean gender flag.
 */
package app.speech.tts;

import java.util.Locale;

public interface TtsVoice {
    String getName();

    String getEngineName();

    Locale getLocale();

    boolean getGender();
}
