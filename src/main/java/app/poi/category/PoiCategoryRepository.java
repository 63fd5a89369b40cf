/*
 * Keeps the latest list of place categories from an RxJava stream and serves them as display
 * descriptions. The constructor subscribes at once, and CategoryListUpdater replaces the cached
 * list on each emission. Every read maps the cached list anew through the registry cache, and
 * execute ends the subscription.
 */
package app.poi.category;

import app.core.Place2.PlaceCategory;
import d.a.a.q0.functional.Lists;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PoiCategoryRepository implements PoiCategoryRepository2 {

    /**
     * Empty until the stream first emits, so getAll returns an empty list before then.
     */
    public final List<PlaceCategory> categories = new ArrayList();
    public final PoiCategoryRegistry mapper;
    public final Observable<List<PlaceCategory>> categoriesStream;
    public final Disposable disposable;

    public PoiCategoryRepository(PoiCategoryRegistry poiCategoryRegistry, Observable<List<PlaceCategory>> observable) {
        this.mapper = poiCategoryRegistry;
        this.categoriesStream = observable;
        this.disposable = observable.subscribe(new CategoryListUpdater(this));
    }

    public final List<PoiCategoryDescription> toModels(List<PlaceCategory> list) {
        return Lists.map(list, new PoiCategoryModelMapper(this.mapper));
    }

    @Override
    public final Observable<List<PoiCategoryDescription>> observeCategories() {
        // Maps the raw stream rather than the cache, so subscribers receive each emission as it
        // arrives.
        return this.categoriesStream.map(new CategoryModelMapper(this));
    }

    @Override
    public final List<PoiCategoryDescription> getAll() {
        return toModels(this.categories);
    }

    @Override
    public PoiCategoryDescription getByCategoryType(PlaceCategory placeCategory) {
        // Scans freshly mapped descriptions in order and returns null when the category is absent.
        for (PoiCategoryDescription poiCategoryDescription : toModels(this.categories)) {
            if (poiCategoryDescription.categoryType == placeCategory) {
                return poiCategoryDescription;
            }
        }
        return null;
    }

    @Override
    public PoiCategoryDescription getByPoiOnMapKey(String settingsKey) {
        for (PoiCategoryDescription poiCategoryDescription : toModels(this.categories)) {
            String poiOnMapCategorySettingsKey = poiCategoryDescription.poiOnMapCategorySettingsKey;
            // Descriptions without a settings key never match, and a null argument matches
            // nothing.
            if (poiOnMapCategorySettingsKey != null && poiOnMapCategorySettingsKey.equals(settingsKey)) {
                return poiCategoryDescription;
            }
        }
        return null;
    }

    @Override
    public void execute() {
        // After this call, the cached categories stay at the last emission.
        this.disposable.dispose();
    }
}
