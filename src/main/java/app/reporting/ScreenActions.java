/*
 * Marker that combines Destroyable teardown with the operations of ViewManipulator.
 */
package app.reporting;

import app.model.ViewManipulator;

public interface ScreenActions extends Destroyable, ViewManipulator {
}
