package com.obsatro.navui.appkit.action;

import app.core.GeoPoint;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI Action that finish reporting a speed camera by specified coordinate of the reported speedCamera object.
 */
public interface ReportSpeedCameraFinishAction extends ActionHost {

    /**
     * Action data key for the coordinate of the reported speedCamera object.
     */
    ActionKey<GeoPoint> cameraReportingPositionKey = new ActionKey<>(GeoPoint.class, "CAMERA_REPORTING_POSITION_KEY");
}
