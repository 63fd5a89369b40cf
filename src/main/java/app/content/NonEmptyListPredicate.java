package app.content;

import java.util.List;

import m0.a.g0.h;

public final class NonEmptyListPredicate implements h {

    public static final NonEmptyListPredicate INSTANCE = new NonEmptyListPredicate();

    @Override
    public final boolean test(Object contents) {
        // Lets only non-empty lists through; a non-list input fails the cast.
        return !((List) contents).isEmpty();
    }
}
