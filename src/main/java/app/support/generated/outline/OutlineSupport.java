package app.support.generated.outline;

import app.context.AppContext;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared null-checked accessor chains of the garlaro conditions.
 */
public final class OutlineSupport {

    private OutlineSupport() {
    }

    /**
     * Returns appContext.systemPort.settings; each message names the step that was null.
     */
    public static PreferenceStore getSystemSettings(AppContext appContext, String portMessage, String settingsMessage) {
        NavigationHost systemPort = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, portMessage);
        PreferenceStore settings = systemPort.getDefaultSettings();
        Intrinsics.checkNotNullExpressionValue(settings, settingsMessage);
        return settings;
    }
}
