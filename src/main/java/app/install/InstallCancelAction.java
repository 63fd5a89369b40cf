/*
 * Dismiss listener that cancels its dialog and then opens the map progress screen in the install
 * phase for the regions given at construction, passing false as the last argument.
 */
package app.install;

import com.obsatro.navui.mapappkit.ProgressScreen;

import app.maps.ui.MapAppContext;
import app.maps.ui.MapManagementUtils;
import app.dialog.Dialog;

import java.util.List;

/**
 * Cancels the dialog and shows the install progress screen for the regions
 */
public final class InstallCancelAction implements Dialog.DismissListener
{
    public InstallCancelAction(final MapAppContext host, final List regions)
    {
        this.host = host;
        this.regions = regions;
    }

    @Override
    public final void onDismiss(final Dialog dialog)
    {
        final MapAppContext host = this.host;
        final List regions = this.regions;

        // The dialog is cancelled first, so it is closed before the progress screen opens.
        dialog.cancel();
        MapManagementUtils.showMapProgressScreen(host, regions, ProgressScreen.ProgressPhase.INSTALL, false);
    }

    public final MapAppContext host;

    public final List regions;
}
