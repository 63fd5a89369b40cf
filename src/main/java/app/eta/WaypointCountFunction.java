/*
 * Reduces an optional integer list to one integer through FirstIntegerOrZero, falling back to 0
 * through getOrElse.
 */
package app.eta;

import java.io.Serializable;

import app.data.Mapper;
import app.data.Maybe;
import java.util.List;

public final class WaypointCountFunction implements Mapper<Maybe<List<Integer>>, Integer>,
        Serializable {

    public static final WaypointCountFunction INSTANCE = new WaypointCountFunction();

    @Override
    public final Integer apply(Maybe<List<Integer>> input) {
        return input.map(FirstIntegerOrZero.INSTANCE).getOrElse(0);
    }
}
