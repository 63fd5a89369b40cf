/*
 * Keeps the home view's low-emission-zone status indicator in step with two boolean states. The
 * indicator is visible only while the zone status is true and no route is active. The constructor
 * writes the visibility and the fixed status text once, then registers one shared listener on both
 * sources so a change to either recomputes the same rule. Each registration is recorded as a
 * ListenerRemovalAction in disposables.
 */
package app.home;

import app.model.ModelWriter;
import app.model.ListenerRemovalAction;
import app.model.StateHolder;
import app.ui.descriptor.string.ResourceStringDescriptor;

import com.obsatro.navui.viewkit.NavHomeView;

public final class LowEmissionZoneViewModel extends ModelPresenterBase<NavHomeView.HomeViewAttribute> {

  public final ModelWriter<NavHomeView.HomeViewAttribute> homeViewModel;
  public final StateHolder<Boolean> lowEmissionZoneStatusSource;
  public final StateHolder<Boolean> routeActiveSource;
  /**
   * Both sources are read on every call, so it does not matter which one fired. A null value in
   * either would fail on unboxing.
   */
  public final StateHolder.StateListener statusListener = new StateHolder.StateListener() {
    @Override
    public void onChanged() {
      homeViewModel.putBoolean(NavHomeView.HomeViewAttribute.LOW_EMISSION_ZONE_STATUS_VISIBILITY,
                               lowEmissionZoneStatusSource.value && !routeActiveSource.value);
    }
  };

  public LowEmissionZoneViewModel(
      final ModelWriter<NavHomeView.HomeViewAttribute> homeViewModel,
      final StateHolder<Boolean> lowEmissionZoneStatusSource,
      final StateHolder<Boolean> isRouteActiveStateSource) {
    super(homeViewModel);
    this.homeViewModel = homeViewModel;
    this.lowEmissionZoneStatusSource = lowEmissionZoneStatusSource;
    this.routeActiveSource = isRouteActiveStateSource;

    // This first write applies the same combined rule as the listener, using the current values of
    // both sources.
    homeViewModel
        .putBoolean(
            NavHomeView.HomeViewAttribute.LOW_EMISSION_ZONE_STATUS_VISIBILITY,
            lowEmissionZoneStatusSource.value && !routeActiveSource.value);
    // The status text is a fixed resource descriptor that is set once; no listener ever rewrites
    // it.
    homeViewModel.putStringDescriptor(NavHomeView.HomeViewAttribute.LOW_EMISSION_ZONE_STATUS_TEXT_DESCRIPTOR,
        new ResourceStringDescriptor(com.obsatro.gplay.navapp.nds.R.string.navui_home_screen_animation_low_emission_zone));

    // One statusListener instance serves both sources, and each registration gets its own removal
    // action for its source, so the two can be undone separately.
    lowEmissionZoneStatusSource.listeners.add(statusListener);
    disposables.add(new ListenerRemovalAction(lowEmissionZoneStatusSource, statusListener));
    isRouteActiveStateSource.listeners.add(statusListener);
    disposables.add(new ListenerRemovalAction(isRouteActiveStateSource, statusListener));
  }
}
