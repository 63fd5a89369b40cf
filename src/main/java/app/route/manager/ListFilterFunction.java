/*
 * Shared, stateless Mapper that takes a List and returns Lists.filter of it with
 * InactiveRoutePredicate.INSTANCE.
 */
package app.route.manager;

import d.a.a.q0.functional.Lists;
import app.data.Mapper;

import java.io.Serializable;
import java.util.List;

public final class ListFilterFunction implements Mapper, Serializable {
    public static final ListFilterFunction INSTANCE = new ListFilterFunction();

    @Override
    public Object apply(Object obj) {
        return Lists.filter((List) obj, InactiveRoutePredicate.INSTANCE);
    }

}
