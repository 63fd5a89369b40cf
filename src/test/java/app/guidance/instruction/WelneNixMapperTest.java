/*
 * Checks that WelneNixMapper.findMatchingVoice, given two installed voices with the same name and
 * locale, picks the one whose gender matches the stored voice string.
 */
package app.guidance.instruction;

import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

import app.nav.base.voice.VoiceDescriptor;
import app.settings.SettingsConstants.DistanceUnit;

public class WelneNixMapperTest {

    /** An installed text-to-speech voice for every distance unit. */
    private static VoiceDescriptor ttsVoice(final String name, final Locale locale, final boolean male) {
        // Builds the voice as a dynamic proxy. The name answers getName, getLanguage and toString,
        // and getGender returns true for male. Any other method returns null, so a method with a
        // primitive return type that is missing from the switch would throw a
        // NullPointerException.
        return (VoiceDescriptor) Proxy.newProxyInstance(VoiceDescriptor.class.getClassLoader(),
                new Class<?>[] {VoiceDescriptor.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName":
                        case "getLanguage":
                        case "toString":
                            return name;
                        case "getLocale":
                            return locale;
                        case "getGender":
                            return male;
                        case "getKind":
                            return VoiceDescriptor.VoiceKind.TTS;
                        case "getUnitSetting":
                            return VoiceDescriptor.DistanceUnitSetting.ALL;
                        default:
                            return null;
                    }
                });
    }

    @Test
    public void aStoredFemaleVoiceFindsTheFemaleVoiceOfThatName() {
        // The voice chosen before was stored for the US; the same voices are now installed for the UK.
        final VoiceDescriptor male = ttsVoice("Daniel", Locale.UK, true);
        final VoiceDescriptor female = ttsVoice("Daniel", Locale.UK, false);

        // The stored string names the US English voice and "female". Both candidates are UK voices
        // named Daniel, so only the gender tells them apart, and assertSame requires the female
        // instance itself.
        assertSame(female, WelneNixMapper.findMatchingVoice("1%%engUSA%%Daniel%%Daniel%%*%%female%%",
                DistanceUnit.KILOMETERS, Arrays.asList(male, female)));
    }
}
