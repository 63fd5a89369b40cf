/*
 * Acts as the two callbacks of a MapSession's MapStatusTracker, chosen by stage. Stage 0 receives
 * the TaskContext, builds the session's two restriction overlays, low-emission tube builder and
 * horizon subscriptions, and registers the session's segment and position listeners. Each build
 * step also tracks a SubscriptionTaskRunner in the session's pendingTasks. Stage 1 executes those
 * pending tasks.
 */
package app.alerts;

import app.core.TaskContext;
import app.data.ValueConsumer;
import app.mapview.TrafficFlowSource;
import app.mapview.MapViewComponent.MapViewHolder;
import app.route.restriction.ui.HorizonSubscriptions;
import app.route.restriction.ui.LowEmissionTubeBuilder;
import app.route.restriction.ui.MppIconType;
import app.route.restriction.ui.RouteRestrictionOverlay;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SubscriptionTaskRunner;

public final class MapSessionInitCallback<T> implements ValueConsumer {
    /**
     * The MapSession this callback acts on; it is stored as Object and cast in accept.
     */
    public final Object owner;
    public final int stage;

    @Override
    public final void accept(Object obj) {
        // Only stages 0 and 1 are handled; any other value reaches the default branch and throws.
        switch (stage) {
            case 0:
                Intrinsics.checkNotNullParameter((TaskContext) obj, "it");
                LowEmissionZoneController.MapSession session = (LowEmissionZoneController.MapSession) owner;
                session.mppMapMarkerManager = new RouteRestrictionOverlay(session.defaultMap, session.controller.appContext);
                session.pendingTasks.track(new SubscriptionTaskRunner(0, session));
                session.mppAndSubPathsMapMarkerManager = new RouteRestrictionOverlay(session.defaultMap, session.controller.appContext);
                session.pendingTasks.track(new SubscriptionTaskRunner(1, session));
                MapViewHolder mapRenderer = session.defaultMap.getRouteLayer();
                Intrinsics.checkNotNullExpressionValue(mapRenderer, "defaultMap.mapRenderer");
                TrafficFlowSource mapVisualControl = mapRenderer.getTrafficFlow();
                Intrinsics.checkNotNullExpressionValue(mapVisualControl, "defaultMap.mapRenderer.mapVisualControl");
                session.lowEmissionZoneRouteTubeManager = new LowEmissionTubeBuilder(mapVisualControl, session.controller.appContext);
                // Listeners are added only after both overlays and the tube builder are assigned,
                // because LezSegmentsListener, MppSegmentsListener and RouteProgressListener read
                // them through getters that throw when they are unset.
                session.pendingTasks.track(new SubscriptionTaskRunner(2, session));
                (session.subscriptionManager = new HorizonSubscriptions(session.controller.appContext))
                        .addSegmentsListener(MppIconType.MAP_MPP, session.mppSegmentsListener);
                HorizonSubscriptions horizonSubscriptions = session.subscriptionManager;
                if (horizonSubscriptions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("subscriptionManager");
                    throw null;
                }
                horizonSubscriptions.addSegmentsListener(MppIconType.MAP_MPP_AND_SUB_PATHS, session.mppAndSubPathsSegmentsListener);
                HorizonSubscriptions horizonSubscriptions2 = session.subscriptionManager;
                if (horizonSubscriptions2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("subscriptionManager");
                    throw null;
                }
                // The position listener refreshes segments and sets the zone index on both
                // overlays on each horizon update.
                horizonSubscriptions2.addPositionListener(session.routeProgressListener);
                session.pendingTasks.track(new SubscriptionTaskRunner(3, session));
                return;
            case 1:
                Intrinsics.checkNotNullParameter((TaskContext) obj, "it");
                ((LowEmissionZoneController.MapSession) owner).pendingTasks.execute();
                return;
            default:
                throw null;
        }
    }

    public MapSessionInitCallback(int stage, Object owner) {
        this.stage = stage;
        this.owner = owner;
    }
}
