package app.map.download;

import app.map.update.UpdateInfo;

import java.util.EnumSet;

/**
 * Update states in which an update operation is still running.
 */
public final class UpdateStateSets {

    /**
     * Contains DOWNLOADING_ERROR, so a failed download still counts as running and suppresses the
     * update-required state.
     */
    public static final EnumSet<UpdateInfo.UpdateState> ACTIVE_STATES = EnumSet.of(
            UpdateInfo.UpdateState.DOWNLOADING,
            UpdateInfo.UpdateState.INSTALLING,
            UpdateInfo.UpdateState.UNINSTALLING,
            UpdateInfo.UpdateState.DOWNLOADING_ERROR
    );
}
