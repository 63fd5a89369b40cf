package com.obsatro.welnenix.navcl.sdk.settings;

import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;
import com.obsatro.welnenix.settings.HomeCountry;
import com.obsatro.welnenix.settings.HomeCountryCallbackNative;
import com.obsatro.welnenix.settings.Locale;
import com.obsatro.welnenix.settings.LocaleCallbackNative;
import com.obsatro.welnenix.settings.SettingsApiNative;
import com.obsatro.welnenix.settings.StatusCode;

/**
 * Handles the language and unit system for the engine.
 */
public class SettingsApi extends ApiBase {
    private final SettingsApiNative mSettingsApi;

    public SettingsApi(final NavClientContext navClientContext) {
        mSettingsApi = new SettingsApiNative(getNativeContext(navClientContext));
    }

    /**
     * Passes each native locale callback straight through to the caller's callback.
     */
    public static class LocaleCallbackWrapper extends LocaleCallbackNative {
        private final LocaleCallback callback;

        public LocaleCallbackWrapper(final LocaleCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFallbackUsed(final com.obsatro.welnenix.settings.Locale pLocale) {
            callback.onFallbackUsed(pLocale);
        }

        @Override
        public void onLocale(final com.obsatro.welnenix.settings.Locale pLocale) {
            callback.onLocale(pLocale);
        }

        @Override
        public void onLocaleError(final StatusCode pStatusCode) {
            callback.onLocaleError(pStatusCode);
        }
    }

    /**
     * Passes each native home-country callback straight through to the caller's callback.
     */
    public static class HomeCountryCallbackWrapper extends HomeCountryCallbackNative {

        private final HomeCountryCallback callback;

        public HomeCountryCallbackWrapper(final HomeCountryCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onHomeCountry(final HomeCountry country) {
            callback.onHomeCountry(country);
        }

        @Override
        public void onHomeCountryError(final StatusCode statusCode) {
            callback.onHomeCountryError(statusCode);
        }


    }

    /**
     * Sets the home country.
     *
     * @param homeCountry The home country to be set.
     * @param callback    callback to be called when the operation is finished.
     */
    public void setHomeCountry(final HomeCountry homeCountry, final HomeCountryCallback callback) {
        // Unlike the other APIs here, the wrapper is not stored in a Java field; only the native
        // call receives it.
        mSettingsApi.setHomeCountry(homeCountry, new HomeCountryCallbackWrapper(callback));
    }

    /**
     * Requests the home country.
     *
     * @param callback callback to be called when the operation is finished.
     */
    public void getHomeCountry(final HomeCountryCallback callback) {
        mSettingsApi.getHomeCountry(new HomeCountryCallbackWrapper(callback));
    }

    /**
     * Set the locale.
     *
     * @param locale   The locale to be set.
     * @param callback callback to be called when the operation is finished.
     */
    public void setLocale(final Locale locale, final LocaleCallback callback) {
        mSettingsApi.setLocale(locale, new LocaleCallbackWrapper(callback));
    }

    /**
     * Get the locale that is currently being used to convert results into strings.
     * This is a request, the locale will be returned in a @ref LocaleCallback
     *
     * @param pCallback the callback that will receive the current locale.
     */
    public void getLocale(
            final LocaleCallback pCallback) {
        mSettingsApi.getLocale(new LocaleCallbackWrapper(pCallback));
    }

    /**
     * Closes all native components, allowing them to free resources.
     */
    @Override
    public void close() {
        mSettingsApi.close();
    }
}
