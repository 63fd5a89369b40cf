package app.search.screen;

import d.a.a.a.search.SearchScreenArguments;

/**
 * Lazy supplier that returns the screen arguments of the factory's outer screen at the time it is
 * evaluated.
 */
public final class DirectivesOwnerGetter extends kotlin.jvm.internal.Lambda<SearchScreenArguments> implements kotlin.jvm.functions.Function0<SearchScreenArguments> {

    public final DirectivesFactory factory;

    @Override
    public SearchScreenArguments invoke() {
        return factory.this$0.getScreenArgs();
    }

    public DirectivesOwnerGetter(final DirectivesFactory factory) {
        super(0);
        this.factory = factory;
    }
}
