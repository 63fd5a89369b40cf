/*
 * Clears the owning screen's banner list whenever a setting change is reported and the
 * MY_DRIVE_ACTIVATED_IN_PAST flag reads true.
 */
package app.screens2;

import app.settings.PreferenceStore;

public final class MyDriveSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final MyPlacesScreen2 screen;

    public MyDriveSettingListener(MyPlacesScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String str) {
        MyPlacesScreen2 screen = this.screen;
        // The changed key is ignored and the flag is reread on every change; a missing flag
        // defaults to true, so the list is cleared.
        if (screen.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_ACTIVATED_IN_PAST", true)) {
            screen.bannerList.clear();
        }
    }
}
