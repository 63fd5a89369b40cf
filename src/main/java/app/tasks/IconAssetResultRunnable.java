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
        // Without extra info the font colour is 0.
        int fontColor = this.extraInfo != null ? this.extraInfo.fontColor : 0;
        IconAssetTask.IconFormat format = request.query.getFormat();
        IconAssetTask.IconInfo iconInfo = new IconAssetTask.IconInfo(this.iconBytes,
                request.query.getWidth(),
                request.query.getHeight(),
                fontColor,
                (request.query.getFlags() & 0x40) != 0,
                request.query.getDensity(),
                format);
        // The listener must be an IconAssetTaskImpl.IconRequest, or this cast fails.
        IconAssetTaskImpl.IconRequest callback = (IconAssetTaskImpl.IconRequest) request.listener;
        callback.result = iconInfo;
        // hands the filled request back to its owning task for delivery
        callback.post();
    }
}
