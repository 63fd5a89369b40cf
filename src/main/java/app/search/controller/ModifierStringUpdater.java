package app.search.controller;

/**
 * Callable bound to a presenter; invoking it runs the presenter's location modifier update and
 * returns the unit value.
 */
public final class ModifierStringUpdater extends o0.v.c.j implements o0.v.b.a<o0.o> {
    public ModifierStringUpdater(SearchPresenter searchPresenter) {
        super(0, searchPresenter, SearchPresenter.class, "updateModifierString", "updateModifierString()V", 0);
    }

    @Override
    public Object m() {
        SearchPresenter.updateLocationModifiers((SearchPresenter) t_2);
        return o0.o.a;
    }
}
