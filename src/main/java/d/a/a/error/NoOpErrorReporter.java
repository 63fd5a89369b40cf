package d.a.a.error;

/**
 * Error reporter that accepts each report and does nothing with it.
 */
public class NoOpErrorReporter implements ErrorReporter {

    @Override
    public void reportError(String errorId, String additionalInfo, long traceId) {
    }
}
