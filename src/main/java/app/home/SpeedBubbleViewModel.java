/*
 * Decides whether the home view's speed bubble is active from several state holders, and delegates
 * the rest of the speed display to a HomeSpeedModel built from the other sources and click
 * listeners. The constructor derives speedSource from the current route range through
 * SpeedPerHourFunction. It then attaches one ReloadCallback to seven states: navigation mode, map
 * mode, position source, route active, derived speed, navigating and progress. Each registration
 * is paired with a ListenerRemovalAction in disposables, and mainBinding is added there too.
 * updateSpeedBubble reads these states and writes SPEED_BUBBLE_ACTIVE into whichever model it is
 * given.
 */
package app.home;

import app.data.Maybe;
import app.core.value.PositionSample;
import app.core.value.RoadSign;
import app.core.value.RouteDisplayState;
import app.core.value.RouteRange;
import app.core.value.TripStatus;
import app.model.DerivedState;
import app.model.ModelWriter;
import app.model.ListenerRemovalAction;
import app.model.StateHolder;
import app.navview.NavigationMode;
import app.prilaria.PrilaRiaPresenter;
import app.text.ClickListener;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.viewkit.NavHomeView;

import javax.measure.quantity.Velocity;
import javax.measure.unit.Unit;

public class SpeedBubbleViewModel extends ModelPresenterBase<NavHomeView.HomeViewAttribute> {
  public static final int INITIAL_MODE = 0;

  public final StateHolder<CurrentPositionTask.PositionSourceHandler.PositionSource> positionStateSource;
  public final StateHolder<NavigationMode> navigationModeSource;

  public final StateHolder<Boolean> routeActiveSource;
  public final StateHolder<Maybe<PositionSample>> routeProgressSource;
  public final StateHolder<Boolean> navigatingSource;
  public final StateHolder<RouteDisplayState> mapModeSource;
  /**
   * Receives most constructor arguments. This class keeps only the sources that updateSpeedBubble
   * reads itself.
   */
  public final HomeSpeedModel mainBinding;

  public SpeedBubbleViewModel(final ModelWriter<NavHomeView.HomeViewAttribute> homeViewModel,
                              final StateHolder<NavigationMode> navigationModeSource,
                              final StateHolder<CurrentPositionTask.PositionSourceHandler.PositionSource>
                                  positionStateSource,
                              final StateHolder<Boolean> speedBubbleFeatureSource,
                              final StateHolder<Boolean> routeActiveSource,
                              final StateHolder<RouteDisplayState> mapModeSource,
                              final StateHolder<Boolean> speedingVisibilitySource,
                              final StateHolder<RouteRange> currentRouteRangeSource,
                              final StateHolder<Boolean> onNavigatingSource,
                              final StateHolder<Maybe<PositionSample>> progressSource,
                              final StateHolder<TripStatus> tripStatusSource,
                              final StateHolder<Boolean> reportingBlockedSource,
                              final StateHolder<Unit<Velocity>> speedUnitSource,
                              final StateHolder<Boolean> riskZoneSettingSource,
                              final StateHolder<Boolean> stackedRoadSource,
                              final StateHolder<Boolean> speedBubbleGuidanceSource,
                              final StateHolder<Boolean> lowEmissionZoneStatusSource,
                              final StateHolder<Boolean> trailModeSource,
                              final StateHolder<Maybe<RoadSign>> currentRoadSignSource,
                              final ClickListener itemClickListener,
                              final ClickListener rightClickListener,
                              final ClickListener leftClickListener,
                              final PrilaRiaPresenter prilaRiaPresenter,
                              final NavPrilaRiaLabel.SizeCalculator prilaRiaSizeCalculator) {
    super(homeViewModel);
    this.navigationModeSource = navigationModeSource;
    this.positionStateSource = positionStateSource;
    this.routeActiveSource = routeActiveSource;
    this.mapModeSource = mapModeSource;
    // speedSource is declared further down the class, but it must be assigned here, before the
    // listener registrations below subscribe to it.
    this.speedSource = new DerivedState<>(currentRouteRangeSource, SpeedPerHourFunction.INSTANCE);
    this.navigatingSource = onNavigatingSource;
    this.routeProgressSource = progressSource;
    // Some sources, such as speedBubbleFeatureSource and tripStatusSource, go only to
    // HomeSpeedModel. currentRouteRangeSource feeds both this model and speedSource.
    this.mainBinding = new HomeSpeedModel(
        homeViewModel,
        positionStateSource,
        mapModeSource,
        speedingVisibilitySource,
        currentRouteRangeSource,
        speedBubbleFeatureSource,
        progressSource,
        tripStatusSource,
        reportingBlockedSource,
        speedUnitSource,
        riskZoneSettingSource,
        stackedRoadSource,
        speedBubbleGuidanceSource,
        lowEmissionZoneStatusSource,
        trailModeSource,
        currentRoadSignSource,
        itemClickListener,
        rightClickListener,
        leftClickListener,
        prilaRiaPresenter,
        prilaRiaSizeCalculator);

    // A single callback object is shared by all seven registrations, and each registration gets
    // its own ListenerRemovalAction naming that source.
    StateHolder.StateListener reloadCallback = new ReloadCallback(this);
    navigationModeSource.listeners.add(reloadCallback);
    disposables.add(new ListenerRemovalAction(navigationModeSource, reloadCallback));
    mapModeSource.listeners.add(reloadCallback);
    disposables.add(new ListenerRemovalAction(mapModeSource, reloadCallback));
    positionStateSource.listeners.add(reloadCallback);
    disposables.add(new ListenerRemovalAction(positionStateSource, reloadCallback));
    routeActiveSource.listeners.add(reloadCallback);
    disposables.add(new ListenerRemovalAction(routeActiveSource, reloadCallback));
    this.speedSource.listeners.add(reloadCallback);
    disposables.add(new ListenerRemovalAction(this.speedSource, reloadCallback));
    onNavigatingSource.listeners.add(reloadCallback);
    disposables.add(new ListenerRemovalAction(onNavigatingSource, reloadCallback));
    progressSource.listeners.add(reloadCallback);
    disposables.add(new ListenerRemovalAction(progressSource, reloadCallback));

    // mainBinding is placed in disposables alongside the removal actions, so it is handled
    // together with them.
    disposables.add(mainBinding);
  }

