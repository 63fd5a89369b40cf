package app.hearing.cue;

import app.hearing.HearingImpairedController;
import app.settings.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Feature cue hook for triggering features of the [HearingImpairedController].
 * Each subclass is responsible for attaching/detaching a listener to the system.
 */
public abstract class VisualCueFeature {
    /**
     * Source of the settings that isEnabled reads from.
     */
    public final HearingImpairedController hearingContext;
    /**
     * Settings key for this cue's toggle.
     */
    public final String cueToggleKey;

    /**
     * Creates a new [VisualCueFeature] for the specified [hearingContext] and<br/>
     * [cueToggleKey].
     *
     * @param hearingContext Hearing impairment context to get the settings from.
     * @param cueToggleKey Feature key to query from the settings.
     */
    public VisualCueFeature(HearingImpairedController hearingContext, String cueToggleKey)
    {
        Intrinsics.checkNotNullParameter(hearingContext, "hearingImpairmentContext");
        Intrinsics.checkNotNullParameter(cueToggleKey, "cueToggleKey");

        this.hearingContext = hearingContext;
        this.cueToggleKey = cueToggleKey;
    }

    /**
     * Starts the [VisualCueFeature]'s listener.<br/>
     * Supposed to attach a corresponding listener to a system component.
     */
    public abstract void start();

    /**
     * Stops the [VisualCueFeature]'s listener.
     */
    public abstract void stop();

    /**
     * Determines whether the feature is active or not.
     * Reads out the value from the settings based on the specified [cueToggleKey].
     */
    public final boolean isEnabled() {
        // The toggle is read on every call and not cached, so a change applies on the next event.
        PreferenceStore settings = hearingContext.settings;
        // A missing key counts as disabled.
        return settings.getBoolean(cueToggleKey, false);
    }
}
