package app.route.manager;

import app.common.ListUtils;
import app.data.Mapper;

import java.io.Serializable;
import java.util.List;

/**
 * Stateless mapper; the filter keeps the list items that InactiveRoutePredicate accepts.
 */
public final class ListFilterFunction implements Mapper, Serializable {
    public static final ListFilterFunction INSTANCE = new ListFilterFunction();

    @Override
    public Object apply(Object obj) {
        return ListUtils.INSTANCE.filter((List) obj, InactiveRoutePredicate.INSTANCE);
    }

}
