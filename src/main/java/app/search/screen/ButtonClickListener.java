/*
 * Handles a press on the route comparison panel's drive button, with `kind` choosing one of three
 * behaviours against the `RouteComparisonScreen` held in `target`. Kind 2 looks up the clicked
 * route and shows it as a prompt for the screen's session. Kind 1 commits to the clicked route and
 * hands every other compared route to the planning task. Kind 0 forwards the press to each
 * disabled-drive listener registered on the screen's model. The screen builds three instances with
 * kinds 1, 2 and 0 in its constructor, and `restoreState` attaches one or two of them to the panel
 * model.
 */
package app.search.screen;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.map.listener2.DisabledDriveClickKey;
import melroto.callbacks.MelroToCallbacks;
import app.model.ModelReader;
import app.core.value.RouteTask;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves all three drive-button roles, so callers must pass a kind of 0, 1 or 2; the
 * kind is fixed at construction.
 */
public final class ButtonClickListener implements NavRouteComparisonPanelView.DriveButtonClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onDriveButtonClick(NavRouteComparisonPanelView.RouteItem routeItem) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Any kind other than 0, 1 or 2 fails here with a NullPointerException.
                    throw null;
                }
                // Send the clicked route to the driver
                RouteComparisonScreen screen = (RouteComparisonScreen) target;
                RouteHolder match = null;
                // The panel item's id is the route id that `createRouteItem` copied from
                // `route.getId()`, and that is how a clicked item is traced back to its holder. An
                // item whose id matches no compared route is ignored.
                for (RouteHolder holder : screen.comparedRoutes) {
                    if (holder.route.getId() == routeItem.id) {
                        match = holder;
                        break;
                    }
                }
                if (match != null) {
                    MelroToCallbacks callbacks = screen.promptCallbacks;
                    if (callbacks != null) {
                        // Nothing is shown if the prompt callbacks were never obtained.
                        callbacks.showPrompt(screen.sessionId, match.route);
                    }
                }
                return;
            }
            // Drive the clicked route and drop the other alternatives
            RouteComparisonScreen screen = (RouteComparisonScreen) target;
            // When the screen was opened to show a proposed route, the compared list is bypassed
            // and the prompt is dismissed. `checkNotNull` throws if no prompt callbacks exist.
            if (!screen.isShowingProposedRoute()) {
                RouteHolder match = null;
                for (RouteHolder holder : screen.comparedRoutes) {
                    if (holder.route.getId() == routeItem.id) {
                        match = holder;
                        break;
                    }
                }
                if (match != null) {
                    // The chosen route is made the active one before the others are handed off,
                    // through the update task and the map session. The map session exists only
                    // after `restoreState`.
                    screen.removeRouteFromSession(match.route);
                    ArrayList<RouteHolder> otherRoutes = new ArrayList<>();
                    for (RouteHolder holder : screen.comparedRoutes) {
                        if (!Intrinsics.areEqual(holder, match)) {
                            otherRoutes.add(holder);
                        }
                    }
                    ArrayList<RouteTask> routesToRemove = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(otherRoutes, 10));
                    for (RouteHolder holder : otherRoutes) {
                        routesToRemove.add(holder.route);
                    }
                    for (RouteTask route : routesToRemove) {
                        RoutePlanningTask routePlanningTask = screen.routePlanningTask;
                        if (routePlanningTask != null) {
                            routePlanningTask.setRoute(route);
                        }
                    }
                    screen.comparedRoutes.clear();
                    // Clearing this flag stops `onDestroy` from destroying the intermediate plans,
                    // so the chosen route survives leaving the screen.
                    screen.shouldDestroyPlans = false;
                    screen.navigateBack();
                }
                return;
            }
            MelroToCallbacks callbacks = screen.promptCallbacks;
            Intrinsics.checkNotNull(callbacks);
            callbacks.dismiss();
            screen.shouldDestroyPlans = false;
            screen.navigateBack();
            return;
        }
        // Click on the disabled drive button
        RouteComparisonScreen screen = (RouteComparisonScreen) target;
        // The model is read lazily here, on the first disabled click. Every listener stored under
        // the disabled-drive key is called in turn.
        Iterable modelCallbacks = ((ModelReader) screen.screenHomeRouteModel.getValue())
                .getModelCallbacks(DisabledDriveClickKey.ON_DISABLED_DRIVE_CLICK_LISTENER);
        for (DisabledDriveClickKey.DisabledDriveClickListener listener : (Iterable<DisabledDriveClickKey.DisabledDriveClickListener>) modelCallbacks) {
            listener.onDisabledDriveClick();
        }
    }

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
