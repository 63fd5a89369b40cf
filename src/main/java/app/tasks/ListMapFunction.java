package app.tasks;

import app.data.Mapper;
import app.functional.collections.CollectionFunctions;

import java.io.Serializable;
import java.util.List;

/**
 * Stateless mapper, so the single shared INSTANCE is reused.
 */
public final class ListMapFunction implements Mapper, Serializable {
    public static final ListMapFunction INSTANCE = new ListMapFunction();

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        // Yields null when no element matches.
        return CollectionFunctions.findFirstMatching(list, ItemTestPredicate.INSTANCE).getOrNull();
    }
}
