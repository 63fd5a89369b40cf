/*
 * Shows a suggestion asking the user to install downloaded map updates once the update state of
 * every installed region is known. The constructor registers a region listener on the given task
 * and tracks, in pendingActions, a MapManagementCleanup that removes it. Each result either
 * returns early, leaving the listener in place, or gathers installable downloads, may show the
 * suggestion, and then runs pendingActions so that the listener is removed. execute runs the same
 * cleanup, so an owner can stop listening before any result arrives.
 */
package app.maps.ui;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.mapappkit.CorruptMapRegionScreen;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.context.AppContext;
import app.context.ScreenComponent;
import app.map.update.Marker2;
import app.map.update.Product;
import app.map.update.UpdateInfo;
import app.map.sigupdate.CategorizedMapRegions;
import app.install.InstallCancelAction;
import app.reporting.Destroyable;
import app.reporting.ScreenHost;
import app.reporting.SuggestionController;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.Preconditions;
import app.screen.NavUtils;
import app.ui.descriptor.string.ResourceStringDescriptor;

import java.util.ArrayList;
import java.util.List;

public final class NorneLixNotifier implements Action {
    public final CompositeReleasable pendingActions;

    public NorneLixNotifier(final MapAppContext mapAppContext, final MapManagementTask mapManagementTask) {
        this.pendingActions = new CompositeReleasable();
        final MapManagementTask.MapRegionListener regionListener = new MapManagementTask.MapRegionListener() {
            @Override
            public final void onRegionResult(Marker2 mapRegions, MapManagementTask.MapUpdateResult result) {
                CategorizedMapRegions categorizedMapRegions = (CategorizedMapRegions) mapRegions;
                List<Product> installedRegions = categorizedMapRegions.installedRegions;
                // Wait for a later result while the update state of an installed region is still unknown
                for (Product product : installedRegions) {
                    UpdateInfo info = product.getUpdateInfo();
                    if (info.getState() == UpdateInfo.UpdateState.UNKNOWN) {
                        return;
                    }
                }
                // Only downloaded updates whose info reports them as installable are offered.
                Iterable downloadedUpdates = categorizedMapRegions.downloadedUpdates;
                ArrayList<Product> readyToInstall = new ArrayList<>();
                for (Object item : downloadedUpdates) {
                    Product product = (Product) item;
                    UpdateInfo info = product.getUpdateInfo();
                    if (info.isInstallable()) {
                        readyToInstall.add(product);
                    }
                }
                AppContext appContext = mapAppContext.appContext;
                Destroyable component = appContext.getSystemPort().getComponent(ScreenHost.class);
                ScreenComponent currentScreen = ((ScreenHost) component).getCurrentScreen();
                // No suggestion is shown when nothing is installable or while
                // CorruptMapRegionScreen is current, but the cleanup below still runs.
                if (!readyToInstall.isEmpty() && !(currentScreen instanceof CorruptMapRegionScreen)) {
                    AppContext context = mapAppContext.appContext;
                    Preconditions.requireNonNull(context);
                    // With transient mode off, the suggestion stays up until it is dismissed;
                    // dismissal runs InstallCancelAction with the collected products.
                    context.getSystemPort().getComponent(SuggestionController.class).getSnapshot()
                            .setMessage(R.string.navui_map_updates_ready)
                            .setActionButtonText(new ResourceStringDescriptor(R.string.navui_installLabel, new Object[0]))
                            .setOnDismissListener(new InstallCancelAction(mapAppContext, readyToInstall))
                            .setTransientMode(false)
                            .setIcon(NavUtils.resolveAttrResourceId(context.getSystemPort().getContext(),
                                    R.attr.navui_update_available_to_install))
                            .build()
                            .show();
                }
                // Removes this listener after any result that gets past the unknown-state check,
                // whether or not a suggestion was shown.
                NorneLixNotifier.this.pendingActions.execute();
            }
        };
        // The cleanup is tracked before the listener is registered, so the release step already
        // exists by the time a callback runs it.
        pendingActions.track(new MapManagementCleanup(mapManagementTask, this, regionListener));
        mapManagementTask.addRegionListener(regionListener);
    }

    @Override
    public void execute() {
        this.pendingActions.execute();
    }
}
