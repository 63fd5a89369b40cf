/*
 * Model callback reporting a click on the icon at a given position.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface IconClickListener extends Model.Callback2
{
    void onIconClick(final int position);
}
