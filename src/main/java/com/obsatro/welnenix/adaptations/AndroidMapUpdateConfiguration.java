/*
 * Reads map update settings from the AdaptationSettings singleton at each call, so configuration
 * changes show up; the API key is the onlineService key also used by routing and search.
 */
package com.obsatro.welnenix.adaptations;

import android.content.Context;

import com.obsatro.welnenix.configuration.AdaptationSettings;

public class AndroidMapUpdateConfiguration
{
    public AndroidMapUpdateConfiguration(Context context)
    {
    }

    public String getApiKey()
    {
        return AdaptationSettings.getInstance().configuration.onlineService.apiKey;
    }

    public boolean useProductionEndpoint()
    {
        return AdaptationSettings.getInstance().configuration.onlineService.isProductionMapEndpoint;
    }
}
