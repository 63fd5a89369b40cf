/*
 * Bridges map-install callbacks into an RxJava emitter. Progress and queued events push Unit onto
 * the emitter, so subscribers learn only that something changed and get no details. Started,
 * finished, cancelled, failed and batch events go to ItemNotifier along with this listener and the
 * product, result or batch, and none of them emit on the emitter here.
 */
package app.network.usage;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.ItemNotifier;
import app.map.update.Product;

import io.reactivex.ObservableEmitter;

import java.util.List;

import kotlin.Unit;

public final class MapRegionListener implements MapManagementTask.MapInstallListener {
    public final ObservableEmitter emitter;

    @Override
    public void onInstallProgress(Product mapRegion, int progress) {
        ObservableEmitter emitter = this.emitter;
        Unit unit = Unit.INSTANCE;

        // The progress value and the region are dropped; Unit carries no data.
        emitter.onNext(unit);
    }

    @Override
    public void onInstallQueued(Product mapRegion) {
        ObservableEmitter emitter = this.emitter;
        Unit unit = Unit.INSTANCE;

        emitter.onNext(unit);
    }

    /**
     * Only these forwarded callbacks pass along the install result.
     */
    @Override
    public void onInstallFinished(Product product, MapManagementTask.MapUpdateResult result) {
        ItemNotifier.notifyItemStateChanged(this, product, result);
    }

    @Override
    public void onInstallStarted(Product product) {
        ItemNotifier.notifyItemRemoved(this, product);
    }

    @Override
    public void onInstallCancelled(Product product) {
        ItemNotifier.notifyItemDeselected(this, product);
    }

    @Override
    public void onInstallFailed(Product product, MapManagementTask.MapUpdateResult result) {
        ItemNotifier.notifyItemUpdated(this, product, result);
    }

    @Override
    public void onInstallBatch(List batch) {
        ItemNotifier.notifyListChanged(this, batch);
    }

    public MapRegionListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
