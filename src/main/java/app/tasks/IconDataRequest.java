/*
 * Picks one icon from a list of IconInfo and either asks for that icon's data or reports that none
 * was chosen. Each IconInfo is wrapped in an IconDetails, the adapter's selector chooses one, and
 * the adapter stores the choice and also serves as the callback for the data request.
 */
package app.tasks;

import com.obsatro.iconassets2.IconInfo;
import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.route.manager.IconListsLoader;

import java.util.ArrayList;
import java.util.List;

public final class IconDataRequest implements Runnable {
    public final IconCallbackAdapter adapter;

    public final List iconInfos;

    public IconDataRequest(IconCallbackAdapter adapter, List iconInfos) {
        this.adapter = adapter;
        this.iconInfos = iconInfos;
    }

    @Override
    public final void run() {
        IconCallbackAdapter adapter = this.adapter;
        List iconInfos = this.iconInfos;
        ArrayList icons = new ArrayList();

        for (Object item : iconInfos) {
            IconInfo iconInfo = (IconInfo) item;
            icons.add(new IconDetails(iconInfo));
        }

        // The choice is stored on the adapter before GetIconData is called, and the same adapter
        // is passed to that call as its callback.
        IconAssetTask.IconInfo2 bestIcon = adapter.selector.select(icons);
        adapter.iconAsset = bestIcon;
        if (bestIcon != null) {
            IconListsLoader loader = adapter.loader;
            String name = adapter.iconName;
            // The data is requested by the adapter's icon name, at the chosen icon's height in
            // pixels.
            Integer size = bestIcon.getHeightPx();
            loader.iconAssets.GetIconData(name, size.intValue(), adapter);
        } else {
            // When the selector returns null, a null result is posted through the adapter's
            // callback, which must be an IconAssetCallback for this cast to succeed.
            IconAssetTaskImpl.IconAssetCallback callback = (IconAssetTaskImpl.IconAssetCallback) adapter.callback;
            callback.postResult(null);
        }
    }
}
