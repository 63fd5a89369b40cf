/*
 * Builds a ChargingThresholds once, at construction, from the application host's preferences and
 * resources, and keeps it in a final field.
 */
package app.screen;

import android.content.res.Resources;

import app.settings.ApplicationHost;
import app.settings.PreferenceStore;
import app.util.ChargingThresholds;

public final class SystemComponentsFactory {

    public final ChargingThresholds chargingThresholds;

    public SystemComponentsFactory(final ApplicationHost globalSystemContext) {
        final PreferenceStore preferences = globalSystemContext.getPreferences();
        final Resources resources = globalSystemContext.getContext().getResources();
        chargingThresholds = new ChargingThresholds(preferences, resources);
    }
}
