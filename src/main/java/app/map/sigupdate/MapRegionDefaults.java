/*
 * Holds two shared update-info constants, each built once in the static initializer. Both use
 * minimum values for partition, size, release date and version, and they differ only in their
 * update state: NO_UPDATE_AVAILABLE versus UNKNOWN.
 */
package app.map.sigupdate;

import app.map.update.UpdateInfo;

public final class MapRegionDefaults {

    public static final SigMapUpdateInfo NO_UPDATE_INFO;
    public static final SigMapUpdateInfo UNKNOWN_INFO;

    static {
        SigMapUpdateInfo.Builder noUpdateBuilder = new SigMapUpdateInfo.Builder();
        noUpdateBuilder.partitionId = Integer.MIN_VALUE;
        noUpdateBuilder.size = Long.MIN_VALUE;
        noUpdateBuilder.releaseDateUtc = Long.MIN_VALUE;
        noUpdateBuilder.newVersion = Integer.MIN_VALUE;
        noUpdateBuilder.updateStatus = UpdateInfo.UpdateState.NO_UPDATE_AVAILABLE;
        NO_UPDATE_INFO = noUpdateBuilder.build();

        // UNKNOWN_INFO is the default that MapRegionBuilder uses for both update infos.
        SigMapUpdateInfo.Builder unknownBuilder = new SigMapUpdateInfo.Builder();
        unknownBuilder.partitionId = Integer.MIN_VALUE;
        unknownBuilder.size = Long.MIN_VALUE;
        unknownBuilder.releaseDateUtc = Long.MIN_VALUE;
        unknownBuilder.newVersion = Integer.MIN_VALUE;
        unknownBuilder.updateStatus = UpdateInfo.UpdateState.UNKNOWN;
        UNKNOWN_INFO = unknownBuilder.build();
    }


}
