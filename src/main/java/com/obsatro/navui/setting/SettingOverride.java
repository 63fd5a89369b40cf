/*
 * Holds an override for a setting identified by key: a typed default value and the version from
 * which the override applies. There are three ways to build one: directly, from XML attributes, or
 * from an existing override plus a VersionChange. From XML, the key and default are required and
 * the version is optional. A VersionChange must carry a strictly newer version under the supplied
 * comparator. Subclasses decide how a default is read from a TypedArray and how a VersionChange
 * element becomes a new override, so each change yields a new object rather than altering an
 * existing one. Equality and hashing cover the key, the default value and the version.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.navui.binding.StyleAttrIds;
import app.base.core.util.EqualityUtils;

import java.util.Comparator;

/**
 * Defines an abstract class for SettingOverrides to override various fields of a user's Setting. It can be applied to an
 * already defined Setting by the key of that Setting.
 *
 * @param <V> The type of the value.
 */
public abstract class SettingOverride<V> {

    private final String mKey;

    private final V       mDefaultValue;

    private final String  mLatestVersion; // the latest version from which a setting override is activated

    public SettingOverride(String parentKey, V defaultValue, String latestVersion) {
        mKey = parentKey;
        mDefaultValue = defaultValue;
        mLatestVersion = latestVersion;
    }

    /**
     * Reads the default value at the given index in the subclass's own value type. getValue calls
     * it once it finds the default attribute.
     */
    public abstract V getValueFromTypedArray(TypedArray array, int idx);

    /**
     * Scans only the attributes actually set in the XML, so a missing key ends the loop without a
     * match and throws.
     */
    private String getKey(TypedArray array) {
        int attrCount = array.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 1: // navui_key
                    return array.getString(attr);
            }
        }
        throw new IllegalStateException("No value defined for navui_SettingOverride_navui_key");
    }

    private V getValue(TypedArray array) {
        int attrCount = array.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = array.getIndex(i);

            switch (attr) {
                case 0: // navui_defaultValue
                    return getValueFromTypedArray(array, attr);
            }
        }
        throw new IllegalStateException("No value defined for navui_SettingOverride_navui_defaultValue");
    }

    /**
     * Returns null when the attribute is not among those set, which makes the version optional. If
     * the attribute is listed but has no value, the exception message shows the index in hex.
     */
    private String getVersion(TypedArray array, int attrId) {
        int attrCount = array.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = array.getIndex(i);
            if (attr == attrId) {
                if (array.hasValue(attr)) {
                    return array.getString(attr);
                }
                throw new IllegalStateException("No value defined for [" + Integer.toHexString(attrId) + "]");
            }
        }
        return null;
    }

    private String getSettingVersionActivated(TypedArray array) {
        // index of the version activated attribute
        return getVersion(array, 2);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[parentKey:" + mKey + ", defaultValue:" + mDefaultValue
                + ", latestVersion:" + mLatestVersion + "]";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Because the exact classes are compared, overrides of different subclasses are never
        // equal, even when their fields match.
        if (o == null || getClass() != o.getClass()) return false;

        final SettingOverride override = (SettingOverride) o;

        return EqualityUtils.equal(mKey, override.mKey)
                && EqualityUtils.equal(mDefaultValue, override.mDefaultValue)
                && EqualityUtils.equal(mLatestVersion, override.mLatestVersion);
    }

    @Override
    public int hashCode() {
        int result;
        result = mKey.hashCode();
        // The default value and the version may be null, so each falls back to 0 before the usual
        // 31-based combination.
        result = 31 * result + (mDefaultValue != null ? mDefaultValue.hashCode() : 0);
        result = 31 * result + (mLatestVersion != null ? mLatestVersion.hashCode() : 0);
        return result;
    }

    public final String getKey() {
        return mKey;
    }

    public V getDefaultValue() {
        return mDefaultValue;
    }

    public String getLatestVersion() {
        return mLatestVersion;
    }

    /**
     * Creates a setting override from the given XML attributes.
     *
     * @param context     The application's environment.
     * @param attrs       The attribute set build from the XML resources.
     */
    public SettingOverride(final Context context, final AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, StyleAttrIds.navui_SettingOverride, 0, 0);

        mKey = getKey(array);
        mDefaultValue = getValue(array);
        mLatestVersion = getSettingVersionActivated(array);

        array.recycle();
    }

    public SettingOverride(final SettingOverride<V> currentOverride,
                           final VersionChange<V> newVersionChange,
                           final Comparator<String> versionComparator) {
        mKey = currentOverride.mKey;

        final String newVersionChangeVersion = newVersionChange.getSettingVersionUpgradeTo();

        // The new version must sort after the current one. With a comparator that orders "1"
        // before "2", a current "1" and a new "2" compare below zero and pass. An equal or older
        // version throws.
        if ((versionComparator.compare(currentOverride.mLatestVersion, newVersionChangeVersion)) >= 0) {
            throw new java.lang.IllegalArgumentException(
                    "Current VersionChange[" + newVersionChange + "] version must be greater than the previous VersionChange[" + currentOverride
                            + "]");
        }

        // A change that resets the default stores null instead of its own default value.
        mDefaultValue = newVersionChange.resetsDefaultValue() ? null : newVersionChange.getDefaultValue();
        mLatestVersion = newVersionChangeVersion;
    }

    /**
     * The inflater calls this once for each VersionChange element, with attrs positioned on that
     * element, and uses the returned override in place of this one.
     */
    public abstract SettingOverride<V> applyVersionChange(Context context, AttributeSet attrs, Comparator<String> versionComparator);

}
