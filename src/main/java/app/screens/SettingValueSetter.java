/*
 * Consumer that takes a RouteTask and sets the popup's keepCameraPosition to whether the task is
 * on route. The popup must be non-null, or requireNonNull throws NullPointerException before the
 * flag is written.
 */
package app.screens;

import java.util.Objects;

import app.core.value.RouteTask;
import app.data.ValueConsumer;

public final class SettingValueSetter implements ValueConsumer {
    public final WaypointReorderingPopup target;

    public SettingValueSetter(WaypointReorderingPopup target) {
        this.target = target;
    }

    @Override
    public final void accept(Object input) {
        WaypointReorderingPopup target = this.target;
        RouteTask task = (RouteTask) input;
        Objects.requireNonNull(target);
        if (task.isOnRoute()) {
            target.keepCameraPosition = true;
        } else {
            target.keepCameraPosition = false;
        }
    }
}
