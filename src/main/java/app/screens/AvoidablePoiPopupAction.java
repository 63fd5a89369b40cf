/*
 * When the map controller completes and calls run2, wraps the stored RouteInfo in a MapElement
 * tied to the screen's map context and pushes it onto the screen as its map context item.
 */
package app.screens;

import app.context.RouteInfo;
import app.mapview.MapController;
import app.map.defaultmap.MapElement;
import app.util.DebugFlags;

public final class AvoidablePoiPopupAction implements MapController.CompletionCallback
{
    public final LocationPreviewScreenImpl screen;
    public final RouteInfo poi;

    public AvoidablePoiPopupAction(final LocationPreviewScreenImpl screen, final RouteInfo poi)
    {
        this.screen = screen;
        this.poi = poi;
    }

    @Override
    public final void run2()
    {
        if (DebugFlags.DEBUG_UI)
        {
            String message = "showMapCtxPopupForAvoidablePoi(" + poi + ")";
        }
        // The MapElement is built fresh on each run from the screen's current mapContext.
        screen.pushMapContextItem(new MapElement(poi, screen.mapContext));
    }
}
