package app.horizon;

/**
 * The timing sink used when verbose debugging is off: it records nothing.
 */
public final class NoOpHorizonTimingSink implements HorizonTimingSink {

    public static final NoOpHorizonTimingSink INSTANCE = new NoOpHorizonTimingSink();

    @Override
    public void recordSample() {
    }

    @Override
    public void markConversionEnd() {
    }

    @Override
    public void flushWindow() {
    }
}
