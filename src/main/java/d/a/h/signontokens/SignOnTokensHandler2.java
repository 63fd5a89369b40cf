/*
 * Incoming iSignOnTokens request called by SignOnTokensProxy; the token argument is null when the
 * sender left it out.
 */
package d.a.h.signontokens;

public interface SignOnTokensHandler2 {
    public static final int __INTERFACE_ID = 184;
    public static final boolean __IS_MALE = true;
    public static final boolean __IS_FEMALE = false;
    public static final String __INTERFACE_NAME = "iSignOnTokens";


	void GetAccessToken(short group, String providerId, SignOnToken token);
}
