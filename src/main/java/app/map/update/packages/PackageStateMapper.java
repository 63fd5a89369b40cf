/*
 * Translates a package's numeric state into AVAILABLE, DOWNLOADED or UNKNOWN, exposed as a shared
 * Kotlin function object that UninstallCatalogHandler passes to buildUpdateInfos. The mapping
 * matches DownloadStateMapper case for case: state 0 gives AVAILABLE and -1 gives UNKNOWN.
 */
package app.map.update.packages;

import app.map.update.UpdateInfo;
import app.mapupdate2.PackageInfo2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PackageStateMapper extends Lambda<UpdateInfo.UpdateState> implements Function1<PackageInfo2, UpdateInfo.UpdateState> { 
    public static final PackageStateMapper INSTANCE = new PackageStateMapper();

    public PackageStateMapper() {
        // One declared parameter for the Kotlin lambda base class.
        super(1);
    }

    @Override
    public UpdateInfo.UpdateState invoke(final PackageInfo2 updatePackage) {
        // WelneNix package state: 0 is available, 1 is downloaded, anything else is unknown.
        short state = updatePackage.state;
        UpdateInfo.UpdateState updateState;
        if (state == 0) {
            updateState = UpdateInfo.UpdateState.AVAILABLE;
        } else if (state == 1) {
            updateState = UpdateInfo.UpdateState.DOWNLOADED;
        } else {
            updateState = UpdateInfo.UpdateState.UNKNOWN;
        }
        return updateState;
    }
}
