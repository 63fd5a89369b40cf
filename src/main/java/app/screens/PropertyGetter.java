/*
 * Stateless Kotlin function that maps a VehicleProfileFilter to its filterName; the one shared
 * INSTANCE serves every caller.
 */
package app.screens;

import kotlin.jvm.functions.Function1;

public final class PropertyGetter implements Function1 {

    public static final PropertyGetter INSTANCE = new PropertyGetter();


    @Override
    public final Object invoke(final Object object) {
        return ((VehicleProfileFilter) object).filterName;
    }
}
