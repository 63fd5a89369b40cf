package com.obsatro.welnenix.navcl.sdk.settings;

import com.obsatro.welnenix.settings.HomeCountry;
import com.obsatro.welnenix.settings.StatusCode;

/**
 * Interface to receive a home country.
 */

public interface HomeCountryCallback
{
    /**
     * Called upon successful retrieval of a home country.
     *
     * @param country the retrieved home country
     */
    public void onHomeCountry(final HomeCountry country);
	
    /**
     * Called if a home country could not be retrieved.
     *
     * @param statusCode the status code when the home country could not be retrieved.
     */
    public void onHomeCountryError(final StatusCode statusCode);
}
