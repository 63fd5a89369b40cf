/*
 * Returns the onlineService API key read at each call from AdaptationSettings, shared with the
 * routing and map update adaptations.
 */
package com.obsatro.welnenix.adaptations;

import android.content.Context;

import com.obsatro.welnenix.configuration.AdaptationSettings;

public class AndroidOnlineSearchConfiguration
{
    public AndroidOnlineSearchConfiguration(Context context)
    {
    }

    public String getApiKey()
    {
        return AdaptationSettings.getInstance().configuration.onlineService.apiKey;
    }
}
