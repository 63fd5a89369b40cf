package app.reflection;

/**
 * Thrown to indicate that a function called on an interface is not known.
 **/
public final class UnknownFunctionException extends ErrorCodeException {

	/** Serial ID. */
	private static final long serialVersionUID = -3152721759890898683L;

	/**
	 * Instantiates a new UnknownFunctionException with a default message.
	 */
	public UnknownFunctionException() {
		// Unlike most error codes, this one makes dispatch retry the message on the female
		// interface with the same ID.
		super(ReflectionFramework.REFLECTION_ERROR_UNKNOWN_FUNCTION, "Trying to invoke an unknown function on this interface");
	}

	/**
	 * Instantiates a new reflection exception.
	 *
	 * @param msg
	 *            the error message
	 */
	public UnknownFunctionException(final String msg) {
		super(ReflectionFramework.REFLECTION_ERROR_UNKNOWN_FUNCTION, msg);
	}

	/**
	 * Instantiates a new reflection exception.
	 *
	 * @param msg
	 *            the error message
	 * @param cause
	 *            the associated throwable
	 */
	public UnknownFunctionException(final String msg, final Throwable cause) {
		super(ReflectionFramework.REFLECTION_ERROR_UNKNOWN_FUNCTION, msg, cause);
	}

	/**
	 * Instantiates a new reflection exception.
	 *
	 * @param cause
	 *            the associated throwable
	 */
	public UnknownFunctionException(final Throwable cause) {
		super(ReflectionFramework.REFLECTION_ERROR_UNKNOWN_FUNCTION, cause);
	}

}
