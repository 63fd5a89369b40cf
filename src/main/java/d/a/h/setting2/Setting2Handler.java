/*
 * Incoming iSetting2 reports, with the same id and name as Setting2Api but flipped flags.
 * Setting2Proxy calls these methods as it decodes messages.
 */
package d.a.h.setting2;

import app.reflection.MalformedParameterException;

public interface Setting2Handler {
    public static final int __INTERFACE_ID = 106;
    public static final boolean __IS_MALE = true;
    public static final boolean __IS_FEMALE = false;
    public static final String __INTERFACE_NAME = "iSetting2";


	void Report(short key, long id, SettingValue value) throws MalformedParameterException;
	void ReportResetToFactoryDefault();
}
