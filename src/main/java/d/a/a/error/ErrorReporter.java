/*
 * Contract for reporting an error by id, with extra text and a trace id.
 */
package d.a.a.error;

public interface ErrorReporter {
    void reportError(String errorId, String additionalInfo, long traceId);
}
