/*
 * Maps a BrareMexController to its currentStrategy field; ActiveRegionsGetter flattens through it
 * to test whether a strategy is present.
 */
package app.mapupdate;

import app.data.Mapper;

import java.io.Serializable;

public final class StateFieldSelector implements Mapper, Serializable {
    public static final StateFieldSelector INSTANCE = new StateFieldSelector();

    @Override
    public final Object apply(Object o) {
        return ((BrareMexController) o).currentStrategy;
    }
}
