/*
 * A function that reports one fixed update status for every package, so every group in
 * groupCatalog gets the same status.
 */
package app.map.update.packages;

import app.map.update.UpdateInfo;
import app.mapupdate2.PackageInfo2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConstantStatusProvider extends Lambda<UpdateInfo.UpdateState> implements Function1<PackageInfo2, UpdateInfo.UpdateState> {
    public final UpdateInfo.UpdateState status;

    public ConstantStatusProvider(UpdateInfo.UpdateState state) {
        super(1);
        this.status = state;
    }

    @Override
    public UpdateInfo.UpdateState invoke(PackageInfo2 packageInfo2) {
        // Rejects a null package even though the package is not used.
        Intrinsics.checkNotNullParameter(packageInfo2, "it");
        return this.status;
    }
}
