package app.poi.category;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the latest list of every category stream, in stream order, into one list.
 */
public final class ListFlattener implements Function<Object[], List> {
    public static final ListFlattener INSTANCE = new ListFlattener();

    @Override
    public List apply(Object[] lists) {
        List all = new ArrayList();
        for (Object list : lists) {
            all.addAll((List) list);
        }
        return all;
    }
}
