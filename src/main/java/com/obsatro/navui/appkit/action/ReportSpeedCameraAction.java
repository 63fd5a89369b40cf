package com.obsatro.navui.appkit.action;

import app.core.GeoPoint;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI Action that reports speed camera by specified coordinate.
 */
public interface ReportSpeedCameraAction extends ActionHost {

    /**
     * Action data key for the coordinate of the reported speedCamera object.
     */
    ActionKey<GeoPoint> speedCameraCoordinateKey = new ActionKey<>(GeoPoint.class, "SPEED_CAMERA_COORDINATE_KEY");
}
