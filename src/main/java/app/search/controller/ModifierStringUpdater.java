/*
 * Wraps a SearchPresenter as a no-argument function; each invoke runs the static
 * updateLocationModifiers on the bound presenter and returns Unit.
 */
package app.search.controller;

public final class ModifierStringUpdater extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public ModifierStringUpdater(SearchPresenter searchPresenter) {
        super(0, searchPresenter, SearchPresenter.class, "updateModifierString", "updateModifierString()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        SearchPresenter.updateLocationModifiers((SearchPresenter) getBoundReceiver());
        return kotlin.Unit.INSTANCE;
    }
}
