/*
 * Runs one of two teardown steps on a HorizonSubscriptions held as an untyped reference, chosen by
 * an integer id.
 */
package app.route.restriction.ui;

import app.util.Action;

public final class ReleaseAction implements Action {
    public final int $id;
    public final Object $outer;

    public ReleaseAction(int i, Object obj) {
        this.$id = i;
        this.$outer = obj;
    }

    @Override
    public final void execute() {
        // 0 detaches the route listener, 1 the low emission zone setting listener
        int i = this.$id;
        // Any other id reaches throw null, which raises NullPointerException, and an outer object
        // that is not a HorizonSubscriptions fails the cast.
        if (i == 0) {
            HorizonSubscriptions horizonSubscriptions = (HorizonSubscriptions) this.$outer;
            horizonSubscriptions.currentRouteTask.removeRouteListener(horizonSubscriptions.currentRouteListener);
        } else if (i == 1) {
            HorizonSubscriptions horizonSubscriptions2 = (HorizonSubscriptions) this.$outer;
            horizonSubscriptions2.settingsStore.removeListener(horizonSubscriptions2.settingListener, "com.obsatro.navui.setting.feature.low_emission_zones");
        } else {
            throw null;
        }
    }
}
