package com.obsatro.welnenix.navcl.sdk.settings;

import com.obsatro.welnenix.settings.Locale;
import com.obsatro.welnenix.settings.StatusCode;

/**
	 * Interface to receive a query for a locale.
	 */

public interface LocaleCallback
{
    /**
     * Called when the locale has been set.
     * @param pLocale the complete locale at the present position
     */
    public void onLocale(final Locale pLocale);
	
    /**
     * Called when the locale has not been set and another locale has been used as fall-back.
     * This fall-back locale is guaranteed to properly support both language and unit system and
     * can be used to perform the necessary data into readable strings.
     *
     * @param pLocale the locale used as a fallback locale.
     */
    public void onFallbackUsed(final Locale pLocale);
	
    /**
     * Called when the locale could not be changed.
     * @param pStatusCode The status why the locale cannot be set.
     */
    public void onLocaleError(final StatusCode pStatusCode);
}
