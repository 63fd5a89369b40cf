/*
 * Mapper whose apply passes each value to GeopoliticalViewGetter.INSTANCE and returns that
 * TextProvider's text.
 */
package app.context;

import app.data.Mapper;
import kotlin.jvm.functions.Function1;

public final class GeopoliticalViewFunction implements Mapper {

    public GeopoliticalViewFunction(Function1 function) {
    }

    @Override
    public final Object apply(Object x) {
        return GeopoliticalViewGetter.INSTANCE.invoke(x);
    }
}
