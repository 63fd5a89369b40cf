package common.func;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument function that keeps its last results: a call with the same arguments as one of
 * the last {@code size} calls returns the kept result without calling the wrapped function.
 */
public final class Memoized<A, B, R> implements Function2<A, B, R> {

    private final Function2<A, B, R> function;

    private final Map<List<Object>, R> results;

    public Memoized(Function2<A, B, R> function, final int size) {
        this.function = function;
        this.results = new LinkedHashMap<List<Object>, R>(size + 1, 1f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<List<Object>, R> eldest) {
                return size() > size;
            }
        };
    }

    @Override
    public synchronized R invoke(A first, B second) {
        List<Object> key = Arrays.asList(first, second);
        if (results.containsKey(key)) {
            return results.get(key);
        }
        R result = function.invoke(first, second);
        results.put(key, result);
        return result;
    }
}
