/*
 * A shared consumer that resets the search in a city selection view; CitySelectionScreen applies
 * INSTANCE when the keyboard button is clicked.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavCitySelectionView;

import app.data.ValueConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class ViewResetHandler<T> implements ValueConsumer<NavCitySelectionView> {

    public static final ViewResetHandler INSTANCE = new ViewResetHandler<>();

    @Override
    public void accept(NavCitySelectionView it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.resetSearch();
    }
}
