/*
 * VersionChange for String-valued settings, read from the TypedArray as a string; SettingInflater
 * finds it by appending VersionChange to ListSetting's simple name.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ListSettingVersionChange extends VersionChange<String> {

    public ListSettingVersionChange(Context context, AttributeSet attrs, String key) {
        super(context, attrs, key);
    }

    @Override
    public String getValueFromTypedArray(TypedArray a, int index) {
        return a.getString(index);
    }

}
