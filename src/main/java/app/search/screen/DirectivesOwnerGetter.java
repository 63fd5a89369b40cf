package app.search.screen;

import d.a.a.a.search.SearchScreenArguments;

/**
 * Lazy supplier that returns the screen arguments of the owning screen at the time it is
 * evaluated.
 */
public final class DirectivesOwnerGetter extends kotlin.jvm.internal.Lambda<SearchScreenArguments> implements kotlin.jvm.functions.Function0<SearchScreenArguments> {

    public final SearchScreenBase<?> factory;

    @Override
    public SearchScreenArguments invoke() {
        return factory.getScreenArgs();
    }

    public DirectivesOwnerGetter(final SearchScreenBase<?> factory) {
        super(0);
        this.factory = factory;
    }
}
