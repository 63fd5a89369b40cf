/*
 * Adapts an IconListCallback to the native-backed IIconListCallback. It forwards the list or the
 * error, then asks the owning IconAssets2 to drop the wrapper from its pending list.
 */
package com.obsatro.iconassets2;

import java.util.List;

public class IconListCallbackWrapper extends IIconListCallback {

    private IconListCallback callback;
    private IconAssets2 assets;

    public IconListCallbackWrapper(IconListCallback callback, IconAssets2 assets) {
        this.callback = callback;
        this.assets = assets;
    }

    @Override
    public void OnIconList(List<IconInfo> iconList) {
        callback.OnIconList(iconList);
        release();
    }

    @Override
    public void OnError(TErrorStatus error) {
        callback.OnError(error);
        release();
    }

    /**
     * Clearing assets makes this run only once, so a second result or error does not remove again.
     */
    private void release() {
        if (assets != null) {
            assets.removeCallbackWrapper(this);
            assets = null;
        }
    }
}
