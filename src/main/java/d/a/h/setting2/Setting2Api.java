/*
 * Outgoing calls of iSetting2, interface id 106, which Setting2Proxy implements by serialising
 * each call. Its flag pair is the reverse of Setting2Handler's, which shares the same id and name.
 */
package d.a.h.setting2;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface Setting2Api {
    public static final int __INTERFACE_ID = 106;
    public static final boolean __IS_MALE = false;
    public static final boolean __IS_FEMALE = true;
    public static final String __INTERFACE_NAME = "iSetting2";


	void Set(short key, long id, SettingValue value) throws MalformedParameterException, ChannelFailureException, MarshalException;
	void ResetToFactoryDefault() throws ChannelFailureException, MarshalException;
	void Get(short key, long id) throws ChannelFailureException, MarshalException;
}
