/*
 * Observable action base whose subclasses must supply a primary and a secondary Location2 through
 * two abstract getters.
 */
package app.action;

import android.net.Uri;

import app.core.Location2;
import app.screens.AppContext;

public abstract class RouteSelectionAction extends ObservableRouteAction {
    public RouteSelectionAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    public abstract Location2 getPrimaryRoute();

    public abstract Location2 getSecondaryRoute();
}
