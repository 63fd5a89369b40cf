package app.reflection;

/**
 * Thrown when a method call could not be marshalled.
**/
public final class MarshalException extends ErrorCodeException {

	/** Serial ID. */
	private static final long serialVersionUID = 1122841863208089941L;

	/**
	 * Instantiates a new MarshalException with a default message.
	 */
	public MarshalException() {
		// Every form carries the marshal failure code so dispatch can report it as such.
		super(ReflectionFramework.REFLECTION_ERROR_MARSHAL_FAILURE, "Could not marshal the method call");
	}

	/**
	 * Instantiates a new reflection exception.
	 *
	 * @param msg
	 *            the error message
	 */
	public MarshalException(final String msg) {
		super(ReflectionFramework.REFLECTION_ERROR_MARSHAL_FAILURE, msg);
	}

	/**
	 * Instantiates a new reflection exception.
	 *
	 * @param msg
	 *            the error message
	 * @param cause
	 *            the associated throwable
	 */
	public MarshalException(final String msg, final Throwable cause) {
		super(ReflectionFramework.REFLECTION_ERROR_MARSHAL_FAILURE, msg, cause);
	}

	/**
	 * Instantiates a new reflection exception.
	 *
	 * @param cause
	 *            the associated throwable
	 */
	public MarshalException(final Throwable cause) {
		super(ReflectionFramework.REFLECTION_ERROR_MARSHAL_FAILURE, cause);
	}
    
}
