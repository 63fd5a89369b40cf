package app.voice;

// Combines the task and prompt context states: active only when both are active
public final class ContextStateCombiner<T1, T2, R> implements io.reactivex.functions.BiFunction {
    public static final ContextStateCombiner INSTANCE = new ContextStateCombiner<>();

    @Override
    public Object apply(Object first, Object second) {
        Boolean taskContextState = (Boolean) first;
        Boolean promptContextState = (Boolean) second;
        // Unboxes both values, so a null state would throw.
        return taskContextState && promptContextState;
    }
}
