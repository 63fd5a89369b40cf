/*
 * Serializable value key pairing an int package id with an optional Integer type mask, compared
 * and hashed on both.
 */
package app.map.sigupdate;

import java.io.Serializable;

public final class UpdatePackageId implements Serializable
{
    public final int packageId;
    public final Integer productTypeMask;

    public UpdatePackageId(int packageId, Integer productTypeMask)
    {
        this.packageId = packageId;
        this.productTypeMask = productTypeMask;
    }

    @Override
    public boolean equals(Object other)
    {
        // areEqual treats two null masks as equal, so a null mask matches only another null.
        return this == other || other instanceof UpdatePackageId && this
                .packageId == ((UpdatePackageId) other).packageId
                && kotlin.jvm.internal.Intrinsics.areEqual(this.productTypeMask, ((UpdatePackageId) other).productTypeMask);
    }

    public int hashCode()
    {
        // A null mask adds 0: packageId 2 with mask 5 hashes to 67, with null to 62.
        return this.packageId * 31 + (this.productTypeMask != null ? this.productTypeMask.hashCode() : 0);
    }

    public String toString()
    {
        return "UpdatePackageId(packageId=" + packageId + ", " + "productTypeMask=" + productTypeMask + ")";
    }
}
