/*
 * Listener that recomputes a DerivedState on each source change by mapping the source's current
 * value and storing it with setValue, which skips equal results.
 */
package app.model;

import app.data.Mapper;

public final class DerivedStateBinding implements StateHolder.StateListener {
    public final DerivedState holder;
    public final Mapper mapper;
    public final StateHolder source;

    public DerivedStateBinding(DerivedState derivedState, Mapper mapper, StateHolder stateHolder) {
        this.holder = derivedState;
        this.mapper = mapper;
        this.source = stateHolder;
    }

    @Override // app.model.StateHolder.StateListener
    public final void onChanged() {
        this.holder.setValue(this.mapper.apply(this.source.value));
    }
}
