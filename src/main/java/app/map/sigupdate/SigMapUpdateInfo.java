/*
 * Immutable snapshot of one region's map update, built only through the nested Builder because the
 * constructor is private: set the Builder's public fields and call build, which combines
 * partitionId and regionIndex into one RegionProductId. Builder.from reopens an instance for a
 * modified copy. Equality and hashing cover packages, region key, sizes, versions, install
 * duration and reload flag but leave out updateStatus and flag, which isUpgradeOf checks on top of
 * equals.
 */
package app.map.sigupdate;

import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

public final class SigMapUpdateInfo implements UpdateInfo
{
    public final List<UpdatePackageId> packages;
    public final RegionProductId regionId;
    public final long size;
    public final long releaseDateUtc;
    public final int fromVersion;
    public final int newVersion;
    public final UpdateInfo.UpdateState updateStatus;
    public final boolean flag;
    public final int installDuration;
    public final boolean mapReloadRequired;

    private SigMapUpdateInfo(Builder builder)
    {
        regionId = new RegionProductId(builder.partitionId, builder.regionIndex);
        // Keeps the builder's list itself rather than a copy, so adding to that builder's packages
        // after build, or to one from Builder.from, changes this instance too.
        packages = builder.packages;
        size = builder.size;
        releaseDateUtc = builder.releaseDateUtc;
        fromVersion = builder.fromVersion;
        newVersion = builder.newVersion;
        updateStatus = builder.updateStatus;
        flag = builder.flag;
        installDuration = builder.installDuration;
        mapReloadRequired = builder.mapReloadRequired;
    }

    public List<UpdatePackageId> copyPackages()
    {
        // Gives callers a fresh ArrayList they can change without touching this instance's list.
        return new ArrayList<UpdatePackageId>(packages);
    }

    @Override
    public long getDownloadSize()
    {
        return size;
    }

    @Override
    public long getInstallSize()
    {
        return releaseDateUtc;
    }

    @Override
    public boolean isInstallable()
    {
        return flag;
    }

    @Override
    public boolean isUpToDate()
    {
        return mapReloadRequired;
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == this)
            return true;

        if (!(object instanceof SigMapUpdateInfo))
            return false;

        SigMapUpdateInfo another = (SigMapUpdateInfo) object;

        // List equality is element by element and order-sensitive, so the same packages in another
        // order are unequal.
        if (!packages.equals(another.copyPackages()))
            return false;

        if (!regionId.equals(another.regionId))
            return false;
        if (size != another.size)
            return false;
        if (releaseDateUtc != another.releaseDateUtc)
            return false;
        if (fromVersion != another.fromVersion)
            return false;
        if (newVersion != another.newVersion)
            return false;
        if (installDuration != another.installDuration)
            return false;
        if (mapReloadRequired != another.mapReloadRequired)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Starts at 527 and folds in, with multiplier 31, exactly the fields equals compares, so
        // equal objects get equal hashes.
        int hash = 527;

        hash = 31 * hash + packages.hashCode();
        hash = 31 * hash + regionId.hashCode();
        // The cast keeps only the low 32 bits: a size of 4294967297 contributes 1, same as a size
        // of 1.
        hash = 31 * hash + (int) size;
        hash = 31 * hash + (int) releaseDateUtc;
        hash = 31 * hash + fromVersion;
        hash = 31 * hash + newVersion;
        hash = 31 * hash + installDuration;
        hash = 31 * hash + (mapReloadRequired ? 1 : 0);

        return hash;
    }

    @Override
    public UpdateInfo.UpdateState getState()
    {
        return updateStatus;
    }

    @Override
    public boolean isUpgradeOf(UpdateInfo another)
    {
        // Equality comes first, so null or another UpdateInfo type gives false without calling
        // getState; equal fields with a different state also give false.
        return equals(another) && updateStatus == another.getState();
    }

    @Override
    public String toString()
    {
        return "SigMapUpdateInfo[" +
                "packageId=" + packages + ","
                + regionId.toString() + ", " +
                "size=" + size + ", " +
                "installDuration=" + installDuration + ", " +
                "MapReloadRequired=" + mapReloadRequired + ", " +
                "releaseDateUtc=" + releaseDateUtc + ", " +
                "fromVersionNumber=" + fromVersion + ", " +
                "newVersionNumber=" + newVersion + ", " +
                "updateStatus=" + updateStatus + "]";
    }

    /**
     * Mutable holder whose public fields are set directly; defaults are zero, false, null
     * updateStatus and an empty packages list, and each build call yields a new instance over the
     * same list.
     */
    public static class Builder
    {
        public int partitionId;
        public int regionIndex;
        public List<UpdatePackageId> packages = new ArrayList<UpdatePackageId>();
        public long size;
        public long releaseDateUtc;
        public int fromVersion;
        public int newVersion;
        public UpdateInfo.UpdateState updateStatus;
        public boolean flag;
        public int installDuration;
        public boolean mapReloadRequired;

        public static Builder from(SigMapUpdateInfo instance)
        {
            // Copies every field, including the packages reference, so from(x).build() gives a new
            // object sharing x's list.
            Builder builder = new Builder();
            builder.packages = instance.packages;
            builder.partitionId = instance.regionId.regionId;
            builder.regionIndex = instance.regionId.productId;
            builder.size = instance.size;
            builder.releaseDateUtc = instance.releaseDateUtc;
            builder.fromVersion = instance.fromVersion;
            builder.newVersion = instance.newVersion;
            builder.updateStatus = instance.updateStatus;
            builder.flag = instance.flag;
            builder.installDuration = instance.installDuration;
            builder.mapReloadRequired = instance.mapReloadRequired;
            return builder;
        }

        public SigMapUpdateInfo build()
        {
            return new SigMapUpdateInfo(this);
        }
    }
}
