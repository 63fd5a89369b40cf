/*
 * Runs when the home view's transitions finish. Completion callbacks fire only while the view is
 * focused; then each route-bar-shown listener receives true only if the route bar view is shown,
 * the model's route bar visibility is VISIBLE, the screen mode is NAVIGATION or
 * ADVANCED_LANE_GUIDANCE, and the bar's global visible rect intersects the display rect.
 */
package app.navui.binding;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;

import app.navview.BooleanListener;
import app.navview.CompletionCallback;
import app.navview.NavigationMode;
import app.screen.NavUtils;
import app.passenger.home.BaseTransitionController;

/**
 * Notifies the completion callbacks and reports whether the route bar is visible on screen.
 */
public final class HomeRouteBarVisibilityUpdater implements BaseTransitionController
        .TransitionsFinishedListener {
    public final SigHomeView view;

    public HomeRouteBarVisibilityUpdater(SigHomeView view) {
        this.view = view;
    }

    @Override
    public final void onTransitionsFinished() {
        SigHomeView view = this.view;
        if (view.isFocused()) {
            for (CompletionCallback callback : view.completionCallbacks) {
                callback.onComplete();
            }
        }
        Model<NavHomeView.HomeViewAttribute> model = view.model;
        // Without a model there are no listeners to notify, so only the callbacks run.
        if (model != null) {
            for (BooleanListener listener : model.<BooleanListener>getModelCallbacks(
                    NavHomeView.HomeViewAttribute.ROUTE_BAR_VIEW_SHOWN_ON_SCREEN_LISTENER)) {
                // The screen mode and route bar visibility are re-read inside the loop for every
                // listener.
                NavigationMode mode = (NavigationMode) view.model.getEnum(NavHomeView.HomeViewAttribute.SCREEN_MODE);
                boolean guiding = NavigationMode.NAVIGATION.equals(mode)
                        || NavigationMode.ADVANCED_LANE_GUIDANCE.equals(mode);
                NavHomeView.Visibility2 visibility = (NavHomeView.Visibility2) view.model
                        .getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY);
                boolean routeBarEnabled = NavHomeView.Visibility2.VISIBLE.equals(visibility) && guiding;
                // Starts true and is cleared by any failing check, so a listener gets true only
                // when every check passes.
                boolean shownOnScreen = true;
                if (view.routeBar.getView().isShown() && routeBarEnabled) {
                    Context context = view.context;
                    View routeBarView = view.routeBar.getView();
                    boolean onScreen;
                    if (!routeBarView.isShown()) {
                        onScreen = false;
                    } else {
                        // Check whether the route bar overlaps the display area
                        Rect rect = new Rect();
                        routeBarView.getGlobalVisibleRect(rect);
                        // Example: a bar with global rect (0, 1900, 1080, 2100) on a 1080x1920
                        // display intersects, so it counts as on screen; a bar lying wholly below
                        // 1920 does not.
                        onScreen = rect.intersect(new Rect(0, 0, context.getResources().getDisplayMetrics().widthPixels,
                                context.getResources().getDisplayMetrics().heightPixels));
                    }
                    if (!onScreen) {
                        shownOnScreen = false;
                    }
                } else {
                    shownOnScreen = false;
                }
                listener.onValueChanged(shownOnScreen);
            }
        }
    }
}
