/*
 * Reports a mobile speed camera and then returns to the home screen. The supplied coordinate is
 * used when it is a HeadingCoordinate; otherwise the current position is used.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.ReportSpeedCameraAction;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.screens.AppContext;
import app.core.GeoPoint;
import app.search3.HeadingCoordinate;

/**
 * Report speed camera action handler.
 */
public class ReportSpeedCameraHandler extends ReportSpeedCameraBase implements ReportSpeedCameraAction {

    public ReportSpeedCameraHandler(
            final AppContext context,
            final Uri uri
    ) {
        super(context, uri);
    }

    @Override
    public boolean execute() {
        boolean result = false;
        HeadingCoordinate position = null;
        GeoPoint coordinate = ReportSpeedCameraAction.speedCameraCoordinateKey.resolve(parameters).orNull();
        // A plain GeoPoint, or no coordinate at all, falls back to the current position.
        if (coordinate instanceof HeadingCoordinate) {
            position = (HeadingCoordinate) parameters.get(ReportSpeedCameraAction.speedCameraCoordinateKey);
        } else {
            position = currentPositionOrNull();
        }
        // When there is neither a usable coordinate nor a current position, nothing is reported,
        // no screen opens and false is returned.
        if (position != null) {
            startReporting(position, NavTimelineView.TimelineElement.SPEED_CAMERA_MOBILE_SPEED_CAM);
            Intent intent = new Intent(HomeScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            launchIntent(intent);
            result = true;
        }

        return result;
    }

}
