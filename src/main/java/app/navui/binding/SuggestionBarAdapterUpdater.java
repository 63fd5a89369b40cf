/*
 * Model listener that swaps the suggestion bar presenter's adapter whenever the model changes. It
 * reads the ADAPTER property from the model it was built with.
 */
package app.navui.binding;

import android.widget.Adapter;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.SuggestionBarView;

import app.data.Maybe;

public final class SuggestionBarAdapterUpdater implements Model.Listener {
    public final SuggestionBarPresenter presenter;
    public final Model model;

    public SuggestionBarAdapterUpdater(SuggestionBarPresenter suggestionBarPresenter, Model model) {
        this.presenter = suggestionBarPresenter;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        // Order matters: the current adapter goes to the unregistrar before the field is replaced,
        // then the new one goes to the registrar, so the new adapter is never the one
        // unregistered.
        this.presenter.adapterSource.peek(new AdapterObserverUnregistrar(this.presenter));
        this.presenter.adapterSource = Maybe.of((Adapter) this.model.getObject(SuggestionBarView.SuggestionBarProperty.ADAPTER));
        this.presenter.adapterSource.peek(new AdapterObserverRegistrar(this.presenter));
    }
}
