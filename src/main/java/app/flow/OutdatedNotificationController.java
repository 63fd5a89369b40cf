/*
 * Shows and hides the app-outdated toast as settings change, holding at most one toast in the
 * toast field. The settings listener shows the toast while the outdated flag is set and the
 * presented flag is not, and dismisses it otherwise. The toast's show and dismiss listeners write
 * the presented flag back through the system port.
 */
package app.flow;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.dialog.Dialog;
import app.reporting.SuggestionController;
import app.settings.NavigationHost;
import app.settings.SettingsStore;

public class OutdatedNotificationController {
    public Dialog toast;
    public final NavigationHost toastService;
    public final SettingsStore.SettingChangeListener pubSubListener = new SettingsStore.SettingChangeListener() {
        @Override
        public void onValueChanged(SettingsStore settingsStore, String property) {
            // Both flags default to false, so when the settings are missing the toast is
            // dismissed.
            if (settingsStore.getBoolean("com.obsatro.mobile.pubsub.MOBILE_APP_OUTDATED", false) && !settingsStore.getBoolean("com.obsatro.mobile.pubsub.MOBILE_APP_OUTDATED_INFORMATION_PRESENTED", false)) {
                OutdatedNotificationController.this.showToast();
            } else {
                OutdatedNotificationController.this.dismissToast();
            }
        }
    };

    public OutdatedNotificationController(AppContext appContext) {
        this.toastService = appContext.getSystemPort();
    }

    public final void dismissToast() {
        Dialog dialog = this.toast;
        if (dialog != null) {
            dialog.cancel();
            this.toast = null;
        }
    }

    public final void showToast() {
        Dialog dialog = this.toast;
        if (dialog != null) {
            dialog.cancel();
        }
        // Any earlier toast is cancelled just above before the field is replaced, so the old one
        // is not left showing without a reference.
        this.toast = this.toastService.getViewModel(SuggestionController.class).getSnapshot().setMessage(R.string.mobile_app_outdated_notification_primary_message).setSecondaryMessageRes(R.string.mobile_app_outdated_notification_secondary_message).setOnDismissListener(new AppOutdatedToastAction(this)).setOnShowListener(new OutdatedPresentedListener(this)).setTransientMode(false).build();
        this.toast.show();
    }
}
