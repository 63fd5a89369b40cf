/*
 * Holds the language, country and variant used for text-to-speech, plus whether they are usable.
 * They are taken from the primary voice preference, or from the secondary one when the primary is
 * not a TTS voice. PromptHandler reads them before each prompt and registers this object as a
 * listener for both keys, so changes reload them. Reloads and change handling synchronise on this
 * object.
 */
package app.audio.alerts;

import app.nav.base.voice.VoiceDescriptor;
import app.settings.PreferenceStore;
import app.util.VoiceNameUtils;

import java.util.Locale;

public class VoiceSettings implements PreferenceStore.PreferenceChangeListener {
    public String country;
    public String language;
    public boolean usable;
    public String voiceVariant;

    /**
     * usable is set true first and loadVoice may turn it false. When neither voice is TTS, only
     * usable changes and earlier voice fields remain. A null store changes nothing.
     */
    public synchronized void loadFrom(PreferenceStore preferenceStore) {
        if (preferenceStore != null) {
            String primaryVoice = preferenceStore.getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", null);
            VoiceDescriptor.VoiceKind primaryKind = primaryVoice != null ? VoiceNameUtils.parseCategory(primaryVoice) : null;
            if (primaryKind == VoiceDescriptor.VoiceKind.TTS) {
                this.usable = true;
                loadVoice(preferenceStore, "com.obsatro.navui.setting.PrimaryVoice");
            } else {
                String secondaryVoice = preferenceStore.getStringOrDefault("com.obsatro.navui.setting.SecondaryVoice", null);
                VoiceDescriptor.VoiceKind secondaryKind = secondaryVoice != null ? VoiceNameUtils.parseCategory(secondaryVoice) : null;
                if (secondaryKind == VoiceDescriptor.VoiceKind.TTS) {
                    this.usable = true;
                    loadVoice(preferenceStore, "com.obsatro.navui.setting.SecondaryVoice");
                } else {
                    this.usable = false;
                }
            }
        }
    }

    /**
     * Not synchronised itself; here it is only reached from loadFrom, which holds the lock. An
     * unparsable locale clears language and country. A missing variant also leaves usable false.
     * Example: a value whose locale parses but has no secondary field gives a null voiceVariant,
     * so usable becomes false.
     */
    public final void loadVoice(PreferenceStore preferenceStore, String key) {
        String stringOrDefault = preferenceStore.getStringOrDefault(key, null);
        if (stringOrDefault != null) {
            Locale parseLocale = VoiceNameUtils.parseLocale(stringOrDefault);
            if (parseLocale != null) {
                // getISO3Language gives the three-letter code, the form setLanguageVoice receives
                // alongside country.
                this.language = parseLocale.getISO3Language();
                // The record holds the ISO3 country already (Android's getISO3Country passes a
                // three-letter region through; the JVM's throws on one).
                this.country = parseLocale.getCountry();
                this.voiceVariant = VoiceNameUtils.getSecondaryField(stringOrDefault);
            } else {
                this.country = null;
                this.language = null;
            }
            if (this.language == null || this.country == null || this.voiceVariant == null) {
                this.usable = false;
            }
        }
    }

    @Override // app.settings.PreferenceStore.PreferenceChangeListener
    public synchronized void onSettingChanged(PreferenceStore preferenceStore, String key) {
        // Keys are compared ignoring case, and any other key is ignored.
        if (key.equalsIgnoreCase("com.obsatro.navui.setting.PrimaryVoice") || key.equalsIgnoreCase("com.obsatro.navui.setting.SecondaryVoice")) {
            loadFrom(preferenceStore);
        }
    }
}
