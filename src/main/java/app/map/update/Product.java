/*
 * Serializable description of one map product: its current and latest update info, install and
 * download flags, free, purchased and optional flags, size, name and RegionProductId.
 */
package app.map.update;

import java.io.Serializable;

public interface Product extends Serializable {
    UpdateInfo getUpdateInfo();
    boolean supportsVersion(long version);
    boolean isInstalled();
    boolean isDownloaded();
    long getUpdateTime();
    UpdateInfo getLatestUpdate();
    boolean isFree();
    long getSize();
    String getName();
    boolean isPurchased();
    boolean isOptional();
    RegionProductId getId();
}
