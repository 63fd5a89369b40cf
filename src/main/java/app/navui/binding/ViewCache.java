package app.navui.binding;

import app.navview.ViewWrapper;

/**
 * Holds the one cached wrapped view plus a flag telling whether it is handed out.
 */
public final class ViewCache {

    public boolean inUse = false;

    public ViewWrapper<?> cachedView;
}
