/*
 * Maps a task-context state flag to an address lookup for one item. When the flag is true, it
 * searches the item's one-line address text, maps each PlaceResult to its parent and emits them as
 * one list. When the flag is false, it emits nothing.
 */
package app.search.mobile;

import app.core.TaskContext;
import app.core.result.PlaceResult;
import app.map.cache.MapCacheStore;
import app.search2.LocationSearchObservable;
import app.util.SettingsStore;

public final class PreviewAddressStep implements io.reactivex.functions.Function {
    public final MapCacheStore item;
    public final TaskContext services;

    public PreviewAddressStep(TaskContext taskContext, MapCacheStore item) {
        this.services = taskContext;
        this.item = item;
    }

    @Override
    public final Object apply(Object obj) {
        TaskContext taskContext = this.services;
        SettingsStore settingsStore = this.item;
        // A new search starts for each true value. ResolveAddressesStep keeps only the first
        // result through take(1).
        return ((Boolean) obj).booleanValue() ? new LocationSearchObservable(taskContext, (String) settingsStore.getTyped("One line text address")).map(PlaceResult::getParent).toList().toObservable() : io.reactivex.internal.operators.observable.ObservableEmpty.INSTANCE;
    }
}
