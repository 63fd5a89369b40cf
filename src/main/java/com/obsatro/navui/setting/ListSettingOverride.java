package com.obsatro.navui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Comparator;

/**
 * The implementation of SettingOverride for use with a ListSetting.
 */
public final class ListSettingOverride extends SettingOverride<String> {

    /**
     * Create a setting override using a setting value and a default value instead of having
     * the values parsed from the appContext.
     *
     * @param key          the key for the override
     * @param settingValue the setting value to be used by the override
     * @param defaultValue the default value to be used by the override .
     */
    public ListSettingOverride(String key, String settingValue, String defaultValue) {
        super(key, settingValue, defaultValue);
    }

    /**
     * Create a SettingOverride where the values are parsed from XML.
     * <p>The appContext and attrs arguments are used to initialize the setting and view using
     * attribute values declared in XML styleables.</p>
     *
     * @param appContext the appContext to retrieve any localized values from
     * @param attrs      the attrs to parse values from
     */
    public ListSettingOverride(Context appContext, AttributeSet attrs) {
        super(appContext, attrs);
    }

    /**
     * Used only by applyVersionChange. The new override is built from this one plus the version
     * change.
     */
    private ListSettingOverride(ListSettingOverride settingOverride, VersionChange<String> versionChange,
                                Comparator<String> versionComparator) {
        super(settingOverride, versionChange, versionComparator);
    }

    /**
     * Creates a new {@link ListSettingOverride} with the version change parsed from the given
     * attributes applied.
     *
     * @param appContext         The Context used to get the host application's localized resources.
     * @param attrs              The {@link AttributeSet} object containing attributes parsed from
     *                           an XML tag.
     * @param versionComparator  The comparator used to compare versions.
     * @return A new {@link ListSettingOverride} object with the version change applied.
     */
    @Override
    public ListSettingOverride applyVersionChange(Context appContext, AttributeSet attrs,
                                                  Comparator<String> versionComparator) {
        // Returns a new override. The version change is parsed from the same attributes, keyed by
        // this override's key.
        return new ListSettingOverride(this, new ListSettingVersionChange(appContext, attrs, getKey()), versionComparator);
    }

    /**
     * Gets the setting value from the supplied list of attributes as a string.
     *
     * @param typedArray The {@link TypedArray} object containing attributes parsed from an XML
     *                   tag.
     * @param attrId     The attribute to extract value.
     * @return The value the attribute represent in a list setting.
     */
    @Override
    public String getValueFromTypedArray(TypedArray typedArray, int attrId) {
        // List values are read as plain strings, the same form as ListSetting's stored and default
        // values.
        return typedArray.getString(attrId);
    }
}
