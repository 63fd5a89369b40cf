/*
 * Completes a map context popup once the location of a map element arrives. The result is dropped
 * unless the popup can be shown, is active and has a focus point. A missing location closes the
 * popup; otherwise the popup is filled for the element and reported as loaded.
 */
package app.nav.ui;

import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.util.DebugFlags;
import app.support.Log2;

public final class ElementLocationCallback implements MapElement.MapElementLocationListener {
    public final MapElement element;
    public final MapContextPopupController.PopupPresenter owner;

    public ElementLocationCallback(MapContextPopupController.PopupPresenter popupPresenter, MapElement mapElement) {
        this.owner = popupPresenter;
        this.element = mapElement;
    }

    @Override
    public final void onLocationChanged(MapElement mapElement, Location2 location2) {
        MapContextPopupController.PopupPresenter popupPresenter = this.owner;
        // The element stored at construction is used, not the one passed to the callback.
        MapElement providedElement = this.element;
        if (!popupPresenter.controller.canShowPopup() || !popupPresenter.controller.isPopupActive() || popupPresenter.controller.getFocusPoint() == null) {
            return;
        }
        if (location2 == null) {
            if (DebugFlags.DEBUG_WARNINGS) {
                Log2.warn("missing location for provided element: ", providedElement);
            }
            popupPresenter.controller.close(true);
            return;
        }
        MapContextPopupController.populateElementPopup(popupPresenter.controller, providedElement, location2, true);
        popupPresenter.controller.onPopupLoaded(providedElement, location2);
    }
}
