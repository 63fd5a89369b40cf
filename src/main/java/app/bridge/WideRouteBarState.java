/*
 * Follows the ROUTE_BAR_WIDE_ROUTE_BAR attribute of the home view model as a Boolean. The
 * constructor does not read the attribute, so the value stays false until the first change
 * notification. Each notification re-reads the attribute with false as the default. A removal
 * action in disposables unregisters the stored listener.
 */
package app.bridge;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

import app.model.StateHolder;
import app.util.Action;

public final class WideRouteBarState extends StateHolder<Boolean> {
    public Model.Listener wideRouteBarListener;

    public WideRouteBarState(final Model<NavHomeView.HomeViewAttribute> homeViewModel) {
        super(false);
        wideRouteBarListener = new Model.Listener() {
            @Override
            public final void onChanged() {
                WideRouteBarState.this.setValue(homeViewModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_BAR_WIDE_ROUTE_BAR, false));
            }
        };
        homeViewModel.addModelChangedListener(NavHomeView.HomeViewAttribute.ROUTE_BAR_WIDE_ROUTE_BAR, wideRouteBarListener);
        Action action = new Action() {
            @Override
            public final void execute() {
                homeViewModel.removeModelChangedListener(NavHomeView.HomeViewAttribute.ROUTE_BAR_WIDE_ROUTE_BAR, wideRouteBarListener);
            }
        };
        disposables.add(action);
    }
}
