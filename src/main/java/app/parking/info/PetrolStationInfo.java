/*
 * Immutable view of a petrol station's fuel list and opening status, with value equality over
 * both. hasAnyInfo reports whether either part has something to show, relying on
 * OpenCloseInfo.isStatusDisplayable for the status.
 */
package app.parking.info;

import android.content.Context;

import app.navview.FuelInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PetrolStationInfo {
    /**
     * Stored as passed, so equality and hashing reflect the list's contents at the moment they are
     * called.
     */
    public final List<FuelInfo> fuelInfoList;
    public final OpenCloseInfo openCloseInfo;


    public PetrolStationInfo(List<FuelInfo> fuelInfoList, OpenCloseInfo openCloseInfo) {
        Intrinsics.checkNotNullParameter(fuelInfoList, "fuelInfoList");
        Intrinsics.checkNotNullParameter(openCloseInfo, "openCloseInfo");

        this.fuelInfoList = fuelInfoList;
        this.openCloseInfo = openCloseInfo;
    }

    /**
     * Any non-empty fuel list gives true; with an empty list the result rests on the status alone.
     * For example, an empty list with OpenCloseInfo.EMPTY gives false.
     */
    public final boolean hasAnyInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return !this.fuelInfoList.isEmpty() || this.openCloseInfo.isStatusDisplayable(context);
    }

    public boolean equals(Object other) {
        return this == other ||
                other instanceof PetrolStationInfo && Intrinsics.areEqual(fuelInfoList, ((PetrolStationInfo)other).fuelInfoList) && Intrinsics.areEqual(openCloseInfo, ((PetrolStationInfo)other).openCloseInfo);
    }

    public int hashCode() {
        int hash = this.fuelInfoList.hashCode();
        return 31 * hash + this.openCloseInfo.hashCode();
    }

    public String toString() {
        return "PetrolStationInfo(fuelInfoList=" + this.fuelInfoList + ", openCloseInfo=" + this.openCloseInfo + ')';
    }
}
