/*
 * Model callback passing updated icon width and height and text width.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface SizeUpdateListener extends Model.Callback2
{
    void onSizeUpdate(final int iconWidth, final int iconHeight, final int textWidth);
}
