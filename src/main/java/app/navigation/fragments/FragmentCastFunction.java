/*
 * Mapper that casts its input to SubScreenFragment. Any other type fails at this step with
 * ClassCastException.
 */
package app.navigation.fragments;

import app.data.Mapper;
import app.screen.SubScreenFragment;

import java.io.Serializable;

public final class FragmentCastFunction implements Mapper, Serializable {

    public static final FragmentCastFunction INSTANCE = new FragmentCastFunction();

    @Override
    public Object apply(Object data) {
        return (SubScreenFragment) data;
    }
}
