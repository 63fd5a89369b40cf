/*
 * Applies the map scale's night mode when the model's NIGHT_MODE value first arrives or later
 * changes, and keeps the last value in scaleController.nightMode.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMapScaleView;

import app.util.DebugFlags;

/**
 * Handles the night mode setting.
 */
public final class NightModeListener implements Model.Listener {
    public final MapScaleView scaleController;

    /**
     * Create the listener.
     *
     * @param scaleController The map scale controller to receive the callback.
     */
    public NightModeListener(final MapScaleView scaleController) {
        this.scaleController = scaleController;
    }

    @Override
    public void onChanged() {
        final Boolean isNightMode = scaleController.model.getBoolean(NavMapScaleView.MapScaleViewKey.NIGHT_MODE);
        if (DebugFlags.isDebug) {
            final String message = "onNightModeChangeListener: [isNightMode: " + isNightMode + ", current: "
                    + scaleController.nightMode + "]";
        }

        // The first call passes false as the second argument and each later differing value passes
        // true; an equal value applies nothing. While both values stay null, every call takes this
        // first branch again.
        if (scaleController.nightMode == null) {
            scaleController.applyNightMode(isNightMode, false);
        } else if (!scaleController.nightMode.equals(isNightMode)) {
            scaleController.applyNightMode(isNightMode, true);
        }

        scaleController.nightMode = isNightMode;
    }
}
