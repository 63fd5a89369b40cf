/*
 * Adapts PoiCategoryRepository.toModels to an RxJava Function so that observeCategories can turn
 * each emitted category list into descriptions. An unsupported category makes the mapping throw
 * IllegalArgumentException.
 */
package app.poi.category;

import app.core.Place2.PlaceCategory;
import io.reactivex.functions.Function;

import java.util.List;

public final class CategoryModelMapper implements Function<List<PlaceCategory>, List<PoiCategoryDescription>> {
    public final PoiCategoryRepository repository;

    public CategoryModelMapper(PoiCategoryRepository poiCategoryRepository) {
        this.repository = poiCategoryRepository;
    }

    @Override
    public final List<PoiCategoryDescription> apply(List<PlaceCategory> list) {
        return this.repository.toModels(list);
    }
}
