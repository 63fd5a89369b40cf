/*
 * Mutable parameters for one content load: the type, a filter mode that defaults to AVAILABLE, and
 * an optional location set together with RECOMMENDED mode.
 */
package app.contentselection.screen;

import com.obsatro.navui.appkit.ContentSelectionScreen;

import app.core.GeoPoint;
import app.core.model.Content;
import app.util.DebugFlags;

public class ContentSelectionRequest
{

    public Content.ContentType contentType;
    public ContentSelectionScreen.ContentFilter mode = ContentSelectionScreen.ContentFilter.AVAILABLE;
    public GeoPoint lastLocation;

    /**
     * Changes only the mode and returns the same request, allowing chained calls.
     */
    public ContentSelectionRequest setOnlyAvailable()
    {
        boolean debugUi = DebugFlags.DEBUG_UI;
        mode = ContentSelectionScreen.ContentFilter.ONLY_AVAILABLE;
        return this;
    }

}
