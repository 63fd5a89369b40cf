package app.feature.settings;

/**
 * Stateless Boolean inverter shared as a singleton; a null input would fail when unboxed.
 */
public final class BooleanNegator implements m0.a.g0.g {
    public static final BooleanNegator INSTANCE = new BooleanNegator();

    @Override
    public final Object h(Object it) {
        return Boolean.valueOf(!((Boolean) it).booleanValue());
    }
}
