/*
 * Maps each list element through ScreenCastMapper into a new list. The shared INSTANCE holds no
 * state.
 */
package app.navigation.fragments;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;

import java.io.Serializable;
import java.util.List;

public final class FragmentListUnwrapper implements Mapper, Serializable {
    public static final FragmentListUnwrapper INSTANCE = new FragmentListUnwrapper();

    @Override
    public Object apply(Object data) {
        return Lists.map((List) data, ScreenCastMapper.INSTANCE);
    }

}
