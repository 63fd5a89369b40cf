/*
 * Holds the voice-guidance preferences as volatile flags and answers whether a street name or sign
 * post may be spoken. Each BooleanSetting listener reacts to one preference key: it reads that
 * boolean with its default and hands it to applyValue, which writes one flag and optionally logs
 * an analytics event. The primary voice listener parses a locale and a voice from the stored voice
 * name. Both allow-checks read those flags and that locale.
 */
package app.guidance.instruction;

import app.nav.base.voice.VoiceEngine;
import app.settings.PreferenceStore;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.LocaleMatcher;
import app.util.VoiceNameUtils;

import java.util.Locale;

public class VoiceSettings {
    public Locale primaryLocale;
    public String primaryVoice;
    public VoiceEngine settings;
    /**
     * The flags are volatile so that values written from listener callbacks are visible to the
     * threads that read them in the allow-checks.
     */
    public volatile boolean streetNamesEnabled = true;
    public volatile boolean foreignStreetNamesEnabled = true;
    public volatile boolean roadNumbersEnabled = true;
    public volatile boolean earlyWarningsEnabled = true;
    public volatile boolean signPostsEnabled = true;
    /**
     * Each anonymous setting copies the new value into its own flag and, when logging is on,
     * records an event on every change, whether the value is true or false.
     */
    public BooleanSetting speakEarlyWarningsSetting = new BooleanSetting("com.obsatro.navui.setting.SpeakEarlyWarnings", true) {
        @Override
        public void applyValue(boolean value) {
            VoiceSettings.this.earlyWarningsEnabled = value;
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.VOICE_INSTRUCTION_WITH_EARLY_WARNING);
            }
        }
    };
    public BooleanSetting speakSignPostsSetting = new BooleanSetting("com.obsatro.navui.setting.SpeakSignPosts", true) {
        @Override
        public void applyValue(boolean value) {
            VoiceSettings.this.signPostsEnabled = value;
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.VOICE_INSTRUCTION_WITH_SIGNPOSTS);
            }
        }
    };
    public BooleanSetting speakRoadNumbersSetting = new BooleanSetting("com.obsatro.navui.setting.SpeakRoadNumbers", true) {
        @Override
        public void applyValue(boolean value) {
            VoiceSettings.this.roadNumbersEnabled = value;
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.VOICE_INSTRUCTION_WITH_ROAD_NUMBERS);
            }
        }
    };
    public BooleanSetting speakStreetNamesSetting = new BooleanSetting("com.obsatro.navui.setting.SpeakStreetNames", true) {
        @Override
        public void applyValue(boolean value) {
            VoiceSettings.this.streetNamesEnabled = value;
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.VOICE_INSTRUCTION_WITH_STREET_NAMES);
            }
        }
    };
    /**
     * Here the preference default is false while the field starts true, so foreign names stay
     * allowed until a change for this key is delivered.
     */
    public BooleanSetting speakForeignStreetNamesSetting = new BooleanSetting("com.obsatro.navui.setting.SpeakForeignStreetNames", false) {
        @Override
        public void applyValue(boolean value) {
            VoiceSettings.this.foreignStreetNamesEnabled = value;
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.VOICE_INSTRUCTION_WITH_FOREIGN_STREET_NAMES);
            }
        }
    };
    /**
     * Other keys and a missing stored value are ignored, leaving the previous locale and voice in
     * place; when updated, both fields are taken from the same string.
     */
    public PreferenceStore.PreferenceChangeListener primaryVoiceListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(PreferenceStore preferenceStore, String key) {
            String voiceName;
            if (key.equals("com.obsatro.navui.setting.PrimaryVoice") && (voiceName = preferenceStore.getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", null)) != null) {
                VoiceSettings.this.primaryLocale = VoiceNameUtils.parseLocale(voiceName);
                VoiceSettings.this.primaryVoice = VoiceNameUtils.getTertiaryField(voiceName);
            }
        }
    };

    public abstract static class BooleanSetting implements PreferenceStore.PreferenceChangeListener {
        public boolean defaultValue;
        public String settingKey;

        public BooleanSetting(String pref, boolean defVal) {
            this.settingKey = pref;
            this.defaultValue = defVal;
        }

        @Override
        public void onSettingChanged(PreferenceStore preferenceStore, String key) {
            // The key is compared with equals, so a null key throws NullPointerException.
            if (key.equals(this.settingKey)) {
                // The default is used when the key has no stored value.
                boolean value = preferenceStore.getBoolean(this.settingKey, this.defaultValue);
                boolean debugInstructions = DebugFlags.DEBUG_INSTRUCTIONS;
                applyValue(value);
            }
        }

        public abstract void applyValue(boolean value);
    }

    /**
     * When foreign names are enabled, the name is allowed even if street names are off. Otherwise
     * street names must be on and the text must be null or in a language the primary locale
     * supports; for example, foreign off, street on and null text gives true.
     */
    public boolean isStreetNameAllowed(String testString) {
        return this.foreignStreetNamesEnabled || (this.streetNamesEnabled && (testString == null || LocaleMatcher.isVoiceSupportingLanguage(testString, this.primaryLocale)));
    }

    /**
     * Unlike street names, sign posts have no foreign override, so the sign-post flag must always
     * be on.
     */
    public boolean isSignPostAllowed(String testString) {
        return this.signPostsEnabled && (testString == null || LocaleMatcher.isVoiceSupportingLanguage(testString, this.primaryLocale));
    }
}
