package app.reflection;

/**
 * This exception represents the general failure to communicate over the channel.
 * Its error code is always 7.
 */
public class ChannelFailureException extends ErrorCodeException
{

	/**
	 * Serialization version identifier for this exception type.
	 */
	private static final long serialVersionUID = -8398200251388688853L;

	/**
	 * Constructs a new channel failed error exception with a default error message and no cause.
	 */
	public ChannelFailureException()
	{
		// Error code 7 marks a channel communication failure in every constructor. Callers can
		// tell this failure apart by that code alone.
		super(7, "Failed to communicate over the channel");
	}

	/**
	 * Constructs a new channel failed error exception with a specific error message and no cause.
	 * @param message the error message passed in
	 */
	public ChannelFailureException(final String message)
	{
		// Same fixed code 7, but with the caller's message.
		super(7, message);
	}

	/**
	 * Constructs a new channel failed error exception with a specific error message and cause.
	 * @param message the error message passed in
	 * @param throwable the cause of the error condition (may be null)
	 */
	public ChannelFailureException(final String message, final Throwable throwable)
	{
		// Code 7 again; the cause is passed through unchanged.
		super(7, message, throwable);
	}

	/**
	 * Constructs a new channel failed error exception with a specific cause.
	 * @param throwable the cause of the error condition (may be null)
	 */
	public ChannelFailureException(final Throwable throwable)
	{
		// Code 7 with only a cause, so the message comes from the cause.
		super(7, throwable);
	}
}
