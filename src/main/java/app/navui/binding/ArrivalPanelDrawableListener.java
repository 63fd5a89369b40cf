/*
 * Receives the drawable that ArrivalPanelImageLoader asks the icon resolver for, and places it in
 * the panel's destination type image view.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;

import app.navview.MarkerStyles;

/**
 * Shows a loaded drawable as the destination type image of a {@link SigLargeSizeArrivalPanelView}.
 */
public final class ArrivalPanelDrawableListener implements MarkerStyles.DrawableCallback {
    public final SigLargeSizeArrivalPanelView view;

    public ArrivalPanelDrawableListener(final SigLargeSizeArrivalPanelView view) {
        this.view = view;
    }

    @Override
    public final void onDrawableReady(final Drawable icon) {
        // A null drawable leaves the image already shown in place instead of clearing it.
        if (icon != null) {
            view.destinationTypeImage.setImageDrawable(icon);
        }
    }
}
