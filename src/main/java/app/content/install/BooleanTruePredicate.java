/*
 * Lets a value through only when it is Boolean true, so an inactive-wifi result is dropped.
 */
package app.content.install;

public final class BooleanTruePredicate<T> implements io.reactivex.functions.Predicate
{
    public static final BooleanTruePredicate INSTANCE = new BooleanTruePredicate<>();

    @Override // m0.a.g0.h
    public boolean test(Object obj) {
        return (Boolean) obj;
    }
}
