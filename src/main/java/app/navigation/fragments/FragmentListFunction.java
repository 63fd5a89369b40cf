package app.navigation.fragments;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * Mapper that converts each list entry with FragmentToScreenMapper, keeping order and size.
 */
public final class FragmentListFunction implements Mapper, Serializable {
    public static final FragmentListFunction INSTANCE = new FragmentListFunction();

    @Override
    public Object apply(Object data) {
        return Lists.map((List) data, FragmentToScreenMapper.INSTANCE);
    }
}
