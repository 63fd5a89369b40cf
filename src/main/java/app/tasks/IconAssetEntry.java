/*
 * Immutable IconAssetTaskImpl.IconRequest that pairs an icon listener with an asset key and an
 * asset URL.
 */
package app.tasks;

import com.obsatro.navui.taskkit.location.IconAssetTask;

public final class IconAssetEntry implements IconAssetTaskImpl.IconRequest
{
    public IconAssetEntry(IconAssetTask.IconListener listener, String assetKey, String assetUrl)
    {
        icon = listener;
        this.assetKey = assetKey;
        this.assetUrl = assetUrl;
    }

    public final String assetKey;
    public final String assetUrl;
    public final IconAssetTask.IconListener icon;
}
