package com.obsatro.navui.appkit.action;

import app.core.GeoPoint;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * UI Action that reports Risk Zone by specified coordinate.
 */
public interface ReportRiskZoneAction extends ActionHost {

    /**
     * Action data key for the coordinate of the reported risk zone.
     */
    ActionKey<GeoPoint> riskZoneCoordinateKey  = new ActionKey<>(GeoPoint.class, "RISK_ZONE_COORDINATE_KEY");
}
