/*
 * Returns the onlineService API key from the AdaptationSettings singleton at each call, the same
 * key the map update and search adaptations use.
 */
package com.obsatro.welnenix.adaptations;

import android.content.Context;

import com.obsatro.welnenix.configuration.AdaptationSettings;

public class AndroidOnlineRoutingConfiguration
{

    public AndroidOnlineRoutingConfiguration(Context context)
    {
    }

    public String getApiKey()
    {
        return AdaptationSettings.getInstance().configuration.onlineService.apiKey;
    }

}
