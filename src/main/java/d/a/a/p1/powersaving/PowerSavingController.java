/*
 * Keeps a map view's per-capability frame-rate caps in step with the power-saving preference. The
 * constructor registers a PowerSavingListener for that preference key and fires it once, so
 * powerMode matches the stored value from the start. Each later change also goes through the
 * listener, which sets powerMode and calls updateFrameCap. updateFrameCap does nothing until
 * frameCapTarget is assigned, so code that sets the target has to call it again to apply the
 * current mode. execute detaches the listener again.
 */
package d.a.a.p1.powersaving;

import app.mapview.MapViewComponent;
import app.mapview.ViewCapabilities;
import app.map.v2.FrameRateCapController;
import app.screen.NavActivityHost;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.SupportLevel;
import app.util.Action;
import app.util.DebugFlags;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class PowerSavingController implements Action {

    /**
     * Capabilities that always carry a cap: the renderer configuration's limit normally, 12 fps in
     * ADVANCED mode.
     */
    public static final Set<ViewCapabilities.ViewCapability> capModes =
            Collections.unmodifiableSet(EnumSet.of(
                    ViewCapabilities.ViewCapability.MAP_OVERVIEW,
                    ViewCapabilities.ViewCapability.MAP_GUIDANCE_2D,
                    ViewCapabilities.ViewCapability.MAP_GUIDANCE_3D,
                    ViewCapabilities.ViewCapability.PLANNING_ACTIVE_OVERVIEW,
                    ViewCapabilities.ViewCapability.PLANNING_ACTIVE_GUIDANCE_2D,
                    ViewCapabilities.ViewCapability.PLANNING_ACTIVE_GUIDANCE_3D,
                    ViewCapabilities.ViewCapability.SEARCHING_ACTIVE_MAP,
                    ViewCapabilities.ViewCapability.SEARCHING_BACKGROUND));

    /**
     * Capabilities whose caps are removed outside ADVANCED mode; ADVANCED caps them to 12 fps like
     * the others.
     */
    public static final Set<ViewCapabilities.ViewCapability> uncappedModes =
            Collections.unmodifiableSet(EnumSet.of(
                    ViewCapabilities.ViewCapability.MAP_NO_CAP,
                    ViewCapabilities.ViewCapability.PLANNING_NO_CAP,
                    ViewCapabilities.ViewCapability.SEARCHING_NO_CAP,
                    ViewCapabilities.ViewCapability.SCREEN_NO_CAP,
                    ViewCapabilities.ViewCapability.TRANSITION_NO_CAP,
                    ViewCapabilities.ViewCapability.BACKGROUND_NO_CAP
            ));
    public final PowerSavingConfig config;
    /**
     * Current power-saving level; starts at NONE and is overwritten by the listener, which maps a
     * null setting value back to NONE.
     */
    public SupportLevel powerMode = SupportLevel.NONE;
    /**
     * Map view whose capabilities receive the caps; while null, updateFrameCap returns without
     * effect.
     */
    public MapViewComponent.MapViewHolder frameCapTarget = null;
    public PreferenceStore.PreferenceChangeListener settingListener = null;
    public final NavigationHost settingsProvider;

    public PowerSavingController(NavigationHost settingsProvider, PowerSavingConfig rendererFpsConfiguration) {
        config = rendererFpsConfiguration;
        // One listener instance is kept so the same object can be added here and removed in
        // execute.
        this.settingListener = new PowerSavingListener(this);
        this.settingsProvider = settingsProvider;
        PreferenceStore settings = ((NavActivityHost) settingsProvider).getSettings("com.obsatro.navui.settings");
        settings.addListener(settingListener, "com.obsatro.mobile.setting.POWER_SAVING_MODE");
        // Initial call syncs powerMode with the stored preference; frameCapTarget is still null at
        // this point, so no caps are applied yet.
        settingListener.onSettingChanged(settings, "com.obsatro.mobile.setting.POWER_SAVING_MODE");
    }

    /**
     * Detaches the preference listener added by the constructor, after which preference changes no
     * longer update powerMode or the caps.
     */
    @Override
    public void execute() {
        final PreferenceStore settings = settingsProvider.getSettings("com.obsatro.navui.settings");
        settings.removeListener(this.settingListener, "com.obsatro.mobile.setting.POWER_SAVING_MODE");
    }

    /**
     * Sets the same fpsCap on every capability in modes; caps must also implement
     * FrameRateCapController, or the cast throws ClassCastException.
     */
    public final void applyFrameCap(ViewCapabilities caps, Set<ViewCapabilities.ViewCapability> modes, int fpsCap) {
        if (DebugFlags.DEBUG_UI) {
            String message = "putFrameCapForModes modes: " + modes + " fpsCap: " + fpsCap;
        }
        for (ViewCapabilities.ViewCapability cap: modes) {
            ((FrameRateCapController)caps).setMaxFps(fpsCap, cap);
        }
    }

    public final void updateFrameCap() {
        if(frameCapTarget == null) {
            return;
        }

        ViewCapabilities caps = frameCapTarget.getCapabilities();

        // ADVANCED caps all fourteen capabilities from both sets at 12 fps; any other level, NONE
        // included, restores the configured per-capability limits and lifts caps from the uncapped
        // set.
        if(powerMode == SupportLevel.ADVANCED) {
            applyFrameCap(caps, capModes, 12);
            applyFrameCap(caps, uncappedModes, 12);
        } else {
            // Caps taken from the renderer configuration
            ((FrameRateCapController)caps).setMaxFps(config.settings.maxMap, ViewCapabilities.ViewCapability.MAP_OVERVIEW);
            ((FrameRateCapController)caps).setMaxFps(config.settings.max2DMap, ViewCapabilities.ViewCapability.MAP_GUIDANCE_2D);
            ((FrameRateCapController)caps).setMaxFps(config.settings.max3DMap, ViewCapabilities.ViewCapability.MAP_GUIDANCE_3D);
            ((FrameRateCapController)caps).setMaxFps(config.settings.maxPlanningOverview, ViewCapabilities.ViewCapability.PLANNING_ACTIVE_OVERVIEW);
            ((FrameRateCapController)caps).setMaxFps(config.settings.maxPlanning2D, ViewCapabilities.ViewCapability.PLANNING_ACTIVE_GUIDANCE_2D);
            ((FrameRateCapController)caps).setMaxFps(config.settings.maxPlanning3D, ViewCapabilities.ViewCapability.PLANNING_ACTIVE_GUIDANCE_3D);
            ((FrameRateCapController)caps).setMaxFps(config.settings.maxSearchingActiveMap, ViewCapabilities.ViewCapability.SEARCHING_ACTIVE_MAP);
            ((FrameRateCapController)caps).setMaxFps(config.settings.maxSearchingBackground, ViewCapabilities.ViewCapability.SEARCHING_BACKGROUND);

            // Remove the caps from all uncapped modes
            if (DebugFlags.DEBUG_UI) {
                String message = "removeFrameCapForModes modes: " + uncappedModes;
            }
            // Without this loop, 12 fps caps set in ADVANCED mode would stay on these capabilities
            // after switching back, since the assignments above cover only capModes.
            for (ViewCapabilities.ViewCapability cap : uncappedModes) {
                ((FrameRateCapController)caps).removeMode(cap);
            }
        }
    }

}
