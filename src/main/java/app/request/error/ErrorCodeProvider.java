package app.request.error;

/** Functions as an outline of all error code implementations. */
public interface ErrorCodeProvider<T extends Enum<T> & ErrorCodeProvider<T>> {
    /**
     * The self-bound restricts implementers to enums that provide their own code.
     */
    ErrorCode errorCode();
}
