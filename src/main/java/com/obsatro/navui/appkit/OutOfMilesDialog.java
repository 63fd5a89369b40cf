package com.obsatro.navui.appkit;

/**
 * A FreemiumDialog that is going to appear when the user hits the routecalculation beyond the
 * daymiles.
 */
public interface OutOfMilesDialog extends FreemiumDialog {
}
