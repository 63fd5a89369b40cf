/*
 * Starts or pauses the route simulation of the BelleRio task and then returns to the home screen.
 * execute obtains the simulation task and the current route task, and toggles the simulation only
 * when the route task has route data. It then releases both tasks, resets map interaction if a map
 * screen is current, and launches the home screen without history. It returns true only when a
 * toggle happened.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.ScreenComponent;
import app.action2.ActionHost;
import app.core.GeoCoderException;
import app.screens.AppContext;
import app.screens.MapScreenController;
import app.reporting.ScreenHost;

public class ToggleBelleRio extends ActionHandlerBase implements ActionHost {

    public ToggleBelleRio(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        boolean startingSimulation = false;
        try {
            final BelleRioTask simulationTask = appContext.getStorage().getTask(BelleRioTask.class);
            CurrentRouteTask obtainedRouteTask = null;
            try {
                obtainedRouteTask = appContext.getStorage().getTask(CurrentRouteTask.class);
            } finally {
                // If getTask throws, this finally block releases the simulation task before the
                // exception propagates to the catch below.
                if (obtainedRouteTask == null) {
                    simulationTask.release();
                }
            }
            final CurrentRouteTask currentRouteTask = obtainedRouteTask;

            // Simulation can only be toggled while there is a route.
            if (currentRouteTask.getRouteData() != null) {
                // Any state other than STARTED starts the simulation; STARTED pauses it. Both
                // count as a toggle for the return value.
                if (simulationTask.getState() != BelleRioTask.SimulationState.STARTED) {
                    simulationTask.start();
                    // The speed is set again each time the simulation is started.
                    simulationTask.setSpeed((short) 300);
                } else {
                    simulationTask.pause();
                }
                startingSimulation = true;
            }
            // Tasks are released here on the normal path; if the route task cannot be obtained,
            // the simulation task is released above.
            currentRouteTask.release();
            simulationTask.release();
        } catch (GeoCoderException ex) {
            // tasks not available, nothing toggled
        }

        // Runs even when the tasks could not be obtained, so the map interaction is reset in every
        // case.
        final ScreenComponent screen = appContext.getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen();
        if (screen instanceof MapScreenController) {
            final MapScreenController mapScreenController = (MapScreenController) screen;
            mapScreenController.mapInteractionController.resetInteraction();
        }

        final Intent intent = new Intent(HomeScreen.class.getSimpleName());
        // Opened without history, so the home screen is not kept on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        launchIntent(intent);
        // False when there was no route data or the tasks were unavailable.
        return startingSimulation;
    }

}
