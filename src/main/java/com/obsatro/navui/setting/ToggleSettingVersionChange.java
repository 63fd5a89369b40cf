package com.obsatro.navui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * The toggle setting version change.
 * <p>
 * Defines a way of altering the state of a toggle setting.
 */
public final class ToggleSettingVersionChange extends VersionChange<Boolean> {

    /**
     * Instantiates a new toggle setting version change.
     *
     * @param context   The context.
     * @param attrs     The attributes.
     * @param parentKey The parent key.
     */
    public ToggleSettingVersionChange(Context context, AttributeSet attrs, String parentKey) {
        super(context, attrs, parentKey);
    }

    @Override
    public Boolean getValueFromTypedArray(TypedArray typedArray, int index) {
        // An attribute given without a boolean value falls back to false; the base class has
        // already turned an empty string into null before this is reached.
        return typedArray.getBoolean(index, false);
    }

}
