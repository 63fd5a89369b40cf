/*
 * Runs an application reset from the UI. reset sets a system flag, shows a wait screen without
 * back or map buttons, resets the screen host and maps the reset type to an action and event pair.
 * runReset registers the matching task factory as a phase of a new lifecycle manager, wires the
 * manager to the map screen and its route context, and runs that phase.
 */
package app.reset.ui;

import android.os.Bundle;

import com.obsatro.navui.appkit.WaitScreen;

import app.context.AppContext;
import app.context.RouteContext;
import app.kit.NavAppContext;
import app.lifecycle.BasicLifecycleManager;
import app.lifecycle.LifecycleManager;
import app.lifecycle.ResetAction;
import app.reporting.ScreenHost;
import app.reset.components.BaseResetComponents;
import app.reset.components.FullResetComponents;
import app.reset.components.HardResetComponents;
import app.reset.components.LocalRepositoryResetComponents;
import app.screens2.MapScreen;
import d.a.a.task.state.AppLifecycleEvent;
import d.a.a.task.state.TaskException;
import app.util.BundleHolder;

import java.util.Objects;

public class AppResetController {


    public final AppContext app;

    public AppResetController(AppContext app) {
        this.app = app;
    }

    public void reset(ResetType type) {
        app.getSystemPort().setFlag(true);

        // Get rid of the back button
        Bundle screenBundle = new Bundle();
        screenBundle.putBoolean("show-back-button", false);

        // get rid of the default map button
        screenBundle.putBoolean("show-map-button", false);

        // disable the back behaviour
        screenBundle.putBoolean("disable-back-behaviour", true);

        // The wait screen is named by its simple class name, and the three trailing arguments are
        // left null.
        BundleHolder bundleHolder = new BundleHolder(WaitScreen.class.getSimpleName(), screenBundle, null, null, null);

        ScreenHost host = app.getSystemPort().getService(ScreenHost.class);
        // The navigator is attached before host.reset() is called, so the wait screen is set up
        // before the host is reset.
        host.attachNavigator(bundleHolder);
        host.reset();

        // Each type passes a matching pair; for example, FULL gives RESET_APP_FULL with
        // APPLICATION_RESET_FULL. runReset keys the phase by its own mapping of the action, so the
        // event passed must be the one that action registers.
        switch (type) {
        case BASE:
            runReset(ResetAction.RESET_APP_BASE, AppLifecycleEvent.APPLICATION_RESET_BASE);
            break;
        case FULL:
            runReset(ResetAction.RESET_APP_FULL, AppLifecycleEvent.APPLICATION_RESET_FULL);
            break;
        case LOCAL_REPOSITORY:
            runReset(ResetAction.RESET_LOCAL_REPOSITORY, AppLifecycleEvent.APPLICATION_RESET_LOCAL_REPOSITORY);
            break;
        case HARD:
            runReset(ResetAction.RESET_APP_HARD, AppLifecycleEvent.APPLICATION_RESET_HARD);
            break;
        default:
            throw new UnsupportedOperationException("Reset type " + type + " not supported");
        }
    }

    public final void runReset(ResetAction action, AppLifecycleEvent event) {
        // The cast throws ClassCastException unless app is a MapScreen, and a null app passes the
        // cast and is stopped by requireNonNull instead.
        NavAppContext mapApp = (MapScreen) app;
        Objects.requireNonNull(mapApp);
        // A new manager is built on every call, and exactly one phase is put into it below.
        LifecycleManager manager = new BasicLifecycleManager();
        switch (action) {
        case RESET_APP_BASE:
            manager.phases.put(AppLifecycleEvent.APPLICATION_RESET_BASE, new BaseResetComponents());
            break;
        case RESET_APP_HARD:
            manager.phases.put(AppLifecycleEvent.APPLICATION_RESET_HARD, new HardResetComponents());
            break;
        case RESET_APP_FULL:
            manager.phases.put(AppLifecycleEvent.APPLICATION_RESET_FULL, new FullResetComponents());
            break;
        case RESET_LOCAL_REPOSITORY:
            manager.phases.put(AppLifecycleEvent.APPLICATION_RESET_LOCAL_REPOSITORY,
                    new LocalRepositoryResetComponents());
            break;
        default:
            throw new UnsupportedOperationException("No supported lifecycle " + action);
        }
        // The manager runs against the map screen's mapHost route context and starts from an
        // uninitialized lifecycle built on the same screen.
        RouteContext componentManager = mapApp.mapHost;
        manager.app = mapApp;
        manager.context = componentManager;
        manager.currentLifecycle = new LifecycleManager.UninitializedLifecycle(mapApp);
        try {
            manager.runPhase(event, null);
        } catch (TaskException e) {
            // failures of the reset phase are ignored
        }
    }

    /**
     * These are the types reset accepts; each value has its own branch there and, through its
     * action, in runReset.
     */
    public static enum ResetType {

        BASE,
        FULL,
        HARD,
        LOCAL_REPOSITORY,
    }
}
