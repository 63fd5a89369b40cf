/*
 * Holds the renderer frame-rate configuration whose per-view limits the power-saving controller
 * applies.
 */
package d.a.a.p1.powersaving;

import app.screen.RendererFpsConfiguration;

public class PowerSavingConfig {
    public final RendererFpsConfiguration settings;

    public PowerSavingConfig(final RendererFpsConfiguration settings) {
        this.settings = settings;
    }
}
