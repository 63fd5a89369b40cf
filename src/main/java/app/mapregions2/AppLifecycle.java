/*
 * Application kit context whose stop tears down, in a fixed order, the observers, session,
 * executors, listeners and registries held by the base context, then records that the app is no
 * longer running. The constructor forwards its services to the base class and keeps a region-state
 * holder in settings.
 */
package app.mapregions2;

import app.alerts.ApplicationContextHolder;
import app.alerts.ObserverGroup;
import app.context.Controller;
import app.context.RouteContext;
import app.core.TaskContext;
import app.directive.view.DirectiveValueView;
import app.features.FeatureToggles;
import app.kit.AppKitContext;
import app.mapregion.state.RegionStateHolder;
import app.session.Session;
import app.session.SessionHolder;
import app.settings.ApplicationHost;
import app.speech2.ComponentProvider;

import kotlin.jvm.internal.Intrinsics;

public final class AppLifecycle extends AppKitContext {
    public final RegionStateHolder settings;

    public AppLifecycle(ApplicationHost stockGlobalSystemContext, FeatureToggles clientLibraryKit, ComponentProvider audioKit, TaskContext taskKit, TaskContext.ContextServices taskKitSystemAdaptation, Controller appStateManager, DirectiveValueView<RouteContext> kitComponent, RegionStateHolder settings) {
        super(stockGlobalSystemContext, clientLibraryKit, audioKit, taskKit, taskKitSystemAdaptation, appStateManager, null, kitComponent, null, 256);
        // Each argument apart from settings is null-checked, so a null one throws, but only after
        // the base constructor has already run with it.
        Intrinsics.checkNotNullParameter(stockGlobalSystemContext, "stockGlobalSystemContext");
        Intrinsics.checkNotNullParameter(clientLibraryKit, "clientLibraryKit");
        Intrinsics.checkNotNullParameter(audioKit, "audioKit");
        Intrinsics.checkNotNullParameter(taskKit, "taskKit");
        Intrinsics.checkNotNullParameter(taskKitSystemAdaptation, "taskKitSystemAdaptation");
        Intrinsics.checkNotNullParameter(appStateManager, "appStateManager");
        Intrinsics.checkNotNullParameter(kitComponent, "kitComponent");
        this.settings = settings;
    }

    @Override
    public void stop() {
        stopRequested = true;
        stopped = true;
        ApplicationContextHolder contextHolder = this.contextHolder;
        contextHolder.controller.subscription.release();
        ObserverGroup observerGroup = contextHolder.observerGroup;
        // stopObserving runs only while the group is still active, but the observer list is
        // cleared and the group is detached from its source in every case.
        if (observerGroup.active) {
            observerGroup.setActive(false);
            observerGroup.stopObserving();
        }
        observerGroup.observers.clear();
        observerGroup.source.removeObserver(observerGroup);
        resources.release();
        SessionHolder sessionHolder = this.sessionHolder;
        // The session is closed only when a holder exists and currently has a session; a null at
        // either level skips the close.
        if (sessionHolder != null) {
            Session session = sessionHolder.getSession();
            if (session != null) {
                session.close();
            }
        }
        // Executors are shut down before the system listener and registries are released, and only
        // afterwards restored to the states held in primaryInitialState and secondaryInitialState.
        primaryExecutor.shutdown();
        this.secondaryExecutor.shutdown();
        this.systemContext.removeListener(this.systemListener);
        componentRegistry.release();
        this.systemContext.release();
        primaryExecutor.restore(primaryInitialState);
        this.secondaryExecutor.restore(secondaryInitialState);
        // As the last step, the running flag is written into the system settings properties as the
        // string "false".
        this.systemContext.getSettings().getProperties().set("isAppRunning", String.valueOf(false));
    }
}
