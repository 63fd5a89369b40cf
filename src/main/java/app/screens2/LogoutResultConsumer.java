/*
 * Reacts to a Boolean result on the services screen. True opens the logout confirmation dialog as
 * a dialog-category screen through the ScreenHost. False logs out directly, but first offers to
 * remove synced drive data when the stored flag says the data was synced.
 */
package app.screens2;

import android.content.Intent;

import com.obsatro.navui.appkit.LogoutConfirmationDialog;

import app.reporting.ScreenHost;

import java.util.Objects;

public final class LogoutResultConsumer implements io.reactivex.functions.Consumer {
    public final TomTomServicesScreenFragment screen;

    public LogoutResultConsumer(TomTomServicesScreenFragment servicesScreenFragment) {
        this.screen = servicesScreenFragment;
    }

    @Override
    public final void accept(Object o) {
        TomTomServicesScreenFragment servicesScreenFragment = this.screen;
        // A null value throws when it is unboxed in the if below.
        Boolean bool = (Boolean) o;
        Objects.requireNonNull(servicesScreenFragment);
        if (bool) {
            Intent intent = new Intent(LogoutConfirmationDialog.class.getSimpleName());
            intent.addFlags(16777216);
            intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            ScreenHost scrHost = servicesScreenFragment.navigationHost.getViewModel(ScreenHost.class);
            scrHost.startIntent(intent);
            return;
        }
        // The flag defaults to false, so a missing setting goes straight to logOut.
        if (servicesScreenFragment.settings.getBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_DATA_SYNCED", false)) {
            servicesScreenFragment.showMyDriveDataRemovalDialog();
        } else {
            servicesScreenFragment.logOut(false);
        }
    }
}
