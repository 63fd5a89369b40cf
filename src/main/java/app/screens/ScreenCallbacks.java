/*
 * Interface that adds no members of its own to RouteTypes.
 */
package app.screens;

import app.context.RouteTypes;

public interface ScreenCallbacks extends RouteTypes {
}
