/*
 * Maps a list to a new list holding only the items that ScreenTypePredicate accepts for the stored
 * class type.
 */
package app.navigation.fragments;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;

import java.io.Serializable;
import java.util.List;

public final class ClassFilterFunction implements Mapper, Serializable {
    public final Class type;

    public ClassFilterFunction(Class type) {
        this.type = type;
    }

    @Override
    public Object apply(Object data) {
        return Lists.filter((List) data, new ScreenTypePredicate(type));
    }
}
