/*
 * Supplies the geopolitical view from the shared AdaptationSettings configuration at each call,
 * falling back to INTERNATIONAL_VIEW when none is set; the context argument is never used.
 */
package com.obsatro.welnenix.adaptations;

import android.content.Context;

import com.obsatro.welnenix.configuration.AdaptationSettings;

public class AndroidGeopoliticalConfiguration
{
    private static final String INTERNATIONAL_VIEW = "";

    public AndroidGeopoliticalConfiguration(Context mContext)
    {
    }

    public String getGeopoliticalView()
    {
        final String view = AdaptationSettings.getInstance().configuration.geopoliticalConfiguration;
        return view == null ? INTERNATIONAL_VIEW : view;
    }
}
