/*
 * A shared consumer that opens the keyboard in a city selection view's header; CitySelectionScreen
 * passes INSTANCE to ifPresent when it starts.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavCitySelectionView;

import app.data.ValueConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderResetHandler<T> implements ValueConsumer<NavCitySelectionView> {

    public static final HeaderResetHandler INSTANCE = new HeaderResetHandler<>();

    @Override
    public void accept(NavCitySelectionView it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.getHeaderView().showKeyboard();
    }
}
