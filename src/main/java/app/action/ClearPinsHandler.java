/*
 * Clears a planned route's pins. It fetches the route planning task from storage, ends that task's
 * planning session and releases it, then clears the start and destination pins on the default map
 * when there is one. The outcome of fetching the task decides the return value.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.action2.ActionHost;
import app.data.LazySupplier;
import app.data.Result2;
import app.kit.MapPresenter;
import app.kit2.ComponentRequester;
import app.map.defaultmap.SigDefaultMap;
import app.screens.AppContext;

/**
 * The Class ClearPinsHandler.
 *
 */
public final class ClearPinsHandler extends ActionHandlerBase
        implements ActionHost{

    /**
     * Instantiates a new Clear pins handler
     *
     * @param appContext the AppContext object
     * @param uri the uri
     */
    public ClearPinsHandler(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        // Returns false when fetching the task fails.
        return
            Result2
                .fromSupplier((LazySupplier<RoutePlanningTask>)() ->
                            appContext.getStorage().getTask(RoutePlanningTask.class)
                        )
                    .ifPresent((RoutePlanningTask routeTask) -> {
                            // The session is cancelled before the task is released, while the
                            // handle is still held.
                            routeTask.cancelPlanningSession();
                            routeTask.release();
                            ComponentRequester defaultMapComponent = appContext.getDefaultMapComponent();
                            // The default map component must be a MapPresenter, or this cast
                            // throws ClassCastException.
                            SigDefaultMap mapObj = ((MapPresenter) defaultMapComponent).map;

                            // With no map object, the planning session is still ended but no pins
                            // are touched.
                            if (mapObj != null) {
                                mapObj.clearStartPin();
                                mapObj.clearDestinationPin();
                            }
                    })
                .isPresent();
    }
}
