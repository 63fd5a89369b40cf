package app.tasks;

import com.obsatro.iconassets2.IconExtraInfo;
import com.obsatro.navui.taskkit.location.IconAssetTask;

/** Encapsulates the result of an icon request. */
public final class IconAssetResultRunnable implements Runnable {
    public final IconCallbackAdapter request;

    public final IconExtraInfo extraInfo;

    public final byte[] iconBytes;

    public IconAssetResultRunnable(final IconCallbackAdapter request, final IconExtraInfo extraInfo, final byte[] iconBytes) {
        this.request = request;
        this.extraInfo = extraInfo;
        this.iconBytes = iconBytes;
    }

    @Override
    public final void run() {
        IconCallbackAdapter request = this.request;
        // The chosen icon's accessors: getFlags is its width, getIndex its height, getScale its
        // usage mask (IconDetails).
        IconAssetTask.IconInfo2 icon = request.iconAsset;
        IconAssetTask.IconData iconData = new IconAssetTask.IconData(this.iconBytes,
                icon.getFlags(),
                icon.getIndex(),
                icon.getDensity().ordinal(),
                (icon.getScale() & 0x40) != 0,
                request.iconName,
                icon.getRect());
        // The callback must be an IconAssetTaskImpl.IconAssetCallback, or this cast fails.
        IconAssetTaskImpl.IconAssetCallback callback = (IconAssetTaskImpl.IconAssetCallback) request.callback;
        // hands the filled request back to its owning task for delivery
        callback.postResult(iconData);
    }
}
