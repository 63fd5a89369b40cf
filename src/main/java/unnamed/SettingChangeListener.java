/*
 * Preference change listener that drives map update cancellation on an
 * UpdateCancellationController. Id 0 ignores which setting changed and calls
 * cancelMobileUpdatesIfNeeded. Id 1 checks the changed key and may cancel updates matched by an
 * OtherRegionsFilter.
 */
package unnamed;

import app.mapupdate.OtherRegionsFilter;
import app.mapupdate.UpdateCancellationController;
import app.settings.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class SettingChangeListener implements PreferenceStore.PreferenceChangeListener {
    public final int id;
    public final Object target;

    public SettingChangeListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // app.settings.PreferenceStore.PreferenceChangeListener
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                Intrinsics.checkNotNullParameter(preferenceStore, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(key, "key");
                UpdateCancellationController updateCancellationController = (UpdateCancellationController) this.target;
                // The value is read from the controller's systemSettings, not from the store that
                // reported the change. A missing key counts as false, so it also triggers
                // cancellation.
                if (!updateCancellationController.systemSettings.getBoolean(key, false)) {
                    updateCancellationController.cancelMatchingUpdates(new OtherRegionsFilter(updateCancellationController));
                }
            } else {
                // Ids other than 0 and 1 throw a NullPointerException.
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(preferenceStore, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(key, "<anonymous parameter 1>");
            UpdateCancellationController.cancelMobileUpdatesIfNeeded((UpdateCancellationController) this.target);
        }
    }
}
