/*
 * Model callback reporting a ViewType with its new position and size in ints.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.mapview.VisibilityCallbacks.ViewType;

public interface SizeListener extends Model.Callback2
{
    void onSizeChanged(final ViewType type, final int x, final int y, final int width, final int height);
}
