package app.navui.binding;

import app.data.ValueConsumer;
import app.navview.Visibility2;
import app.screen.NavUtils;
import com.obsatro.navui.sigviewkit.SigSearchResultView;

/**
 * Applies a Visibility2 value to the search result content view.
 */
public final class SearchResultVisibilityBinder implements ValueConsumer {

    public final SigSearchResultView.ModelChangeListener owner;

    @Override
    public final void accept(Object visibility) {
        SigSearchResultView.ModelChangeListener owner = this.owner;
        Visibility2 value = (Visibility2) visibility;
        // A null visibility throws here.
        NavUtils.setVisibilityIfChanged(owner.this$0.contentView, value.value);
    }

    public SearchResultVisibilityBinder(SigSearchResultView.ModelChangeListener owner) {
        this.owner = owner;
    }
}
