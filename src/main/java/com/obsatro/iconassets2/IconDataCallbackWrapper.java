/*
 * Adapts an IconDataCallback to the native-backed IIconDataCallback. It forwards the result or the
 * error, then asks the owning IconAssets2 to drop the wrapper from its pending list.
 */
package com.obsatro.iconassets2;

public class IconDataCallbackWrapper extends IIconDataCallback {

    private IconDataCallback callback;
    private IconAssets2 assets;

    public IconDataCallbackWrapper(IconDataCallback callback, IconAssets2 assets) {
        this.callback = callback;
        this.assets = assets;
    }

    @Override
    public void OnIconData(byte[] pngData, IconExtraInfo extraInfo) {
        callback.OnIconData(pngData, extraInfo);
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
