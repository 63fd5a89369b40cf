/*
 * Model callback reporting selection of the item at an int index.
 */
package app.navview;

import com.obsatro.navui.core.Model;

public interface IndexSelectListener extends Model.Callback2
{
    void onSelect(final int index);
}
