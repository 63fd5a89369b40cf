package app.navui.binding;

import app.navview.ViewWrapper;

/**
 * Holds a wrapped view plus a flag telling whether it needs refreshing.
 */
public final class ViewCache {

    public boolean dirty = false;

    public ViewWrapper<?> target;
}
