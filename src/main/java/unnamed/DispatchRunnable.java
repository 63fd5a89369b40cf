/*
 * Model change listener that refreshes parts of the PassengerHomeController held in target, with
 * caseIndex choosing the refresh. Indices 0, 1, 3, 4, 5 and 8 only call updateVisibility$default.
 * Index 2 calls it and then updateRouteInfoVisibility(true). Index 6 updates the map scale
 * visibility, and index 7 only calls updateRouteInfoVisibility(true).
 */
package unnamed;

import app.passenger.home.PassengerHomeController;
import com.obsatro.navui.core.Model;

public final class DispatchRunnable implements Model.Listener {
    public final int caseIndex;
    public final Object target;

    @Override
    public final void onChanged() {
        Object controller = this.target;
        switch (this.caseIndex) {
            case 0:
                PassengerHomeController.updateVisibility$default((PassengerHomeController) controller, false, 1);
                return;
            case 1:
                PassengerHomeController.updateVisibility$default((PassengerHomeController) controller, false, 1);
                return;
            case 2:
                // In case 2 the general visibility refresh runs before the route info update.
                PassengerHomeController.updateVisibility$default((PassengerHomeController) controller, false, 1);
                ((PassengerHomeController) this.target).updateRouteInfoVisibility(true);
                return;
            case 3:
                PassengerHomeController.updateVisibility$default((PassengerHomeController) controller, false, 1);
                return;
            case 4:
                PassengerHomeController.updateVisibility$default((PassengerHomeController) controller, false, 1);
                return;
            case 5:
                PassengerHomeController.updateVisibility$default((PassengerHomeController) controller, false, 1);
                return;
            case 6:
                ((PassengerHomeController) controller).updateMapScaleVisibility();
                return;
            case 7:
                ((PassengerHomeController) controller).updateRouteInfoVisibility(true);
                return;
            case 8:
                PassengerHomeController.updateVisibility$default((PassengerHomeController) controller, false, 1);
                return;
            default:
                // Indices above 8 or below 0 throw a NullPointerException.
                throw null;
        }
    }

    /**
     * target is kept as Object and cast on each call, so anything other than a
     * PassengerHomeController fails with ClassCastException only when onChanged runs.
     */
    public DispatchRunnable(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}
