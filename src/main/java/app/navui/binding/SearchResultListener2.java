/*
 * Applies each value it receives to the search result's image; the value must be a Visibility2,
 * and the image is fetched again on every call.
 */
package app.navui.binding;

import app.data.ValueConsumer;
import app.navview.Visibility2;

import com.obsatro.navui.sigviewkit.SigSearchResultView;

public final class SearchResultListener2 implements ValueConsumer {
    public final SigSearchResultView parent;

    public SearchResultListener2(SigSearchResultView parent) {
        this.parent = parent;
    }

    @Override
    public final void accept(Object o) {
        ((Visibility2) o).applyTo(this.parent.getResultImage());
    }
}
