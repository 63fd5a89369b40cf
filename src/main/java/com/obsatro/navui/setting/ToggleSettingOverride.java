/*
 * Holds a boolean override of a setting's value, built either from a key, value and comment or
 * from XML attributes. applyVersionChange returns a new override that carries a
 * ToggleSettingVersionChange read for this key.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Comparator;

final public class ToggleSettingOverride extends SettingOverride<Boolean> {

    public ToggleSettingOverride(String key, Boolean defaultValue, String comment) {
        super(key, defaultValue, comment);
    }

    public ToggleSettingOverride(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ToggleSettingOverride applyVersionChange(final Context context, final AttributeSet attrs, final Comparator<String> verChecker) {
        return new ToggleSettingOverride(this, new ToggleSettingVersionChange(context, attrs, getKey()), verChecker);
    }

    @Override
    public Boolean getValueFromTypedArray(TypedArray a, int index) {
        // A missing attribute reads as false.
        return a.getBoolean(index, false);
    }

    private ToggleSettingOverride(ToggleSettingOverride original, VersionChange<Boolean> override, Comparator<String> verChecker) {
        super(original, override, verChecker);
    }
}
