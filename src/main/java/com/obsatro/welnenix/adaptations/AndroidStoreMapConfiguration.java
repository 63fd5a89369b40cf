/*
 * Reports whether the mobile map is used, read from the AdaptationSettings singleton at each call;
 * the context argument is ignored.
 */
package com.obsatro.welnenix.adaptations;

import android.content.Context;

import com.obsatro.welnenix.configuration.AdaptationSettings;

public class AndroidStoreMapConfiguration
{
    public AndroidStoreMapConfiguration(Context context)
    {
    }

    public boolean useMobileMap()
    {
        return AdaptationSettings.getInstance().configuration.useMobileMap;
    }
}
