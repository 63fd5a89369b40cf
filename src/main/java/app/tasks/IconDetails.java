/*
 * Adapts an IconInfo record to the IconAssetTask.IconInfo2 interface by reading its fields
 * directly. Several getters return a field whose name differs from the getter's: getFlags gives
 * width, getScale gives usageTypeMask, getName gives fontName, getIndex gives height and
 * getHeightPx gives iconId.
 */
package app.tasks;

import com.obsatro.iconassets2.IconInfo;
import com.obsatro.welnenix.map.Rectangle;
import com.obsatro.navui.taskkit.location.IconAssetTask;

public class IconDetails implements IconAssetTask.IconInfo2 {
    public final IconInfo info;

    public IconDetails(IconInfo info) {
        this.info = info;
    }

    @Override
    public int getFlags() {
        return info.width;
    }

    @Override
    public IconAssetTask.IconDensity getDensity() {
        // The mapping goes by ordinal position. Ordinal 0 and any ordinal above 4 give UNDEFINED,
        // and reordering the iconDpi enum changes the result.
        switch (info.iconDpi.ordinal()) {
            case 1:
                return IconAssetTask.IconDensity.LDPI;
            case 2:
                return IconAssetTask.IconDensity.MDPI;
            case 3:
                return IconAssetTask.IconDensity.HDPI;
            case 4:
                return IconAssetTask.IconDensity.XHDPI;
            default:
                return  IconAssetTask.IconDensity.UNDEFINED;
        }
    }

    @Override
    public IconAssetTask.IconRect getRect() {

        Rectangle rectangle = info.textBoundingRectangle;

        // Without a text rectangle, the whole icon is used. For example, width 40 and height 24
        // give IconRect(0, 0, 40, 24).
        if (rectangle == null) {
            return new IconAssetTask.IconRect(0, 0, info.width, info.height);
        }

        // The casts truncate width and height. A rectangle 10.7 wide and 4.2 high adds 10 and 4 to
        // the top-left x and y.
        return new IconAssetTask.IconRect(rectangle.getTopLeft().getX(), rectangle.getTopLeft().getY(), rectangle.getTopLeft().getX() + (int) rectangle.getWidth(), rectangle.getTopLeft().getY() + (int) rectangle.getHeight());
    }

    @Override
    public int getScale() {
        return info.usageTypeMask;
    }

    @Override
    public String getName() {
        return info.fontName;
    }

    @Override
    public int getIndex() {
        return info.height;
    }

    @Override
    public int getHeightPx() {
        return info.iconId;
    }

    @Override
    public String toString() {
        return "SigIconDetails{" +
                "iconId=" + info.iconId +
                " width=" + info.width +
                " height=" + info.height +
                " textBoundingRect=" + getRect() +
                " iconName=" + info.iconName +
                '}';
    }
}
