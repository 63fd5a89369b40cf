/*
 * Exposes a distance as a long, plus a no-argument OdometerListener update callback.
 */
package com.obsatro.navui.taskkit.odometer;

import app.core.MscContext;

public interface OdometerTask extends MscContext {
    long getDistance();

    public interface OdometerListener {
        void onUpdate();
    }
}
