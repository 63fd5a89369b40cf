package app.content;

import java.util.List;

import m0.a.g0.h;

public final class NonEmptyListFilter implements h {

    public static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter();

    @Override
    public final boolean test(Object contents) {
        // Drops empty result lists so subscribers see only lists with items.
        return !((List) contents).isEmpty();
    }
}
