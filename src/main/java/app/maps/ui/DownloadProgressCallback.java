/*
 * Holds a region list and a cancel flag. When given a MapManagementPresenter, it shows the map
 * progress screen in its download phase for those regions.
 */
package app.maps.ui;

import com.obsatro.navui.mapappkit.ProgressScreen;

import app.data.ValueConsumer;

import java.util.List;

public final class DownloadProgressCallback implements ValueConsumer {
    public final boolean allowCancel;
    public final List regions;

    @Override
    public final void accept(Object presenter) {
        MapManagementUtils.showMapProgressScreen(((MapManagementPresenter) presenter).mapContext, this.regions, ProgressScreen.ProgressPhase.DOWNLOAD, this.allowCancel);
    }

    public DownloadProgressCallback(List regions, boolean allowCancel) {
        this.regions = regions;
        this.allowCancel = allowCancel;
    }
}
