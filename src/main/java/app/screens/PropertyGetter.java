package app.screens;

import o0.v.b.l;

/**
 * Shared stateless instance that returns a filter's filterName.
 */
public final class PropertyGetter implements l {

    public static final PropertyGetter INSTANCE = new PropertyGetter();


    @Override
    public final Object g(final Object object) {
        return ((VehicleProfileFilter) object).filterName;
    }
}
