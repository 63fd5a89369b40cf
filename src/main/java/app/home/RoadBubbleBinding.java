/*
 * Drives the road bubble on the home view. A single updater listens to both the navigation mode
 * and the bubble-enabled flag. Each registration is paired with a ListenerRemovalAction in the
 * inherited disposables. A PrilaRiaPresenter built on the same model is also tracked there, so
 * disposing this binding tears down its listeners and that presenter together.
 */
package app.home;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.viewkit.NavHomeView;

import app.core.value.PositionSample;
import app.data.Maybe;
import app.model.ModelWriter;
import app.model.ListenerRemovalAction;
import app.model.StateHolder;
import app.navview.NavigationMode;
import app.ralrolin.PrilaRiaLoader;

public class RoadBubbleBinding extends ModelPresenterBase<NavHomeView.HomeViewAttribute> {
    public final StateHolder<NavigationMode> navigationModeSource;
    public final StateHolder<Boolean> roadBubbleEnabledSource;
    public final PrilaRiaPresenter prilaRiaPresenter;
    
    public RoadBubbleBinding(final ModelWriter<NavHomeView.HomeViewAttribute> modelWriter, final StateHolder<NavigationMode> navigationModeSource, final StateHolder<Boolean> roadBubbleEnabledSource, final StateHolder<Maybe<PositionSample>> positionSamplesSource, final PrilaRiaLoader userPreferences, final NavPrilaRiaLabel.SizeCalculator sizeCalculator) {
        super(modelWriter);
        this.navigationModeSource = navigationModeSource;
        this.roadBubbleEnabledSource = roadBubbleEnabledSource;
        // One updater is shared by both sources, so a change in either recomputes the same flag.
        final ModeUpdater2 updater = new ModeUpdater2(this);
        navigationModeSource.listeners.add(updater);
        final ListenerRemovalAction navigationModeRemoval = new ListenerRemovalAction(navigationModeSource, updater);
        disposables.track(navigationModeRemoval);
        roadBubbleEnabledSource.listeners.add(updater);
        final ListenerRemovalAction enabledRemoval = new ListenerRemovalAction(roadBubbleEnabledSource, updater);
        disposables.track(enabledRemoval);
        // The presenter receives the inherited model field rather than the modelWriter argument,
        // and it is tracked so that it is released with this binding.
        this.prilaRiaPresenter = new PrilaRiaPresenter(model, positionSamplesSource, userPreferences, sizeCalculator);
        disposables.track(this.prilaRiaPresenter);
    }
    
    public final void updateRoadBubble(final ModelWriter<NavHomeView.HomeViewAttribute> modelWriter) {
        // Unboxing throws NullPointerException if the enabled source holds null.
        final boolean roadBubbleEnabled = this.roadBubbleEnabledSource.value.booleanValue();
        final NavigationMode navigationMode = this.navigationModeSource.value;
        // equals is called on the constants, so a null mode yields false rather than an exception.
        // Example: enabled true with ADVANCED_LANE_GUIDANCE gives true; enabled true with a null
        // mode gives false.
        final boolean bubbleActive = roadBubbleEnabled && (NavigationMode.NAVIGATION.equals(navigationMode) || NavigationMode.ADVANCED_LANE_GUIDANCE.equals(navigationMode));
        modelWriter.putBoolean(NavHomeView.HomeViewAttribute.MOHAWK_ROAD_BUBBLE_ACTIVE, bubbleActive);
    }
}
