package app.map.defaultmap;

import app.context.AppContext;
import app.mapview.MapViewComponent;
import app.navigation.mapelement.guidance.SimpleCameraController;

/**
 * Implementation with no behaviour of its own.
 */
public class DefaultCameraHost implements CameraHostExtension {

    /**
     * Builds the camera policy of a default map: the plain (pre-navigation) policy, reading the
     * navui settings and its own route tasks.
     */
    public CameraFocusPolicy makeCameraController(MapViewComponent.MapViewHolder mapViewHolder, AppContext appContext, CameraHost host) {
        return new SimpleCameraController(appContext, mapViewHolder,
                appContext.getSystemPort().getSettings("com.obsatro.navui.settings"), new RouteTasks(appContext), host);
    }
}
