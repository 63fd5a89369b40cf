/*
 * Serializable state of one update: its UpdateState, download and install sizes, and checks for
 * being installable, up to date, or an upgrade of another UpdateInfo.
 */
package app.map.update;

import java.io.Serializable;

public interface UpdateInfo extends Serializable {
    enum UpdateState {
        UNKNOWN, QUERYING_ERROR, NO_UPDATE_AVAILABLE, AVAILABLE, DOWNLOADING, DOWNLOADING_ERROR,
        DOWNLOADED, INSTALLING, INSTALLING_ERROR, UNINSTALLING
    }

    UpdateState getState();
    boolean isUpgradeOf(UpdateInfo otherUpdateInfo);
    boolean isUpToDate();
    boolean isInstallable();
    long getDownloadSize();
    long getInstallSize();
}
