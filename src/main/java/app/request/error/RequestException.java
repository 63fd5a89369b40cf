/*
 * The message is fixed at construction from the code's name, with a failure-point suffix only when
 * one is given. For example, NOT_SIGNED_IN with point 3 gives "RequestError = NOT_SIGNED_IN,
 * FailurePoint = 3", and a null point drops the suffix.
 */
package app.request.error;

/**
 * An exception carrying a request error code and an optional failure point.
 */
public final class RequestException extends Exception {

    /**
     * requestError must be non-null because name() is called on it while the message is built.
     */
    public RequestException(ErrorCode requestError, Integer failurePoint) {
        super(
                String.format(
                        "RequestError = %s%s",
                        requestError.name(),
                        failurePoint != null ? new StringBuilder(", FailurePoint = ").append(failurePoint.toString()).toString() : ""
                )
        );
        this.requestError = requestError;
        this.failurePoint = failurePoint;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("RequestException{requestError=");
        sb.append(this.requestError);
        sb.append(this.failurePoint != null ? new StringBuilder(", failurePoint=").append(this.failurePoint).toString() : "");
        sb.append('}');
        return sb.toString();
    }

    public final Integer failurePoint;

    public final ErrorCode requestError;
}
