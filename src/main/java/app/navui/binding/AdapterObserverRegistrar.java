/*
 * Attaches the presenter's shared data observer to an adapter that arrives as a plain object, then
 * fires that observer once.
 */
package app.navui.binding;

import android.widget.Adapter;

import app.data.ValueConsumer;

public final class AdapterObserverRegistrar implements ValueConsumer {
    public final SuggestionBarPresenter adapterHolder;

    public AdapterObserverRegistrar(SuggestionBarPresenter adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public final void accept(Object adapter) {
        ((Adapter) adapter).registerDataSetObserver(adapterHolder.dataObserver);
        // Registering alone does not report data already in the adapter, so the observer is run
        // once by hand.
        adapterHolder.dataObserver.onChanged();
    }
}
