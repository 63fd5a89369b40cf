package app.reflection;

/**
 * Abstract class from which interface proxies are derived.
**/
public abstract class InterfaceProxy extends InterfaceHandler {

	/**
	 * Instantiates a new interface proxy.
	 * 
	 * @param framework
	 *            <ReflectionFramework > framework associated with this
	 *            interface
	 */
	public InterfaceProxy(final ReflectionFramework framework) {
		// Proxies are built through a constructor taking only the framework, so subclasses must
		// keep one.
		super(framework);
	}

	/**
	 * Handles an incoming message. The reader is positioned immediately
	 * after the interface identifier (uint16_t).
	 * 
	 * @param msg
	 *            <XdrReader > A message buffer containing the method call and
	 *            its arguments
	 * @param maxLength
	 *            the number of bytes left in the message
	 * 
	 * @return the number of bytes consumed by the reader after the message
	 *         was handled
	 * 
	 * @throws MalformedParameterException
	 *             thrown when the parameters are malformed
	 * @throws ChannelFailureException
	 *             thrown when the package failed in transmission
	 * @throws InactiveInterfaceException
	 *             thrown when the interface is inactive
	 * @throws MarshalException
	 *             thrown when the argument does not fit the method signature
	 * @throws ShortDataException
	 *             thrown when the payload is out of data
	 * @throws UnknownFunctionException
	 *             thrown when the function ID is not valid
	 */
	public abstract int __handleMessage(XdrReader msg, long maxLength)
			throws MalformedParameterException,
			ChannelFailureException,
			InactiveInterfaceException,
			MarshalException,
			ShortDataException,
			UnknownFunctionException;

	/**
	 * Sends a message through the framework's channel.
	 **/
	public final void __postMessage(final XdrWriter msg, final int bytes)
			throws ChannelFailureException, MarshalException {
		// Messages shorter than 3 bytes or sent with no channel bound are reported to the error
		// handler and thrown.
		this.mFramework.sendMessage(msg, bytes);
	}
}
