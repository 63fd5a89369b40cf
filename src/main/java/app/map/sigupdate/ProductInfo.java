/*
 * Serializable value that holds a product's metadata; every field is final and set at
 * construction. Equality and hashing rely only on productId, so two infos with the same id but
 * different names or versions are equal and hash alike. toString lists every field in declaration
 * order.
 */
package app.map.sigupdate;

import java.io.Serializable;

/**
 * This class represents a product
 */

public final class ProductInfo implements Serializable {
    public final int productId;
    public final String productName;
    /**
     * Bit mask read by MapRegion2.supportsVersion and by hasTypeFlag.
     */
    public final int productTypeMask;
    public final int productGroupId;
    public final int baselineMapId;
    public final int ndsDbSupplierId;
    public final int versionId;
    public final int timeStamp;
    public final int diskSize;

    public ProductInfo(int productId, String productName, int productTypeMask, int productGroupId,
                int baselineMapId, int ndsDbSupplierId, int versionId, int timeStamp, int diskSize) {
        this.productId = productId;
        this.productName = productName;
        this.productTypeMask = productTypeMask;
        this.productGroupId = productGroupId;
        this.baselineMapId = baselineMapId;
        this.ndsDbSupplierId = ndsDbSupplierId;
        this.versionId = versionId;
        this.timeStamp = timeStamp;
        this.diskSize = diskSize;
    }

    /**
     * Checks the lowest bit of the product type mask.
     * 
     * @return true if the lowest bit of the type mask is set, else false.
     */
    public boolean hasTypeFlag() {
        // The int mask is widened to long before the AND; example: mask 5 gives true and mask 4
        // gives false.
        return (productTypeMask & 1L) != 0L;

    }

    @Override
    public boolean equals(final Object object) {
        boolean retVal;
        if (object == this) {
            retVal = true;
        } else if (!(object instanceof ProductInfo)) {
            retVal = false;
        } else {
            ProductInfo objProductInfo = (ProductInfo) object;
            retVal = (objProductInfo.productId == productId);
        }
        return retVal;
    }

    @Override
    public int hashCode() {
        // Returning productId directly keeps hashCode consistent with equals, which compares only
        // that field.
        return productId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("productId: ").append(productId);
        builder.append(", productName: ").append(productName);
        builder.append(", productTypeMask: ").append(productTypeMask);
        builder.append(", productGroupId: ").append(productGroupId);
        builder.append(", baselineMapId: ").append(baselineMapId);
        builder.append(", ndsDbSupplierId: ").append(ndsDbSupplierId);
        builder.append(", versionId: ").append(versionId);
        builder.append(", timeStamp: ").append(timeStamp);
        builder.append(", diskSize: ").append(diskSize);
        return builder.toString();
    }
}
