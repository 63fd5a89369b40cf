package com.obsatro.navui.systemport;

import android.location.Location;

import com.obsatro.navui.core.Model;

/**
 * Exposes the most recent location in its model under LAST_LOCATION.
 */
public interface SystemApproxLocalizationObservable extends Observable<SystemApproxLocalizationObservable.LocalizationProperty> {

    /**
     * Each property records the value type stored under it; LAST_LOCATION holds an android
     * Location.
     */
    enum LocalizationProperty implements Model.Property {
        LAST_LOCATION(Location.class);

        private final Class<?> valueType;

        private LocalizationProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getValueType() {
            return valueType;
        }
    }
}
