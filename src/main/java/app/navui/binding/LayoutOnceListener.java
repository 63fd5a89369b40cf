/*
 * Global layout listener that positions the route view's contextual menu once, after the first
 * layout pass gives the views their sizes.
 */
package app.navui.binding;

import android.view.View;
import android.view.ViewTreeObserver;

import com.obsatro.navui.sigviewkit.SigFindThrillingRouteView;

/**
 * Waits for layout to calculate sizes and positions.
 */
public class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View anchorView;
    public final SigFindThrillingRouteView routeView;

    public LayoutOnceListener(SigFindThrillingRouteView routeView, View anchorView) {
        this.routeView = routeView;
        this.anchorView = anchorView;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run only once, on the anchor's observer, which must be
        // the one it was added to. Without this the menu would be repositioned on every layout
        // pass.
        anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        SigFindThrillingRouteView.positionContextualMenu(routeView);
    }
}
