package app.route.plan;

import app.util.Action;

/**
 * Route plan settings.
 */
public interface RoutePlanSettings extends Action {
}
