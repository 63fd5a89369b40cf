/*
 * Handles a drive-from-to request for a named itinerary. execute requires exactly one parameter,
 * the itinerary name. For a truck or bus it opens the vehicle profile screen with that name. For
 * any other vehicle it loads the itinerary into the route planning task and runs it.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.VehicleProfileScreen;
import com.obsatro.navui.appkit.action.DriveFromToAction;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.screens.AppContext;
import app.navigation.guidance.VehicleProfileHelper;
import app.reporting.ScreenHost;

import app.support.Log2;

public class DriveFromToRouteAction extends ActionHandlerBase implements DriveFromToAction
{

    public DriveFromToRouteAction(AppContext appContext, Uri uri)
    {
        super(appContext, uri);
    }

    @Override
    public boolean execute()
    {
        // Any count other than one, including zero, throws instead of returning false.
        int size = parameters.size();
        if (size != 1)
        {
            throw new IllegalStateException(Log2.concat("Expecting 1 argument got ", size));
        }

        String itineraryName = itineraryNameKey.resolve(parameters).get();
        boolean handled = false;

        // Trucks and buses go to the vehicle profile screen instead of planning
        AppContext context = this.appContext;
        if (VehicleProfileHelper.isCurrentVehicleTruckOrBus(context))
        {
            Intent intent = new Intent(VehicleProfileScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The name extra is added only when the key resolved to a non-null value.
            if (itineraryName != null)
            {
                intent.putExtra("navui-appscreen-itinerary-name", itineraryName);
            }

            ScreenHost navigationCallbacks = context.getSystemPort().getComponent(ScreenHost.class);
            navigationCallbacks.startIntent(intent);

            handled = true;
        }

        // Only the planning branch reports true; the vehicle profile branch returns false even
        // though it has started a screen.
        if (!handled)
        {
            RoutePlanningTask planningTask = appContext.getStorage().getService(RoutePlanningTask.class);
            // The itinerary is loaded before execute, so the task runs against this itinerary.
            planningTask.loadRoute(itineraryName);

            planningTask.execute();
            return true;
        } else {
            return false;
        }
    }

}
