/*
 * Decides whether a safety camera element may be shown. It rejects elements whose speed limit is
 * Integer.MAX_VALUE, reporting that to the handler's report sink, and rejects camera types whose
 * alert setting is NEVER. When hideInvisible is set, it also rejects elements not on the active
 * route. SafetyLocationHandler builds it with hideInvisible true exactly when a current route
 * exists.
 */
package app.safety.camera;

import d.a.a.k.safety.SafetyCameraElement;
import app.data.Predicate;
import app.data.Predicates;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.DebugFlags;
import support.text.StringBuilders;

/**
 * A filter to filter out invisible safety locations.
 */
public final class SafetyLocationFilter implements Predicate {
    public final boolean hideInvisible;
    public final SafetyLocationHandler handler;

    public SafetyLocationFilter(SafetyLocationHandler handler, boolean hideInvisible) {
        this.handler = handler;
        this.hideInvisible = hideInvisible;
    }

    @Override
    public final boolean test(Object source) {
        SafetyLocationHandler handler = this.handler;
        boolean hideInvisible = this.hideInvisible;
        SafetyCameraElement location = (SafetyCameraElement) source;
        int speedLimit = location.getIndex();
        boolean include = false;
        // An invalid limit is reported as an IllegalArgumentException on every test of that
        // element and always excludes it, before any setting is read.
        if (speedLimit == Integer.MAX_VALUE) {
            if (DebugFlags.DEBUG_ERRORS) {
                String message = "Skipping SafetyLocation which has an invalid max speed (see WELNENIX-104672): " + location;
            }
            handler.preferences.reportException(new IllegalArgumentException(StringBuilders.newBuilder("SafetyLocation at ")
                    .append(location.getLocation()).append(" has invalid max speed").toString()));
        } else {
            PreferenceStore settings = handler.settings;
            // The alert setting key depends on the camera type, so each type can be silenced
            // separately; any value other than NEVER lets the element pass on to the route check.
            String key = NavUtils.getSafetyAlertSettingKey(location.getStatus());
            SettingsConstants.SpeedingAlert never = SettingsConstants.SpeedingAlert.NEVER;
            if ((SettingsConstants.SpeedingAlert) NavUtils.getEnumSetting(settings, key, never) != never) {
                if (!location.isOnActiveRoute() && hideInvisible) {
                    if (DebugFlags.DEBUG_DETAILS) {
                        String message = "Not returning location [" + location + "]";
                    }
                } else {
                    include = true;
                }
            }
        }
        return include;
    }

    @Override
    public Predicate and(Predicate other) {
        // The combinators wrap this filter through Predicates without changing it.
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
