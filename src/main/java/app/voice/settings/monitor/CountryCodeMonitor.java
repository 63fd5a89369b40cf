/*
 * Tracks the stored last country code. On each change it copies the code onto the owning
 * VoiceSelector and then makes the selector's distance-unit monitor recompute, because the country
 * feeds the unit resolution.
 */
package app.voice.settings.monitor;

import app.settings.PreferenceStore;
import app.util.CountryCodes;
import app.util.DebugFlags;
import voice.selection.VoiceSelector;
import app.voice.settings.base.SettingMonitor;
import app.voice.settings.base.SettingsHost;

import java.util.Objects;

/**
 * Helper class which checks country code change (settings).
 */
public class CountryCodeMonitor extends SettingMonitor {

    public CountryCodeMonitor(PreferenceStore settings, SettingsHost owner) {
        super(settings, owner, "com.obsatro.navui.setting.last.country.code", 
                "CountryCodeMonitor"
                );
    }

    @Override
    public void onValueChanged(String newValue) {
        // The owner must be a VoiceSelector, or the cast throws ClassCastException; a null owner
        // passes the cast and fails at requireNonNull instead.
        VoiceSelector selector = (VoiceSelector)owner;
        Objects.requireNonNull(selector);
        if (DebugFlags.DEBUG_UI) {
            CountryCodes.CountryCode unknownCountry = CountryCodes.CountryCode.COUNTRY_UNKNOWN;
            newValue.equalsIgnoreCase("UNK");
        }
        selector.countryCode = newValue;
        // Re-evaluate the distance units for the new country.
        SettingMonitor monitor = selector.unitsListener;
        // The base refresh only passes on a value that differs from lastValue, so clearing it
        // forces a recompute even when the distance setting text is unchanged.
        monitor.lastValue = null;
        monitor.refresh();
    }
}
