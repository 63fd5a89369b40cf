/*
 * Returns its input after a List cast, so a non-List input throws ClassCastException; used in the
 * voice sorter chain.
 */
package app.content;

import app.data.Mapper;

import java.io.Serializable;
import java.util.List;

public final class ListCastFunction implements Mapper, Serializable {

    public static final ListCastFunction INSTANCE = new ListCastFunction();

    @Override
    public final Object apply(Object input) {
        return (List) input;
    }
}
