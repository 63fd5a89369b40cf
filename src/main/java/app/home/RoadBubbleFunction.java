/*
 * Stateless mapper that turns a PositionSample into a Maybe holding its road name header.
 */
package app.home;

import java.io.Serializable;

import app.core.value.PositionSample;
import app.data.Mapper;
import app.data.Maybe;
import app.screens.NavTextUtils;

public final class RoadBubbleFunction implements Mapper, Serializable {
    public static final RoadBubbleFunction INSTANCE = new RoadBubbleFunction();

    @Override
    public final Object apply(Object obj) {
        PositionSample positionSample = (PositionSample) obj;
        // reading the static field makes sure the owning class is initialised
        int defaultValue = HomeSpeedModel.DEFAULT_FLAG;
        // Always returns Something, never an empty Maybe; a non-PositionSample input fails the
        // cast.
        return new Maybe.Something<>(NavTextUtils.getRoadNameHeader(positionSample, positionSample.getPrilaRiaInfo(), true));
    }
}
