package app.reflection;

/**
 * Thrown when a call is made on an inactive interface.
**/
public final class InactiveInterfaceException extends ErrorCodeException {

	/** Serial ID. */
	private static final long serialVersionUID = 4491755991983061506L;

	/**
	 * Instantiates a new InactiveInterfaceException with a default message.
	 */
	public InactiveInterfaceException() {
		// dispatch reads this code to skip logging and only mark the interface unavailable.
		super(ReflectionFramework.REFLECTION_ERROR_INACTIVE_INTERFACE, "Interface called is inactive");
	}

	/**
	 * Instantiates a new reflection exception.
	 *
	 * @param msg
	 *            the error message
	 */
	public InactiveInterfaceException(final String msg) {
		super(ReflectionFramework.REFLECTION_ERROR_INACTIVE_INTERFACE, msg);
	}

	/**
	 * Instantiates a new reflection exception.
	 *
	 * @param msg
	 *            the error message
	 * @param cause
	 *            the associated throwable
	 */
	public InactiveInterfaceException(final String msg, final Throwable cause) {
		super(ReflectionFramework.REFLECTION_ERROR_INACTIVE_INTERFACE, msg, cause);
	}

	/**
	 * Instantiates a new reflection exception.
	 *
	 * @param cause
	 *            the associated throwable
	 */
	public InactiveInterfaceException(final Throwable cause) {
		super(ReflectionFramework.REFLECTION_ERROR_INACTIVE_INTERFACE, cause);
	}

}
