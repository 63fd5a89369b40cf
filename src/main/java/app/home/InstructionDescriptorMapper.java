/*
 * Stateless mapper, shared through its singleton, that turns a position sample into a Maybe
 * holding the road-name header built from the sample and its shield info. PrilaRiaPresenter
 * flat-maps its current sample through it to fill the street name.
 */
package app.home;

import java.io.Serializable;

import app.core.value.PositionSample;
import app.data.Mapper;
import app.data.Maybe;
import app.ui.descriptor.string.StringDescriptor;
import app.screens.NavTextUtils;

public final class InstructionDescriptorMapper implements Mapper, Serializable {
    public static final InstructionDescriptorMapper INSTANCE = new InstructionDescriptorMapper();

    @Override
    public final Object apply(Object obj) {
        PositionSample positionSample = (PositionSample) obj;
        int i = PrilaRiaPresenter.DEFAULT_INDEX;
        StringDescriptor descriptor = NavTextUtils.getRoadNameHeader(positionSample, positionSample.getPrilaRiaInfo(), true);
        // The result is wrapped as present on every call, so flatMap keeps a present sample
        // present.
        return new Maybe.Something<>(descriptor);
    }
}
