/*
 * Maps one catalog package to an update state from its numeric state field, as a Kotlin
 * one-argument function object. The shared INSTANCE lets callers pass it without allocating. For
 * example, state 1 yields DOWNLOADED and state 7 yields UNKNOWN.
 */
package app.map.update.packages;

import app.map.update.UpdateInfo;
import app.mapupdate2.PackageInfo2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DownloadStateMapper extends Lambda<UpdateInfo.UpdateState> implements Function1<PackageInfo2, UpdateInfo.UpdateState> {

    public static final DownloadStateMapper INSTANCE = new DownloadStateMapper();

    public DownloadStateMapper() {
        // Arity 1 tells the Kotlin lambda base class that this function takes one argument.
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
