package app.context;

import kotlin.jvm.internal.Intrinsics;

/**
 * To store all the data needed for a theme used in the app.
 *
 * @property themeKey Identifies a theme.
 * @property themeResId       The resId of the theme.
 * @property themeIconResId   The resId in the drawables to use for the theme icons.
 * @property themeDisplayNameResId: A string resource displaying a human readable name, visible to
 * the user.
 * @property isDefault       if true, then this theme is the default theme the nav app will use.
 * @property isHidden        A theme can be set to be hidden.
 * @property mapStyle        The mapView theme associated to this theme.
 */
public final class ThemeDetails {

    /**
     * UNDEFINED is the mapStyle used when bit 0x40 requests the default.
     */
    public enum MapStyle {MONOCHROME, NATURAL, NORMAL, OLD_WEST, TRAIL, BETA_STYLE, UNDEFINED}

    public final String themeKey;
    public final int themeResId;
    public final int themeIconResId;
    public final int themeDisplayNameResId;
    public final boolean isDefault;
    public final boolean isHidden;
    public final MapStyle mapStyle;

    /**
     * The trailing int is a defaults mask: bit 0x20 forces isHidden to false and bit 0x40 forces
     * mapStyle to UNDEFINED, whatever was passed in. For example, i = 0x60 resets both.
     */
    public ThemeDetails(String themeKey, int themeResId, int themeIconResId, int themeDisplayNameResId, boolean isDefault,
                 boolean isHidden, MapStyle mapStyle, int i) {

        // The defaults are applied before the null checks, so a null mapStyle passes when 0x40 is
        // set.
        if ((i & 0x20) != 0) {
            isHidden = false;
        }

        if ((i & 0x40) != 0) {
            mapStyle = MapStyle.UNDEFINED;
        }

        // Throws if themeKey or the mapStyle that remains after defaults is null.
        Intrinsics.checkNotNullParameter(themeKey, "themeKey");
        Intrinsics.checkNotNullParameter(mapStyle, "mapStyle");
        this.themeKey = themeKey;
        this.themeResId = themeResId;
        this.themeIconResId = themeIconResId;
        this.themeDisplayNameResId = themeDisplayNameResId;
        this.isDefault = isDefault;
        this.isHidden = isHidden;
        this.mapStyle = mapStyle;

        // A theme may not be both default and hidden; that pairing throws after the fields are
        // set.
        if (!(!isDefault || !isHidden)) {
            throw new IllegalArgumentException("Cannot make the default theme hidden!".toString());
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ThemeDetails) {
                ThemeDetails that = (ThemeDetails) other;
                // Every field takes part in equality, resource ids included.
                if (Intrinsics.areEqual(this.themeKey, that.themeKey) && this.themeResId == that.themeResId && this.themeIconResId == that.themeIconResId && this.themeDisplayNameResId == that.themeDisplayNameResId && this.isDefault == that.isDefault && this.isHidden == that.isHidden && Intrinsics.areEqual(this.mapStyle, that.mapStyle)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String themeKey = this.themeKey;
        int mapStyleHash = 0;
        int keyHash;
        if (themeKey != null) {
            keyHash = themeKey.hashCode();
        } else {
            keyHash = 0;
        }

        int themeResId = this.themeResId;
        int themeIconResId = this.themeIconResId;
        int themeDisplayNameResId = this.themeDisplayNameResId;
        int isDefault = this.isDefault ? 1 : 0;
        int isHidden = this.isHidden ? 1 : 0;

        MapStyle mapStyle = this.mapStyle;
        if (mapStyle != null) {
            mapStyleHash = mapStyle.hashCode();
        }

        // Standard 31-multiplier fold over the fields in declaration order; the int arithmetic can
        // overflow and wrap, which is harmless for a hash.
        return (((((keyHash * 31 + themeResId) * 31 + themeIconResId) * 31 + themeDisplayNameResId) * 31 + isDefault) * 31 + isHidden) * 31 + mapStyleHash;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ThemeDetails(themeKey=");
        builder.append(this.themeKey);
        builder.append(", themeResId=");
        builder.append(this.themeResId);
        builder.append(", themeIconResId=");
        builder.append(this.themeIconResId);
        builder.append(", themeDisplayNameResId=");
        builder.append(this.themeDisplayNameResId);
        builder.append(", isDefault=");
        builder.append(this.isDefault);
        builder.append(", isHidden=");
        builder.append(this.isHidden);
        builder.append(", mapStyle=");
        builder.append(this.mapStyle);
        builder.append(")");
        return builder.toString();
    }
}
