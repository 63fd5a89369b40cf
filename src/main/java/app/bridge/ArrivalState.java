/*
 * Boolean state that follows arrival events from the nearest-parking controller. The constructor
 * registers the holder as a listener; a route update then sets true and a route clear sets false.
 */
package app.bridge;

import app.core.Location2;
import app.core.value.ArrivalMode;
import app.nav.ui.NearestParkingSearchController;
import app.model.StateHolder;
import app.util.DebugFlags;

public final class ArrivalState extends StateHolder<Boolean> implements NearestParkingSearchController.NearestParkingListener {
    public final NearestParkingSearchController arrivalPanelController;

    public ArrivalState(boolean initialValue, NearestParkingSearchController arrivalPanelController) {
        super(initialValue);
        this.arrivalPanelController = arrivalPanelController;
        arrivalPanelController.addListener(this);

        // Disposal removes the holder from the controller's listener list directly, undoing the
        // addListener call above so a disposed state stops receiving events.
        disposables.add(() -> this.arrivalPanelController.listeners.remove(this));
    }

    @Override
    public void onRouteUpdated(final ArrivalMode arrivalMode, final Location2 destination) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onArrivalExperience: arrivalMode: " + arrivalMode + ", destination: " + destination;
        }
        setValue(true);

    }

    @Override
    public void onRouteCleared() {
        boolean debugUi = DebugFlags.DEBUG_UI;
        setValue(false);
    }
}
