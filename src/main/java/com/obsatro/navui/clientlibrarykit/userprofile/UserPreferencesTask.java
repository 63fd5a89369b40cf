package com.obsatro.navui.clientlibrarykit.userprofile;

import app.core.MscContext;

import kotlin.jvm.internal.Reflection;

/** Task for requesting user preferences.
 */
public interface UserPreferencesTask extends MscContext {
    /**
     * Interface used to notify the caller of completion of {@code UserPreferencesTask} activities.
     *
     * @param <T> The type of the result that is returned.
     */
    public interface PreferenceCallback<T> {
        /**
         * Called when the requested preference is retrieved.
         *
         * @param value of the preference in question.
         */
        void onSuccess(T value);

        /**
         * Called when the requested preference could not be retrieved.
         */
        void onError();
    }

    /**
     * Enumeration of preference keys that can be requested.
     */
    enum PreferenceKey {
        /** Preference key to check if calendar integration is enabled */
        CALENDAR_INTEGRATION_KEY("nav-assist.calendarIntegrationEnabled", Reflection.getOrCreateKotlinClass(boolean.class)),
        /** Preference key to check if store vehicle parking position is enabled */
        STORE_VEHICLE_PARKING_POSITION_KEY("nav-assist.storeVehicleParkingPositionEnabled",
                Reflection.getOrCreateKotlinClass(boolean.class));

        /**
         * Key under which the preference is stored and requested.
         */
        public final String keyName;
        /**
         * Kotlin class of the expected value type, used to check or cast the value handed to the
         * callback.
         */
        public final kotlin.reflect.KClass<?> valueClass;

        /**
         * Each key is bound to its value type once at declaration, so callers cannot ask for a
         * different type.
         */
        private PreferenceKey(final String keyName, final kotlin.reflect.KClass<?> valueClass) {
            this.keyName = keyName;
            this.valueClass = valueClass;
        }
    }

    /**
     * Request a preference value. The result is passed to the callback.
     *
     * @param <T> The class of your object
     * @param preferenceKey The preference key describing the value to request.
     * @param callback Callback that receives the result.
     */
    <T> void requestPreference(PreferenceKey preferenceKey, PreferenceCallback<T> callback);
}
