package app.reflection;

/**
 * Thrown if there is insufficient data left unread in the message.
**/
public final class ShortDataException extends ErrorCodeException {
	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = -3937544184618696732L;

	/**
	 * Instantiates a new ShortDataException with a default message.
	 */
	public ShortDataException() {
		// Uses the marshal failure code, so dispatch handles running out of data like any other
		// marshal failure.
		super(ReflectionFramework.REFLECTION_ERROR_MARSHAL_FAILURE,
			"Data packet is 'out of data'");
	}

	/**
	 * Instantiates a new ShortDataException.
	 * 
	 * @param msg
	 *            The error message
	 */
	public ShortDataException(final String msg) {
		super(ReflectionFramework.REFLECTION_ERROR_MARSHAL_FAILURE, msg);
	}
}
