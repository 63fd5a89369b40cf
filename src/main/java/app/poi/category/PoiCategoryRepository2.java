/*
 * Contract for looking up category descriptions by map settings key or by category, listing them
 * all, and observing the list as an RxJava stream; lookups may return null.
 */
package app.poi.category;

import app.core.Place2.PlaceCategory;
import app.util.Action;

import java.util.List;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PoiCategoryRepository2 extends Action {

    @Nullable
    PoiCategoryDescription getByPoiOnMapKey(String poiOnMapKey);

    @Nullable
    PoiCategoryDescription getByCategoryType(@NotNull PlaceCategory categoryType);

    @NotNull
    List<PoiCategoryDescription> getAll();

    @NotNull
    Observable<List<PoiCategoryDescription>> observeCategories();

}
