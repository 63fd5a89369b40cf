/*
 * Reports one preference to analytics as a named string pair, once when started and again whenever
 * that key changes, with subclasses turning the stored preference into the reported text. The
 * registered flag makes repeated start and stop calls do nothing and stops reports after stop.
 */
package app.analytics.feature;

import app.event.Event2;
import app.event.EventListener;
import app.event.Observer;
import app.properties.StringPairProperty;
import app.settings.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public abstract class SettingReportingFeature implements Observer, PreferenceStore.PreferenceChangeListener {
	public final PreferenceStore systemSettings;
	public final String settingKey;
	public final String userdataPropertyName;
	public boolean registered;
	public EventListener analyticsContext;

	/**
	 * Called only when the key is present in settings.
	 */
	public abstract String settingValue(PreferenceStore settings);

	public void reportSetting(final PreferenceStore settings, final String key) {
		Intrinsics.checkNotNullParameter(settings, "settings");
		Intrinsics.checkNotNullParameter(key, "key");
		if (registered) {
			// Changes to other keys are ignored, and a key removed from the store sends nothing.
			if (Intrinsics.areEqual(key, settingKey) && settings.containsKey(settingKey)) {
				EventListener current = this.analyticsContext;
				if (current != null) {
					// A value without a label, such as an unknown stored value, is not sent.
					final String value = settingValue(settings);
					if (value != null) {
						current.logEvent(Event2.of(new StringPairProperty(userdataPropertyName, value)));
					}
				} else {
					// start assigns analyticsContext before setting registered, so this throw is
					// reached only if the field is nulled afterwards.
					Intrinsics.throwUninitializedPropertyAccessException("analyticsContext");
					throw null;
				}
			}
		}
	}

	@Override
	public void start(final EventListener analytics) {
		Intrinsics.checkNotNullParameter(analytics, "analytics");

		if (!registered) {
			this.analyticsContext = analytics;
			registered = true;
			// The current value is sent right away, before listening, so the setting is reported
			// even if it never changes.
			reportSetting(systemSettings, settingKey);
			systemSettings.addListener(this, settingKey);
		}
	}

	@Override
	public void stop() {
		if (registered) {
			systemSettings.removeListener(this, settingKey);
			registered = false;
		}
	}

	@Override
	public void onSettingChanged(final PreferenceStore settings, final String key) {
		Intrinsics.checkNotNullParameter(settings, "settings");
		Intrinsics.checkNotNullParameter(key, "key");
		reportSetting(settings, key);
	}

	public SettingReportingFeature(final PreferenceStore systemSettings,
								   final String settingKey, final String userdataPropertyName) {
		Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
		Intrinsics.checkNotNullParameter(settingKey, "settingKey");
		Intrinsics.checkNotNullParameter(userdataPropertyName, "userdataPropertyName");
		Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
		Intrinsics.checkNotNullParameter(settingKey, "settingKey");
		this.systemSettings = systemSettings;
		this.settingKey = settingKey;
		this.userdataPropertyName = userdataPropertyName;
	}
}
