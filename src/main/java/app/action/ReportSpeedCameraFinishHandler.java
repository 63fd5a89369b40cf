/*
 * Completes a mobile speed camera report. It takes exactly one parameter, which must be a
 * HeadingCoordinate, marks that position as a mobile speed camera in the route elements service
 * and then notifies any observers.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ReportSpeedCameraFinishAction;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.screens.AppContext;
import app.core.GeoCoderException;
import app.core.GeoPoint;
import d.a.a.k.safety.SafetyCamera;
import app.search3.HeadingCoordinate;
import app.support.Log2;

/**
 * Report speed camera finish action handler.
 */
public class ReportSpeedCameraFinishHandler extends ObservableRouteAction implements ReportSpeedCameraFinishAction {

    public HeadingCoordinate speedCamera = null;

    public ReportSpeedCameraFinishHandler(
            final AppContext context,
            final Uri uri
    ) {
        super(context, uri);
    }

    @Override
    public boolean execute() {
        final int position = parameters.size();
        // Exactly one parameter is allowed; both zero and two parameters throw here.
        if (position != 1) {
            // one argument expected
            throw new IllegalArgumentException(Log2.concat("Expecting 1 argument, got: ", position));
        }
        final GeoPoint param = ReportSpeedCameraFinishAction.cameraReportingPositionKey.resolve(parameters).orNull();
        // A value of any other GeoPoint type is rejected, and the message names both the actual
        // and the expected type.
        if (param instanceof HeadingCoordinate == false) {
            final String actual = param.getClass().getSimpleName();
            String expected = HeadingCoordinate.class.getSimpleName();
            throw new IllegalArgumentException("Argument is of invalid type: " + actual + ", should be: " + expected);
        }
        speedCamera = (HeadingCoordinate) param;

        boolean result = false;
        try {
            final RouteElementsTask routeElements = appContext.getTaskContext().getService(RouteElementsTask.class);
            if (routeElements != null) {
                routeElements.setElementState(speedCamera, SafetyCamera.CameraType.MOBILE_SPEED_CAM);
                // The service is released straight after the single update it is needed for.
                routeElements.release();
                if (hasObservers()) {
                    notifyObservers();
                }
                // True only when the service was available; a null service or a GeoCoderException
                // leaves the result false.
                result = true;
            }
        } catch (final GeoCoderException e) {
            // The service lookup failed; the report is treated as unsuccessful.
        }

        return result;
    }

}
