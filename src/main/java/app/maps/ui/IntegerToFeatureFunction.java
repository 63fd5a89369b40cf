package app.maps.ui;

import app.data.Mapper;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Maps a region's description string resource id to a descriptor of that string.
 */
public final class IntegerToFeatureFunction implements Mapper<Integer, StringDescriptor> {
    public static final IntegerToFeatureFunction INSTANCE = new IntegerToFeatureFunction();

    @Override
    public final StringDescriptor apply(final Integer stringResId) {
        return new ResourceStringDescriptor(stringResId, new Object[0]);
    }
}
