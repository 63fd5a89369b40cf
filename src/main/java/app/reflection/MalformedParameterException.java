package app.reflection;

/**
 * This exception represents an error condition in which a parameter has been passed by the caller which is invalid.
 * Its error code is always 5.
 */
public final class MalformedParameterException extends ErrorCodeException
{
	/**
	 * Serialization version identifier for this exception type. Keep it unchanged while the
	 * serialized form stays compatible.
	 */
	private static final long serialVersionUID = 1122841863208089941L;

	/**
	 * Constructs a new malformed parameter exception with a default error message and no cause.
	 */
	public MalformedParameterException()
	{
		// Error code 5 marks a malformed parameter in every constructor. Callers can tell this
		// failure apart by that code alone.
		super(5, "Malformed parameter passed in call");
	}

	/**
	 * Constructs a new  malformed parameter exception with a specific error message and no cause.
	 * @param message the error message passed in
	 */
	public MalformedParameterException(final String message)
	{
		// Same fixed code 5, but with the caller's message.
		super(5, message);
	}

	/**
	 * Constructs a new malformed parameter exception with a specific error message and cause.
	 * @param message the error message passed in
	 * @param cause the cause of the error condition (may be null)
	 */
	public MalformedParameterException(final String message, final Throwable cause)
	{
		// Code 5 again; the cause is passed through unchanged.
		super(5, message, cause);
	}

	/**
	 * Constructs a new malformed parameter exception with a specific cause.
	 * @param cause the cause of the error condition (may be null)
	 */
	public MalformedParameterException(final Throwable cause)
	{
		// Code 5 with only a cause, so the message comes from the cause.
		super(5, cause);
	}
}
