/*
 * Exposes the navCloud API URL, app id and streaming URL straight from the AdaptationSettings
 * singleton at each call; nothing is cached, validated or derived, and the context argument is
 * unused.
 */
package com.obsatro.welnenix.adaptations;

import android.content.Context;

import com.obsatro.welnenix.configuration.AdaptationSettings;

public class AndroidNavCloudConfiguration
{
    public AndroidNavCloudConfiguration(Context context)
    {
    }

    public String getApiUrl()
    {
        return AdaptationSettings.getInstance().configuration.navCloud.apiUrl;
    }

    public String getAppId()
    {
        return AdaptationSettings.getInstance().configuration.navCloud.appId;
    }

    public String getStreamingUrl()
    {
        return AdaptationSettings.getInstance().configuration.navCloud.streamingUrl;
    }
}
