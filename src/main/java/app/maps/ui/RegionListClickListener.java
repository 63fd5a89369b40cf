/*
 * Handles a click on the map update screen: it switches the host's detection mode to
 * SHOW_ON_REQUEST first, then forwards to the region list screen.
 */
package app.maps.ui;

import android.content.Intent;
import android.view.View;

import app.text.ClickListener;
import com.obsatro.navui.mapappkit.RegionListScreen;

public final class RegionListClickListener implements ClickListener
{
    public final MapUpdateScreen owner;

    public RegionListClickListener(MapUpdateScreen mapUpdateScreen)
    {
        owner = mapUpdateScreen;
    }

    @Override
    public final void onClick(View view)
    {
        MapUpdateScreen mapUpdateScreen = owner;
        mapUpdateScreen.getHost().setDetectionMode(MapRegionChecker.DialogTrigger.SHOW_ON_REQUEST);
        // The intent's action is the simple name of RegionListScreen, and FLAG_ACTIVITY_SINGLE_TOP
        // is added to it.
        Intent intent = new Intent(RegionListScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mapUpdateScreen.forward(intent);
    }
}
