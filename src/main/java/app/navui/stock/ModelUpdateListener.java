/*
 * Value consumer that, while the fragment is started, makes the fragment's navigator the route
 * state's currentSettings; ModelResetListener reverses this only while that navigator is still
 * current.
 */
package app.navui.stock;

import app.core.TaskContext;
import app.data.ValueConsumer;
import app.kit.MapPresenter;
import app.navigation.fragments.FragmentNavigator;

public final class ModelUpdateListener implements ValueConsumer {
    public final BaseStockFragment fragment;

    public ModelUpdateListener(BaseStockFragment baseStockFragment) {
        this.fragment = baseStockFragment;
    }

    @Override
    public final void accept(Object value) {
        TaskContext taskContext = (TaskContext) value;
        // Updates arriving while the fragment is not started are ignored, as are those without
        // routeSettings.
        if (this.fragment.started) {
            MapPresenter mapPresenter = (MapPresenter) this.fragment.session.getRouteState();
            FragmentNavigator fragmentNavigator = this.fragment.fragmentPresenter;
            if (mapPresenter.routeSettings != null) {
                mapPresenter.routeSettings.currentSettings = fragmentNavigator;
            }
        }
    }
}
