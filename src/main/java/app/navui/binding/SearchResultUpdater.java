/*
 * On each change of the model it listens to, has the search result view recompute its enabled
 * state.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;

public final class SearchResultUpdater implements Model.Listener {

    public final SigSearchResultView view;

    public SearchResultUpdater(SigSearchResultView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.updateEnabledState();
    }
}
