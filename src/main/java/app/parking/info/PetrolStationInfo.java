package app.parking.info;

import android.content.Context;

import app.navview.FuelInfo;

import o0.v.c.k;

import java.util.List;

/**
 * Fuel prices and opening state for a petrol station; both fields are required.
 */
public final class PetrolStationInfo {
    public final List<FuelInfo> fuelInfoList;
    public final OpenCloseInfo openCloseInfo;


    public PetrolStationInfo(List<FuelInfo> fuelInfoList, OpenCloseInfo openCloseInfo) {
        k.e(fuelInfoList, "fuelInfoList");
        k.e(openCloseInfo, "openCloseInfo");

        this.fuelInfoList = fuelInfoList;
        this.openCloseInfo = openCloseInfo;
    }

    /**
     * Resolves strings through the context when the fuel list is empty.
     */
    public final boolean hasAnyInfo(Context context) {
        k.e(context, "context");
        // Any fuel entry is enough; otherwise it falls back to whether the open status can be
        // shown.
        return !this.fuelInfoList.isEmpty() || this.openCloseInfo.isStatusDisplayable(context);
    }

    public boolean equals(Object other) {
        return this == other ||
                other instanceof PetrolStationInfo && k.a(fuelInfoList, ((PetrolStationInfo)other).fuelInfoList) && k.a(openCloseInfo, ((PetrolStationInfo)other).openCloseInfo);
    }

    public int hashCode() {
        int hash = this.fuelInfoList.hashCode();
        return 31 * hash + this.openCloseInfo.hashCode();
    }

    public String toString() {
        return "PetrolStationInfo(fuelInfoList=" + this.fuelInfoList + ", openCloseInfo=" + this.openCloseInfo + ')';
    }
}
