/*
 * Checks whether a wrapped view lays out right to left.
 */
package app.navview;

import android.view.View;

public final class LayoutDirectionHelper
{
    public static boolean isRightToLeft(final ViewWrapper vw)
    {
        final int layoutDirection = vw.getView().getLayoutDirection();
        // LTR, or any value other than RTL, yields false; a null wrapper throws
        // NullPointerException.
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }
}
