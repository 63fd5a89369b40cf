package d.a.a.l.reflection;

import app.data.Predicate;

/** Matches the handlers whose interface is available, that is bound to its peer and activated. */
public final class IdPredicate implements Predicate<ReflectionInterface<?>> {
    public static final IdPredicate INSTANCE = new IdPredicate();

    @Override
    public boolean test(final ReflectionInterface<?> handler) {
        return handler.available;
    }
}
