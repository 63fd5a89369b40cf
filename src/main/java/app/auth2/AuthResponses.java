/*
 * Callbacks delivered back to the requesting side of iAuthentication: Challenge with entries and
 * an eight-value signature, and Result with a status code. AuthResponseStub sends these, and
 * AuthRequestStub dispatches incoming ids 2 and 4 here.
 */
package app.auth2;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface AuthResponses {
	public static final String __INTERFACE_NAME = "iAuthentication";
	public static final boolean __IS_MALE = true;
	public static final boolean __IS_FEMALE = false;
	public static final int __INTERFACE_ID = 67;

	void Challenge(AuthEntry[] challengeData, short[] signature) throws MalformedParameterException, ChannelFailureException, MarshalException;

	void Result(short result) throws ChannelFailureException, MarshalException;
}
