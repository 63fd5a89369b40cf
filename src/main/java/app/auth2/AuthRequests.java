/*
 * Calls that one side of iAuthentication sends: Request with entries, Proof with eight and ten
 * values, and Abort with a reason. AuthRequestStub writes them as messages, and AuthResponseStub
 * decodes them into an implementation of this interface.
 */
package app.auth2;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface AuthRequests {
	public static final String __INTERFACE_NAME = "iAuthentication";
	public static final boolean __IS_MALE = false;
	public static final boolean __IS_FEMALE = true;
	/**
	 * AuthResponses uses the same id 67, and each stub writes it as the leading uint16 of every
	 * message.
	 */
	public static final int __INTERFACE_ID = 67;

	void Request(AuthEntry[] sessionData) throws MalformedParameterException, ChannelFailureException, MarshalException;

	void Proof(short[] result, short[] responses) throws MalformedParameterException, ChannelFailureException, MarshalException;

	void Abort(short reason) throws ChannelFailureException, MarshalException;
}
