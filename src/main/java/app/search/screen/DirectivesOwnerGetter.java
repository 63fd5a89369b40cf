package app.search.screen;

import d.a.a.a.search.SearchScreenArguments;

/**
 * Lazy supplier that returns the screen arguments of the factory's outer screen at the time it is
 * evaluated.
 */
public final class DirectivesOwnerGetter extends o0.v.c.l implements o0.v.b.a<SearchScreenArguments> {

    public final DirectivesFactory factory;

    @Override
    public Object m() {
        return factory.this$0.getScreenArgs();
    }

    public DirectivesOwnerGetter(final DirectivesFactory factory) {
        super(0);
        this.factory = factory;
    }
}
