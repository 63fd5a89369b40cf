/*
 * Receives the icon drawable resolved for a zoomed-in client event and sets it on that view's icon
 * image. ZoomedInClientEventBinder creates one per icon request.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.sigviewkit.SigZoomedInClientEventView;

import app.navview.MarkerStyles;

public class ZoomedInIconCallback implements MarkerStyles.DrawableCallback {

    public final SigZoomedInClientEventView view;

    public ZoomedInIconCallback(SigZoomedInClientEventView sigZoomedInClientEventView) {
        this.view = sigZoomedInClientEventView;
    }

    @Override
    public void onDrawableReady(Drawable drawable) {
        this.view.iconImage.setImageDrawable(drawable);
    }
}
