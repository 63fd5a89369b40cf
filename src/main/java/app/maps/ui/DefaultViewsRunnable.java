/*
 * Gives focus to the first default view of the owning map update screen that accepts it, trying
 * the views in the order its map view returns them.
 */
package app.maps.ui;

import app.focus.Focusable;
import app.navview.DefaultViewProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class DefaultViewsRunnable implements Runnable
{
    public final MapUpdateScreen.RegionsObserver owner;

    public DefaultViewsRunnable(MapUpdateScreen.RegionsObserver regionsObserver)
    {
        owner = regionsObserver;
    }

    @Override
    public final void run()
    {
        MapUpdateScreen mapUpdateScreen = owner.screen;
        // Throws NullPointerException when the observer has no screen attached.
        Objects.requireNonNull(mapUpdateScreen);
        ArrayList arrayList = new ArrayList();
        DefaultViewProvider defaultViewProvider = mapUpdateScreen.mapView;
        // With no map view the list stays empty and the loop below exits at once.
        if (defaultViewProvider != null)
        {
            arrayList.addAll(defaultViewProvider.getDefaultViews());
        }
        // Stop at the first default view that takes the focus.
        Iterator iterator = arrayList.iterator();
        while (true)
        {
            if (iterator.hasNext())
            {
                // Each default view is cast to Focusable; a view that declines focus moves the
                // loop on to the next one.
                if (!((Focusable) iterator.next()).takeFocus())
                {
                    continue;
                }
            }
            break;
        }
    }
}
