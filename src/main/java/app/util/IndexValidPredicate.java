/*
 * Accepts every integer except -1 through one shared stateless instance; a null argument throws
 * NullPointerException when it is unboxed.
 */
package app.util;

import app.data.Predicate;

public final class IndexValidPredicate implements Predicate<Integer> {
    public static final IndexValidPredicate INSTANCE = new IndexValidPredicate();

    @Override
    public final boolean test(Integer integer) {
        Class<?>[] clsArr = ResourceUtils.innerClasses;
        return integer.intValue() != -1;
    }
}
