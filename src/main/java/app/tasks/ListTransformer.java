/*
 * Stateless RxJava Function singleton; the input must be a List, and each element is mapped
 * through ValueUnwrapper.INSTANCE by Lists.map.
 */
package app.tasks;

import java.util.List;

import d.a.a.q0.functional.Lists;

public final class ListTransformer implements io.reactivex.functions.Function {
    public static final ListTransformer INSTANCE;

    @Override
    public final Object apply(Object obj) {
        return Lists.map((List) obj, ValueUnwrapper.INSTANCE);
    }

    static {
        INSTANCE = new ListTransformer();
    }
}
