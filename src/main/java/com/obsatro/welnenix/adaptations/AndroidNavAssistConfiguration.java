/*
 * Exposes the navAssist section of the AdaptationSettings singleton, read fresh at each call; the
 * context argument is ignored and nothing is cached or checked here.
 */
package com.obsatro.welnenix.adaptations;

import android.content.Context;

import com.obsatro.welnenix.configuration.AdaptationSettings;

public class AndroidNavAssistConfiguration
{
    public AndroidNavAssistConfiguration(Context context)
    {
    }

    public String getApiUrl()
    {
        return AdaptationSettings.getInstance().configuration.navAssist.apiUrl;
    }

    public int getPredictionsSource()
    {
        return AdaptationSettings.getInstance().configuration.navAssist.predictionsSource;
    }
}
