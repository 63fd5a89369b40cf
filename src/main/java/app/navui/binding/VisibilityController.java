package app.navui.binding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navview.Visibility2;
import app.screen.NavUtils;
import app.util.DebugFlags;

/**
 * Applies visibility changes to a container view.
 */
public final class VisibilityController {

    @NonNull public final ViewGroup container;


    /**
     * Creates VisibilityController
     *
     * @param containerView Static container view
     */
    public VisibilityController(@NonNull final ViewGroup containerView) {
        this.container = containerView;
    }

    /**
     * Applies the given visibility to the container.
     *
     * @param visible visible mode.
     */
    public final void applyVisibility(@Nullable final Visibility2 visible) {
        if (DebugFlags.DEBUG_UI) {
            final String message = new StringBuilder("setVisibility: ")
                    .append(visible)
                    .toString();
        }
        if (visible != null) {
            // Only the mode's value is passed on; the container reference is fixed at
            // construction.
            NavUtils.setVisibilityIfChanged(this.container, visible.value);
        }
    }
}
