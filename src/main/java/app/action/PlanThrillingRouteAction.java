/*
 * Hands a destination for thrilling-route planning to the current screen. execute resolves
 * locationPersistKey from the parameters to a Location2. If one is found, it saves that location's
 * persistent string with the URI's planned and slope.data.present values into the current screen's
 * state. Otherwise it returns false and saves nothing.
 */
package app.action;

import android.net.Uri;
import android.os.Bundle;

import com.obsatro.navui.appkit.action.SetPlanThrillingRouteDestinationAction;

import app.core.Location2;
import app.reporting.ScreenHost;
import app.screens.AppContext;

import java.util.Map;

public class PlanThrillingRouteAction extends ActionHandlerBase implements SetPlanThrillingRouteDestinationAction {
    public Location2 destination;

    public PlanThrillingRouteAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
        this.destination = null;
    }

    @Override
    public boolean execute() {
        Map params = this.parameters;
        boolean destinationResolved = false;
        if(!params.isEmpty()) {
            params.size();
            // An absent key, or a key that storage cannot turn into a location, leaves
            // destinationResolved false.
            if(SetPlanThrillingRouteDestinationAction.locationPersistKey.resolve(this.parameters).isPresent()) {
                this.destination = this.appContext.getStorage().getTask(SetPlanThrillingRouteDestinationAction.locationPersistKey.resolve(this.parameters).get());
                destinationResolved = this.destination != null;
            }
        }

        if(destinationResolved) {
            Bundle state = new Bundle(3);
            state.putString("navui-appscreen-location", this.destination.toPersistentString());
            // The location is released once its string is in the bundle, and the field is cleared
            // so it does not keep the released object.
            this.destination.release();
            this.destination = null;
            String planned = this.uri2.getQueryParameter("planned");
            String slopeDataPresent = this.uri2.getQueryParameter("slope.data.present");
            state.putString("planned", planned);
            state.putString("slope.data.present", slopeDataPresent);
            this.appContext.getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen().saveState2(state);
            return true;
        }

        return false;
    }
}
