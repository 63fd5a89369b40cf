package app.navui.binding;

import android.view.ViewGroup;

import app.navview.Visibility2;

/**
 * Holds the container that a street view thumbnail is placed in, and shows or hides it.
 */
public final class StreetViewThumbnailContainer {
    public final ViewGroup container;

    public StreetViewThumbnailContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * A null visibility leaves the container as it is.
     */
    public void setVisibility(Visibility2 visibility) {
        if (visibility != null) {
            container.setVisibility(visibility.value);
        }
    }
}
