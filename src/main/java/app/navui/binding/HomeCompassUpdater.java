package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;

import app.mapview.MapController;

/**
 * Updates the compass rotation, unless sequential mode switching is enabled while the camera
 * is in the 3D direction-up guidance mode.
 */
public final class HomeCompassUpdater implements Model.Listener {

    public final SigHomeView homeView;

    public HomeCompassUpdater(final SigHomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public final void onChanged() {
        // A null switching flag counts as disabled, so the compass is updated.
        boolean sso = Boolean.TRUE.equals(homeView.model.getBoolean(NavHomeView.HomeViewAttribute.SEQUENTIAL_MODE_SWITCHING_ENABLED))
                && homeView.model.getEnum(NavHomeView.HomeViewAttribute.CAMERA_MODE) == MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D;
        if (!sso) {
            homeView.rotateMapModeButton(homeView.model.getInt(NavHomeView.HomeViewAttribute.COMPASS_ROTATION));
        }
    }
}
