package com.obsatro.navui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.navui.binding.StyleAttrIds;
import app.util.Preconditions;

/**
 * Represents a particular setting change tied to a setting version. The change either holds a default value, optionally
 * together with the values for which an upgrade is forced (see {@link #getValuesForForcedUpgrade()}), or resets the
 * default value.
 *
 * @param <V> The setting type.
 */
public abstract class VersionChange<V> {

    /**
     * @param typedArray The typed array.
     * @param index      The attribute index.
     * @return The value from typed array.
     */
    public abstract V getValueFromTypedArray(TypedArray typedArray, int index);

    private static final int TYPED_ARRAY_INDEX_DEFAULT = 0;
    private static final int TYPED_ARRAY_INDEX_APPLY_WHEN = 1;
    private static final int TYPED_ARRAY_INDEX_RESET_VALUE = 2;
    private static final int TYPED_ARRAY_UPDATE_SETTING_VERSION = 3;

    private final String mParentKey;
    private final V mDefaultValue;
    private final V mForceUpgradeWhenCurrentSettingValues;
    private final String mSettingVersionUpgradeTo;
    private final boolean mResetsDefaultValue;

    /**
     * Instantiates a new version change.
     *
     * @param context   The context.
     * @param attrs     The attributes.
     * @param parentKey The parent key.
     */
    public VersionChange(Context context, AttributeSet attrs, String parentKey) {
        mParentKey = parentKey;
        // The array is recycled below, so every value must be read out of it before that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.strokeAttrs, 0, 0);
        String settingVersionUpgradeTo = getVersionUpgradeTo(typedArray);
        // Checked ahead of the other reads so a change with no target version fails first with
        // this message.
        Preconditions.requireNonNullWithMessage(settingVersionUpgradeTo, "settingVersionUpgradeTo is required");
        mSettingVersionUpgradeTo = settingVersionUpgradeTo;
        mDefaultValue = getValue(typedArray, TYPED_ARRAY_INDEX_DEFAULT);
        mForceUpgradeWhenCurrentSettingValues = getValue(typedArray, TYPED_ARRAY_INDEX_APPLY_WHEN);
        mResetsDefaultValue = getResetDefaultValue(typedArray);
        typedArray.recycle();
        // Checked only after recycling, so the typed array is released even though the empty key
        // still throws.
        if (TextUtils.isEmpty(parentKey)) {
            throw new IllegalArgumentException("A key must be provided");
        }
        // Reset and value are mutually exclusive: a reset change may carry neither a default nor a
        // force-upgrade value.
        if (mResetsDefaultValue && (mDefaultValue != null || mForceUpgradeWhenCurrentSettingValues != null)) {
            throw new IllegalArgumentException("Cannot reset the default value and specify a value at the same time");
        }
        // Without a reset, a default is required; together with the rule above exactly one of the
        // two modes holds.
        if (!mResetsDefaultValue && mDefaultValue == null) {
            throw new IllegalArgumentException("Default value must be specified unless the value is being reset");
        }
    }

    /**
     * Absent attribute means no reset, returning false.
     */
    private boolean getResetDefaultValue(TypedArray typedArray) {
        final int typedArrayCount = typedArray.getIndexCount();
        for (int i = 0; i < typedArrayCount; ++i) {
            final int attrIndex = typedArray.getIndex(i);
            if (attrIndex == TYPED_ARRAY_INDEX_RESET_VALUE) {
                return typedArray.getBoolean(attrIndex, false);
            }
        }
        return false;
    }

    /**
     * @param typedArray The typed array.
     * @param valueAttr  The value attribute.
     * @return The value.
     */
    private V getValue(TypedArray typedArray, int valueAttr) {
        // Only attributes actually present in the XML are visited, so a missing attribute yields
        // null rather than a typed default.
        final int typedArrayCount = typedArray.getIndexCount();
        for (int i = 0; i < typedArrayCount; ++i) {
            final int attrIndex = typedArray.getIndex(i);
            if (attrIndex != valueAttr) {
                continue;
            }

            // Present in the index list but with no value is a configuration error, not an absent
            // value.
            if (!typedArray.hasValue(attrIndex)) {
                throw new IllegalStateException("No value defined for [" + Integer.toHexString(valueAttr) + "]");
            }

            // An empty string counts as unset, so subclasses never have to parse an empty value.
            if (TextUtils.isEmpty(typedArray.getString(attrIndex))) {
                return null;
            }

            return getValueFromTypedArray(typedArray, attrIndex);
        }
        return null;
    }

    /**
     * Gets the parent key.
     *
     * @return The parent key.
     */
    public final String getParentKey() {
        return mParentKey;
    }

    /**
     * Gets the setting version this change is upgrading to.
     *
     * @return The setting version upgrade to.
     */
    public final String getSettingVersionUpgradeTo() {
        return mSettingVersionUpgradeTo;
    }

    /**
     * Gets the default value.
     *
     * @return The default value.
     * @throws IllegalStateException If no default value was provided.
     */
    public V getDefaultValue() {
        // Only reached for reset changes, since the constructor requires a default otherwise.
        if (mDefaultValue == null) {
            throw new IllegalStateException("Cannot retrieve default value when it was not provided. E.g., when this "
                    + "resets the default value");
        }
        return mDefaultValue;
    }

    /**
     * Gets the current setting values for which an upgrade of the setting is forced.
     *
     * @return The Values for forced upgrade.
     */
    public V getValuesForForcedUpgrade() {
        // May be null, both when unset and always for reset changes.
        return mForceUpgradeWhenCurrentSettingValues;
    }

    /**
     * Unlike the other attributes this one is mandatory, so its absence throws instead of
     * returning null.
     */
    private String getVersionUpgradeTo(TypedArray typedArray) {
        final int typedArrayCount = typedArray.getIndexCount();
        for (int i = 0; i < typedArrayCount; ++i) {
            final int attrIndex = typedArray.getIndex(i);
            if (attrIndex == TYPED_ARRAY_UPDATE_SETTING_VERSION) {
                return typedArray.getString(attrIndex);
            }
        }
        throw new IllegalStateException(
                "No value defined for navui_VersionChange_navui_settingVersionUpgradeTo");
    }

    /**
     * Indicates whether this version change should reset the default value.
     *
     * @return Whether this reset the default value.
     */
    public boolean resetsDefaultValue() {
        return mResetsDefaultValue;
    }

    @Override
    public String toString() {
        return "VersionChange[parentKey:" + mParentKey +
                ", versionUpgradeTo:" + mSettingVersionUpgradeTo +
                ", defaultValue:" + mDefaultValue +
                ", resetDefaultValue:" + mResetsDefaultValue +
                ", applyWhen:" + mForceUpgradeWhenCurrentSettingValues + "]";
    }
}
