package com.obsatro.navui.sigtaskkit.managers;

import app.route.manager.IconListsLoader;
import app.route.manager.LocationInfoManager;
import app.tasks.IconAssetTaskImpl;

/**
 * Hands the outcome of an icon list load to the icon task's result notifier: with icons found the
 * notifier delivers the local asset key, otherwise the asset url.
 */
public final class IconDataCallbackAdapter implements IconListsLoader.LoadListener {
    public final LocationInfoManager.RouteCallbackC callback;

    public IconDataCallbackAdapter(final LocationInfoManager.RouteCallbackC callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(final boolean hasIcons) {
        final IconAssetTaskImpl.IconResultNotifier notifier = (IconAssetTaskImpl.IconResultNotifier) callback;
        notifier.useLocalized = hasIcons;
        notifier.run();
    }
}
