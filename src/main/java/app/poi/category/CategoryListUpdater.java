/*
 * Receives each category list emitted by the stream that PoiCategoryRepository subscribes to, and
 * mirrors it into the repository's cached list.
 */
package app.poi.category;

import app.core.Place2.PlaceCategory;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class CategoryListUpdater implements Consumer<List<PlaceCategory>> {
    public final PoiCategoryRepository repository;

    public CategoryListUpdater(PoiCategoryRepository poiCategoryRepository) {
        this.repository = poiCategoryRepository;
    }

    @Override
    public final void accept(List<PlaceCategory> categories) {
        // Clearing first makes the cache hold only the latest emission, so an empty emission
        // leaves it empty.
        this.repository.categories.clear();
        this.repository.categories.addAll(categories);
    }
}
