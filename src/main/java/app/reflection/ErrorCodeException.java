package app.reflection;

/**
 * Base class for exceptions that carry a Reflection error code.
 */
public abstract class ErrorCodeException extends Exception {
	
	/**
	 * Default serialization version UID.
	 */
	private static final long serialVersionUID = -2705277744634187987L;
	
	/**
	 * Integer value used to convey the result of the last method invocation that invoked a Reflection
	 * framework method.
	 */
	public int mReflectionErrorCode = -1;
	
	/**
	 * Each constructor stores the status after the superclass call. The field then replaces its
	 * initial value of -1.
	 */
	public ErrorCodeException(final int statusIn)
	{
		super();
		// The code is kept in a public field, so holders can read or change it directly.
		mReflectionErrorCode = statusIn;
	}
	
	public ErrorCodeException(final int statusIn, final String message)
	{
		super(message);
		mReflectionErrorCode = statusIn;
	}

	public ErrorCodeException(final int statusIn, final String message, final Throwable cause)
	{
		super(message, cause);
		mReflectionErrorCode = statusIn;
	}

	public ErrorCodeException(final int statusIn, final Throwable cause)
	{
		super(cause);
		mReflectionErrorCode = statusIn;
	}

	/**
	 * Returns the Reflection error code associated with the exception instance.
	 * @return the error code.
	 */
	public int getErrorCode()
	{
		// Returns whatever code the field holds at the time of the call.
		return mReflectionErrorCode;
	}
}
