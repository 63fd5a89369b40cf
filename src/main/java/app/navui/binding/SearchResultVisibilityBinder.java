/*
 * Applies a Visibility2 value to the search result's root view, using the enum's stored value as
 * the view visibility constant.
 */
package app.navui.binding;

import app.data.ValueConsumer;
import app.navview.Visibility2;
import app.screen.NavUtils;
import com.obsatro.navui.sigviewkit.SigSearchResultView;

public final class SearchResultVisibilityBinder implements ValueConsumer {

    public final SigSearchResultView owner;

    @Override
    public final void accept(Object visibility) {
        SigSearchResultView owner = this.owner;
        Visibility2 value = (Visibility2) visibility;
        // The value must be a non-null Visibility2, or reading its value field fails.
        NavUtils.setVisibilityIfChanged(owner.rootView, value.value);
    }

    public SearchResultVisibilityBinder(SigSearchResultView owner) {
        this.owner = owner;
    }
}
