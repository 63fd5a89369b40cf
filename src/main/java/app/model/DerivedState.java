/*
 * Holds a value mapped from another StateHolder's value and updates it through
 * DerivedStateBinding.
 */
package app.model;

import app.data.Mapper;

public class DerivedState<T> extends StateHolder<T> {
    public <O> DerivedState(StateHolder<O> source, Mapper<O, T> mapper) {
        super(mapper.apply(source.value));
        DerivedStateBinding binding = new DerivedStateBinding(this, mapper, source);
        source.listeners.add(binding);
        this.disposables.track(new ListenerUnregister(source, binding));
        // The source tracks this holder, so releasing the source also releases it.
        source.disposables.track(this);
    }
}
