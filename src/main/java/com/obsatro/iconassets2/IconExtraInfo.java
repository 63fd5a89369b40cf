/*
 * Immutable extra data delivered with icon PNG bytes: one int font color.
 */
package com.obsatro.iconassets2;

public final class IconExtraInfo {

    public final int fontColor;

    public IconExtraInfo(int fontColor) {
        this.fontColor = fontColor;
    }
}
