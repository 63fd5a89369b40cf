/*
 * Outgoing calls of iSignOnTokens, interface id 184, implemented by SignOnTokensProxy. Its flag
 * pair is the reverse of SignOnTokensHandler2's, which shares the same id and name.
 */
package d.a.h.signontokens;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface SignOnTokensApi {
    public static final int __INTERFACE_ID = 184;
    public static final boolean __IS_MALE = false;
    public static final boolean __IS_FEMALE = true;
    public static final String __INTERFACE_NAME = "iSignOnTokens";


	void AccessToken(short group, short expiryAdvice, SignOnToken token, short status) throws MalformedParameterException, ChannelFailureException, MarshalException;
	void AccessTokenRevoked(SignOnToken token) throws MalformedParameterException, ChannelFailureException, MarshalException;
}
