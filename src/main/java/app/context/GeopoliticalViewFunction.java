package app.context;

import app.data.Mapper;
import o0.v.b.l;

/**
 * The constructor argument is ignored; apply always goes through the shared
 * GeopoliticalViewGetter.
 */
public final class GeopoliticalViewFunction implements Mapper {

    public GeopoliticalViewFunction(l function) {
    }

    @Override
    public final Object apply(Object x) {
        return GeopoliticalViewGetter.INSTANCE.g(x);
    }
}
