/*
 * Maps a List to a Maybe holding the first element that passes ItemTestPredicate. The shared
 * INSTANCE has no instance fields, so one object serves every caller.
 */
package app.tasks;

import app.data.Mapper;
import app.data.Maybe;
import app.ui.search.AppUtilsKt;

import java.io.Serializable;
import java.util.List;

public final class ListMapFunction implements Mapper, Serializable {
    public static final ListMapFunction INSTANCE = new ListMapFunction();

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        // Yields NOTHING when no element matches.
        return Maybe.of(AppUtilsKt.findFirstMatching(list, ItemTestPredicate.INSTANCE).orNull());
    }
}
