/*
 * Detaches the presenter's dataObserver from an adapter passed in as a plain object. This is the
 * same instance that AdapterObserverRegistrar registers, so the two pair up.
 */
package app.navui.binding;

import android.widget.Adapter;

import app.data.ValueConsumer;

public final class AdapterObserverUnregistrar implements ValueConsumer {
    public final SuggestionBarPresenter adapterHolder;

    public AdapterObserverUnregistrar(SuggestionBarPresenter adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public final void accept(Object adapter) {
        ((Adapter) adapter).unregisterDataSetObserver(adapterHolder.dataObserver);
    }
}
