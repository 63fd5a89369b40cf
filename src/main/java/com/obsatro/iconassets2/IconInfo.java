/*
 * Immutable description of one icon as delivered in icon lists. It holds the id, pixel size,
 * format, DPI, a usage mask, font settings, a text bounding rectangle and a name.
 */
package com.obsatro.iconassets2;

import com.obsatro.welnenix.map.Rectangle;

public final class IconInfo {
    /**
     * Arguments are positional, and their order differs from the field order: the rectangle comes
     * after fontSize. Callers must therefore follow this signature, not the field list.
     */
    public IconInfo(int iconId, int width, int height, TIconFormat iconFormat, TIconDpi iconDpi,
            int usageTypeMask, String fontName, TGenericFont genericFont, int fontSize,
            Rectangle textBoundingRectangle, String iconName) {
        this.iconId = iconId;
        this.width = width;
        this.height = height;
        this.iconFormat = iconFormat;
        this.iconDpi = iconDpi;
        this.usageTypeMask = usageTypeMask;
        this.textBoundingRectangle = textBoundingRectangle;
        this.fontName = fontName;
        this.genericFont = genericFont;
        this.fontSize = fontSize;
        this.iconName = iconName;
    }

    public final int iconId;
    public final int width;
    public final int height;
    public final TIconFormat iconFormat;
    public final TIconDpi iconDpi;
    public final int usageTypeMask;
    public final Rectangle textBoundingRectangle;
    public final String fontName;
    public final TGenericFont genericFont;
    public final int fontSize;
    public final String iconName;
}