  /**
   * Speed derived from the current route range. Its value must be non-null whenever
   * updateSpeedBubble runs, since it is read without a check.
   */
  public final StateHolder<org.jscience.physics.amount.Amount<Velocity>> speedSource;

  /**
   * The bubble is active only when all of these hold: the position is not NO_POSITION, the mode is
   * NAVIGATION or ADVANCED_LANE_GUIDANCE, and no route is active. In addition, at least one must
   * be true: the map is displayed, the speed is positive, or the user is navigating with progress
   * present.
   */
  public final void updateSpeedBubble(final ModelWriter<NavHomeView.HomeViewAttribute> model) {
    // Both comparisons below call equals on the constant. A null position source is therefore not
    // NO_POSITION and passes, while a null mode fails the mode test.
    CurrentPositionTask.PositionSourceHandler.PositionSource positionSource = positionStateSource.value;

    NavigationMode navigationMode = navigationModeSource.value;
    // mapModeSource must hold a value, because getMode is called on it directly.
    boolean showMap =
        this.mapModeSource.value.getMode() == RouteDisplayState.DisplayMode.MAP;
    // The speed becomes a long in meters per hour. For example, 3.6 km/h gives 3600, while speeds
    // under about one meter per hour can come out as 0 and count as stationary.
    long velocity = this.speedSource.value.longValue(javax.measure.unit.NavUnit.METERS_PER_HOUR);
    // The navigating flag alone is not enough; a progress sample must also be present.
    boolean navigating = this.navigatingSource.value
        && this.routeProgressSource.value.isPresent();

    // Example: in NAVIGATION mode with a position, no active route, a non-map display and speed 0,
    // the result is true only if navigating and progress are both present.
    model.putBoolean(NavHomeView.HomeViewAttribute.SPEED_BUBBLE_ACTIVE,
                     !CurrentPositionTask.PositionSourceHandler.PositionSource.NO_POSITION.equals(positionSource)
                         && (NavigationMode.NAVIGATION.equals(navigationMode) || NavigationMode.ADVANCED_LANE_GUIDANCE
                         .equals(navigationMode)) && !this.routeActiveSource.value
                         && (showMap || (velocity > 0) || navigating));
  }
}
