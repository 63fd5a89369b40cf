/*
 * Shows the waypoint-reordering view's recentre button only in interactive navigation mode.
 * setStateSource stores the mode source, subscribes updateVisibility to it through a
 * ListenerAdapter, and applies the current visibility at once. execute releases those
 * subscriptions. waypointReorderingViewModel must be assigned before setStateSource, because
 * updateVisibility throws while it is null once a source is set.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;
import app.navview.NavigationMode;
import app.navview.Visibility2;
import app.bridge.RouteDetailsState;
import app.util.Action;
import app.util.CompositeReleasable;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavWaypointReorderingView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class WaypointRecentreController implements Action {
    @NonNull
    public final CompositeReleasable subscriptions = new CompositeReleasable();
    /**
     * Read by updateVisibility on each call; while this is null, updateVisibility does nothing.
     */
    public RouteDetailsState screenModeStateSource;
    public Model<NavWaypointReorderingView.WaypointReorderingProperty> waypointReorderingViewModel;

    public final void setStateSource(@NonNull RouteDetailsState stateSource) {
        Intrinsics.checkNotNullParameter(stateSource, "stateSource");
        this.screenModeStateSource = stateSource;
        // A null argument has already thrown in checkNotNullParameter, so this branch runs on
        // every call that gets here.
        if (stateSource != null) {
            CompositeReleasable subscriptions = this.subscriptions;

            // Function reference to updateVisibility, used as the state listener's callback
            final class UpdateVisibilityReference extends FunctionReferenceImpl implements Function0 {
                UpdateVisibilityReference(WaypointRecentreController controller) {
                    super(0, controller, WaypointRecentreController.class, "updateVisibility", "updateVisibility()V", 0);
                }

                @Override
                public Unit invoke() {
                    ((WaypointRecentreController) receiver).updateVisibility();
                    return Unit.INSTANCE;
                }
            }

            // Each call adds a new listener and tracks its remover. A second call therefore leaves
            // the earlier source's listener registered until execute.
            StateHolder.StateListener stateListener = new ListenerAdapter(new UpdateVisibilityReference(this));
            stateSource.listeners.add(stateListener);
            subscriptions.track(new StateSourceRemover(stateSource, stateListener));
        }
        // Runs once immediately, so the button matches the current mode without waiting for the
        // first change.
        updateVisibility();

    }

    public final void updateVisibility() {
        StateHolder stateHolder = this.screenModeStateSource;
        if (stateHolder != null) {
            // A null mode falls back to NAVIGATION, which below maps to GONE.
            NavigationMode mode = (NavigationMode) stateHolder.value;
            if (mode == null) {
                mode = NavigationMode.NAVIGATION;
            }

            Intrinsics.checkNotNullExpressionValue(mode, "screenModeStateSource?.s… ?: ScreenMode.NAVIGATION");

            Intrinsics.checkNotNullParameter(mode, "mode");
            Model<NavWaypointReorderingView.WaypointReorderingProperty> model = this.waypointReorderingViewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("waypointReorderingViewModel");
                throw null;
            }

            // Only INTERACTIVE yields VISIBLE; NAVIGATION or any other mode yields GONE.
            model.putEnum(
                    NavWaypointReorderingView.WaypointReorderingProperty.RECENTRE_BUTTON_VISIBILITY,
                    mode == NavigationMode.INTERACTIVE ? Visibility2.VISIBLE : Visibility2.GONE
            );
        }
    }

    public void execute() {
        this.subscriptions.execute();
    }
}
