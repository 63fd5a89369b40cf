/*
 * Reports onboarding map download events (started, cancelled, succeeded, failed) to an analytics
 * listener. Each event is tagged with the map's region id and a size taken from a per-map table.
 * start registers with the TaskContext, and once the context is active it obtains a
 * MapManagementTask and listens to its installs; onFailure and stop release that task again. A
 * size is remembered when a download starts and dropped when the product appears in an install
 * batch. Nothing is logged until start supplies a listener, or while reportingPaused is set.
 */
package app.analytics.events;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.event.Event2;
import app.event.EventListener;
import app.event.Observer;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;
import app.settings.PreferenceStore;
import app.util.ByteUnit;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapDownloadOnboarding implements
    TaskContext.StateListener, MapManagementTask.MapInstallListener, Observer {

    public EventListener analytics;
    public MapManagementTask mapManagement;
    public final TaskContext serviceLocator;
    public final PreferenceStore settings;
    /**
     * Remembered download size per product id; report reads it and uses 0 for a map with no entry.
     */
    public final Map<RegionProductId, Long> downloadSizes = new HashMap<>();
    public boolean analyticsStarted = false;
    /**
     * When true, report logs nothing; start sets it from the onboarding-completed setting, which
     * defaults to false when unset.
     */
    public boolean reportingPaused = false;
    public final PreferenceStore.PreferenceChangeListener settingsListener;

    /**
     * @param serviceLocator the {@link TaskContext} from which to obtain the tasks
     */
    public MapDownloadOnboarding(TaskContext serviceLocator, PreferenceStore settings) {
        this.serviceLocator = serviceLocator;
        this.settings = settings;
        // Created once here, so the same instance is added in start and removed in stop.
        this.settingsListener = new OnboardingSettingListener(this);
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
        // do nothing
    }

    @Override
    public void onSuccess() {
        // Releasing first drops any task obtained earlier, so a repeated onSuccess leaves only the
        // newest task with this install listener.
        releaseMapManagement();
        this.mapManagement = this.serviceLocator.getService(MapManagementTask.class);
        this.mapManagement.addInstallListener(this);
    }

    @Override
    public void onFailure(Boolean recoverable, TaskContext.StateListener.ConnectionLostReason reason) {
        releaseMapManagement();
    }

    @Override
    public void onInstallQueued(Product product) {
        // Without a known download size the map is queried again and the start
        // is reported once the batch has succeeded.
        if (product.getUpdateInfo().getDownloadSize() <= 0) {
            if (mapManagement != null) {
                // If no task is held, the queued map is dropped and no start is ever reported for
                // it.
                mapManagement.applyBatch(new DownloadCallback(product), Collections.singletonList(product));
            }
            return;
        }
        startDownload(product);
    }

    @Override
    public void onInstallBatch(List<Product> maps) {
        for (final Product installed : maps) {
            if (!downloadSizes.containsKey(installed.getId())) {
                continue;
            }
            // Each installed product's entry is removed, so later reports for that map show size
            // 0.
            downloadSizes.remove(installed.getId());
        }
    }

    @Override
    public void onInstallStarted(Product product) {
        // do nothing
    }

    @Override
    public void onInstallProgress(Product product, int i) {
        // do nothing
    }

    @Override
    public void onInstallCancelled(Product product) {
        report(Event2.of(new ActionProperty("Map download cancelled")), product);
    }

    @Override
    public void onInstallFinished(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
        // A failed cancel also finishes here, with its error as the result.
        if (mapUpdateResult == MapManagementTask.MapUpdateResult.SUCCESS) {
            report(Event2.of(new ActionProperty("Map download succeeded")), product);
        }
    }

    @Override
    public void onInstallFailed(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
        report(Event2.of(
            new ActionProperty("Map download failed"),
            new DimensionProperty("Map installation error", mapUpdateResult.name())),
            product);
    }

    public final void startDownload(final Product map) {
        rememberSize(map);
        report(Event2.of(new ActionProperty("Map download started")), map);
    }

    public final void rememberSize(final Product map) {
        downloadSizes.put(map.getId(), map.getUpdateInfo().getDownloadSize());
    }

    public final void report(Event2 event, Product map) {
        if (analytics != null && !reportingPaused) {
            // The event gets the Onboarding category and label and two dimensions: the remembered
            // size divided by ByteUnit.MEGA.bytes, and the region id. A map with no entry reports
            // size 0.
            analytics.logEvent(event.copyWith(
                new CategoryProperty("Onboarding"),
                new LabelProperty("Onboarding"),
                new DimensionProperty(
                    "Map size",
                    String.valueOf(
                        (downloadSizes.containsKey(map.getId()) ? downloadSizes.get(map.getId()) : 0L)
                            / ByteUnit.MEGA.bytes)),
                new DimensionProperty("Map name", String.valueOf(map.getId().regionId))));
        }
    }

    public final void releaseMapManagement() {
        if (mapManagement == null) {
            return;
        }

        mapManagement.removeInstallListener(this);
        mapManagement.release();
        mapManagement = null;
    }

    @Override
    public void start(final EventListener analytics) {
        if (analyticsStarted) {
            return;
        }

        this.analytics = analytics;
        serviceLocator.addListener(this);
        // The listener is registered before this check, and a context that is already active is
        // handled at once by calling onSuccess directly.
        if (serviceLocator.isActive()) {
            onSuccess();
        }

        settings.addListener(
            settingsListener,
            "com.obsatro.navui.setting.MOBILE_ONBOARDING_FLOW_COMPLETED");
        reportingPaused = settings.getBoolean(
            "com.obsatro.navui.setting.MOBILE_ONBOARDING_FLOW_COMPLETED",
            false);
        // Set only after registration, so the guard at the top makes a second start return without
        // registering anything twice.
        analyticsStarted = true;
    }

    @Override
    public void stop() {
        if (!analyticsStarted) {
            return;
        }

        serviceLocator.removeListener(this);
        releaseMapManagement();
        settings.removeListener(
            settingsListener,
            "com.obsatro.navui.setting.MOBILE_ONBOARDING_FLOW_COMPLETED");
        analyticsStarted = false;
    }

    public final class DownloadCallback implements MapManagementTask.MapUpdateBatchListener {
        public final Product map;
        // the start of the download is reported only once
        public boolean reported = false;

        public DownloadCallback(Product product) {
            map = product;
        }

        @Override
        public void onBatchFinished(List<Product> list, MapManagementTask.MapUpdateResult mapUpdateResult) {
            // A failed batch leaves reported false, so a later successful batch on the same
            // callback can still report.
            if (mapUpdateResult != MapManagementTask.MapUpdateResult.SUCCESS || reported) {
                return;
            }
            for (Product product : list) {
                if (this.map.getId().equals(product.getId())) {
                    startDownload(product);
                    break;
                }
            }
            // Set after any successful batch, even one that lacked this map, so no later batch
            // reports it.
            reported = true;
        }
    }
}
