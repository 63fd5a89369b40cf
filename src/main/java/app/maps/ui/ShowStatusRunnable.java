package app.maps.ui;

import com.obsatro.navui.mapappkit.NotifyMapStatusChangedScreen;

/**
 * Runnable that either opens the apply-update screen or shows the installed status and
 * schedules the dismissal of the parent screen.
 */
public final class ShowStatusRunnable implements Runnable {

    public final boolean installed;

    public final MapInstallProgressPresenter screen;

    public ShowStatusRunnable(MapInstallProgressPresenter mapInstallProgressPresenter, boolean installed) {
        this.screen = mapInstallProgressPresenter;
        this.installed = installed;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MapInstallProgressPresenter mapInstallProgressPresenter = this.screen;
        // An install that still needs applying opens the apply-update screen instead of
        // dismissing.
        if (this.installed) {
            MapManagementUtils.showApplyUpdateScreen(mapInstallProgressPresenter.mapAppContext, true, true);
        } else {
            mapInstallProgressPresenter.sendStatusIntent(NotifyMapStatusChangedScreen.MapStatus.INSTALLED);
            mapInstallProgressPresenter.parentScreen.scheduleDismiss();
        }
    }
}
