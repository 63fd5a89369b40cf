/*
 * Linear container for stacked road candidates that declares a two-value shape, oval or square.
 */
package com.obsatro.navui.viewkit.stackedroad;

import com.obsatro.navui.viewkit.NavLinearContainer;

public interface NavStackedRoadCandidateLinearContainer extends NavLinearContainer {

    public static enum Shape {
        OVAL,
        SQUARE;

        private Shape() {
        }
    }

}
