/*
 * Derives the effective distance unit from the stored distance setting and the selector's country
 * code. When the result differs from the selector's current unit, it stores the new unit, flags
 * the change and refilters the voice list under the selector's lock. CountryCodeMonitor triggers
 * it through refresh after a country change.
 */
package app.voice.settings.monitor;

import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsConstants.DistanceUnit;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import voice.selection.VoiceSelector;
import app.voice.settings.base.SettingMonitor;
import app.voice.settings.base.SettingsHost;
import app.voice.settings.base.UnitsProvider;

public class DistanceUnitChangeListener extends SettingMonitor {
	public final UnitsProvider unitsHost;
	
	public DistanceUnitChangeListener(PreferenceStore settings, SettingsHost owner, UnitsProvider serv) {
		super(settings, owner, "com.obsatro.navui.setting.Distance", "DistanceUnitChangeListener");
		this.unitsHost = serv;
	}

	/**
	 * An unset distance setting still gives a unit (from the country alone), as onValueChanged
	 * resolves it; the base refresh passes on only values that are set.
	 */
	@Override
	public void refresh() {
		// An absent key would leave the base refresh with nothing to pass on, so the country alone
		// decides the unit here.
		if (!settings.containsKey(settingKey)) {
			onValueChanged(null);
			return;
		}
		super.refresh();
	}

	@Override
	public void onValueChanged(String newValue) {
		
		// The unit is read from the store again instead of being parsed from newValue, so the null
		// call from refresh takes the same path.
		SettingsConstants.DistanceUnit currentDistanceUnits=NavUtils.getEnumSettingOrNull(settings,"com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
		if (DebugFlags.DEBUG_VOICE) {
			String message = "currentDistanceUnits: "+ currentDistanceUnits+ "("+newValue+")";
		}
		// unitsHost must also be a VoiceSelector; the country comes from the code that
		// CountryCodeMonitor last stored there.
		CountryCodes.CountryCode cc=CountryCodes.fromCode(((VoiceSelector)unitsHost).countryCode);
		DistanceUnit unit = DistanceFormatter.resolveUnits(currentDistanceUnits, cc);
		VoiceSelector selector = (VoiceSelector)owner;
		// Enum identity is compared here. When the resolved unit is unchanged, for example after a
		// country change with an explicit unit setting, no refilter runs.
		if (unit != selector.distanceUnit) {
			selector.distanceUnit = unit;
			if (DebugFlags.DEBUG_UI) {
				String message = "updateUnits: " + unit;
			}
			VoiceSelector.SelectionState updater = selector.state;
			// The flag and the evaluation run under the selector's lock, the same one
			// LocaleMonitor takes, so the two updates do not interleave.
			synchronized (selector) {
				updater.unitsChanged = true;
				updater.evaluateSelection(VoiceSelector.RefreshMode.REFILTER_LIST);
			}
		}
	}
}
