/*
 * Listener that refreshes the home view's map mode button whenever its model changes, but only
 * while sequential mode switching is enabled. It picks one of three theme-attribute icons from the
 * camera mode. For two of the icons it applies the model's compass rotation; for the third it
 * resets the rotation to 0.
 */
package app.navui.binding;

import app.mapview.MapController;
import app.screen.NavUtils;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;

public final class CameraModeIconUpdater implements Model.Listener {

    public final SigHomeView view;

    @Override
    public final void onChanged() {
        SigHomeView view = this.view;

        Object value = view.model.getBoolean(NavHomeView.HomeViewAttribute.SEQUENTIAL_MODE_SWITCHING_ENABLED);
        // A null or non-true value counts as disabled, so the button keeps its current icon and
        // rotation.
        boolean bool = value == null ? false : Boolean.TRUE.equals(value);

        if (bool) {
            MapController.MapMode mapMode = (MapController.MapMode) view.model.getEnum(NavHomeView.HomeViewAttribute.CAMERA_MODE);
            // Ordinals 0 and 4 share the 2D direction-up icon, and 1 to 3 share the 2D north-up
            // icon. Ordinal 5 uses the 3D icon with no rotation. Any other ordinal throws, so a
            // new camera mode needs its own case here.
            switch (mapMode.ordinal()) {
                case 0:
                case 4:
                    // The icon is resolved from a theme attribute against the view's context, so
                    // it follows the active theme.
                    view.mapModeButton.setImage(NavUtils.resolveAttrResourceId(view.context, R.attr.navui_mapMode2dDirectionUp));
                    view.rotateMapModeButton(view.model.getInt(NavHomeView.HomeViewAttribute.COMPASS_ROTATION));
                    break;
                case 5:
                    view.mapModeButton.setImage(NavUtils.resolveAttrResourceId(view.context, R.attr.navui_mapMode3dDirectionUp));
                    view.rotateMapModeButton(0);
                    break;
                case 1:
                case 2:
                case 3:
                    view.mapModeButton.setImage(NavUtils.resolveAttrResourceId(view.context, R.attr.navui_mapMode2dNorthUp));
                    view.rotateMapModeButton(view.model.getInt(NavHomeView.HomeViewAttribute.COMPASS_ROTATION));
                    break;
                default:
                    throw new IllegalArgumentException("Camera mode " + mapMode + " not recognized. If you added new camera mode, please set appropriate icon and desired rotation");
            }
        }
    }

    public CameraModeIconUpdater(SigHomeView view) {
        this.view = view;
    }
}
