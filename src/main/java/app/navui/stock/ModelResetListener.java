/*
 * Value consumer that undoes a route-settings handoff: when the route state's currentSettings
 * still points at this fragment's navigator, it is set back to the base settings.
 */
package app.navui.stock;

import app.core.TaskContext;
import app.data.ValueConsumer;
import app.kit.MapPresenter;
import app.navigation.fragments.FragmentNavigator;

public final class ModelResetListener implements ValueConsumer {
    public final BaseStockFragment fragment;

    public ModelResetListener(BaseStockFragment baseStockFragment) {
        this.fragment = baseStockFragment;
    }

    @Override
    public final void accept(Object value) {
        TaskContext taskContext = (TaskContext) value;
        MapPresenter mapPresenter = (MapPresenter) this.fragment.session.getRouteState();
        FragmentNavigator fragmentNavigator = this.fragment.fragmentPresenter;
        // The identity check leaves settings alone if another navigator has taken over since;
        // nothing happens without routeSettings.
        if (mapPresenter.routeSettings != null && fragmentNavigator == mapPresenter.routeSettings.currentSettings) {
            mapPresenter.routeSettings.currentSettings = mapPresenter.routeSettings.settings;
        }
    }
}
