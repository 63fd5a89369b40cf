/*
 * Action that unregisters the owning controller from two keys of its settings store: the data
 * usage consent key and the My Drive service key. Afterwards, changes to either key no longer
 * reach the controller.
 */
package app.feature.settings;

import app.util.Action;

public final class DataUsageResetAction implements Action {
    public final MyDriveSettingsController controller;

    @Override
    public final void execute() {
        MyDriveSettingsController owner = controller;
        owner.settings.removeListener(owner, "com.obsatro.navui.setting.DataUsageConsent");
        owner.settings.removeListener(owner, "com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED");
    }

    public DataUsageResetAction(MyDriveSettingsController controller) {
        this.controller = controller;
    }
}
