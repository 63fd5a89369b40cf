/*
 * Reports a mobile risk zone at the current position and then returns to the home screen, keeping
 * that launch out of history; it fails when no current position is available.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.ReportRiskZoneAction;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.screens.AppContext;
import app.search3.HeadingCoordinate;

/**
 * Report risk zone action handler.
 */
public class ReportRiskZoneHandler extends ReportSpeedCameraBase implements ReportRiskZoneAction {

    public ReportRiskZoneHandler(
            final AppContext context,
            final Uri uri
    ) {
        super(context, uri);
    }

    @Override
    public boolean execute() {
        boolean supported = false;
        final HeadingCoordinate context = currentPositionOrNull();
        // Without a position nothing is reported and no screen is opened, so false is returned.
        if (context != null) {
            startReporting(context, NavTimelineView.TimelineElement.SPEED_CAMERA_MOBILE_RISK_ZONE);
            final Intent intent = new Intent(HomeScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            launchIntent(intent);
            supported = true;
        }
        return supported;
    }

}
