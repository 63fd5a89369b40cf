/*
 * Starts downloads for a list of map products in one of two ways. downloadWithWarning reads the
 * non-Wi-Fi warning setting and the Wi-Fi state, then either dispatches an intent for the no-Wi-Fi
 * confirmation screen carrying the list and the flow intents, or calls startDownload directly.
 * startDownload first updates navigation: it refreshes the current screen in place, or resets the
 * screen host onto the download-and-install screen tracking the products. It then passes the
 * distinct ids of the AVAILABLE or DOWNLOADED products to a new UpdateRegionsTask.
 */
package app.maps.ui;

import android.content.Intent;
import android.os.Bundle;

import com.obsatro.navui.mapappkit.DownloadAndInstallScreen;
import com.obsatro.navui.mapappkit.NoWifiDownloadConfirmationScreen;
import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.context.ScreenComponent;
import d.a.a.route.visibility.HiddenVisibility;
import app.map.download.RegionDownloadManager;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import app.core.TaskContext;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;
import app.util.BundleHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Starts map region downloads, warning first when Wi-Fi is not active.
 */
public final class MapDownloadLauncher {

    public static final void startDownload(MapAppContext mapAppContext,
            List<? extends Product> regionsToDownload) {
        NavigationHost systemPort;
        TaskContext taskKit;
        systemPort = mapAppContext.appContext.getSystemPort();
        taskKit = mapAppContext.appContext.getTaskKit();

        boolean paused;

        UpdateNode rootRegion = ((RegionDownloadManager) mapAppContext.getGlobalState()).rootRegion;
        // A missing root region counts as not paused, so the else branch then attaches the
        // download screen.
        paused = rootRegion != null ? rootRegion.isPaused() : false;

        ScreenHost screenHost = systemPort.getComponent(ScreenHost.class);
        // The current screen is refreshed in place only when downloads are paused and there is no
        // back stack; paused with a back stack still goes to the download screen.
        if (paused && !screenHost.canGoBack()) {
            final ScreenComponent scr = screenHost.getCurrentScreen();
            // The host may report no current screen, in which case nothing is refreshed.
            if (scr != null) {
                scr.refresh();
            }
        } else {
            Bundle bundle = new Bundle();
            // The products are copied into a HashSet, so the bundle holds a serializable
            // collection without duplicates for the screen to track.
            bundle.putSerializable("install-region-screen-regions-to-track", new HashSet<Product>(regionsToDownload));

            screenHost = systemPort.getComponent(ScreenHost.class);
            // The navigator names the screen by its simple class name and is attached before reset
            // is called on the same host.
            screenHost.attachNavigator(new BundleHolder(DownloadAndInstallScreen.class.getSimpleName(),
                    bundle, HiddenVisibility.HIDDEN, HiddenVisibility.HIDDEN, null));
            screenHost.reset();
        }

        // Only AVAILABLE or DOWNLOADED products are queued; for example a DOWNLOADING or
        // NO_UPDATE_AVAILABLE product is still tracked by the screen above but is not sent to the
        // task.
        List<Product> packaged = new ArrayList<>();
        for (Product mapRegion : regionsToDownload) {
            UpdateInfo updateInfo = mapRegion.getUpdateInfo();
            if (updateInfo.getState() == UpdateInfo.UpdateState.AVAILABLE ||
                    mapRegion.getUpdateInfo().getState() == UpdateInfo.UpdateState.DOWNLOADED) {
                packaged.add(mapRegion);
            }
        }
        // The initial capacity is the size of the filtered list.
        Collection<RegionProductId> c = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(packaged, 10));
        for (Product mapRegion : packaged) {
            c.add(mapRegion.getId());
        }
        // distinct drops repeated ids and keeps first-seen order, so two products sharing an id
        // are queued once.
        List _regions = kotlin.collections.CollectionsKt.distinct(c);
        UpdateRegionsTask updateRegionsService = taskKit.newTask(UpdateRegionsTask.class);
        updateRegionsService.setRegions(_regions);
        // The task is released right after its regions are set; no reference to it is kept here.
        updateRegionsService.release();
    }

    public static final void downloadWithWarning(MapAppContext mapAppContext, List<? extends Product> regionsToDownload,
            Intent startOfFlowIntent, Intent forwardsTo) {
        NavigationHost systemPort;
        boolean warnOnNonWifi;
        SystemNetworkObservable netObservable;
        boolean wifiActive;
        systemPort = mapAppContext.appContext.getSystemPort();
        PreferenceStore settings = systemPort.getSettings("com.obsatro.navui.settings");
        // The setting defaults to true, so the warning is on when no value is stored.
        warnOnNonWifi = settings.getBoolean("com.obsatro.navui.setting.non.wifi.map.download.warning", true);
        netObservable = systemPort.getService(SystemNetworkObservable.class);
        wifiActive = netObservable.isWifiActive();
        // The Wi-Fi state is read before refresh, so the decision uses the value observed before
        // refreshing.
        netObservable.refresh();

		boolean result = false;
	    // The warning is used only when Wi-Fi is inactive and the setting is on; with Wi-Fi off
	    // and the setting false, the download starts at once.
	    if ((!wifiActive && warnOnNonWifi)) {
			result = true;
		}

        if (result) {
            final Intent noWifiIntent;
            noWifiIntent = new Intent(NoWifiDownloadConfirmationScreen.class.getSimpleName());
            noWifiIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The list is copied into an ArrayList extra, and the start-of-flow intent is always
            // attached; forwardsTo is added only when it is non-null.
            noWifiIntent.putExtra("navui-map-region-list", new ArrayList(regionsToDownload));
            noWifiIntent.putExtra("navui-start-download-flow-intent", startOfFlowIntent);

            if (forwardsTo != null) {
                noWifiIntent.putExtra("forwardsTo", forwardsTo);
            }

            mapAppContext.dispatchIntent(noWifiIntent);
        } else {
            // This is the same path taken when no warning is needed.
            startDownload(mapAppContext, regionsToDownload);
        }
    }

}
