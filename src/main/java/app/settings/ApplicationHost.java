/*
 * Declares what the application host offers: the Android context, preference and settings stores,
 * a storage type, routing settings, the app version, callbacks for completion, and feature lookup
 * by class. It also extends ModelProvider and Action, so the same object serves component lookup
 * and acts as an action.
 */
package app.settings;

import android.content.Context;

import app.reporting.Destroyable;
import app.core.TaskContext;
import app.util.Action;

public interface ApplicationHost extends ModelProvider, Action {

    Context getContext();

    PreferenceStore getPreferences();

    String getKey();

    enum StorageType {
        ASSET,
        FILE
    }

    StorageType getStorageType();

    PreferenceStore getPreferenceStore(final String name);

    boolean isSupported(final TaskContext.StateListener.ConnectionLostReason reason);

    SettingsTarget getSettingsTarget();

    public ConnectionMarker getRouteSettings();

    ProfileStore getRoutingPreference();

    interface ApplicationCallback {
        void onDone();
    }

    void addListener(final ApplicationCallback listener);

    void removeListener(final ApplicationCallback listener);

    String getAppVersion();

    void resetSettings();

    void setDirty(boolean isDirty);

    SettingsStore getSettings();

    /**
     * The type bound limits lookups to Destroyable features, and T is inferred from the class
     * token passed in.
     */
    public <T extends Destroyable> T getFeature(final Class<T> type);
}
