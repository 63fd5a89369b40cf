/*
 * Declares, without implementation, an MscContext-based contract that takes a location, a speed in
 * decimetres per second and marker-type options.
 */
package com.obsatro.navui.personalizationkit;

import app.core.GeoPoint;
import app.core.MscContext;

public interface RoutePredictionTask extends MscContext {

    interface PredictionOptions {
    }

    void predictRoute(GeoPoint location, int speedDecimetresPerSecond, PredictionOptions options);
}
