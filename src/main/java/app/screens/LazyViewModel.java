package app.screens;

import o0.v.b.a;
import o0.v.c.l;
import o0.z.b;

/**
 * Lazily fetches, or creates on first call, the view model for the given class, scoped to the
 * owning fragment through its task context bus.
 */
public final class LazyViewModel extends l implements a {
    public final BaseFragment owner;
    public final b kClass;

    public LazyViewModel(BaseFragment baseFragment, b bVar) {
        super(0);
        this.owner = baseFragment;
        this.kClass = bVar;
    }

    @Override
    public final Object m() {
        BaseFragment baseFragment = this.owner;
        return baseFragment.getTaskContextBus().getOrCreate(baseFragment, m0.a.k0.a.G(this.kClass));
    }
}
