/*
 * Combines the two flags: the result is true only when observed is true and controlled is false.
 */
package app.powersaving;

public final class AndNotCombiner implements io.reactivex.functions.BiFunction {
    public static final AndNotCombiner INSTANCE = new AndNotCombiner();

    @Override
    public final Object apply(final Object observed, final Object controlled) {
        return (Boolean) observed && !((Boolean) controlled);
    }
}
