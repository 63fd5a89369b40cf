/*
 * Keeps the active profile's preferences store and adapts a preferences lookup into a typed
 * single-value ValueCallback result. The callback picks a getter by the requested Kotlin class,
 * reads the one key, and reports it through onSuccess; failures go to onError.
 */
package app.userprofile.store;

import com.obsatro.welnenix.userprofile.GetUserPreferencesCallbackErrorCode;
import com.obsatro.welnenix.userprofile.UserPreferences;
import com.obsatro.welnenix.userprofile.UserPreferencesStore;

import app.savedtrip.api.ValueCallback;
import app.userprofile.ActiveUserProfileProvider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class UserPreferencesHolder {

    public final ActiveUserProfileProvider profileProvider;
    /**
     * Set or cleared by CreateSyncPreferencesFunction; the module closes it on shutdown when
     * non-null.
     */
    public UserPreferencesStore store;

    public UserPreferencesHolder(ActiveUserProfileProvider activeUserProfileProvider) {
        Intrinsics.checkNotNullParameter(activeUserProfileProvider, "activeUserProfileProvider");

        profileProvider = activeUserProfileProvider;

    }

    /**
     * Implement to receive the result triggered via [UserPreferencesStore.getUserPreferences].
     */
    public static final class UserPreferencesCallback<T> implements UserPreferencesStore.GetUserPreferencesCallback {

        public final String key;
        public final KClass<?> resultType;
        public final ValueCallback<T> responseHandler;

        public UserPreferencesCallback(String key, KClass<?> resultType,
                 ValueCallback<T> responseHandler) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(resultType, "resultType");
            Intrinsics.checkNotNullParameter(responseHandler, "responseHandler");

            this.key = key;

            this.resultType = resultType;

            this.responseHandler = responseHandler;

        }


        /**
         * Implement to receive the result triggered via [UserPreferencesStore.getUserPreferences].
         */
        @Override public void onGetUserPreferences(UserPreferences preferences) {

            Object result;

            if (Intrinsics.areEqual(resultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                // A null preferences object yields null rather than throwing; otherwise the read
                // value is boxed into result.
                result = preferences != null ? preferences.getBoolean(key) : null;
            } else if (Intrinsics.areEqual(resultType, Reflection.getOrCreateKotlinClass(String.class))) {
                result = preferences != null ? preferences.getString(key) : null;
            } else if (Intrinsics.areEqual(resultType, Reflection.getOrCreateKotlinClass(double.class))) {
                result = preferences != null ? preferences.getDouble(key) : null;
            } else if (Intrinsics.areEqual(resultType, Reflection.getOrCreateKotlinClass(long.class))) {
                result = preferences != null ? preferences.getLong(key) : null;
            } else {
                // Any other requested type, for example Int, yields null and still reports
                // success, not an error.
                result = null;
            }

            // Unchecked cast: if the caller's T does not match resultType, the ClassCastException
            // appears only where the value is used.
            responseHandler.onSuccess((T) result);
        }

        /**
         * Implement if you wish to receive notifications when a call to
         * [UserPreferencesStore.getUserPreferences] failed.
         *
         *
         * @param error the [GetUserPreferencesCallbackErrorCode] explaining what type of error has
         * occurred.
         */
        @Override public void onGetUserPreferencesFailed(GetUserPreferencesCallbackErrorCode error) {

            // The error code is dropped, so callers learn only that the read failed.
            responseHandler.onError();
        }
    }
}
