/*
 * Returns its input after a List cast, so a non-List input throws ClassCastException; wraps the
 * voice sorter chain's output.
 */
package app.content;

import app.data.Mapper;

import java.io.Serializable;
import java.util.List;

public final class ListPassthroughFunction implements Mapper, Serializable {

    public static final ListPassthroughFunction INSTANCE = new ListPassthroughFunction();

    @Override
    public final Object apply(Object input) {
        return (List) input;
    }
}
