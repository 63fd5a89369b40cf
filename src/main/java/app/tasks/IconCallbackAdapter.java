/*
 * Turns icon asset callbacks into runners posted to services, so none of the work runs inline on
 * the calling thread. Each runner gets this adapter and reads its shared fields: the icon name,
 * the selector, the loader and the route callback. The icon data and icon list callbacks also pass
 * on their payloads.
 */
package app.tasks;

import com.obsatro.iconassets2.IconDataCallback;
import com.obsatro.iconassets2.IconExtraInfo;
import com.obsatro.iconassets2.IconInfo;
import com.obsatro.iconassets2.IconListCallback;
import com.obsatro.iconassets2.TErrorStatus;
import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.core.TaskContext.ContextServices;
import app.route.manager.IconListsLoader;
import app.route.manager.LocationInfoManager;

import java.util.List;

/**
 * Bridges icon asset callbacks onto the services thread; each callback posts a runner rather than
 * acting inline.
 */
public class IconCallbackAdapter implements IconDataCallback, IconListCallback {
    public final LocationInfoManager.RouteCallbackB callback;
    /**
     * The only non-final field, and the constructor does not set it, so it starts null.
     */
    public IconAssetTask.IconInfo2 iconAsset;
    public final String iconName;
    public final IconListsLoader loader;
    public final ContextServices services;
    public final IconAssetTask.IconInfoSelector selector;

    public IconCallbackAdapter(ContextServices services, String iconName, IconAssetTask.IconInfoSelector selector, IconListsLoader loader, LocationInfoManager.RouteCallbackB callback) {
        this.iconName = iconName;
        this.selector = selector;
        this.loader = loader;
        this.callback = callback;
        this.services = services;
    }

    /**
     * Errors carry no status downstream; only the adapter is passed on.
     */
    @Override
    public void OnError(TErrorStatus status) {
        this.services.post(new CallbackRunner(this));
    }

    @Override
    public void OnIconData(byte[] imageData, IconExtraInfo extraInfo) {
        // Both the image bytes and the extra info go to the runner along with this adapter.
        this.services.post(new IconAssetResultRunnable(this, extraInfo, imageData));
    }

    @Override
    public void OnIconList(List<IconInfo> iconList) {
        // The received list goes to the runner together with this adapter.
        this.services.post(new IconDataRequest(this, iconList));
    }
}
